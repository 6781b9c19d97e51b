/*
 * Adapts a list of BoosterPlanIncome items for a list widget, reusing inflated dmt_report_data
 * rows through a holder kept in each row's tag. The constructor first gets the shared Universal
 * Image Loader instance and initializes it with the default configuration for the context, then
 * scales pixel sizes from the given width and height. getCount, getItem and getItemId read
 * straight from the caller's list, with the position serving as the id.
 */
package com.landano.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.landano.R;
import com.landano.model.BoosterPlanIncome;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class BoosterPlanIncomeAdapter extends BaseAdapter {
	ArrayList<BoosterPlanIncome> list = new ArrayList<BoosterPlanIncome>();
	Context context;
	int width, height;
	int h5, h2, h10, h15, h20, h12, h3, h30, w20, w30, h100, w12, w200, w5, w3,
			w10, w250, w15, w50, w45, w32, w25;
	ImageLoader imageLoader;

	/**
	 * Argument order is width, height, context, list, unlike BoosterDataAdapter, which takes the
	 * context first.
	 */
	public BoosterPlanIncomeAdapter(int width, int height, Context context,
			ArrayList<BoosterPlanIncome> list) {
		this.width = width;
		this.height = height;
		this.context = context;
		this.list = list;
		initialize();
		calculate();
	}

	private void calculate() {
		w20 = (int) (width * 20) / 320;
		w30 = (int) (width * 30) / 320;
		w45 = (int) (width * 45) / 320;
		w25 = (int) (width * 25) / 320;
		w50 = (int) (width * 50) / 320;
		w5 = (int) (width * 5) / 320;
		w3 = (int) (width * 3) / 320;
		w12 = (int) (width * 12) / 320;
		// w200 is width * 260 / 320: width 640 gives 520; h100 below is likewise height * 70 /
		// 480, so height 960 gives 140.
		w200 = (int) (width * 260) / 320;
		w10 = (int) (width * 10) / 320;
		w15 = (int) (width * 15) / 320;
		w250 = (int) (width * 250) / 320;
		h5 = (int) (height * 5) / 480;
		h3 = (int) (height * 3) / 480;
		h2 = (int) (height * 2) / 480;
		h15 = (int) (height * 15) / 480;
		h10 = (int) (height * 10) / 480;
		h30 = (int) (height * 30) / 480;
		h12 = (int) (height * 12) / 480;
		h20 = (int) (height * 20) / 480;
		h100 = (int) (height * 70) / 480;
	}

	private void initialize() {
		imageLoader = ImageLoader.getInstance();
		// ImageLoader.getInstance returns a process-wide singleton, so every adapter that runs
		// this shares the same loader.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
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
		// Ids are positions, so an item's id shifts when items before it are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BoosterplanHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new BoosterplanHolder();
				// Inflated only when no recycled view is passed; the null parent means the
				// layout's root attributes are not applied.
				convertView = inflater.inflate(R.layout.dmt_report_data, null);
			setView(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (BoosterplanHolder) convertView.getTag();
		}
		setData(holder, position);
		return convertView;
	}

	private void setData(BoosterplanHolder holder, int poj) {
		
	}

	private void setView(View convertView, BoosterplanHolder holder) {
		
	}

	private class BoosterplanHolder {
		
	}

}
