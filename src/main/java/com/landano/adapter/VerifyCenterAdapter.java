/*
 * Lists verificationcenter entries in row_verify_center rows. Each row shows a 1-based number, the
 * entry name, a status label with a colour, an action text and a status icon. The status string
 * picks the look: "0" is Unverified with "Get Verified", "1" is Verified with "View", and any
 * other value is Pending with "View". Icons are drawn through the ImageLoader singleton using
 * Utility's image options. Most sizes are scaled from a 320x480 base, and the first and last rows
 * get extra outer padding from a dimension resource.
 */
package com.landano.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landano.R;
import com.landano.global.Utility;
import com.landano.model.verificationcenter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class VerifyCenterAdapter extends BaseAdapter{

	/**
	 * Replaced by the constructor's list reference, not copied.
	 */
	ArrayList<verificationcenter> list = new ArrayList<verificationcenter>();
	ImageLoader imageLoader;

	int w40,w30,w4,w5,w15,w10,w90,w18;
	int h10,h5,h7,h150,d7;
	int width,height;
	Context context;
	
	/**
	 * initialize runs before calculate. calculate also reads context, which must be set first, as
	 * it is here.
	 */
	public VerifyCenterAdapter(int width_, int height_, Context context_,
			ArrayList<verificationcenter> items) {
		this.width = width_;
		this.height = height_;
		this.context = context_;
		this.list = items;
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
			convertView = mInflater.inflate(R.layout.row_verify_center, null);
			setView(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		setData(holder, position);
		return convertView;
	}

	private void setView(View convertView, Holder holder) {
		
		holder.txt_number = (TextView) convertView.findViewById(R.id.txt_number);
		holder.txt_detail = (TextView) convertView.findViewById(R.id.txt_detail);
		holder.txt_status = (TextView) convertView.findViewById(R.id.txt_status);
		holder.txt_paynow = (TextView) convertView.findViewById(R.id.txt_paynow);
		
		holder.ll_row = (LinearLayout) convertView.findViewById(R.id.ll_row);
		holder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
		holder.ll_main_inner = (LinearLayout) convertView.findViewById(R.id.ll_main_inner);
		holder.ll_status = (LinearLayout) convertView.findViewById(R.id.ll_status);
		
		holder.imgv_icon = (ImageView) convertView.findViewById(R.id.imgv_icon);
	}

	@SuppressLint("NewApi")
	private void setData(Holder holder, int i) {
		
		setPadding(holder, i);
		setFontStyle(holder);
		
		// Shows the position plus one, so the first row reads "1".
		holder.txt_number.setText(""+(i+1));
		holder.txt_detail.setText(list.get(i).getName());
		
		
		
		// An exact, case-sensitive match against "0" and then "1"; any other value falls to
		// Pending. getStatus must not return null.
		if(list.get(i).getStatus().equals("0")) {
			
			holder.txt_status.setText("Unverified");

			holder.txt_paynow.setText("Get Verified");
			holder.txt_status.setTextColor(context.getResources().getColor(
					R.color.txt_fail));
			
			imageLoader.displayImage("drawable://2131230905", holder.imgv_icon,Utility
					.getImageOptions());
		}else if(list.get(i).getStatus().equals("1")) {
		
			holder.txt_status.setText("Verified");
			holder.txt_paynow.setText("View");
			
			holder.txt_status.setTextColor(context.getResources().getColor(
					R.color.verify));
			imageLoader.displayImage("drawable://2131231071", holder.imgv_icon,Utility
					.getImageOptions());
			
		}else
		{
			holder.txt_status.setText("Pending");
			holder.txt_paynow.setText("View");
			
			holder.txt_status.setTextColor(context.getResources().getColor(
					R.color.yellow));
			imageLoader.displayImage("drawable://2131230990", holder.imgv_icon,Utility
					.getImageOptions());
			
		
		}
		
		// Runs after the status branch, so positions 5 and 6 always show "Verified" as the action
		// text, whatever their status.
		if(i == 5 || i == 6){
			holder.txt_paynow.setText("Verified");
		}
		
		
	}

	private void setPadding(Holder holder,int i) {
		holder.ll_main_inner.setPadding(w10, w10, w10, w10);
		holder.txt_detail.setPadding(w10, 0, w5, 0);
		holder.txt_paynow.getLayoutParams().width = w90;
		holder.txt_paynow.setPadding(0,h5,0,h5);
		holder.txt_status.setPadding(w5,0, 0, 0);
		
		holder.imgv_icon.getLayoutParams().width = w15;
		holder.imgv_icon.getLayoutParams().height = w15;
		
		
		
		// Position 0 is checked first. In a one-row list the row gets only the top padding d7, not
		// the bottom one. The final else resets to zero, so recycled rows lose the extra padding.
		if(i == 0)
			holder.ll_main.setPadding(0, d7, 0, 0);
		
		else if(i == list.size()-1)
			holder.ll_main.setPadding(0, 0, 0, d7);
		else 
			holder.ll_main.setPadding(0, 0, 0, 0);
		
	}

	private void setFontStyle(Holder holder) {
		Utility.setTypefaceTextView(context, holder.txt_number,
				Utility.SEMI_BOLD);
		Utility.setTypefaceTextView(context, holder.txt_detail,
				Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, holder.txt_paynow,
				Utility.SEMI_BOLD);
		Utility.setTypefaceTextView(context, holder.txt_status,
				Utility.NORMAL_FONT);
	}

	private void initialize() {
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));

	}
	
	private void calculate(){
		h5 = height * 5 / 480;
		h7 = height * 7 / 480;
		h10 = height * 10 / 480;
		// h150 is computed from 140/480: at height 480 it is 140.
		h150 = height * 140 / 480;
		
		w40 = width * 40 / 320;
		w30 = width * 30 / 320;
		w4 = width * 4 / 320;
		w5 = width * 5 / 320;
		w18 = width * 18 / 320;
		w15 = width * 15 / 320;
		w10 = width * 10 / 320;
		// w90 is computed from 80/320: at width 720 it is 720*80/320 = 180 px, used as the action
		// text width.
		w90= width * 80 / 320;
		// d7 comes from a dp dimension converted to pixels by the resources, not from the
		// screen-size scaling used for the other fields.
		d7 = context.getResources().getDimensionPixelOffset(R.dimen.line_15_dp);
	}
	
	private static class Holder{
		
		LinearLayout ll_main,ll_main_inner,ll_status,ll_row;
		TextView txt_detail,txt_status,txt_paynow;
		TextView txt_number;
		ImageView imgv_icon;
		
	}

	
	
}
