/*
 * Feeds a spinner with plain strings, showing each in the wallet_name TextView of a freshly
 * inflated spinner_month_name layout. BaseAdapter's default getDropDownView calls getView, so the
 * dropdown uses the same row.
 */
package com.landano.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landano.R;

import java.util.List;

public class Custom_spinner_month_Adapter extends BaseAdapter {
    Context context;
    List<String> wallet_name;
    LayoutInflater inflter;

    public Custom_spinner_month_Adapter(Context applicationContext, List<String> wallet_name) {
        this.context = applicationContext;
        this.wallet_name = wallet_name;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return wallet_name.size();
    }

    @Override
    public Object getItem(int i) {
        return wallet_name.get(i);
    }


    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The passed view is not reused; every call inflates a new row. A null entry in the list
        // throws at toString.
        view = inflter.inflate(R.layout.spinner_month_name, null);
        TextView icon = (TextView) view.findViewById(R.id.wallet_name);

        icon.setText(wallet_name.get(i).toString());
        return view;
    }
}
