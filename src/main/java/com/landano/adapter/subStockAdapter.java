/*
 * Shows BillData rows in row_bill_data as six text columns, filled from getS1() to getS6(). The
 * constructor's j flag is stored in field i. When it is nonzero, the sixth column is made visible
 * as each row view is inflated; otherwise the column keeps the visibility set in the layout. Each
 * bind re-applies uniform padding scaled against a 320x480 base and the normal font, then sets all
 * six texts.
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

public class subStockAdapter extends BaseAdapter{

	/**
	 * Replaced by the constructor's list reference.
	 */
	ArrayList<BillData> list = new ArrayList<BillData>();
	

	int w40,w30,w4,w5;
	int h10,h5;
	/**
	 * Column flag from the constructor. It is fixed for the adapter's life, so every row view is
	 * inflated the same way.
	 */
	int i=0;
	int width,height;
	Context context;
	
	/**
	 * initialize has no body, so only calculate matters here. It fills h5 and w5 before any row is
	 * bound.
	 */
	public subStockAdapter(int width_, int height_, Context context_,ArrayList<BillData> items,int j) {
		this.width = width_;
		this.height = height_;
		this.context = context_;
		this.list = items;
		this.i=j;
		initialize();
		calculate();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position serves as the id.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.row_bill_data, null);
			setView(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		setData(holder, position);
		return convertView;
	}

	private void setView(View convertView, Holder holder) {
		holder.txt_1 = (TextView) convertView.findViewById(R.id.txt_1);
		holder.txt_2 = (TextView) convertView.findViewById(R.id.txt_2);
		holder.txt_3 = (TextView) convertView.findViewById(R.id.txt_3);
		holder.txt_4 = (TextView) convertView.findViewById(R.id.txt_4);
		holder.txt_5 = (TextView) convertView.findViewById(R.id.txt_5);
		holder.txt_6 = (TextView) convertView.findViewById(R.id.txt_6);
		
		// Checked only when a row is first inflated. Recycled views keep the visibility they were
		// given, which matches because the flag never changes.
		if(i!=0)
		{
			holder.txt_6.setVisibility(View.VISIBLE);
		}
		
	}

	@SuppressLint("NewApi")
	private void setData(Holder holder, int i) {
		
		setPadding(holder);
		setFontStyle(holder);
		holder.txt_1.setText(list.get(i).getS1());
		holder.txt_2.setText(list.get(i).getS2());
		holder.txt_3.setText(list.get(i).getS3());
		holder.txt_4.setText(list.get(i).getS4());
		holder.txt_5.setText(list.get(i).getS5());
		// The sixth text is set even when the column stays at its layout visibility.
		holder.txt_6.setText(list.get(i).getS6());
		
	
	}

	private void setPadding(Holder holder) {
		
		holder.txt_1.setPadding(w5, h5, w5, h5);
		holder.txt_2.setPadding(w5, h5, w5, h5);
		holder.txt_3.setPadding(w5, h5, w5, h5);
		holder.txt_4.setPadding(w5, h5, w5, h5);
		holder.txt_5.setPadding(w5, h5, w5, h5);
		// The sixth column has no bottom padding, unlike the other five.
		holder.txt_6.setPadding(w5, h5, w5, 0);
	}

	private void setFontStyle(Holder holder) {

		Utility.setTypefaceTextView(context, holder.txt_1, Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, holder.txt_2, Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, holder.txt_3, Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, holder.txt_4, Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, holder.txt_5, Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, holder.txt_6, Utility.NORMAL_FONT);
	}

	private void initialize() {
	
	}
	
	/**
	 * At 1080x1920, w5 = 5400/320 = 16 (16.875 truncated) and h5 = 9600/480 = 20.
	 */
	private void calculate(){
		h5 = height * 5 / 480;
		h10 = height * 10 / 480;
		
		w40 = width * 40 / 320;
		w30 = width * 30 / 320;
		w4 = width * 4 / 320;
		w5 = width * 5 / 320;
	}

	/**
	 * Caches the six column views, so lookups happen only when a row is inflated.
	 */
	private static class Holder{
		
		TextView txt_1,txt_2,txt_3,txt_4,txt_5,txt_6;
	
		
	}

	
	
}
