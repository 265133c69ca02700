package com.zenlenix.govind;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class HistoryAdapter extends ArrayAdapter<String>
{
	private Context context;
	private String[] date;
	private String[] status;
	private String name;
	private String[] appnamestatus;
	private String[] readstatus;
	public HistoryAdapter(Context context,String[] date,String[] status,String name,String[] appnamestatus)
	{
		super(context, R.layout.msglist1, date);
		this.context=context;
		this.date=date;
		this.status=status;
		this.appnamestatus=appnamestatus;
		this.name=name;
	}
	@Override
	public View getView(final int position,View convertView,ViewGroup parent)
	{
		LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView=inflater.inflate(R.layout.msglist1, parent,false);
		ImageView imageView=(ImageView)rowView.findViewById(R.id.msg_img11);
		TextView heading=(TextView)rowView.findViewById(R.id.msg_heading11);
		TextView description=(TextView)rowView.findViewById(R.id.msg_des11);
		description.setText(date[position]);
		String statuss=status[position];
		System.out.println(statuss);
		
		String  appnamestatuss =appnamestatus[position] ;
		System.out.println(appnamestatuss);
			// "1" marks a message written by the admin
			if(statuss.equalsIgnoreCase("1"))
			{
				heading.setText("Admin");
			}
			else
			{
				heading.setText(name);
			}
			// "1" marks a message that has already been read
			if(appnamestatuss.equalsIgnoreCase("1"))
			{
				imageView.setImageResource(R.drawable.invisible);
			}
			else
			{
				imageView.setImageResource(R.drawable.bluebtn);
			}
		return rowView;
	}
}
