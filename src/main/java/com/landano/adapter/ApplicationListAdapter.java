/*
 * Supplies one row per ApplicationListData to an adapter view, inflating application_list_data and
 * copying the item's eleven strings into eleven text views. Paddings are computed once from the
 * screen width and height at construction. getView inflates a row and caches its views in a Holder
 * stored as the row's tag, or reuses a recycled row's Holder. setData then applies padding, fonts
 * and text in that order. The list passed in is held by reference, not copied, so later edits to
 * it change what getCount and getItem return.
 */
package com.landano.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landano.R;
import com.landano.global.Utility;
import com.landano.model.ApplicationListData;

import java.util.ArrayList;

public class ApplicationListAdapter extends BaseAdapter {

ArrayList<ApplicationListData> list=new ArrayList<ApplicationListData>();

int width,height;
Context context;
	int w4,w5,w40,w30,h5,h10;
	public ApplicationListAdapter(int width, int height, Context context,
			ArrayList<ApplicationListData> list) {
		super();
		this.width = width;
		this.height = height;
		this.context = context;
		this.list = list;	
		initialize();
		calculate();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when items are added or removed before it.
		return position;
	}

	/**
	 * Only a freshly inflated row pays for the eleven findViewById lookups in setView; a recycled
	 * row hands its Holder back through the tag.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new Holder();

			convertView = inflater.inflate(R.layout.application_list_data,
					null);

			setView(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();

		}
		setData(holder, position);
		return convertView;
	}


	
	private void setView(View v,Holder h)
	{
		h.txt_1= (TextView) v.findViewById(R.id.txt_1);
		h.txt_2= (TextView) v.findViewById(R.id.txt_2);
		h.txt_3= (TextView) v.findViewById(R.id.txt_3);
		h.txt_4= (TextView) v.findViewById(R.id.txt_4);
		h.txt_5= (TextView) v.findViewById(R.id.txt_5);
		h.txt_6= (TextView) v.findViewById(R.id.txt_6);
		h.txt_7= (TextView) v.findViewById(R.id.txt_7);
		h.txt_8= (TextView) v.findViewById(R.id.txt_8);
		h.txt_9= (TextView) v.findViewById(R.id.txt_9);
		h.txt_10= (TextView) v.findViewById(R.id.txt_10);
		h.txt_11= (TextView) v.findViewById(R.id.txt_11);

	}
	
	@SuppressLint("NewApi")
	private void setData(Holder h, int pos)
	{
		setPadding(h);
		setFontStyle(h);
		
		// Getters S1 to S11 map in order onto txt_1 to txt_11, and each is rewritten on every
		// bind, so a recycled row shows only the current item's values.
		h.txt_1.setText(list.get(pos).getS1());
		h.txt_2.setText(list.get(pos).getS2());
		h.txt_3.setText(list.get(pos).getS3());
		h.txt_4.setText(list.get(pos).getS4());
		h.txt_5.setText(list.get(pos).getS5());
		h.txt_6.setText(list.get(pos).getS6());
		h.txt_7.setText(list.get(pos).getS7());
		h.txt_8.setText(list.get(pos).getS8());
		h.txt_9.setText(list.get(pos).getS9());
		h.txt_10.setText(list.get(pos).getS10());
		h.txt_11.setText(list.get(pos).getS11());

	}
	
	/**
	 * Every cell gets w5 at the sides and h5 at top and bottom, except txt_11, whose bottom
	 * padding is 0; at a 320 by 480 screen these are 5 pixels each.
	 */
	private void setPadding(Holder h)
	{
		h.txt_1.setPadding(w5, h5, w5, h5);
		h.txt_2.setPadding(w5, h5, w5, h5);
		h.txt_3.setPadding(w5, h5, w5, h5);
		h.txt_4.setPadding(w5, h5, w5, h5);
		h.txt_5.setPadding(w5, h5, w5, h5);
		h.txt_6.setPadding(w5, h5, w5, h5);
		h.txt_7.setPadding(w5, h5, w5, h5);
		h.txt_8.setPadding(w5, h5, w5, h5);
		h.txt_9.setPadding(w5, h5, w5, h5);
		h.txt_10.setPadding(w5, h5, w5, h5);
		h.txt_11.setPadding(w5, h5, w5, 0);

	}
	
	

	
	/**
	 * txt_1 gets Utility.BOLD_FONT and txt_2 to txt_11 get Utility.NORMAL_FONT, applied again on
	 * each bind.
	 */
	private void setFontStyle(Holder h)
	{
		 
		
		Utility.setTypefaceTextView(context, h.txt_1,
				Utility.BOLD_FONT);
		
		Utility.setTypefaceTextView(context, h.txt_2,
				Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, h.txt_3,
				Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, h.txt_4,
				Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, h.txt_5,
				Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, h.txt_6,
				Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, h.txt_7,
				Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, h.txt_8,
				Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, h.txt_9,
				Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, h.txt_10,
				Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, h.txt_11,
				Utility.NORMAL_FONT);
	}

	
	
	private void calculate(){
		
		
		// Integer scaling from a 320 by 480 base truncates: width 480 gives w5 = 2400 / 320 = 7,
		// and height 800 gives h5 = 4000 / 480 = 8.
		h5 = (height * 5 / 480);
		h10 = (height * 10 / 480);


		w40=(width*40/320);
		w30=(width*30/320);

		w4=(width*4/320);
		w5=(width*5/320);
		
	}
	
	private void initialize(){
	}

	
	private static class Holder {
		
		
		TextView txt_1,txt_2,txt_3,txt_4,txt_5,txt_6,txt_7,txt_8,txt_9,txt_10,txt_11;
	}

}
