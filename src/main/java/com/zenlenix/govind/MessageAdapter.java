package com.zenlenix.govind;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class MessageAdapter extends ArrayAdapter<String>{
	 // row data: date, read status and description of each message
	private Context context;
	private String date[],status[],des[];
public MessageAdapter( Context context,String [] date,String [] status,String [] des){
	super(context,R.layout.msglist,date);
	// keep the row data for getView
    this.context = context;
    this.date = date;
    this.status = status;
    this.des = des;
    
	
}
@Override
public View getView(int position, View convertView, ViewGroup parent) {
	
	LayoutInflater inflater= (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // Get rowView from inflater
    View rowView = inflater.inflate(R.layout.msglist, parent, false);

    // Get icon, description & date views from the rowView
    ImageView imgView = (ImageView) rowView.findViewById(R.id.msg_img);
    TextView de = (TextView) rowView.findViewById(R.id.msg_des);
    TextView d = (TextView) rowView.findViewById(R.id.msg_date);
    // Set the text for textView
    d.setText(date[position]);
    de.setText(des[position]);
    if(status[position].equalsIgnoreCase("1")){
    	imgView.setImageResource(R.drawable.invisible);
    }else{
    	imgView.setImageResource(R.drawable.bluebtn);
    }

    return rowView;
    }
}
