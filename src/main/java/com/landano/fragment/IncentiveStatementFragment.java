/*
 * Shows a paged list of incentive or repurchase statement entries and a detail popup for a tapped
 * entry. onCreate reads the arguments, inflates the layout once, sizes views from the screen, and
 * calls setData. setData builds a fresh list and adapter and asks the server for the first page.
 * Pulling from the list's end asks for more, passing the number of rows already loaded, and each
 * reply is appended to the shared arrayList. A switch changes tabNo and calls setData again, and
 * tapping a row fetches that row's detail by id for a DownlineDialog.
 */
package com.landano.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.landano.Dialog.DownlineDialog;
import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.adapter.IncentRepuchaseAdapter;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.model.DownlinePopupData;
import com.landano.model.IncentRepurchaseData;
import com.landano.sharedPrefrence.LandaNoPrefrece;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener only so the back image can use this fragment as its click handler.
 */
public class IncentiveStatementFragment extends Fragment implements OnClickListener
{
	TextView txt_title;
	ImageView imgv_back;
	FrameLayout ll_header;
	PullToRefreshListView lstv_downline;
	
	//calculated vlaues
	int w10,w12, w20, w30, w32, w25, w45, w50,w5,w3, w200, w15, w250;
	/**
	 * Height values scaled from a 480-unit design height by calculate(), as the w fields above are
	 * scaled from a 320-unit width.
	 */
	int h2, h5, h3, h15,h10, h30, h12, h20,h100;
	
	Display display;
	int height, width;
	Context context;
	IncentRepuchaseAdapter incentRepuchaseAdapter;
	ArrayList<DownlinePopupData> arrayListPopup;
	
	/**
	 * Every row loaded so far. Its size is sent as the paging count on each list request, and an
	 * empty list means a progress dialog is shown for the request.
	 */
	ArrayList<IncentRepurchaseData> arrayList;

	View view;
	/**
	 * Static, so its value is shared by all instances. It is reset to 0 in onCreate and becomes 1
	 * the first time the switch is turned on, which keeps the switch visible on the incentive tab.
	 */
	public static int flag_switch=0;
	/**
	 * tabNo selects the statement: "1" loads incentive data, "2" loads repurchase data, and any
	 * other value starts no request.
	 */
	public String searchKey,tabNo;
	boolean isBackVisible;
	Bundle bundle;
	LinearLayout switch_layout;
	Switch switch_type;
	
	//api global variable
	APIServer apiServer;
	LandaNoPrefrece landaNoPrefrece;
	/**
	 * Progress dialog shared by list and detail requests; each start replaces it, and each
	 * callback stops whichever dialog it holds at that moment.
	 */
	Dialog pb;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// getArguments() must be non-null here, which newInstance guarantees by always setting a
		// Bundle.
		searchKey = getArguments().getString("searchKey");
		tabNo = getArguments().getString("tabNo");
		isBackVisible = getArguments().getBoolean("isBackVisible");
		// The view is inflated here with no parent, and onCreateView hands back this same
		// instance. The calls below depend on their order: initializ sets context and screen size,
		// setView needs context, setPadding needs calculate's values, and setData needs the views
		// and sizes.
		view = ((LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.fragment_down_left_right_line , null, false);
		setHasOptionsMenu(true);
		flag_switch=0;
		initializ();
		setView(view);
		setFontStyle();
		calculate();
		setPadding();
		setColor();
		setData();
		setListner();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return view;
	}
	
