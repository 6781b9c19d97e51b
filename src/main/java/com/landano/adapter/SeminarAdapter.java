/*
 * Lists News items as seminar rows showing a title, a description, a date line, a place and a
 * tinted icon, and tapping a row opens a detail fragment for that item. The constructor keeps the
 * screen size and the caller's list, and precomputes pixel sizes from the screen size. getView
 * inflates a row only when none is recycled, caching its views in a Holder stored as the view tag.
 * setData then fills the texts, sets padding and fonts, and rebinds the click listener. Row
 * padding depends on position, so the first and last rows get extra space.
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
import com.landano.activity.MainActivity;
import com.landano.fragment.SeminarDetailFragment;
import com.landano.global.Utility;
import com.landano.model.News;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SeminarAdapter extends BaseAdapter{
	int width,height;
	Context context;
	int scaledWidth40,scaledHeight150,scaledHeight5;
	ImageLoader imageLoader;
	DisplayImageOptions options;
	int scaledHeight7, scaledWidth5, scaledWidth10, scaledWidth18, scaledWidth15;
	int scaledWidth30, scaledWidth4,scaledHeight10;
	ArrayList<News> list=new ArrayList<News>();

	public SeminarAdapter(int width, int height, Context context,ArrayList<News> list) {
		this.width = width;
		this.height = height;
		this.context = context;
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
	public View getView(final int position, View view, ViewGroup parent) {

		Holder holder ;

		if (view == null) {
			LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new Holder();
			view = infalInflater.inflate(R.layout.row_seminar, null);
			setView(view,holder);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}

		setData(holder, position);
		return view;
	}
	
	private void setView(View view, Holder holder) {
		holder.txt_time = (TextView)view.findViewById(R.id.txt_time);
		holder.txt_title = (TextView)view.findViewById(R.id.txt_title);
		holder.txt_desc = (TextView)view.findViewById(R.id.txt_desc);
		holder.txt_place = (TextView)view.findViewById(R.id.txt_place);
		holder.ll_row = (LinearLayout)view.findViewById(R.id.ll_row);
		holder.ll_title = (LinearLayout)view.findViewById(R.id.ll_title);
		holder.ll_main = (LinearLayout)view.findViewById(R.id.ll_main);
		holder.ll_main_padding = (LinearLayout)view.findViewById(R.id.ll_main_padding);
		holder.iv_more = (ImageView)view.findViewById(R.id.iv_more);
	}
	
	@SuppressLint("NewApi")
	private void setData(Holder holder, final int position) {
		holder.txt_title.setText(list.get(position).getTitle());
		holder.txt_desc.setText(list.get(position).getDesc());
		// The date line joins the results of two Utility helpers, both applied to the same raw
		// date string, with one space between them.
		holder.txt_time.setText(Utility.getOnlyDateFromShortFormate1(list.get(position).getDate())+" "+Utility.getOnlyMonthYearFromShortFormate1(list.get(position).getDate()));
		holder.txt_place.setText(list.get(position).getPlace());

		// Tints the icon with a color resource, re-applied on every bind.
		holder.iv_more.setColorFilter(context.getResources().getColor(R.color.img_gray));
		
		setPadding(holder, position);
		setFontStyle(holder);

		// A new listener replaces the old one on each bind. A recycled row therefore opens the
		// item at its current position, not the one it showed before.
		holder.ll_row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes through the MainActivity singleton, which must exist while the list is on
				// screen. The string is passed as the fragment's tag, and the final argument is
				// true.
				MainActivity.getInstance().setFragment(new SeminarDetailFragment(list.get(position)), "SeminarDetailFragment", true);
			}
		});
	}

	private void setPadding(Holder holder, int position) {
		holder.ll_main_padding.setPadding(scaledWidth10, scaledWidth10, scaledWidth10, scaledWidth10);

		holder.ll_title.setPadding(0, 0, 0, scaledWidth4);

		holder.txt_time.setPadding(0, 0, 0, scaledWidth4);

		holder.iv_more.setPadding(0, scaledHeight7, scaledWidth4, scaledHeight7);

		holder.iv_more.getLayoutParams().width=scaledWidth30;
		// Height adds the small gap to the width. On a 720-pixel screen that is 67 + 6 = 73
		// pixels, since 720*30/320 truncates to 67 and 720*3/320 to 6.
		holder.iv_more.getLayoutParams().height=scaledWidth30+scaledWidth4;
		
		Integer pos = position;

		// extra spacing above the first row and below the last one
		if(pos==0)
		{
			// With a single item the first-row branch wins, so that row gets top space only. With
			// three items, row 0 gets top padding, row 2 bottom padding and row 1 none.
			holder.ll_main.setPadding(0, scaledHeight10, 0, 0);
		}
		else if(pos==list.size()-1)
		{
			holder.ll_main.setPadding(0, 0, 0, scaledHeight10);
		}
		else
		{
			// Resetting to zero is needed because a recycled view may still carry padding from a
			// first or last row.
			holder.ll_main.setPadding(0, 0, 0, 0);
		}

	}

	private void setFontStyle(Holder holder) {
		Utility.setTypefaceTextView(context, holder.txt_desc, Utility.SEMI_BOLD);
		Utility.setTypefaceTextView(context, holder.txt_title,Utility.SEMI_BOLD);
		Utility.setTypefaceTextView(context, holder.txt_place,Utility.SEMI_BOLD);
		Utility.setTypefaceTextView(context, holder.txt_time,Utility.SEMI_BOLD);
	}

	private void initialize() {
	}

	// scale dimensions from a 320x480 reference screen
	private void calculate() {
		// Truncating integer division: for a 1280-pixel height, 1280*7/480 = 18 and 1280*10/480 =
		// 26.
		scaledHeight5=(int)(height * 5/480);
		scaledHeight7=(int)(height * 7/480);
		scaledHeight10=(int)(height * 10/480);
		scaledHeight150=(int)(height * 140/480);

		scaledWidth40=(int)(width * 40/320);
		scaledWidth30=(int)(width * 30/320);
		scaledWidth4=(int)(width * 3/320);
		
		scaledWidth5=(int)(width * 5/320);
		scaledWidth18=(int)(width * 18/320);
		scaledWidth10=(int)(width * 10/320);
		
	}
	
	/**
	 * Caches each row's views so the lookups happen once per inflated row.
	 */
	private static class Holder {
		TextView txt_title, txt_desc, txt_time, txt_place;
		LinearLayout ll_main, ll_title, ll_row, ll_main_padding;
		ImageView iv_more;
	}
	
}
