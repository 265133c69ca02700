/*
 * Builds one row per message for a thread's history list. Each row shows the message text, a
 * heading of "Admin" or the given name depending on the sender flag, and an icon chosen by the
 * read flag. The messages array handed to the superclass sets the row count, so senders and
 * readMarks must be at least as long, because all three are read at the same position.
 */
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
	private String[] messages;
	private String[] senders;
	private String name;
	private String[] readMarks;
	private String[] readstatus;
	public HistoryAdapter(Context context,String[] messages,String[] senders,String name,String[] readMarks)
	{
		super(context, R.layout.msglist1, messages);
		this.context=context;
		this.messages=messages;
		this.senders=senders;
		this.readMarks=readMarks;
		this.name=name;
	}
	@Override
	public View getView(final int position,View convertView,ViewGroup parent)
	{
		LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and convertView is ignored, so no view from an
		// earlier position is reused.
		View rowView=inflater.inflate(R.layout.msglist1, parent,false);
		ImageView imageView=(ImageView)rowView.findViewById(R.id.msg_img11);
		TextView heading=(TextView)rowView.findViewById(R.id.msg_heading11);
		TextView description=(TextView)rowView.findViewById(R.id.msg_des11);
		description.setText(messages[position]);
		String sender=senders[position];
		System.out.println(sender);
		
		String  readMark =readMarks[position] ;
		System.out.println(readMark);
			// "1" marks a message written by the admin
			if(sender.equalsIgnoreCase("1"))
			{
				heading.setText("Admin");
			}
			else
			{
				heading.setText(name);
			}
			// "1" marks a message that has already been read
			if(readMark.equalsIgnoreCase("1"))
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
