/*
 * Binds statistics rows for a BaseAdapter and recycles each row's views through a Holder stored in
 * the view tag. getView inflates row_statistics only when no view is handed back for reuse.
 * setData then refills the text, background, padding, subtitle size and typefaces on every call,
 * so a recycled row never keeps another row's values. The padding values come from calculate,
 * which runs once in the constructor from the screen width and height.
 */
package com.landano.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landano.R;
import com.landano.global.Utility;
import com.landano.model.StatisticsData;

import java.util.ArrayList;

public class StatisticsAdapter extends BaseAdapter {
	ArrayList<StatisticsData>	list=new ArrayList<StatisticsData>();
	Context	context;
	/**
	 * Pixel sizes scaled from the screen size in calculate; height and width are the values passed
	 * to the constructor.
	 */
	int h5,h7,h10,w40,w30,w4,w5,height,width,w8;
	boolean isBigFont;

	public StatisticsAdapter(Context context,int width,int height,ArrayList<StatisticsData> list, boolean isBigFont) {
		this.width=width;
		this.height=height;
		this.context=context;
		this.list=list;
		this.isBigFont = isBigFont;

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
	public View getView(int position, View view, ViewGroup parent) {
		Holder	holder;
		// A null view means nothing is available for reuse, so a new row is inflated and its
		// Holder is attached as the tag for later calls.
		if (view == null) {
			LayoutInflater	inflater;

			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new Holder();
			view = inflater.inflate(R.layout.row_statistics, null);
			setView(view, holder);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		setData(holder, position);
		return view;
	}

	private void setView(View view, Holder holder) {
		holder.txt_title = (TextView) view.findViewById(R.id.txt_title);
		holder.txt_subtitle = (TextView) view.findViewById(R.id.txt_subtitle);
		holder.ll_row= (LinearLayout) view.findViewById(R.id.ll_row);
		holder.ll_main_draw= (LinearLayout) view.findViewById(R.id.ll_main_draw);


	}

	@SuppressLint("NewApi")
	private void setData(Holder holder,int position) {
		holder.txt_title.setText(list.get(position).getTitle());
		holder.txt_subtitle.setText(list.get(position).getSubtitle());
		holder.ll_main_draw.setBackgroundResource(list.get(position).getDraw());
		setPadding(holder);
		setFontStyle(holder);
	}

	private void setPadding(Holder holder) {
		holder.txt_title.setPadding(0, 0, 0, w5);
		holder.ll_main_draw.setPadding(w4, w8, w4, w5);

		// isBigFont picks the subtitle size from the edt_font_14 or edt_font_12 dimension. The
		// size is applied in raw pixels because getDimension already returns pixels.
		if(isBigFont) {
			holder.txt_subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.edt_font_14));
		}else{
			holder.txt_subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.edt_font_12));
		}
	}

	private void setFontStyle(Holder holder) {
		Utility.setTypefaceTextView(context, holder.txt_title, Utility.SEMI_BOLD);
		Utility.setTypefaceTextView(context, holder.txt_subtitle, Utility.NORMAL_FONT);

	}

	/**
	 * Converts design units on a 320 by 480 base to pixels with integer division. With width 320,
	 * w4 is 4 and w5 is 5, and w8 is 10 because it uses 10 units.
	 */
	private void calculate() {
		h5=5*height/480;
		h7=7*height/480;
		h10=10*height/480;

		w40=40*width/320;
		w30=30*width/320;
		w4=4*width/320;
		w5=5*width/320;
		w8=10*width/320;

	}

	private void initialize() {
	}

	private static class Holder {
		TextView txt_title, txt_subtitle;
		LinearLayout ll_main_draw, ll_row;

	}

}
