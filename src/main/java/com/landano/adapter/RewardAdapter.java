/*
 * Feeds a ListView with RewardModel rows, and each row shows a single title TextView filled with
 * the model's date value. The constructor stores the screen size, the caller's list and a key
 * string. It then sets up the shared image loader and derives pixel sizes from the screen size.
 * getView inflates a row layout only when no recycled view is passed in, and keeps its TextView in
 * a Holder stored as the view tag. It then hands off to setData, which chooses the text by the key
 * and applies the typeface.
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
import com.landano.model.RewardModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class RewardAdapter extends BaseAdapter{
	int width,height;
	Context context;
	ImageLoader imageLoader;
	int scaledWidth40,scaledWidth30,scaledHeight5,scaledHeight3,scaledWidth32;
	int scaledHeight100, scaledWidth25, scaledWidth5, scaledHeight10, scaledWidth200, scaledWidth10, scaledWidth3, scaledHeight20, scaledHeight30,scaledWidth45;
	int scaledWidth12, scaledHeight12, scaledHeight15, scaledWidth20, scaledWidth15, scaledWidth250;
	/**
	 * Key compared in setData to decide what a row shows. It must not be null, since equals is
	 * called on it for every bound row.
	 */
	String matchData;
	
	
	ArrayList<RewardModel> list=new ArrayList<RewardModel>();
	
	/**
	 * Keeps a reference to the caller's list, not a copy, so changes made to that list show up
	 * once the adapter is told its data changed.
	 */
	public RewardAdapter(int width, int height, Context context,ArrayList<RewardModel> list,String matchData) {
		this.width = width;
		this.height = height;
		this.context = context;
		this.list=list;
		this.matchData = matchData;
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
		// Row ids are just positions, so they shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		Holder holder ;

		// A null view means no row is available for reuse. Inflation and the id lookups then run
		// once, and the Holder rides along in the view tag for every later reuse of that row.
		if (view == null) {
			LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new Holder();
			view = infalInflater.inflate(R.layout.reward_list_item, null);
			setView(view,holder);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}

		setData(holder, position);
		return view;
	}
	
	private void setView(View view, Holder holder) {
		holder.listTitle = (TextView)view.findViewById(R.id.listTitle);
	}
	
	@SuppressLint("NewApi")
	private void setData(Holder holder, int position) {
		
		// All four recognised keys show the same date value. Any other key leaves the text as it
		// was.
		if(matchData.equals("DownLineDirect")){
			holder.listTitle.setText(list.get(position).getOndate());
		}
		
		else if(matchData.equals("IncentiveStatement")) {
			holder.listTitle.setText(list.get(position).getOndate());
		}
		else if(matchData.equals("TransferReceiver")) {
			holder.listTitle.setText(list.get(position).getOndate());
		}
		else if(matchData.equals("SalesMatchingIncentiveFragment")) {
			holder.listTitle.setText(list.get(position).getOndate());
		}
		
		setPadding(holder, position);
		setFontStyle(holder);

	}

	private void setPadding(Holder holder, int position) {
		
	}

	private void setFontStyle(Holder holder) {
		Utility.setTypefaceTextView(context, holder.listTitle,Utility.NORMAL_FONT);
		
	}

	private void initialize() {
		// ImageLoader is a process-wide singleton, so every adapter that calls this shares one
		// instance.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	// scale dimensions from a 320x480 reference screen
	private void calculate() {
		
		// Integer arithmetic multiplies first, then divides and truncates. A 720-pixel width gives
		// 720*20/320 = 45, and 1080 gives 1080*5/320 = 16 after the .875 is dropped.
		scaledWidth20=(int)(width * 20/320);
		scaledWidth30=(int)(width * 30/320);
		scaledWidth32=(int)(width * 32/320);
		scaledWidth25=(int)(width * 25/320);
		scaledWidth40=(int)(width * 40/320);
		scaledWidth45=(int)(width * 45/320);
		scaledWidth5=(int)(width * 5/320);
		scaledWidth3=(int)(width * 3/320);
		scaledWidth12=(int)(width * 12/320);
		scaledWidth200=(int)(width * 260/320);
		scaledWidth10=(int)(width * 10/320);
		scaledWidth15=(int)(width * 15/320);
		scaledWidth250=(int)(width * 250/320);

		scaledHeight5=(int)(height * 5/480);
		scaledHeight3=(int)(height * 3/480);
		scaledHeight15=(int)(height * 15/480);
		scaledHeight10=(int)(height * 10/480);
		scaledHeight30=(int)(height * 30/480);
		scaledHeight12=(int)(height * 12/480);
		scaledHeight20=(int)(height * 20/480);
		
		scaledHeight100=(int)(height * 70/480);
		
	}
	
	/**
	 * Caches the row's view lookup so findViewById runs only when a row is first inflated.
	 */
	private static class Holder {
		TextView listTitle;
	}
	
}
