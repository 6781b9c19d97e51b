/*
 * Shows a list of products, one row each with name and MRP, and lets the list be narrowed by a
 * text search on the product name. getView reuses rows through a Holder kept in the row's tag. It
 * then binds the current item, sets its padding from sizes worked out once in calculate, and sets
 * its fonts. Two list fields share state: listtemp is the source the filter reads, and list is
 * what the adapter shows. ValueFilter builds a matching subset on a worker thread and swaps it
 * into list on the UI thread. A tap on a row passes that item's id, parsed as an int, to the
 * listener.
 */
package com.landano.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landano.Interface.ItemClickListerner;
import com.landano.R;
import com.landano.global.Utility;
import com.landano.model.ProductDetailData;

import java.util.ArrayList;

public class MyProducatAdapter extends BaseAdapter implements
		Filterable {
	/**
	 * Pixel sizes scaled from the screen: w* values are fractions of width over 320 and h* values
	 * of height over 480, all set by calculate in the constructor before any row is bound; e.g.
	 * width 720 gives w12 = 8640 / 320 = 27.
	 */
	int width, height, w5, h5, h7, h10, w40, w30, w12, w15, w4,
			w18, w10, w90, d7;
	Context context;
	ArrayList<ProductDetailData> list;
	/**
	 * Starts as the same ArrayList as list and is never reassigned, so every filter pass searches
	 * the full set however narrow list has become.
	 */
	ArrayList<ProductDetailData> listtemp;
	ItemClickListerner itemClickListerner;
	/**
	 * One filter instance, handed out by every getFilter call.
	 */
	ValueFilter valueFilter = new ValueFilter();

	public MyProducatAdapter(int width, int height, Context context,
			ArrayList<ProductDetailData> listarray,
			ItemClickListerner itemClickListerner) {

		this.width = width;
		this.height = height;
		this.context = context;
		this.list = listarray;
		this.listtemp = listarray;
		this.itemClickListerner = itemClickListerner;
		// initialize has an empty body; calculate must run here because setPadding reads w12, w10,
		// h5 and d7 for every row.
		initialize();
		// calculate dimention
		calculate();

	}

	@Override
	public int getCount() {
		// Counts the list currently shown, which after filtering is the matched subset, not
		// listtemp.
		return list.size();

	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so the same product gets a different id once filtering moves it.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		Holder holder = null;

		// A null convertView means there is no row to recycle, so one is inflated and its views
		// are looked up once into a Holder; recycled rows reuse that Holder from the tag.
		if (convertView == null) {

			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.row_my_complain, null);
			setView(convertView, holder);
			convertView.setTag(holder);
		} else {

			holder = (Holder) convertView.getTag();
		}
		setData(holder, position);
		// The listener is set again on every bind, so a recycled row reports the item now at this
		// position rather than the one it first showed; Integer.parseInt throws
		// NumberFormatException if the id is not a whole number.
		holder.ll_main.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				itemClickListerner.itemclick(Integer.parseInt(list
						.get(position).getId()));

			}
		});
		return convertView;
	}

	// set view
	private void setView(View v, Holder holder) {

		holder.txt_date = (TextView) v.findViewById(R.id.txt_date);
		holder.txt_month = (TextView) v.findViewById(R.id.txt_month);
		holder.ll_date = (LinearLayout) v.findViewById(R.id.ll_date);
		holder.ll_main = (LinearLayout) v.findViewById(R.id.ll_main);

	}

	// bind data on view
	@SuppressLint("NewApi")
	private void setData(Holder holder, int position) {

		// Padding is set on every bind because a recycled row may carry the first-row or last-row
		// padding from its earlier item.
		setPadding(holder, position);
		setFontStyle(holder);
		holder.txt_date.setText("Product Name: "
				+ list.get(position).getProduct_name().toString());
		holder.txt_month.setText("MRP : "
				+ list.get(position).getMrp().toString());

	}

	private static class Holder {
		LinearLayout ll_date, ll_main;
		TextView txt_date, txt_month;

	}

	private void initialize() {

	}

	private void setPadding(Holder holder, int position) {
		holder.txt_month.setPadding(0, w12, 0, 0);
		holder.ll_date.setPadding(w10, h5, w10, h5);

		// The first row gets d7 on top and the last row gets d7 below; with one item only the top
		// padding applies, because position 0 is tested first.
		if (position == 0)
			holder.ll_main.setPadding(0, d7, 0, 0);
		else if (position == list.size() - 1)
			holder.ll_main.setPadding(0, 0, 0, d7);
		else
			holder.ll_main.setPadding(0, 0, 0, 0);

	}

	// calculate dimention
	private void calculate() {

		// Integer division truncates, e.g. height 800 gives h5 = 4000 / 480 = 8.
		h5 = ((height * 5) / 480);
		h7 = ((height * 7) / 480);
		h10 = ((height * 10) / 480);
		w40 = ((width * 40) / 320);
		w30 = ((width * 30) / 320);
		w12 = ((width * 12) / 320);
		w4 = ((width * 4) / 320);
		w5 = ((width * 5) / 320);
		w18 = ((width * 18) / 320);
		w15 = ((width * 15) / 320);
		w10 = ((width * 10) / 320);
		w90 = ((width * 60) / 320);
		// Unlike the others, d7 comes from a dimension resource already in pixels, not scaled from
		// the screen size.
		d7 = context.getResources().getDimensionPixelOffset(R.dimen.line_15_dp);

	}

	/* set Font Style */
	private void setFontStyle(Holder holder) {
		Utility.setTypefaceTextView(context, holder.txt_date,
				Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, holder.txt_month,
				Utility.NORMAL_FONT);
	}

	// start class for filter the data.
	@Override
    public Filter getFilter() {
        return valueFilter;
    }

    private class ValueFilter extends Filter {
        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty constraint takes the else branch and restores the whole listtemp.
            if(constraint != null && constraint.length()>0){
                ArrayList<ProductDetailData> filterList=new ArrayList<ProductDetailData>();
                for(int i=0;i<listtemp.size();i++){
                    // Both sides are upper-cased, so matching ignores case, and contains matches
                    // any substring, e.g. "oil" matches "HAIR OIL".
                    if( listtemp.get(i).getProduct_name().toUpperCase().contains(constraint.toString().toUpperCase()))
                    {
                        // Each match is copied into a new ProductDetailData with the same fields,
                        // so the filtered list holds new objects, not the ones in listtemp.
                        ProductDetailData contacts = new ProductDetailData(listtemp.get(i).getProduct_name(),listtemp.get(i).getGst_rate(),
                        		listtemp.get(i).getGst_amount(),listtemp.get(i).getBasic_price(),listtemp.get(i).getDp(),listtemp.get(i).getMrp(),
                        		listtemp.get(i).getTotal_pv(),listtemp.get(i).getBv(),listtemp.get(i).getProduct_weight(),listtemp.get(i).getId());
                        filterList.add(contacts);
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            }else{
                results.count = listtemp.size();
                results.values = listtemp;
            }
            return results;
        }


        @SuppressWarnings("unchecked")
		@Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread; only list is replaced, which is why clearing the search
            // brings back the full list from listtemp.
            list = (ArrayList<ProductDetailData>) results.values;
            notifyDataSetChanged();
        }
    }

	/* end class */
}
