/*
 * Supplies two-line rows using the dialoglist1 layout: the english array fixes the row count
 * through ArrayAdapter, and each getView call inflates a fresh row and fills dia_eng1 and dia_mal1
 * from both arrays at one index. Because malay is indexed by the same position, it must be at
 * least as long as english.
 */
package com.zenlenix.govind;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class DialogAdapter1 extends ArrayAdapter<CharSequence> {
	private Context context;
	private CharSequence[] english;
	private CharSequence[] malay;

	public DialogAdapter1(Context context, CharSequence[] english,
			CharSequence[] malay) {

		super(context, R.layout.dialoglist1, english);
		this.context = context;
		this.english = english;
		this.malay = malay;

	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		@SuppressLint("InflateParams")
		View rowView = inflater
				.inflate(R.layout.dialoglist1, parent, false);
		TextView englishText = (TextView) rowView.findViewById(R.id.dia_eng1);
		TextView malayText = (TextView) rowView.findViewById(R.id.dia_mal1);

		malayText.setText(malay[position]);
		englishText.setText(english[position]);

		return rowView;

	}
}
