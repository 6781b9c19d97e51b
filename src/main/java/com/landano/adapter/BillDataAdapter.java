/*
 * Shows rows of up to eight text cells, filled from the BillData getters S1 to S8. A row is
 * inflated once and its eight TextViews are kept in a Holder stored as the view tag; every bind
 * then reapplies padding, font and text. The variant value set by the second constructor only
 * decides whether cells 6 to 8 are made visible when a row is first inflated; the first
 * constructor leaves it at 0. Paddings are computed in calculate from the screen size passed in,
 * scaled from a 320 by 480 base.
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
import com.landano.model.BillData;

import java.util.ArrayList;

public class BillDataAdapter extends BaseAdapter {
	Context context;
	ArrayList<BillData> list = new ArrayList<BillData>();
	int width, height;
	int widthPad4,widthPad5,widthPad40,widthPad30,heightPad5,heightPad10;
	/**
	 * At 0, cells 6 to 8 keep the visibility the layout gives them; any other value forces them
	 * visible.
	 */
	int variant=0;

	public BillDataAdapter(int w, int h, Context context, ArrayList<BillData> list) {
		this.width=w;
		this.height=h;
		this.context = context;
		this.list=list;
		initialize();
		calculate();
	}
	
	/**
	 * Works like the three-argument constructor except for variant. variant must be set before any
	 * row is inflated, because setView reads it.
	 */
	public BillDataAdapter(int w, int h, Context context, ArrayList<BillData> list,int variant) {
		this.width=w;
		this.height=h;
		this.context = context;
		this.list=list;
		this.variant=variant;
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
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new BillDataAdapter.Holder();
			convertView = inflater.inflate(R.layout.row_bill_data, null);
			setView(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (Holder)convertView.getTag();
		}
		// Runs for both new and recycled rows, so all eight cells always show the current item.
		setData(holder, position);
		return convertView;
	}

	/**
	 * This method is used to set Views.
	 * @param convertView
	 * @param holder
	 */
	private void setView(View convertView, Holder holder) {
		holder.txt_1=(TextView)convertView.findViewById(R.id.txt_1);
		holder.txt_2=(TextView)convertView.findViewById(R.id.txt_2);
		holder.txt_3=(TextView)convertView.findViewById(R.id.txt_3);
		holder.txt_4=(TextView)convertView.findViewById(R.id.txt_4);
		holder.txt_5=(TextView)convertView.findViewById(R.id.txt_5);
		holder.txt_6=(TextView)convertView.findViewById(R.id.txt_6);
		holder.txt_7=(TextView)convertView.findViewById(R.id.txt_7);
		holder.txt_8=(TextView)convertView.findViewById(R.id.txt_8);
		// Runs only for freshly inflated rows. That is enough because this class never changes
		// variant after construction, so a recycled row already has the right visibility.
		if(variant!=0) {
			holder.txt_6.setVisibility(View.VISIBLE);
			holder.txt_7.setVisibility(View.VISIBLE);
			holder.txt_8.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * This method is used to set data to views.
	 * @param holder
	 * @param position
	 */
	@SuppressLint("NewApi")
	private void setData(final Holder holder, final int position) {        
		setPadding(holder);
		setFontStyle(holder);		
		holder.txt_1.setText(list.get(position).getS1());
		holder.txt_2.setText(list.get(position).getS2());
		holder.txt_3.setText(list.get(position).getS3());
		holder.txt_4.setText(list.get(position).getS4());
		holder.txt_5.setText(list.get(position).getS5());
		// Cells 6 to 8 get their text even when variant is 0; whether that text shows depends only
		// on their visibility.
		holder.txt_6.setText(list.get(position).getS6());
		holder.txt_7.setText(list.get(position).getS7());
		holder.txt_8.setText(list.get(position).getS8());

	}
	/**
	 * This method is used to set padding.
	 * @param holder
	 */
	private void setPadding(final Holder holder){
		// Every cell gets the same padding. On a 320 by 480 screen that is 5 pixels on each side.
		// On 720 by 1280 it is 11 horizontally (3600/320 = 11.25, truncated) and 13 vertically
		// (6400/480 = 13.33, truncated).
		holder.txt_1.setPadding(widthPad5, heightPad5, widthPad5, heightPad5);
		holder.txt_2.setPadding(widthPad5, heightPad5, widthPad5, heightPad5);
		holder.txt_3.setPadding(widthPad5, heightPad5, widthPad5, heightPad5);
		holder.txt_4.setPadding(widthPad5, heightPad5, widthPad5, heightPad5);
		holder.txt_5.setPadding(widthPad5, heightPad5, widthPad5, heightPad5);
		holder.txt_6.setPadding(widthPad5, heightPad5, widthPad5, heightPad5);
		holder.txt_7.setPadding(widthPad5, heightPad5, widthPad5, heightPad5);
		holder.txt_8.setPadding(widthPad5, heightPad5, widthPad5, heightPad5);
 
	}
	/**
	 * This method is used to set font styles.
	 * @param holder
	 */
	private void setFontStyle(Holder holder) {
		Utility.setTypefaceTextView(context, holder.txt_1, Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, holder.txt_2, Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, holder.txt_3, Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, holder.txt_4, Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, holder.txt_5, Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, holder.txt_6, Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, holder.txt_7, Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, holder.txt_8, Utility.NORMAL_FONT);
		
	}
	/**
	 * View Holder used when re-using views.
	 * 
	 */
	private static class Holder {
		TextView txt_1,txt_2,txt_3,txt_4,txt_5,txt_6,txt_7,txt_8;


	}
	private void initialize(){

		
	}
	/**
	 * This method is used to calculate padding,width and height.
	 */
	private void calculate() {
		// Integer division truncates, so small sizes round down to zero: any height under 96 gives
		// a heightPad5 of 0.
		heightPad5=((height*5)/480);		
		heightPad10=((height*10)/480);		
		widthPad40=((40*width)/320);		widthPad30=((30*width)/320);
		// setPadding uses only widthPad5 and heightPad5.
		widthPad4=((4*width)/320);			widthPad5=((5*width)/320);
	}
}
