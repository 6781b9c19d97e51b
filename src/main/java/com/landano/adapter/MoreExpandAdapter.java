/*
 * Backs an ExpandableListView with a two-level menu, where each MoreMainData is a group with a
 * title header and its child array supplies entries with an icon and a title. Group and child
 * counts, items and ids are read from mainArray by position. hasStableIds returns false, so ids
 * are only positions. Pixel sizes come from calculate, which the constructor runs after storing
 * width and height.
 */
package com.landano.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landano.R;
import com.landano.global.Utility;
import com.landano.model.MoreChildData;
import com.landano.model.MoreMainData;

import java.util.ArrayList;

public class MoreExpandAdapter extends  BaseExpandableListAdapter{

	private Context context;
	private LayoutInflater infalInflater;
	int width, height;

	// Data Members
	int w5, w25, w20, w30, w6, w3, w12, w10, w15, h5, h3, h7, h10, h12, h15,
			h20;

	ArrayList<MoreMainData> mainArray;

	public MoreExpandAdapter(Context context, int width, int height,
			ArrayList<MoreMainData> mainArray1) {
		this.context = context;
		this.height = height;
		this.width = width;
		calculate();
		this.mainArray = mainArray1;

		// The inflater is fetched once and reused for every group and child row.
		infalInflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public Object getChild(int groupPosition, int childPosition) {
		return mainArray.get(groupPosition).getChildArray().get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// The child element is cast to MoreChildData here and again for its icon, so every entry
		// in a child array must be of that type or the cast throws.
		final String Title = ((MoreChildData) mainArray.get(groupPosition).getChildArray()
				.get(childPosition)).getTitle();

		if (convertView == null) {
			convertView = infalInflater.inflate(
					R.layout.row_expand_child_list, null);
		}

		// Recycled child rows are reused, but their views are looked up with findViewById on every
		// bind, because no holder is kept.
		final TextView txt_data = (TextView) convertView
				.findViewById(R.id.txt_data);
		final LinearLayout ll_main_padding = (LinearLayout) convertView
				.findViewById(R.id.ll_main_padding);
		final LinearLayout ll_img_chgpass = (LinearLayout) convertView
				.findViewById(R.id.ll_img_chgpass);
		final ImageView imgv_chang_pass = (ImageView) convertView
				.findViewById(R.id.imgv_chang_pass);

		// Add data in respective view

		imgv_chang_pass.setImageResource(((MoreChildData) mainArray.get(groupPosition)
				.getChildArray().get(childPosition)).getImg());

		// Padding calculation
		ll_img_chgpass.getLayoutParams().height = w30;
		// The icon box is a square w30 pixels per side, 67 for a 720 px width. The icon inside it
		// gets w6 on each side, which is 13 for the same width.
		ll_img_chgpass.getLayoutParams().width = w30;

		txt_data.setPadding(w10, w3, w3, w3);
		imgv_chang_pass.setPadding(w6, w6, w6, w6);
		ll_main_padding.setPadding(w10, w5, w10, w5);

		// Font style
		Utility.setTypefaceTextView(context, txt_data, Utility.NORMAL_FONT);

		txt_data.setTextColor(context.getResources().getColor(
				R.color.txt_gray));

		txt_data.setText(Title);
		return convertView;

	}

	public int getChildrenCount(int groupPosition) {

		return mainArray.get(groupPosition).getChildArray().size();

	}

	public Object getGroup(int groupPosition) {

		return mainArray.get(groupPosition);

	}

	public int getGroupCount() {

		return mainArray.size();

	}

	public long getGroupId(int groupPosition) {

		return groupPosition;

	}

	// Title view
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		final String Title = mainArray.get(groupPosition).getTitle();

		if (convertView == null) {

			convertView = infalInflater.inflate(
					R.layout.row_expand_group_list, null);

		}

		final TextView txt_data = (TextView) convertView
				.findViewById(R.id.txt_data);
		txt_data.setText(Title);

		// Padding calculation
		txt_data.setPadding(w5, h3, w3, h3);

		// Font style
		Utility.setTypefaceTextView(context, txt_data, Utility.SEMI_BOLD);

		txt_data.setTextColor(context.getResources().getColor(
				R.color.section_list));

		return convertView;

	}

	public boolean hasStableIds() {

		return false;

	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {

		// Every child reports selectable, so child clicks reach the list's child click listener.
		return true;

	}

	/**
	 * Uses the same 320 by 480 reference scaling with truncating integer division. For example, h3
	 * = 3*800/480 = 5 for an 800 px height.
	 */
	private void calculate() {
		w20 = 20 * width / 320;
		w30 = 30 * width / 320;
		w25 = 25 * width / 320;
		w5 = 5 * width / 320;
		w6 = 6 * width / 320;
		w3 = 3 * width / 320;
		w12 = 12 * width / 320;
		w10 = 10 * width / 320;
		w15 = 15 * width / 320;

		// for height

		h5 = 5 * height / 480;
		h3 = 3 * height / 480;
		h7 = 7 * height / 480;
		h15 = 15 * height / 480;
		h10 = 10 * height / 480;
		h12 = 12 * height / 480;
		h20 = 20 * height / 480;
	}
}
