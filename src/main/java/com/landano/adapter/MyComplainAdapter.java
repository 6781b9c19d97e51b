/*
 * Shows a list of BankDetailData entries as complaint rows, each with a name line and a complaint
 * line. getView inflates a row only when none is recycled and keeps the row's views in a Holder
 * stored in its tag. setData then applies padding and fonts before writing the two texts. The
 * first row gets top padding and the last row gets bottom padding, which spaces both ends of the
 * list.
 */
package com.landano.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landano.R;
import com.landano.global.Utility;
import com.landano.model.BankDetailData;

import java.util.ArrayList;

public class MyComplainAdapter extends BaseAdapter {

	Context context;

	ArrayList<BankDetailData> list = new ArrayList<BankDetailData>();

	int width, height;

	// Data Members
	int w5, w10, w12, w15, w18, w4, w30, w40, h5, h7, h10, w90, d7;

	public MyComplainAdapter(int width, int height, Context context,
			ArrayList<BankDetailData> list) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new Holder();
			convertView = inflater.inflate(R.layout.row_my_complain, null);
			setView(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		setData(holder, position);
		return convertView;
	}

	private void setView(View convertView, Holder holder) {

		holder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
		holder.txt_month = (TextView) convertView.findViewById(R.id.txt_month);
		holder.ll_date = (LinearLayout) convertView.findViewById(R.id.ll_date);
		holder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
	}

	@SuppressLint("NewApi")
	private void setData(Holder holder, int position) {
		 
		// Padding depends on position, so it is redone on each bind to replace whatever a recycled
		// row carried.
		setPadding(holder, position);
		setFontStyle(holder);

		// getId() and getIfscCode() must be non-null, because toString() is called on each.
		holder.txt_date.setText("Name : "+list.get(position).getId().toString());
		holder.txt_month.setText("Complain : "+list.get(position).getIfscCode().toString());
	}

	private void setPadding(Holder holder, int position) {
		// Add Padding

		holder.txt_month.setPadding(0, w12, 0, 0);
		holder.ll_date.setPadding(w10, h5, w10, h5);
		// With a single item, position 0 is also the last position, and only this first branch
		// runs. That row therefore gets top padding but no bottom padding.
		if (position == 0) {
			holder.ll_main.setPadding(0, d7, 0, 0);
		} else if (position == list.size() - 1) {
			holder.ll_main.setPadding(0, 0, 0, d7);
		} else {
			holder.ll_main.setPadding(0, 0, 0, 0);
		}
	}

	private void setFontStyle(Holder holder) {
		// Add font style
		Utility.setTypefaceTextView(context, holder.txt_date,
				Utility.NORMAL_FONT);

		Utility.setTypefaceTextView(context, holder.txt_month,
				Utility.NORMAL_FONT);
	}

	private void initialize() {
	}

	/**
	 * Width sizes scale from a 320-wide reference with truncating division, for example w12 =
	 * 12*720/320 = 27. d7 instead comes from the line_15_dp dimension resource, converted to
	 * pixels by getDimensionPixelOffset, which drops the fraction.
	 */
	private void calculate() {
		h5 = 5 * height / 480;
		h7 = 7 * height / 480;
		h10 = 10 * height / 480;

		w40 = 40 * width / 320;
		w30 = 30 * width / 320;
		w12 = 12 * width / 320;
		w4 = 4 * width / 320;
		w5 = 5 * width / 320;

		w18 = 18 * width / 320;
		w15 = 15 * width / 320;
		w10 = 10 * width / 320;

		w90 = 60 * width / 320;

		d7 = context.getResources().getDimensionPixelOffset(R.dimen.line_15_dp);
	}

	/**
	 * Holds one inflated row's views so they are looked up only once.
	 */
	private static class Holder {
		LinearLayout ll_date, ll_main;
		TextView txt_date, txt_month;
	}
}
