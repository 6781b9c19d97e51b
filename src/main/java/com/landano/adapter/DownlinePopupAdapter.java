/*
 * Shows a list of title and description pairs, one per row, through the same inflate-or-recycle
 * path as the other adapters. setView finds the two texts once per new row, and setData writes the
 * title and description of the record at the row's position. Before binding, the constructor works
 * out sizes scaled from the width and height it is given.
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
import com.landano.model.DownlinePopupData;
import com.landano.model.sub_my_stock;

import java.util.ArrayList;

public class DownlinePopupAdapter extends BaseAdapter{
	
	int w40,w30,w4,w5;
	int h5,h10;
	ArrayList<DownlinePopupData> list=new ArrayList<DownlinePopupData>();
	ArrayList<sub_my_stock> list1=new ArrayList<sub_my_stock>();
	int width;
	int height;
	Context context;
	/**
	 * The list is kept by reference, so changes made to it by the caller show once
	 * notifyDataSetChanged is called.
	 */
	public DownlinePopupAdapter(int width,int height,Context context,ArrayList<DownlinePopupData> list){
		this.width=width;
		this.height=height;
		this.context=context;
		this.list=list;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder=null;
		// A new row is inflated only when there is no view to recycle; otherwise its Holder comes
		// back through the tag.
		if(convertView==null) {
			LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder=new Holder();
			convertView=inflater.inflate(R.layout.row_downline_popup,null);
			setView(convertView,holder);
			convertView.setTag(holder);
		} else {
			holder=(Holder) convertView.getTag();
		}
		setData(holder,position);
		return convertView;
	}
	
	private static class Holder { 
		LinearLayout ll_left_pv;
		TextView txt_left,txt_left_point;
	}
	
	private void setView(View v,Holder holder) {
		holder.txt_left=(TextView) v.findViewById(R.id.txt_left);
		holder.txt_left_point=(TextView) v.findViewById(R.id.txt_left_point);
		holder.ll_left_pv=(LinearLayout) v.findViewById(R.id.ll_left_pv);
		// Selecting the description text is what lets a TextView with marquee ellipsizing scroll.
		holder.txt_left_point.setSelected(true);
		holder.txt_left_point.requestFocus();
	}
	
	@SuppressLint("NewApi")
	private void setData(Holder holder,final int position) {
		// The position must be within list, which getCount reports to the list view.
		holder.txt_left.setText(list.get(position).getTitle());
		holder.txt_left_point.setText(list.get(position).getDescription());
	
		setPadding(holder);
		setFontStyle(holder);
		
	}
	
	private void setPadding(Holder holder) {
	}
	
	private void setFontStyle(Holder holder) {
		Utility.setTypefaceTextView(context, holder.txt_left, Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, holder.txt_left_point, Utility.NORMAL_FONT);
	}
	
	private void initialize() {
	}
	
	// Scale dimensions from a 320x480 reference screen
	private void calculate() {
		// With a height of 960, h5 = 4800/480 = 10 and h10 = 20.
		h5=5*height/480;h10=10*height/480;
		// With a width of 480, w5 = 2400/320 = 7, since the 7.5 is truncated.
		w40=40*width/320;w30=30*width/320;w4=4*width/320;w5=5*width/320;
	}

	
}
