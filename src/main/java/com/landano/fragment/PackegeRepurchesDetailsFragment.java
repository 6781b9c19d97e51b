/*
 * Shows a screen of bill line items for one record, fetched from one of three server endpoints
 * chosen by `stat`. `onCreate` builds the whole view: it reads the screen size, binds widgets,
 * scales paddings and installs the adapter. It then starts the first request, and `onCreateView`
 * hands back that prebuilt view. Each endpoint callback turns the JSON `response` array into
 * `BillData` rows, appends them to the shared `arrayList`, refreshes the adapter, and closes both
 * the progress dialog in `pb` and the pull-to-refresh spinner. Tapping the download label opens
 * `Show_pdf` for the same `id`.
 */
package com.landano.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.adapter.BillDataAdapter;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.fragment.frenchise.ApprovedFrenchFragment;
import com.landano.global.Utility;
import com.landano.model.BillData;
import com.landano.sharedPrefrence.LandaNoPrefrece;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pulls the records behind `id` and lists their items, with a back button and an optional download
 * label handled by `onClick`.
 */
@SuppressLint("ValidFragment")
public class PackegeRepurchesDetailsFragment extends Fragment implements
		OnClickListener {
	/**
	 * Inflated once in `onCreate` and returned unchanged by every `onCreateView` call.
	 */
	View view;
	PullToRefreshListView lstv_downline;
	BillDataAdapter incentRepuchaseAdapter;
	ArrayList<BillData> arrayList;
	LinearLayout ll_pdf;
	/**
	 * Raw display size in pixels, used both for scaling the sizes below and passed to the adapter
	 * and dialogs.
	 */
	int height, width;
	Display display;
	Context context;
	/**
	 * Sizes scaled from a 320 by 480 baseline in `calculate`; only some of them are read, in
	 * `setPadding`.
	 */
	int w20, w30, w25, w32, w45, w50, w5, w3, w12, w200, w10, w15, w250, h5, h2, h100, h12, h20, h10, h15, h3, h30;
	ImageView imgv_back;
	LandaNoPrefrece landaNoPrefrece;
	APIServer apiServer;
	FrameLayout ll_header;
	TextView txt_title, txt_dwnload;
	/**
	 * Dialog opened in `setListData` and closed by whichever callback of the running request
	 * fires, so only one request's dialog is tracked at a time.
	 */
	Dialog pb;
	public String searchKey;
	/**
	 * Picks the endpoint in `setListData` and is passed to `BillDataAdapter`: 1 calls
	 * `members_invoice_details`, 2 calls `franchise_invoice_details`, 3 and 4 both call
	 * `subfarnchiseproduct`, and any other value sends no request.
	 */
	int stat = 0;
	String id = "", title = "", show;

	/**
	 * Takes the endpoint selector, the record id, the header text, and a flag that equals "show"
	 * when the download label should be visible.
	 */
	@SuppressLint("ValidFragment")
	public PackegeRepurchesDetailsFragment(int stat, String id, String title,
			String show) {
		this.stat = stat;
		this.id = id;
		this.title = title;
		this.show = show;
	}

	/**
	 * Used when the system re-creates the fragment; the fields then come back from the saved
	 * bundle in `onCreate`.
	 */
	public PackegeRepurchesDetailsFragment() {
	}

	/**
	 * Saves the constructor arguments so a fragment re-created through the no-argument constructor
	 * gets the same state back.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("stat", stat);
		outState.putString("id", id);
		outState.putString("title", title);
		outState.putString("show", show);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The restored values replace the field defaults only on re-creation; on first creation
		// the constructor values stand.
		if (savedInstanceState != null) {
			stat = savedInstanceState.getInt("stat");
			id = savedInstanceState.getString("id");
			title = savedInstanceState.getString("title");
			show = savedInstanceState.getString("show");
		}
		// Inflated with no parent, so the root layout params are not taken from a container.
		LayoutInflater layoutinflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = layoutinflater.inflate(R.layout.fragment_down_left_right_line,
				null, false);
		setHasOptionsMenu(true);
		// Order matters: `initializ` sets `context`, `width` and `height` before `setView` builds
		// `APIServer` with `context`, and `calculate` must run before `setPadding` reads the
		// scaled sizes.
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
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return view;
	}

	/**
	 * Creates the API and preferences helpers with the fragment's context and finds the header,
	 * list and download widgets.
	 */
	private void setView(View view) {
		apiServer = new APIServer(context);
		landaNoPrefrece = new LandaNoPrefrece(context);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		txt_dwnload = (TextView) view.findViewById(R.id.txt_dwnload);
		imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
		ll_header = (FrameLayout) view.findViewById(R.id.ll_header);
		ll_pdf = (LinearLayout) view.findViewById(R.id.ll_pdf);
		lstv_downline = (PullToRefreshListView) view
				.findViewById(R.id.lstv_downline);
		// The refresh listener set in `setPullListviewData` acts only when the current mode is
		// `PULL_FROM_END`.
		lstv_downline.setMode(Mode.MANUAL_REFRESH_ONLY);
	}

	private void setFontStyle() {
		Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
	}

	/**
	 * Sets up the list and then starts the first load. `arrayList` is the same instance the
	 * adapter holds, so callbacks that add to it and call `notifyDataSetChanged` update the list.
	 */
	private void setData() {
		txt_dwnload.setVisibility(View.VISIBLE);
		arrayList = new ArrayList<>();
		setPullListviewData();
		txt_title.setText(title);
		incentRepuchaseAdapter = new BillDataAdapter(width, height, context,
				arrayList, stat);
		lstv_downline.setAdapter(incentRepuchaseAdapter);
		setListData();

		// Hides the download label unless the flag is exactly "show"; the earlier `setVisibility`
		// call is overridden here.
		if (show.equals("show")) {
			txt_dwnload.setVisibility(View.VISIBLE);
		} else {
			txt_dwnload.setVisibility(View.GONE);
		}

	}

	private void setPullListviewData() {
		lstv_downline
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// Reload the list when pulled from the end
						if (lstv_downline.getCurrentMode() == Mode.PULL_FROM_END) {
							// With no network, the spinner is stopped at once and an error dialog
							// is shown instead of sending a request.
							if (Utility.isNetworkAvailable(context))
								setListData();
							else {
								lstv_downline.onRefreshComplete();
								Utility.errDialog(
										getResources()
												.getString(R.string.network),
										context, width, height);
							}
						}
					}
				});
	}

	/**
	 * Every branch opens a progress dialog before its request starts; each callback path of the
	 * request closes it.
	 */
	private void setListData() {
		if (stat == 1) {
			pb = Utility.startProgressBar(context, width, height);
			getDirectIncentiveApi();

		} else if (stat == 2) {
			pb = Utility.startProgressBar(context, width, height);
			franchise_invoice_details();

		} else if (stat == 3) {
			pb = Utility.startProgressBar(context, width, height);
			subfarnchiseproduct();

		}else if (stat == 4) {
			pb = Utility.startProgressBar(context, width, height);
			subfarnchiseproduct();

			
		}

	}

	/**
	 * Passes the user id, this screen's `id`, and the device and site tokens from preferences.
	 */
	private void subfarnchiseproduct() {
		apiServer.subfarnchiseproduct(new APIResponse() {

			@Override
			public void onSuccess(JSONObject response) {
				try {
					// Only `status` 1 counts as success; any other value shows the server's
					// `error_desc` text.
					if (response.getInt("status") == 1) {
						for (int i = 0; i < response.getJSONArray("response")
								.length(); i++) {
							JSONObject jsonObject = response.getJSONArray(
									"response").getJSONObject(i);
							// Worked case: qty 2 and rate 50 give `tatal` 100. Tax 5 makes
							// `total1` 105, and tax2 10 adds another 10 of the base, so `total2`
							// is 115.
							double tatal = (Double.parseDouble(jsonObject
									.getString("qty")) * Double
									.parseDouble(jsonObject.getString("rate")));
							// both taxes are applied to the base total
							double total1 = Double.parseDouble(jsonObject
									.getString("tax")) * tatal / 100.0 + tatal;
							double total2 = Double.parseDouble(jsonObject
									.getString("tax2")) * tatal / 100.0 + total1;

							// Eight display strings per row; the totals are formatted to two
							// decimals, while qty, rate and taxes show the server text as sent.
							arrayList
							.add(new BillData("Product Code : "
									+ jsonObject.getString("pcode"),
									"Product Name : "+jsonObject.getString("product_name"),
									"Qty : "+jsonObject.getString("qty"),
									"Rate: "+jsonObject.getString("rate"),
									"Tax 1: "+jsonObject.getString("tax")+"%",
									"Tax 2: "+jsonObject.getString("tax2")+"%",
									"Total : "+String.format("%.2f",(tatal)),
									"Gross Total : "+String.format("%.2f",(total2))
									));
						}
						// The adapter redraws only after the loop has appended every row from this
						// response.
						incentRepuchaseAdapter.notifyDataSetChanged();
						Utility.stopProgressBar(pb);
						lstv_downline.onRefreshComplete();

					} else {
						Utility.stopProgressBar(pb);
						lstv_downline.onRefreshComplete();
						lstv_downline.onRefreshComplete();

						Utility.errDialog(response.getString("error_desc"),
								context, width, height);
					}
				} catch (JSONException e) {
					// A missing key or malformed value shows the exception message in a dialog;
					// rows added before the failing item stay in the list.
					Utility.stopProgressBar(pb);
					lstv_downline.onRefreshComplete();
					Utility.errDialog(e.getMessage().toString(), context,
							width, height);

				}

			}

			@Override
			public void onFailure(String response) {
				// Network-level failure shows the slow-network message rather than the server
				// text.
				Utility.errDialog(context.getString(R.string.slow_network), context,
						width, height);
				Utility.stopProgressBar(pb);
				lstv_downline.onRefreshComplete();
				lstv_downline.onRefreshComplete();

			}
		}, landaNoPrefrece.getUserId(), id,
				landaNoPrefrece.getDeviceToken(),
				landaNoPrefrece.getSiteToken());

	}

	/**
	 * Same parsing and totals as `subfarnchiseproduct`, but the request goes to
	 * `members_invoice_details`; it runs when `stat` is 1.
	 */
	private void getDirectIncentiveApi() {
		apiServer.members_invoice_details(new APIResponse() {
			@Override
			public void onSuccess(JSONObject response) {
				try {
					if (response.getInt("status") == 1) {
						for (int i = 0; i < response.getJSONArray("response")
								.length(); i++) {
							JSONObject jsonObject = response.getJSONArray(
									"response").getJSONObject(i);
							double tatal = (Double.parseDouble(jsonObject
									.getString("qty")) * Double
									.parseDouble(jsonObject.getString("rate")));
							// both taxes are applied to the base total
							double total1 = Double.parseDouble(jsonObject
									.getString("tax")) * tatal / 100.0 + tatal;
							double total2 = Double.parseDouble(jsonObject
									.getString("tax2")) * tatal / 100.0 + total1;

							arrayList
							.add(new BillData("Product Code : "
									+ jsonObject.getString("pcode"),
									"Product Name : "+jsonObject.getString("product_name"),
									"Qty : "+jsonObject.getString("qty"),
									"Rate: "+jsonObject.getString("rate"),
									"Tax 1: "+jsonObject.getString("tax")+"%",
									"Tax 2: "+jsonObject.getString("tax2")+"%",
									"Total : "+String.format("%.2f",(tatal)),
									"Gross Total : "+String.format("%.2f",(total2))
									));
						}
						incentRepuchaseAdapter.notifyDataSetChanged();
						Utility.stopProgressBar(pb);
						lstv_downline.onRefreshComplete();

					} else {
						Utility.stopProgressBar(pb);
						lstv_downline.onRefreshComplete();
						lstv_downline.onRefreshComplete();

						Utility.errDialog(response.getString("error_desc"),
								context, width, height);
					}
				} catch (JSONException e) {
					Utility.stopProgressBar(pb);
					lstv_downline.onRefreshComplete();
					Utility.errDialog(e.getMessage().toString(), context,
							width, height);

				}

			}

			@Override
			public void onFailure(String response) {
				Utility.errDialog(context.getString(R.string.slow_network), context,
						width, height);
				Utility.stopProgressBar(pb);
				lstv_downline.onRefreshComplete();
				lstv_downline.onRefreshComplete();

			}
		}, landaNoPrefrece.getUserId(), id,
				landaNoPrefrece.getDeviceToken(),
				landaNoPrefrece.getSiteToken());

	}

	/**
	 * Unlike the other two requests, this one sends the static `ApprovedFrenchFragment.qid`
	 * instead of `id`, and takes both tokens from string resources rather than preferences.
	 */
	private void franchise_invoice_details() {
		apiServer
				.franchise_invoice_details(
						new APIResponse() {
							@Override
							public void onSuccess(JSONObject response) {
								try {
									if (response.getInt("status") == 1) {
										for (int i = 0; i < response
												.getJSONArray("response")
												.length(); i++) {
											JSONObject jsonObject = response
													.getJSONArray("response")
													.getJSONObject(i);
											
											// Six-field rows. The amounts here are shown exactly
											// as the server sends them, with no local arithmetic.
											arrayList
											.add(new BillData("Product Code : "
													+ jsonObject.getString("pcode"),
													"Product Name : "+jsonObject.getString("product_name"),
													"Total Ammount : "+jsonObject.getString("total"),
													"Courier Name: "+jsonObject.getString("courier_name"),
													"Wallet Amount : "+jsonObject.getString("walletamount"),
													"Remark : "+jsonObject.getString("dnote")
													));
										}
										incentRepuchaseAdapter
												.notifyDataSetChanged();
										Utility.stopProgressBar(pb);
										lstv_downline.onRefreshComplete();

									} else {
										Utility.stopProgressBar(pb);
										lstv_downline.onRefreshComplete();
										Utility.errDialog(response
												.getString("error_desc"),
												context, width, height);
									}
								} catch (JSONException e) {
									// In this request a JSON error only logs the stack trace and
									// closes the spinners; no dialog is shown.
									e.printStackTrace();
									lstv_downline.onRefreshComplete();
									Utility.stopProgressBar(pb);
									lstv_downline.onRefreshComplete();

								}
							}

							@Override
							public void onFailure(String response) {
								Utility.errDialog(
										context.getString(R.string.slow_network),
										context, width, height);
								lstv_downline.onRefreshComplete();
								Utility.stopProgressBar(pb);
								lstv_downline.onRefreshComplete();

							}
						},
						landaNoPrefrece.getUserId(),
						ApprovedFrenchFragment.qid,
						context.getResources().getString(
								R.string.french_token), context
								.getResources().getString(R.string.site_token));

	}

	private void setListner() {
		imgv_back.setOnClickListener(this);
		txt_dwnload.setOnClickListener(this);
	}

	/**
	 * Header and back-button paddings use the scaled sizes. The list padding and divider padding
	 * use a fixed dimension resource instead.
	 */
	private void setPadding() {
		int margin = context.getResources().getDimensionPixelOffset(
				R.dimen.line_10_dp);
		txt_title.setPadding(0, h12, 0, h12);
		ll_header.setPadding(w3, 0, w10, 0);
		imgv_back.setPadding(w10, h3, w10, h3);
		// Width and height both use `w45`, which is based on width, so the back button stays
		// square on any aspect ratio, e.g. 151 by 151 pixels for a 1080-pixel width.
		imgv_back.getLayoutParams().width = w45;
		imgv_back.getLayoutParams().height = w45;
		lstv_downline.setPadding(0, margin, 0, margin);
		lstv_downline.setDividerPadding(margin);
		lstv_downline.setClipToPadding(true);
	}

	/**
	 * Integer maths truncates: with a width of 1080, `w45` is 1080 × 45 / 320 = 151.875, stored as
	 * 151.
	 */
	private void calculate() {
		w20 = width * 20 / 320;
		w30 = width * 30 / 320;
		w32 = width * 32 / 320;
		w25 = width * 25 / 320;
		w45 = width * 45 / 320;
		w50 = width * 50 / 320;
		w5 = width * 5 / 320;
		w3 = width * 3 / 320;
		w12 = width * 12 / 320;
		w200 = width * 260 / 320;
		w10 = width * 10 / 320;
		w15 = width * 15 / 320;
		w250 = width * 250 / 320;
		h2 = height * 2 / 480;
		h5 = height * 5 / 480;
		h3 = height * 3 / 480;
		h15 = height * 15 / 480;
		h10 = height * 10 / 480;
		h30 = height * 30 / 480;
		h12 = height * 12 / 480;
		h20 = height * 20 / 480;
		h100 = height * 70 / 480;
	}

	/**
	 * Must run first in `onCreate`, since every later setup step reads `context`, `width` or
	 * `height`.
	 */
	private void initializ() {
		display = getActivity().getWindowManager().getDefaultDisplay();
		height = display.getHeight();
		width = display.getWidth();
		context = getContext();
	}

	private void setColor() {
	}

	/**
	 * Compares by identity with the two stored widgets. Back hides the keyboard and delegates to
	 * `MainActivity.setBackPressd`.
	 */
	@Override
	public void onClick(View v) {

		if (v == imgv_back) {
			Utility.hideSoftKeyboard(txt_title, context);
			MainActivity.getInstance().setBackPressd();
		} else if (v == txt_dwnload) {
			// Opens `Show_pdf` with the same `id` this screen was built for, under the tag
			// "Show_pdf".
			MainActivity.getInstance().setFragment(new Show_pdf(id),
					"Show_pdf", true);
		}

	}
}
