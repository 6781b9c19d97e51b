/*
 * Supplies one dated row per IncentRepurchaseData to an adapter view, inflating
 * row_downline_list1. The matchData string given at construction picks the labels. "1" and "2"
 * show "Transaction No", and "3" and "4" show "User Name", each paired with "Amount". Every mode
 * fills the value texts from the user id and credits, and splits the date into day and month-year
 * through Utility. getView caches row views in a Holder on the tag. setData then writes texts,
 * paddings, fonts and fixed sizes, all drawn from pixel sizes computed once from the screen width
 * and height.
 */
package com.landano.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landano.R;
import com.landano.global.Utility;
import com.landano.model.IncentRepurchaseData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class ApprovedFrenchAdapter extends BaseAdapter {

/**
 * Replaced by the constructor's list, so the list passed in is what the rows read; a null list
 * makes getCount throw.
 */
ArrayList<IncentRepurchaseData> list=new ArrayList<IncentRepurchaseData>();

int width,height;
Context context;
ImageLoader imageLoader;
String matchData;
	int w10,w20,w30,w12,w15,w32,w25,h5,h3,h20,w45,h10,w5,w3,w200,w250,w40;
int h30,h12,h100,h15;

	/**
	 * initialize runs before calculate and hands the shared ImageLoader a default configuration
	 * built from context, so context must be assigned first.
	 */
	public ApprovedFrenchAdapter(int width, int height, Context context,
			ArrayList<IncentRepurchaseData> list,String matchData) {
		super();
		this.width = width;
		this.height = height;
		this.context = context;
		this.list = list;	
		this.matchData=matchData;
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

		// Only a newly inflated row runs setView's findViewById lookups; a recycled one brings its
		// Holder back through the tag, so setData has to overwrite everything bound earlier.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new Holder();

			convertView = inflater.inflate(R.layout.row_downline_list1,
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
	
		
	
		h.ll_main = (LinearLayout) v.findViewById(R.id.ll_main);
		h.ll_main_point = (LinearLayout) v.findViewById(R.id.ll_main_point);
		h.ll_date = (LinearLayout) v.findViewById(R.id.ll_date);
		h.ll_detail = (LinearLayout) v.findViewById(R.id.ll_detail);
		h.ll_sub_detail = (LinearLayout) v.findViewById(R.id.ll_sub_detail);	
		
		h.ll_matches = (LinearLayout) v.findViewById(R.id.ll_matches);
		h.ll_incent= (LinearLayout) v.findViewById(R.id.ll_incent);
		
		h.txt_matching= (TextView) v.findViewById(R.id.txt_matching);
		h.txt_matching_point= (TextView) v.findViewById(R.id.txt_matching_point);
		h.txt_incent= (TextView) v.findViewById(R.id.txt_incent);
		h.txt_incent_point= (TextView) v.findViewById(R.id.txt_incent_point);
		h.txt_date= (TextView) v.findViewById(R.id.txt_date);
		h.txt_month= (TextView) v.findViewById(R.id.txt_month);
		
		
		h.fm_main= (FrameLayout) v.findViewById(R.id.fm_main);
	}
	
	@SuppressLint("NewApi")
	private void setData(Holder h, int pos)
	{
		// matchData must not be null, as equals is called on it; a value outside "1" to "4" skips
		// all text setting, so a recycled row keeps its earlier texts.
		if(matchData.equals("1"))
		{
			h.txt_matching.setText("Transaction No");
			h.txt_incent.setText("Amount");
			
			// The user id and credits are appended after " : ", so a credits value of 25 shows as
			// " : 25".
			h.txt_matching_point.setText(" : "+list.get(pos).getUser_id());
			
			h.txt_incent_point.setText(" : "+list.get(pos).getCredits());
			h.txt_date.setText(Utility.getOnlyDate(list.get(pos).getDate()));
			h.txt_month.setText(Utility.getOnlyMonthYear(list.get(pos).getDate()));
			

		}
		else if(matchData.equals("2"))
		{
			h.txt_matching.setText("Transaction No");
			h.txt_incent.setText("Amount");
			
			h.txt_matching_point.setText(" : "+list.get(pos).getUser_id());
			
			h.txt_incent_point.setText(" : "+list.get(pos).getCredits());
			h.txt_date.setText(Utility.getOnlyDate(list.get(pos).getDate()));
			h.txt_month.setText(Utility.getOnlyMonthYear(list.get(pos).getDate()));
		}
		else if(matchData.equals("3"))
		{
			h.txt_matching.setText("User Name");
			h.txt_incent.setText("Amount");
			
			h.txt_matching_point.setText(" : "+list.get(pos).getUser_id());
			
			h.txt_incent_point.setText(" : "+list.get(pos).getCredits());
			
			h.txt_date.setText(Utility.getOnlyDate(list.get(pos).getDate()));
			h.txt_month.setText(Utility.getOnlyMonthYear(list.get(pos).getDate()));
		
		}
		else if(matchData.equals("4"))
		{
			h.txt_matching.setText("User Name");
			h.txt_incent.setText("Amount");
			
			h.txt_matching_point.setText(" : "+list.get(pos).getUser_id());
			
			h.txt_incent_point.setText(" : "+list.get(pos).getCredits());
			
			h.txt_date.setText(Utility.getOnlyDate(list.get(pos).getDate()));
			h.txt_month.setText(Utility.getOnlyMonthYear(list.get(pos).getDate()));
		
		}
		
		setPadding(h, pos);
		setFontStyle(h);
	
	
		

		// Layout params are changed in place on each bind. At width 320 the detail strip is 45 + 5
		// = 50 pixels high and the date box is a 40 by 40 square; at width 640 these double to 100
		// and 80.
		h.ll_sub_detail.getLayoutParams().height=w45+w5;
		
		h.ll_date.getLayoutParams().height=w40;
		h.ll_date.getLayoutParams().width=w40;

		
	}
	
	private void setPadding(Holder h,int pos)
	{
	
		
		
		h.ll_main_point.setPadding(w20,0,0,0);
		
		
		h.ll_detail.setPadding(w30,h5,w10, h5);
		
		h.ll_incent.setPadding(0,w12,w5,0);
		h.ll_matches.setPadding(0,0,w5,0);
		
		// The first row gets top padding h10 and the last gets bottom padding h5; with a single
		// item, pos 0 matches first, so that row gets only the top padding.
		if(pos==0)
			h.ll_main.setPadding(0, h10, 0, 0);
		else if(pos==list.size()-1)
			h.ll_main.setPadding(0, 0, 0, h5);
		else
			h.ll_main.setPadding(0, 0, 0,0);
	}
	
	

	
	private void setFontStyle(Holder h)
	{
		 
		
		
		// Only txt_date uses BOLD_FONT; the labels, values and month use NORMAL_FONT.
		Utility.setTypefaceTextView(context, h.txt_matching,
				Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, h.txt_matching_point,
				Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, h.txt_incent,
				Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, h.txt_incent_point,
				Utility.NORMAL_FONT);
	Utility.setTypefaceTextView(context, h.txt_date,
			Utility.BOLD_FONT);
	Utility.setTypefaceTextView(context, h.txt_month,
			Utility.NORMAL_FONT);
		
	
	}

	
	
	private void initialize() {
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}
	
	private void calculate(){
		
		// All sizes scale from a 320 by 480 base with integer division, so small factors round
		// down: width 480 gives w3 = 1440 / 320 = 4, and height 600 gives h3 = 1800 / 480 = 3.
		w20 = (width * 20 / 320);
		w30 = (width * 30 / 320);
		w32 = (width * 32 / 320);
		w25 = (width * 25 / 320);

		w40 = (width * 40 / 320);
		

		w45 = (width * 45 / 320);
		w5 = (width * 5 / 320);
		w3 = (width * 3 / 320);
		w12 = (width * 12 / 320);
	
		w200 = (width * 260 / 320);
		w10 = (width * 10 / 320);
		w15 = (width * 15 / 320);
		
		w250 = (width * 250 / 320);
		
		h5 = (height * 5 / 480);
		h3 = (height * 3 / 480);
		h15 = (height * 15 / 480);

		h10 = (height * 10 / 480);
		h30 = (height * 30 / 480);
		h12 = (height * 12 / 480);
		h20 = (height * 20 / 480);
		h100=(height*70/480);
		
	}

	
	private static class Holder {
		
		
		LinearLayout ll_main,ll_detail,ll_date,ll_sub_detail,ll_main_point,ll_incent,ll_matches;
		TextView txt_matching,txt_matching_point,txt_incent,txt_incent_point,txt_date,txt_month;
		FrameLayout fm_main;
	}

}
