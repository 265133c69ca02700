package com.zenlenix.govind;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class DialogAdapter extends ArrayAdapter<CharSequence>{
	private Context context;
	  private CharSequence[] date;
	  private CharSequence[] status;
	  @SuppressWarnings("unchecked")
	public DialogAdapter(Context context, CharSequence[] date,CharSequence[] data) {
	    super(context, R.layout.dialoglist, date);
	    this.context = context;
	    this.date = date;
	    this.status=data;
	    
	  }

	  @SuppressLint("InflateParams") @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
	    LayoutInflater inflater = (LayoutInflater) context
	        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    @SuppressLint("InflateParams") View rowView = inflater.inflate(R.layout.dialoglist, parent, false);
	    TextView de = (TextView) rowView.findViewById(R.id.dia_eng);
	    TextView d = (TextView) rowView.findViewById(R.id.dia_mal);
	  
	    d.setText(status[position]);
	    de.setText(date[position]);
	
	    return rowView;
	  
	  }
}
