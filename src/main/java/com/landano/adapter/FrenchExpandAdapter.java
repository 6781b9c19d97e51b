/*
 * Builds a two-level expandable list in which each group is a MoreMainData title and its children
 * are the MoreChildData entries from that group's child array. The constructor takes screen
 * dimensions and turns them into pixel paddings through calculate(). It also caches a
 * LayoutInflater that both row builders use. Counts, items and row views are all read straight
 * from mainArray by index, so that list must hold the same contents the ExpandableListView last
 * saw.
 */
package com.landano.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landano.R;
import com.landano.global.Utility;
import com.landano.model.MoreChildData;
import com.landano.model.MoreMainData;

import java.util.ArrayList;

public class FrenchExpandAdapter extends BaseExpandableListAdapter {
	private Context context;
	ArrayList<MoreMainData> mainArray;
	private LayoutInflater infalInflater;
	int width, height, w20, w30, w25, w5, w3, w12, w15, w10;
	int h5, h3, h7, h15, h10, h12, h20;

	/**
	 * Assigns width and height before calling calculate(), because the padding values are derived
	 * only from those two fields. calculate() does not need mainArray, so assigning it afterwards
	 * is harmless.
	 */
	public FrenchExpandAdapter(Context context, int width, int height, ArrayList<MoreMainData> mainArray) {
		this.context = context;
		this.height = height;
		this.width = width;
		calculate();
		this.mainArray = mainArray;
		infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Both indices must be in range, otherwise ArrayList.get throws IndexOutOfBoundsException.
	 */
	public Object getChild(int groupPosition, int childPosition) {
		return mainArray.get(groupPosition).getChildArray().get(childPosition);
	}

	/**
	 * The position serves as the ID, which is consistent with hasStableIds() returning false.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// The cast assumes every element of a group's child array is a MoreChildData; any other
		// type throws ClassCastException here.
		MoreChildData mChild = (MoreChildData) mainArray.get(groupPosition).getChildArray().get(childPosition);
		String name = mChild.getTitle();
		View v = convertView;
		if (v == null) {

			LayoutInflater vi = (LayoutInflater) infalInflater;
			// Inflates with no parent only when there is no recycled view to reuse.
			v = vi.inflate(R.layout.row_expand_child_list, null);
		}
		TextView txtName = (TextView) v.findViewById(R.id.txt_data);
		LinearLayout ll_main_padding = (LinearLayout) v.findViewById(R.id.ll_main_padding);
		LinearLayout ll_img_chgpass = (LinearLayout) v.findViewById(R.id.ll_img_chgpass);
		// The icon container is hidden on every bind, recycled rows included, so it never shows in
		// this list.
		ll_img_chgpass.setVisibility(View.GONE);

		// Pads equally on all four sides, for example 22 px at a width of 720, since 720*10/320 =
		// 22.5 truncates to 22.
		txtName.setPadding(w10, w10, w10, w10);

		Utility.setTypefaceTextView(context, txtName, Utility.NORMAL_FONT);
		txtName.setTextColor(context.getResources().getColor(R.color.txt_gray));
		txtName.setText(name);
		return v;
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

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		String name = mainArray.get(groupPosition).getTitle();
		View v = convertView;
		if (v == null) {

			LayoutInflater vi = (LayoutInflater) infalInflater;
			v = vi.inflate(R.layout.row_expand_group_list, null);
		}
		LinearLayout ll_main_padding = (LinearLayout) v.findViewById(R.id.ll_main_padding);

		TextView txtName = (TextView) v.findViewById(R.id.txt_data);

		View view = v.findViewById(R.id.view_divider);
		// The divider and the padding block show only above the second and later groups, so the
		// first group sits flush at the top. The first group's text padding is never set, so a
		// recycled view keeps whatever padding it last had.
		if (groupPosition != 0) {
			view.setVisibility(View.VISIBLE);
			ll_main_padding.setVisibility(View.VISIBLE);
			txtName.setPadding(w5, w10, w10, w10);
		} else {
			view.setVisibility(View.GONE);
			ll_main_padding.setVisibility(View.GONE);
		}

		txtName.setText(name);
		Utility.setTypefaceTextView(context, txtName, Utility.SEMI_BOLD);
		txtName.setTextColor(context.getResources().getColor(R.color.blue_border));
		return v;
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Scales each value from a 320x480 reference screen using integer division, which truncates. A
	 * 720x1280 screen gives w5 = 11, w10 = 22 and h10 = 26.
	 */
	private void calculate() {

		w20 = this.width * 20 / 320;
		w30 = this.width * 30 / 320;
		w25 = this.width * 25 / 320;
		w5 = this.width * 5 / 320;
		w3 = this.width * 3 / 320;
		w12 = this.width * 12 / 320;
		w10 = this.width * 10 / 320;
		w15 = this.width * 15 / 320;

		h5 = this.height * 5 / 480;
		h3 = this.height * 3 / 480;
		h7 = this.height * 7 / 480;
		h15 = this.height * 15 / 480;
		h10 = this.height * 10 / 480;
		h12 = this.height * 12 / 480;
		h20 = this.height * 20 / 480;

	}

}
