/*
 * Fills rows from row_transfer_money with DashboardData items. Each row shows an icon from the
 * item's getImg() resource id and a title from getDistance(). It uses the same inflate-once Holder
 * pattern as the other adapters, with padding and icon size scaled against a 320x480 base. Rows at
 * positions 6 to 9 get a different title padding from all the others.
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
import com.landano.model.DashboardData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class TransferMoneyAdapter extends BaseAdapter{

	
	/**
	 * Replaced by the constructor's list reference, so edits to the caller's list are visible
	 * here.
	 */
	ArrayList<DashboardData> list = new ArrayList<DashboardData>();
	ImageLoader imageLoader;

	int w40,w30,w4,w5,w35,w10,w9;
	int h4,h5,h10,h8;
	int width,height;
	Context context;
	
	/**
	 * calculate runs after initialize. The scaled fields are read only in setPadding, so they are
	 * ready before any row is bound.
	 */
	public TransferMoneyAdapter(int width_, int height_, Context context_,
			ArrayList<DashboardData> items) {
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
		// The position serves as the id, so ids change if items move.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.row_transfer_money, null);
			setView(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		setData(holder, position);
		return convertView;
	}

	private void setView(View convertView, Holder holder) {
		holder.imgv_icon = (ImageView) convertView.findViewById(R.id.imgv_icon);
		holder.ll_imgv = (LinearLayout) convertView.findViewById(R.id.ll_imgv);
		holder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
		holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
	}

	@SuppressLint("NewApi")
	private void setData(Holder holder, int i) {
		// getImg() is used directly as a drawable resource id, so the image is set synchronously.
		holder.imgv_icon.setImageResource(list.get(i).getImg());
		
		holder.txt_title.setText(list.get(i).getDistance());
		
		setPadding(holder, i);
		setFontStyle(holder);
	}

	private void setPadding(Holder holder,int i) {
		// Positions 6 through 9 get only a top padding of h4 and no side or bottom padding. All
		// other positions get w5 sides, an h8 top and a w5 bottom. Both branches set the padding,
		// so recycled views are reset.
		if(i == 6 || i == 7 || i == 8 || i == 9){
			holder.txt_title.setPadding(0, h4, 0, 0);
		}else{
			holder.txt_title.setPadding(w5, h8, w5, w5);
		}

		// The icon is made a w35 square. At width 320 that is 35 px; at width 720, 720*35/320 =
		// 78.
		holder.imgv_icon.getLayoutParams().height = w35;
		holder.imgv_icon.getLayoutParams().width = w35;
		
		holder.ll_imgv.setPadding(w10, w10, w10, w10);
		// The top padding adds a height-scaled and a width-scaled value. At 720x1280: h10 = 26 and
		// w5 = 11, so the top is 37 and the bottom 26.
		holder.ll_main.setPadding(w5, h10+w5, w5, h10);
		
	}

	private void setFontStyle(Holder holder) {
		Utility.setTypefaceTextView(context, holder.txt_title,
				Utility.SEMI_BOLD);
	}

	private void initialize() {
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));

	}
	
	/**
	 * Multiplying before dividing keeps precision; fractions are cut off. At height 1280, h4 =
	 * 5120/480 = 10.
	 */
	private void calculate(){
		h4 = height * 4 / 480;
		h5 = height * 5 / 480;
		h10 = height * 10 / 480;
		h8 = height * 8 / 480;
		
		w40 = width * 40 / 320;
		w30 = width * 30 / 320;
		w4 = width * 4 / 320;
		w5 = width * 5 / 320;
		w35 = width * 35 / 320;
		w10 = width * 10 / 320;
		w9 = width * 9 / 320;
	}

	private static class Holder{
		TextView txt_title;
		LinearLayout ll_main,ll_imgv;
		ImageView imgv_icon;
	}

	
	
}