	private void setView(View view)
	{
		// Uses context, so initializ must have run first.
		apiServer = new APIServer(context);
		landaNoPrefrece = new LandaNoPrefrece(context);
		
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
		ll_header = (FrameLayout) view.findViewById(R.id.ll_header);
		lstv_downline = (PullToRefreshListView) view.findViewById(R.id.lstv_downline);
		// Only pulling from the end triggers a refresh, so a refresh appends the next page instead
		// of reloading from the top.
		lstv_downline.setMode(Mode.PULL_FROM_END);
		switch_layout = (LinearLayout) view.findViewById(R.id.switch_layout);
		switch_type = (Switch) view.findViewById(R.id.switch_type);
		
	}
	/**
	 * The first argument is stored as "tabNo" and the second as "searchKey".
	 */
	public static IncentiveStatementFragment newInstance(String quey, String search,boolean isBackVisible) 
	{
		IncentiveStatementFragment fragment = new IncentiveStatementFragment();
		Bundle args = new Bundle();
		args.putString("searchKey", search);
		args.putString("tabNo", quey);
		args.putBoolean("isBackVisible", isBackVisible);
		fragment.setArguments(args);
		return fragment;
	}
	private void setFontStyle()
	{
		Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
	}
	private void setData() 
	{
		if(!isBackVisible){
			// INVISIBLE keeps the back image's space in the header, so the title does not shift.
			imgv_back.setVisibility(View.INVISIBLE);
		}	
		// A new list on every call drops rows from the previous statement type, so the next
		// request sends a count of 0 and shows the progress dialog.
		arrayList = new ArrayList<IncentRepurchaseData>();
		setPullListviewData();
		incentRepuchaseAdapter = new IncentRepuchaseAdapter(width, height, context, arrayList,"IncentiveStatement");
		lstv_downline.setAdapter(incentRepuchaseAdapter);
		setListData();
		// Registered on every setData call; the Switch keeps one listener, so each call replaces
		// the previous one.
		switch_type.setOnCheckedChangeListener(new OnCheckedChangeListener() {
	        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	        {
	            if(isChecked){
	            	flag_switch=1;
	            	// On selects the incentive statement and off selects the repurchase statement;
	            	// flag_switch is never set back to 0 here.
	            	tabNo="1";
	            	setData();
	            }else{
	            	tabNo="2";
	            	setData();
	            }
	        }
	    });
	}
	
