/*
 * Lists bill rows of up to six text columns and filters them by the second column as the user
 * types. tagData is the list the adapter currently shows and tagDataTemp keeps the complete list;
 * the constructor sets both to the same list object. The ValueFilter returned by getFilter builds
 * a filtered list from tagDataTemp, and publishResults swaps it into tagData. After that,
 * getCount, getItem and getView work on the filtered rows. mode decides, each time a row is
 * inflated, whether the sixth column is shown.
 */
package com.landano.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.landano.R;
import com.landano.global.Utility;
import com.landano.model.BillData;

import java.util.ArrayList;

public class StockFilterAdapter extends BaseAdapter implements Filterable {
	/**
	 * Rows currently displayed; each filter result replaces this list.
	 */
	ArrayList<BillData> tagData=new ArrayList<>();
	/**
	 * Complete list that every filter pass searches, so each new constraint starts from all rows
	 * rather than narrowing the previous result.
	 */
	public ArrayList<BillData> tagDataTemp=new ArrayList<>();
	int w5,w4,w40,w30,h5,h10,height,width;
	Context context;
	/**
	 * Zero keeps the layout's own visibility for txt_6; any other value makes it visible.
	 */
	int mode = 0;

	public StockFilterAdapter(int width, int height, Context context, ArrayList<BillData> tagData, int mode){
		this.width=width;
		this.height=height;
		this.context=context;
		this.tagData=tagData;
		tagDataTemp=tagData;
		this.mode = mode;
		initialize();
		calculate();
	}

	@Override
	public int getCount() {
		return tagData.size();
	}

	@Override
	public Object getItem(int position) {
		return tagData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Holder mHolder;
		if (view == null) {
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mHolder = new Holder();
			view = mInflater.inflate(R.layout.row_bill_data, null);
			setView(view, mHolder);
			view.setTag(mHolder);
		} else {
			mHolder = (Holder) view.getTag();
		}
		setData(mHolder, position);
		return view;
	}

	private void setView(View view, Holder holder) {
		holder.txt_1 = (TextView) view.findViewById(R.id.txt_1);
		holder.txt_2 = (TextView) view.findViewById(R.id.txt_2);
		holder.txt_3 = (TextView) view.findViewById(R.id.txt_3);
		holder.txt_4 = (TextView) view.findViewById(R.id.txt_4);
		holder.txt_5 = (TextView) view.findViewById(R.id.txt_5);
		holder.txt_6 = (TextView) view.findViewById(R.id.txt_6);
		// Visibility is set only when a row is first inflated, and recycled rows keep it.
		if(mode != 0){
			holder.txt_6.setVisibility(View.VISIBLE);
		}

	}

	@SuppressLint("NewApi")
	private void setData(Holder holder,int position) {
		// Padding and typeface are reapplied on each bind before the six columns are filled from
		// the BillData getters S1 to S6.
		setPadding(holder);
		setFontStyle(holder);
		holder.txt_1.setText(tagData.get(position).getS1());
		holder.txt_2.setText(tagData.get(position).getS2());
		holder.txt_3.setText(tagData.get(position).getS3());
		holder.txt_4.setText(tagData.get(position).getS4());
		holder.txt_5.setText(tagData.get(position).getS5());
		holder.txt_6.setText(tagData.get(position).getS6());

	}


	private void setPadding(Holder holder) {
		holder.txt_1.setPadding(w5, h5, w5, h5);
		holder.txt_2.setPadding(w5, h5, w5, h5);
		holder.txt_3.setPadding(w5, h5, w5, h5);
		holder.txt_4.setPadding(w5, h5, w5, h5);
		holder.txt_5.setPadding(w5, h5, w5, h5);
		holder.txt_6.setPadding(w5, h5, w5, h5);

	}

	private void setFontStyle(Holder holder) {
		Utility.setTypefaceTextView(context, holder.txt_1, Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, holder.txt_2, Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, holder.txt_3, Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, holder.txt_4, Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, holder.txt_5, Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, holder.txt_6, Utility.NORMAL_FONT);

	}

	private void calculate() {
		// Uses the same 320 by 480 scaling, so with height 960, h5 is 10 and h10 is 20.
		h5=height*5/480;
		h10=height*10/480;
		w40=width*40/320;
		w30=width*30/320;
		w4=width*4/320;
		w5=width*5/320;

	}

	private void initialize() {

	}

	private static class Holder {
		TextView txt_1,txt_2,txt_3,txt_4, txt_5, txt_6;
	}

	@Override
	public Filter getFilter() {
		Log.e("Tag","get Filter");
		// Returns the same ValueFilter instance every time; it is created along with the adapter.
		return valueFilter;
	}

	ValueFilter valueFilter=new ValueFilter();

	private class ValueFilter extends Filter {

		//Invoked in a worker thread to filter the data according to the constraint.
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results=new FilterResults();
			// A null or empty constraint skips matching and publishes the full list object itself.
			if(constraint!=null && constraint.length()>0){
				ArrayList<BillData> filterList=new ArrayList<>();
				Log.e("Tag"," ** ntains : "+constraint+" Tempdata size : "+tagDataTemp.size());
				for(int i=0;i<tagDataTemp.size();i++){
					Log.e("Tag","Data "+i);
					// Case-insensitive substring match on S2 only. For example, the constraint
					// "ab" keeps a row whose S2 is "Cabin", because "CABIN" contains "AB".
					if(tagDataTemp.get(i).getS2().toUpperCase().contains(constraint.toString().toUpperCase())){

						Log.e("Tag","data 1 : "+tagDataTemp.get(i).getS2().toUpperCase()+
								" ** ntains : "+constraint);

						// Matches are copied into new BillData objects in a new list, so
						// tagDataTemp itself is left unchanged.
						filterList.add(new BillData(tagDataTemp.get(i).getS1(),tagDataTemp.get(i).getS2(),
								tagDataTemp.get(i).getS3(),tagDataTemp.get(i).getS4(),
								tagDataTemp.get(i).getS5(),tagDataTemp.get(i).getS6()));

					}
				}

				results.count=filterList.size();
				results.values=filterList;
			}else{
				Log.e("Tag"," tagDataTemp else size : "+tagDataTemp.size());
				results.count=tagDataTemp.size();
				results.values=tagDataTemp;
			}

			return results;
		}

		//Invoked in the UI thread to publish the filtering results in the user interface.
		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// After an empty constraint, tagData is again the tagDataTemp object, as it was at
			// construction.
			tagData=(ArrayList<BillData>) results.values;
			notifyDataSetChanged();
		}

	}

}
