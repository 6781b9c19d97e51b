/*
 * Supplies one row per DashboardData to an adapter view, inflating row_about_us and showing each
 * item's title and distance. The constructor turns the screen size into pixel paddings once.
 * getView either inflates a row and caches its views in a Holder stored as the view's tag, or
 * reuses a recycled row's Holder. In both cases setData then re-applies padding, fonts and text.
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
import com.landano.model.DashboardData;

import java.util.ArrayList;

public class AboutUsAdapter extends BaseAdapter {

ArrayList<DashboardData> list=new ArrayList<DashboardData>();

int width,height;
Context context;

	int w4,w5,w10,w12,w15,h5,h7,h10,w18,w30,w40,w90,d7;
	/**
	 * Calls calculate only after width and height are stored, because the scaled paddings read
	 * those fields; a width of 0 makes every width-based padding 0.
	 */
	public AboutUsAdapter(int width, int height, Context context,
			ArrayList<DashboardData> list) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;

		// A recycled row already carries its Holder in the tag, so findViewById runs only once per
		// inflated row; setData below must still set every value, because a reused row keeps the
		// last item's text.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new Holder();

			convertView = inflater.inflate(R.layout.row_about_us, null);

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
		h.txt_date = (TextView) v.findViewById(R.id.txt_date);
		h.txt_month = (TextView) v.findViewById(R.id.txt_month);

		h.ll_date= (LinearLayout) v.findViewById(R.id.ll_date);
		h.ll_main = (LinearLayout) v.findViewById(R.id.ll_main);
		
		
	
	}
	
	@SuppressLint("NewApi")
	private void setData(Holder h, int pos)
	{
		setPadding(h, pos);
		setFontStyle(h);
		
		// A null title or distance throws here, since toString is called on it.
		h.txt_date.setText(list.get(pos).getTitle().toString());
		h.txt_month.setText(list.get(pos).getDistance().toString());
		
	
	}
	
	private void setPadding(Holder h,int pos)
	{
	
		h.txt_month.setPadding(0, h5, 0, 0);
		
		h.ll_date.setPadding(w10,h7,w10,h7);
		
		if(pos==0)
			h.ll_main.setPadding(0, 0, 0, 0);
		else if(pos==list.size()-1)
			h.ll_main.setPadding(0,0, 0, 0);
		else
			h.ll_main.setPadding(0,0, 0, 0);
	}
	
	

	
	private void setFontStyle(Holder h)
	{
		 
		
		Utility.setTypefaceTextView(context, h.txt_date,
				Utility.SEMI_BOLD);
		
		Utility.setTypefaceTextView(context, h.txt_month,
				Utility.NORMAL_FONT);
		
	
	}

	
	
	private void calculate(){
		
		
		// Sizes scale from a 320 by 480 base with integer division: height 1280 gives h5 = 6400 /
		// 480 = 13, and width 720 gives w10 = 7200 / 320 = 22.
		h5 = (height * 5 / 480);
		h7 = (height * 8 / 480);
		h10 = (height * 10 / 480);


		w40=(width*40/320);
		w30=(width*30/320);
		w12=(width*12/320);

		w4=(width*4/320);
		w5=(width*5/320);
		w18=(width*18/320);
		w15=(width*15/320);
		w10=(width*10/320);
		w90=(width*60/320);
		d7 = context.getResources().getDimensionPixelOffset(R.dimen.line_15_dp);
		
	}
	
	private void initialize(){
	}

	
	private static class Holder {
		
		
		TextView txt_date,txt_month;
		LinearLayout ll_date,ll_main;
		
	}

}