	private void setPullListviewData() {
		lstv_downline.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Only pulls from the end lead to a load; this matches the mode set in setView.
				if (lstv_downline.getCurrentMode() == Mode.PULL_FROM_END) {
					if (Utility.isNetworkAvailable(context)) {
						setListData();
					} else {
						// Ends the pull indicator even though nothing was requested, so the list
						// does not stay stuck in its refreshing state while offline.
						lstv_downline.onRefreshComplete();
						Utility.errDialog(getResources().getString(R.string.network), context, width, height);
					}
				}
			}
		});
	}
	private void setListData()
	{
		// The dialog appears only for the first page; later pages show only the pull indicator.
		if(arrayList.size()==0){
			pb=Utility.startProgressBar(context, width, height);
		}
		if (tabNo.equals("1")) 
		{
			// On the incentive tab the switch stays hidden until it has been turned on at least
			// once. The repurchase tab always shows it so the user can switch back.
			if(flag_switch==1){
				switch_layout.setVisibility(View.VISIBLE);
			}
			else
				switch_layout.setVisibility(View.GONE);
			txt_title.setText(context.getResources().getString(R.string.IncentiveStatment));
			getDirectIncentiveApi();
		}
		else if(tabNo.equals("2"))
		{
			switch_layout.setVisibility(View.VISIBLE);
			txt_title.setText(context.getResources().getString(R.string.RepurchaseStatment));
			getRepuchaseStatement();
		}
	}
	

	
	private void getDirectIncentiveApi() 
	{		
		// With status 1, every element of "response" is appended, the adapter is refreshed, the
		// progress dialog is stopped, and the pull ends. For example, with 10 rows loaded the next
		// request sends "10", and a reply of 10 more makes 20.
		apiServer.getIncentiveStatment(new APIResponse() {
			
			@Override
			public void onSuccess(JSONObject data) {
				try {
					if(data.getInt("status")==1){
						for(int i=0;i<data.getJSONArray("response").length();i++){
							JSONObject object = data.getJSONArray("response").getJSONObject(i);
							// object.get throws JSONException for a missing key, which jumps to
							// the catch block. Rows appended before the failing element stay in
							// the list, but notifyDataSetChanged is skipped.
							arrayList.add(new IncentRepurchaseData(
									object.get("id").toString(), 
									object.get("user_id").toString(), 
									object.get("credits").toString(), 
									object.get("debits").toString(),
									object.get("note").toString(), 
									object.get("date").toString(),
									object.get("type").toString(), 
									object.get("wallet").toString(),
									object.get("tds").toString(),
									object.get("admincharge").toString(),
									object.get("repurchase").toString(),
									object.get("per").toString(),
									object.get("pancard").toString(),
									object.get("current_bal").toString(), 
									object.get("status").toString()
									));
							
						}
						incentRepuchaseAdapter.notifyDataSetChanged();
						Utility.stopProgressBar(pb);
						lstv_downline.onRefreshComplete();
					}else{
						Utility.stopProgressBar(pb);
						lstv_downline.onRefreshComplete();
						// Any status other than 1 shows the server's "error_desc" text. The list
						// is left unchanged.
						Utility.errDialog(data.getString("error_desc"), context, width, height);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Utility.stopProgressBar(pb);
					lstv_downline.onRefreshComplete();
				}
			}
			@Override
			public void onFailure(String error) {
				// A transport failure shows the slow-network message instead of the server's text.
				Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
				Utility.stopProgressBar(pb);
				lstv_downline.onRefreshComplete();
			}
		}, landaNoPrefrece.getSiteToken(), 
		   landaNoPrefrece.getDeviceToken(), 
		   landaNoPrefrece.getUserId(),
		   ""+arrayList.size());
	}

	private void getRepuchaseStatement() 
	{	
		// Same paging and append rules as getDirectIncentiveApi, sent to the repurchase endpoint
		// with the same token, user id and row count.
		apiServer.getRepuchaseStatement(new APIResponse() {
			
			@Override
			public void onSuccess(JSONObject data) {
				try {
					if(data.getInt("status")==1){
						for(int i=0;i<data.getJSONArray("response").length();i++){
							JSONObject object = data.getJSONArray("response").getJSONObject(i);
							arrayList.add(new IncentRepurchaseData(
									object.get("id").toString(), 
									object.get("user_id").toString(), 
									object.get("credits").toString(), 
									object.get("debits").toString(),
									object.get("note").toString(), 
									object.get("date").toString(),
									object.get("type").toString(), 
									object.get("wallet").toString(),
									object.get("tds").toString(),
									object.get("admincharge").toString(),
									object.get("repurchase").toString(),
									object.get("per").toString(),
									object.get("pancard").toString(),
									object.get("current_bal").toString(), 
									object.get("status").toString()
									));
							
						}
						incentRepuchaseAdapter.notifyDataSetChanged();
						Utility.stopProgressBar(pb);
						lstv_downline.onRefreshComplete();
					}else{
						Utility.stopProgressBar(pb);
						lstv_downline.onRefreshComplete();
						Utility.errDialog(data.getString("error_desc"), context, width, height);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Utility.stopProgressBar(pb);
					lstv_downline.onRefreshComplete();
				}
			}
			@Override
			public void onFailure(String error) {
				Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
				Utility.stopProgressBar(pb);
				lstv_downline.onRefreshComplete();
			}
		}, landaNoPrefrece.getSiteToken(), 
		   landaNoPrefrece.getDeviceToken(), 
		   landaNoPrefrece.getUserId(),
		   ""+arrayList.size());
	}

	private void setColor() {
		
	}
	
	private void setListner()
	{
		imgv_back.setOnClickListener(this);
		// The click position is used directly as an index into arrayList to find the row id for
		// the detail request.
		lstv_downline.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) 
			{
				// tabNo picks the detail endpoint, so a row opens the detail for the statement
				// type currently shown.
				if (tabNo.equals("1")) 
				{
					txt_title.setText(context.getResources().getString(R.string.IncentiveStatment));
					openDialogIncentiveStatment(position);
				}
				else if(tabNo.equals("2"))
				{
					txt_title.setText(context.getResources().getString(R.string.RepurchaseStatment));
					openDialogRepuchaseStatement(position);
				}
				
			}
		});
	}

	//get incentive detail
	private void openDialogIncentiveStatment(int position)
	{
		// A new list per tap, so the popup never shows rows left over from an earlier tap.
		arrayListPopup = new ArrayList<DownlinePopupData>();
		pb = Utility.startProgressBar(context, width, height);
		apiServer.getIncentiveStatmentDetail(new APIResponse() {
			@Override   
			public void onSuccess(JSONObject data) {
				try {
					if(data.getInt("status")==1){
						// Only the first element of "response" is read. The rows below fix the
						// popup's labels and their order.
						JSONObject jsonObject = data.getJSONArray("response").getJSONObject(0);
						arrayListPopup.add(new DownlinePopupData("Credit ", jsonObject.getString("credits").toString()));
						arrayListPopup.add(new DownlinePopupData("Debit", jsonObject.getString("debits").toString()));
						arrayListPopup.add(new DownlinePopupData("Repurchase Deduct", jsonObject.getString("repurchase").toString()));
						arrayListPopup.add(new DownlinePopupData("TDS", jsonObject.getString("tds").toString()));
						arrayListPopup.add(new DownlinePopupData("Admin Charges", jsonObject.getString("admincharge").toString()));
						arrayListPopup.add(new DownlinePopupData("Balance", jsonObject.getString("current_bal").toString()));
						arrayListPopup.add(new DownlinePopupData("Description", jsonObject.getString("note").toString()));
						
						fillDetailPopup(jsonObject.getString("date").toString());
						Utility.stopProgressBar(pb);
					}else{
						Utility.stopProgressBar(pb);
						Utility.errDialog(data.getString("error_desc"), context, width, height);
					}
				}catch (JSONException e) {
					e.printStackTrace();
					Utility.stopProgressBar(pb);
					// Shows the JSON exception message itself, unlike the list loaders, which fail
					// without a dialog.
					Utility.errDialog(e.getMessage().toString(), context, width, height);
				}
			}
			@Override
			public void onFailure(String error) {
				Utility.stopProgressBar(pb);
				Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
			}
		}, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(),
			arrayList.get(position).getId());
	}
	
	//get Repurshase statement detail
	private void openDialogRepuchaseStatement(int position)
	{
		arrayListPopup = new ArrayList<DownlinePopupData>();
		pb = Utility.startProgressBar(context, width, height);
		apiServer.getRepurchaseStatmentDetail(new APIResponse() {
			@Override
			public void onSuccess(JSONObject data) {
				try { 
					if(data.getInt("status")==1){
						// The repurchase detail has four rows: credit, debit, balance and note.
						// Incentive details also show repurchase, TDS and admin charges.
						JSONObject jsonObject = data.getJSONArray("response").getJSONObject(0);
						arrayListPopup.add(new DownlinePopupData("Credit ", jsonObject.getString("credits").toString()));
						arrayListPopup.add(new DownlinePopupData("Debit", jsonObject.getString("debits").toString()));
						arrayListPopup.add(new DownlinePopupData("Balance", jsonObject.getString("current_bal").toString()));
						arrayListPopup.add(new DownlinePopupData("Note", jsonObject.getString("note").toString()));
						
						fillDetailPopup(jsonObject.getString("date").toString());
						Utility.stopProgressBar(pb);
					}else{
						Utility.stopProgressBar(pb);
						Utility.errDialog(data.getString("error_desc"), context, width, height);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Utility.stopProgressBar(pb);
					Utility.errDialog(e.getMessage().toString(), context, width, height);
				}
			}
			@Override
			public void onFailure(String error) {
				Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
				Utility.stopProgressBar(pb);
			}
		}, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId(),
			arrayList.get(position).getId());
	}
	
	private void fillDetailPopup(String date) {
		// Utility splits the date into a day string and a month-year string for the dialog header.
		// The last argument is passed as an empty string.
		DownlineDialog downlineDialog = new DownlineDialog(context, width, height, arrayListPopup,Utility.getOnlyDate(date), Utility.getOnlyMonthYear(date), "");
		downlineDialog.getWindow().setBackgroundDrawable(new ColorDrawable( Color.TRANSPARENT));
		// Touches outside do not close the dialog, so it must be closed from its own controls.
		downlineDialog.setCanceledOnTouchOutside(false);
		downlineDialog.show();
	}

	private void calculate()
	{
		//calculated values of width
		w20 = 20 * width / 320;
		w30 = 30 * width / 320;
		w32 = 32 * width / 320;
		w25 = 25 * width / 320;
		w45 = 45 * width / 320;
		w50 = 50 * width / 320;
		w5 =  5 * width / 320;
		w3 =  3 * width / 320;
		w12 = 12 * width / 320;
		w200 = 260 * width / 320;
		w10 = 10 * width / 320;
		w15 = 15 * width / 320;
		w250 = 250 * width / 320;
		
		//calculated values of hight
		h2 = 2 * height / 480;
		h5 = 5 * height / 480;
		h3 = 3 * height / 480;
		h15 = 15 * height / 480;
		h10 = 10 * height / 480;
		h30 = 30 * height / 480;
		h12 = 12 * height / 480;
		h20 = 20 * height / 480;
		h100 = 70 * height / 480;
	}
	
	private void setPadding() {
		
		txt_title.setPadding(0, h12, 0, h12);
		ll_header.setPadding(w3, 0, w10, 0);
		imgv_back.setPadding(w10, h3, w10, h3);
		
		// Both sides use the width-based w45, so the back image is square whatever the screen's
		// aspect ratio.
		imgv_back.getLayoutParams().width=w45;
		imgv_back.getLayoutParams().height=w45;
		lstv_downline.setPadding(w15, 0, w15, 0);
	}

	private void initializ()
	{
		display = getActivity().getWindowManager().getDefaultDisplay();
	    // getHeight and getWidth of the default display give raw pixel sizes, which every scaled
	    // value above is based on.
	    height = display.getHeight();
		width = display.getWidth();
		context = getContext();
	}

	@Override
	public void onClick(View view) {
		if(view ==imgv_back){
			Utility.hideSoftKeyboard(txt_title, context);
			// Back navigation is left to MainActivity through its static instance, after the soft
			// keyboard is hidden.
			MainActivity.getInstance().setBackPressd();
		}
		
	}
}
