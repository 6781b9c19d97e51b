/*
 * Shows one reward table for a member in a pull-to-refresh list and opens a detail dialog when a
 * row is tapped; the tabNo argument picks which table. newInstance stores tabNo and searchKey in
 * the arguments. onCreate reads them, inflates the layout itself and runs the setup steps in a
 * fixed order, so onCreateView only returns the ready view. setListData picks the endpoint from
 * tabNo, and each API callback clears and refills the shared arrayList that both RewardAdapter and
 * the detail dialogs read. Sizes and paddings are scaled from the raw display size against a 320
 * by 480 baseline.
 */
package com.landano.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.landano.Dialog.DownlineDialog;
import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.adapter.RewardAdapter;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.model.DownlinePopupData;
import com.landano.model.RewardModel;
import com.landano.sharedPrefrence.LandaNoPrefrece;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener only for the back image; row taps go through a separate listener
 * set in setListner.
 */
public class RewardFragment extends Fragment implements View.OnClickListener {

	/*
	 * Root View
	 */
	View view;

	/*
	 * OTHER
	 */
	Context context;
	/**
	 * Raw display size in pixels, set by initializ; calculate derives every w and h field from
	 * these, so they must be set before it runs.
	 */
	Display display;
	int width, height;
	APIServer apiServer;
	/**
	 * Progress dialog from startProgressBar, replaced only when a load starts with an empty list,
	 * so every later stopProgressBar call acts on the last one created.
	 */
	Dialog pb;
	public String searchKey;
	/**
	 * Tab selector compared with equals against "1" to "6", so it must be non-null; newInstance
	 * always puts it in the arguments.
	 */
	public String tabNo;

	/**
	 * Supplies the site token, device token and user id sent with each of the three reward
	 * requests.
	 */
	LandaNoPrefrece landaNoPrefrece;
	/*
	 * UI
	 */
	ImageView imgv_back;
	TextView txt_title;
	PullToRefreshListView lstv_downline;
	FrameLayout ll_header;
	/*
	 * ADAPTER
	 */
	RewardAdapter rewardAdapter;

	/*
	 * ARRAYLIST
	 */
	ArrayList<RewardModel> arrayList;

	ArrayList<DownlinePopupData> arrayListPopup;

	/*
	 * Fragment Callback Method
	 */
	@Override
	public void onCreate(Bundle onCreate) {
		super.onCreate(onCreate);

		// getArguments returns null unless setArguments was called, so creating this fragment
		// without newInstance makes the next line throw.
		Bundle bundle = this.getArguments();
		searchKey = bundle.getString("searchKey");
		tabNo = bundle.getString("tabNo");
		LayoutInflater inflate = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated here with no parent instead of in onCreateView, so the same view object is
		// returned every time onCreateView runs.
		view = inflate.inflate(R.layout.fragment_down_left_right_line, null,
				false);
		setHasOptionsMenu(true);
		// Order matters: initializ sets context and screen size, setView needs context and finds
		// the views, calculate needs the size, setPadding needs both the views and the calculated
		// values, and setData and setListner need the list view.
		initializ();
		setView(view);
		setFontStyle();
		calculate();
		setPadding();
		setColor();
		setData();
		setListner();
	}

	// onCreateView()
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle paramBundle) {
		return view;
	}

	/*
	 * Others Methods
	 */
	private void setView(View view) {
		// Server
		apiServer = new APIServer(context);
		landaNoPrefrece = new LandaNoPrefrece(context);
		// UI
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		imgv_back = (ImageView) view.findViewById(R.id.imgv_back);
		ll_header = (FrameLayout) view.findViewById(R.id.ll_header);
	
		lstv_downline = (PullToRefreshListView) view
				.findViewById(R.id.lstv_downline);
		// Only pulling up from the bottom is enabled, and the refresh listener below acts only in
		// this mode.
		lstv_downline.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

	}

	/**
	 * tag becomes tabNo, which decides the title, the endpoint and the row dialog; searchKey is
	 * only stored.
	 */
	public static RewardFragment newInstance(String tag, String searchKey) {
		RewardFragment wh = new RewardFragment();
		Bundle args = new Bundle();

		args.putString("searchKey", searchKey);
		args.putString("tabNo", tag);
		wh.setArguments(args);
		return wh;
	}

	private void setFontStyle() {
		Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);

	}

	/**
	 * arrayList must exist before the adapter wraps it; the callbacks later mutate this same list
	 * and notify the adapter rather than replacing it.
	 */
	private void setData() {
		arrayList = new ArrayList<RewardModel>();
		setPullListviewData();

		rewardAdapter = new RewardAdapter(width, height, context, arrayList,
				"DownLineDirect");
		lstv_downline.setAdapter(rewardAdapter);
		setListData();
	}

	private void setPullListviewData() {
		lstv_downline
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> paramPullToRefreshBase) {
						if (lstv_downline.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
							// Without a network the refresh spinner is ended at once, so the list
							// does not stay stuck in the refreshing state, and an error dialog is
							// shown instead.
							if (Utility.isNetworkAvailable(context)) {
								setListData();
							} else {
								lstv_downline.onRefreshComplete();
								Utility.errDialog(
										getResources().getString(
												R.string.network), context,
										width, height);
							}
						}
					}
				});
	}

	private void setListData() {
		// The blocking progress dialog shows only for an empty list; a pull refresh over existing
		// rows relies on the list's own refresh indicator.
		if (arrayList.size() == 0) {
			pb = Utility.startProgressBar(context, width, height);
		}

		// tabNo picks both the title and the endpoint. Only "3", "4" and "6" start a request; "1",
		// "2" and "5" set the title and end the loading indicators.
		if (tabNo.equals("1")) {
			txt_title.setText("Club Member");
			Utility.stopProgressBar(pb);
			lstv_downline.onRefreshComplete();

		} else if (tabNo.equals("2")) {
			txt_title.setText("Life Style Development");
			Utility.stopProgressBar(pb);
			lstv_downline.onRefreshComplete();

		} else if (tabNo.equals("3")) {
			txt_title.setText("Club Bonus");
			members_get_club_bonusApi();

		} else if (tabNo.equals("4")) {
			txt_title.setText("Life Style Bonus");

			members_get_lifestyle_bonusApi();

		} else if (tabNo.equals("5")) {
			txt_title.setText("Smart performance Bonus");
			Utility.stopProgressBar(pb);
			lstv_downline.onRefreshComplete();

		} else if (tabNo.equals("6")) {
			txt_title.setText("National & International Trips");

			members_get_tripsApi();
		}

	}

	// Api for getting the rewards
	private void members_get_club_bonusApi() {
		apiServer.members_get_club_bonus(new APIResponse() {

			@Override
			public void onSuccess(JSONObject response) {

				JSONObject jObj;

				try {
					// Clearing before the status check means a refresh replaces old rows, and an
					// error status leaves the list empty rather than showing stale rows.
					arrayList.clear();

					if (response.getInt("status") == 1) {
						// Each array element becomes one row; jObj.get throws JSONException when a
						// key is missing, which jumps to the catch with only the rows added so
						// far.
						for (int i = 0; i < response.getJSONArray("response")
								.length(); i++) {
							jObj = response.getJSONArray("response")
									.getJSONObject(i);

							// Eight values in this order; openClubbonusDialog reads them back
							// through getTargetpoint, getTotal_left and the matching getters.
							arrayList.add(new RewardModel(jObj.get("ondate")
									.toString(), jObj.get("targetpoint")
									.toString(), jObj.get("total_left")
									.toString(), jObj.get("total_right")
									.toString(), jObj.get("considered")
									.toString(), jObj.get("total_reward")
									.toString(), jObj.get("achived")
									.toString(), jObj.get("isgiven")
									.toString()));
						}

						rewardAdapter.notifyDataSetChanged();

						Utility.stopProgressBar(pb);
						lstv_downline.onRefreshComplete();
					} else {
						rewardAdapter.notifyDataSetChanged();
						Utility.stopProgressBar(pb);
						lstv_downline.onRefreshComplete();
						// Shown after the list is emptied and both indicators stop; if error_desc
						// is absent, getString throws and the catch block runs instead.
						Utility.errDialog(response.getString("error_desc"),
								context, width, height);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					rewardAdapter.notifyDataSetChanged();
					Utility.stopProgressBar(pb);
					lstv_downline.onRefreshComplete();
				}

			}

			@Override
			public void onFailure(String message) {

				// Unlike the error-status path, a transport failure does not clear arrayList, so
				// rows from the last good load stay visible.
				Utility.errDialog(context.getString(R.string.slow_network), context,
						width, height);
				Utility.stopProgressBar(pb);
				lstv_downline.onRefreshComplete();
			}
		}, landaNoPrefrece.getSiteToken(),
				landaNoPrefrece.getDeviceToken(),
				landaNoPrefrece.getUserId());
	}

	private void members_get_lifestyle_bonusApi() {
		apiServer.members_get_lifestyle_bonus(new APIResponse() {

			@Override
			public void onSuccess(JSONObject response) {

				org.json.JSONObject jObj;

				try {
					arrayList.clear();

					if (response.getInt("status") == 1) {
						for (int i = 0; i < response.getJSONArray("response")
								.length(); i++) {
							jObj = response.getJSONArray("response")
									.getJSONObject(i);
							Log.e("response", response.getJSONArray("response")
									.toString());
							// Ten values in this order for the lifestyle rows;
							// openLifestyleBoxDialog reads them back through getTotalPV,
							// getTotalBV and the other getters.
							arrayList.add(new RewardModel(jObj.get("ondate")
									.toString(), jObj.get("totalPV")
									.toString(), jObj.get("totalBV")
									.toString(), jObj.get("totalRP").toString(),
									jObj.get("my_unit").toString(), jObj.get(
											"starting_rank").toString(), jObj
											.get("club_achievement").toString(),
									jObj.get("per_unit").toString(), jObj.get(
											"total_reward").toString(), jObj
											.get("is_given").toString()));

						}

						rewardAdapter.notifyDataSetChanged();

						Utility.stopProgressBar(pb);
						lstv_downline.onRefreshComplete();
					} else {
						Utility.stopProgressBar(pb);
						lstv_downline.onRefreshComplete();
						Log.e("data", "error");
						rewardAdapter.notifyDataSetChanged();
						Utility.errDialog(response.getString("error_desc"),
								context, width, height);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					rewardAdapter.notifyDataSetChanged();
					Utility.stopProgressBar(pb);
					Log.e("data1", "error");
					lstv_downline.onRefreshComplete();
				}

			}

			@Override
			public void onFailure(String message) {

				// Same handling as the club bonus failure: the list keeps its rows and only the
				// indicators stop.
				Utility.errDialog(context.getString(R.string.slow_network), context,
						width, height);
				Utility.stopProgressBar(pb);
				Log.e("data1", "error");
				lstv_downline.onRefreshComplete();
			}
		}, landaNoPrefrece.getSiteToken(),
				landaNoPrefrece.getDeviceToken(),
				landaNoPrefrece.getUserId());
	}

	private void members_get_tripsApi() {
		apiServer.members_get_trips(new APIResponse() {

			@Override
			public void onSuccess(JSONObject response) {

				JSONObject jObj;

				try {
					arrayList.clear();

					if (response.getInt("status") == 1) {
						for (int i = 0; i < response.getJSONArray("response")
								.length(); i++) {
							jObj = response.getJSONArray("response")
									.getJSONObject(i);

							// Trip rows use the five-value RewardModel constructor, starting with
							// year_name; openTripDialog reads four of its getters.
							arrayList.add(new RewardModel(jObj.get("year_name")
									.toString(), jObj.get("national_trip")
									.toString(), jObj.get("international_trip")
									.toString(), jObj.get("lifestyle_unit")
									.toString(), jObj.get("clubs_count")
									.toString()));
						}

						rewardAdapter.notifyDataSetChanged();

						Utility.stopProgressBar(pb);
						lstv_downline.onRefreshComplete();
					} else {
						rewardAdapter.notifyDataSetChanged();
						Utility.stopProgressBar(pb);
						lstv_downline.onRefreshComplete();
						Utility.errDialog(response.getString("error_desc"),
								context, width, height);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					rewardAdapter.notifyDataSetChanged();
					Utility.stopProgressBar(pb);
					lstv_downline.onRefreshComplete();
				}

			}

			@Override
			public void onFailure(String message) {

				Utility.errDialog(context.getString(R.string.slow_network), context,
						width, height);
				Utility.stopProgressBar(pb);
				lstv_downline.onRefreshComplete();
			}
		}, landaNoPrefrece.getSiteToken(),
				landaNoPrefrece.getDeviceToken(),
				landaNoPrefrece.getUserId());
	}

	private void setColor() {

	}

	@Override
	public void onClick(View v) {
		// Hides the keyboard via txt_title, then hands back navigation to the MainActivity
		// instance.
		if (v == imgv_back) {
			Utility.hideSoftKeyboard(txt_title, context);
			MainActivity.getInstance().setBackPressd();
		}
	}

	private void setListner() {
		imgv_back.setOnClickListener(this);
		lstv_downline.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only tabs 3, 4 and 6 load rows, so only they open a dialog; position is used
				// directly as an index into arrayList, so it must match the adapter's row order.
				if (tabNo.equals("3")) {
					openClubbonusDialog(position);
				}

				else if (tabNo.equals("4")) {
					openLifestyleBoxDialog(position);
				}

				else if (tabNo.equals("6")) {
					openTripDialog(position);
				}

			}
		});

	}

	private void openClubbonusDialog(int position) {
		final Dialog dialog = new Dialog(getActivity());
		dialog.setContentView(R.layout.dialog_clubbonus);
		WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
		// copyFrom keeps the dialog's existing window attributes, then width is set to full
		// screen, height to content and the window centred; setAttributes applies the copy.
		wmlp.copyFrom(dialog.getWindow().getAttributes());
		wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wmlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
		dialog.getWindow().setAttributes(wmlp);
		TextView tvTargetPoint = (TextView) dialog.findViewById(R.id.tpoint);
		TextView tvLeft = (TextView) dialog.findViewById(R.id.tleft);
		TextView tvTarget = (TextView) dialog.findViewById(R.id.trgt);
		TextView tvMatchingPv = (TextView) dialog.findViewById(R.id.matchingpv);
		TextView tvReward = (TextView) dialog.findViewById(R.id.reward);
		TextView tvStatus = (TextView) dialog.findViewById(R.id.status);
		TextView tvDelivered = (TextView) dialog.findViewById(R.id.deliverd);
		TextView tvOk = (TextView) dialog.findViewById(R.id.txt_ok);
		// Uses w45 and h5 from calculate; for example, a 1080 pixel wide, 1920 pixel high display
		// gives 151 px side padding and 20 px top and bottom.
		tvOk.setPadding(w45, h5, w45, h5);
		Utility.setTypefaceTextView(context, tvOk, Utility.BOLD_FONT);

		// Values are shown exactly as the strings stored in RewardModel, with no formatting or
		// conversion.
		tvTargetPoint.setText(arrayList.get(position).getTargetpoint());
		tvLeft.setText(arrayList.get(position).getTotal_left());

		tvTarget.setText(arrayList.get(position).getTotal_right());
		tvMatchingPv.setText(arrayList.get(position).getConsidered());
		tvReward.setText(arrayList.get(position).getTotal_reward());
		tvStatus.setText(arrayList.get(position).getAchived());
		tvDelivered.setText(arrayList.get(position).getIsgiven());
		tvOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Close dialog
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void openLifestyleBoxDialog(int position) {
		final Dialog dialog = new Dialog(getActivity());
		dialog.setContentView(R.layout.dialogue_lifestylebox);
		WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
		wmlp.copyFrom(dialog.getWindow().getAttributes());
		wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wmlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
		dialog.getWindow().setAttributes(wmlp);
		TextView tvTotalPv = (TextView) dialog.findViewById(R.id.totalpv);
		TextView tvTotalBv = (TextView) dialog.findViewById(R.id.totalbv);
		TextView tvTotalRp = (TextView) dialog.findViewById(R.id.totalrp);
		TextView tvMyUnit = (TextView) dialog.findViewById(R.id.myunit);
		TextView tvStartRank = (TextView) dialog.findViewById(R.id.startrank);
		TextView tvClubAchievement = (TextView) dialog
				.findViewById(R.id.cachievement);
		TextView tvPerUnit = (TextView) dialog.findViewById(R.id.perunit);
		TextView tvTotalReward = (TextView) dialog.findViewById(R.id.treward);
		TextView tvIsGiven = (TextView) dialog.findViewById(R.id.isgiven);
		TextView tvOk = (TextView) dialog.findViewById(R.id.txt_ok);
		// Same scaled padding and bold font as the club bonus dialog's OK button.
		tvOk.setPadding(w45, h5, w45, h5);
		Utility.setTypefaceTextView(context, tvOk, Utility.BOLD_FONT);

		tvTotalBv.setText(arrayList.get(position).getTotalBV());
		tvTotalPv.setText(arrayList.get(position).getTotalPV());
		tvTotalRp.setText(arrayList.get(position).getTotalRP());
		tvMyUnit.setText(arrayList.get(position).getMy_unit());
		tvStartRank.setText(arrayList.get(position).getStarting_rank());
		tvClubAchievement
				.setText(arrayList.get(position).getClub_achievement());
		tvPerUnit.setText(arrayList.get(position).getPerunit());
		tvTotalReward.setText(arrayList.get(position).getTotal_reward());
		tvIsGiven.setText(arrayList.get(position).getIs_given());

		tvOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Close dialog
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void openTripDialog(int position) {
		final Dialog dialog = new Dialog(getActivity());
		dialog.setContentView(R.layout.dialogue_trip);
		WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
		wmlp.copyFrom(dialog.getWindow().getAttributes());
		wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wmlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
		dialog.getWindow().setAttributes(wmlp);
		TextView tvNationalTrip = (TextView) dialog
				.findViewById(R.id.ntripachieve);
		TextView tvInternationalTrip = (TextView) dialog
				.findViewById(R.id.itripachieve);
		TextView tvLifestyleUnit = (TextView) dialog.findViewById(R.id.lsunit);
		TextView tvClubAchieve = (TextView) dialog.findViewById(R.id.cachieve);

		TextView tvOk = (TextView) dialog.findViewById(R.id.txt_ok);
		// Same scaled padding and bold font as the other two dialogs' OK buttons.
		tvOk.setPadding(w45, h5, w45, h5);
		Utility.setTypefaceTextView(context, tvOk, Utility.BOLD_FONT);
		tvNationalTrip.setText(arrayList.get(position).getNational_trip());
		tvInternationalTrip.setText(arrayList.get(position)
				.getInternational_trip());
		tvLifestyleUnit.setText(arrayList.get(position).getLifestyle_unit());
		tvClubAchieve.setText(arrayList.get(position).getClub_achieve());
		tvOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Close dialog
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Builds the date and month-year text from memberId with Utility helpers and shows a
	 * DownlineDialog with arrayListPopup over a transparent window background that touching
	 * outside does not dismiss.
	 */
	private void fillDetailPopup(String memberId) {
		DownlineDialog dlg = new DownlineDialog(context, width, height,
				arrayListPopup, Utility.getOnlyDate(memberId),
				Utility.getOnlyMonthYear(memberId), (""));
		dlg.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dlg.setCanceledOnTouchOutside(false);
		dlg.show();

	}

	private void setPadding() {
		// Paddings scale with the screen; on a 1920 pixel high display h12 = 1920*12/480 = 48,
		// giving 48 px above and below the title.
		txt_title.setPadding(0, h12, 0, h12);
		ll_header.setPadding(w3, 0, w10, 0);
		imgv_back.setPadding(w10, h3, w10, h3);
		// The back icon becomes a w45 square, so its height also comes from the width-based value.
		imgv_back.getLayoutParams().width = w45;
		imgv_back.getLayoutParams().height = w45;
		lstv_downline.setPadding(w15, 0, w15, 0);
	}

	/**
	 * Scaled sizes filled by calculate; they stay zero until it runs.
	 */
	int w20, w30, w32, w25, w45, w50, h2, h5, h3, w3, w5, w12, w10, h30,
			w200, h15, h10, h12, w250, w15, h20, h100;

	/**
	 * Multiplies before dividing so integer division keeps precision; width 1080 gives w45 =
	 * 1080*45/320 = 151, truncated from 151.875. w200 is computed from 260 and h100 from 70, not
	 * from the numbers in their names.
	 */
	private void calculate() {

		w20 = (width * 20) / 320;
		w30 = (width * 30) / 320;
		w32 = (width * 32) / 320;
		w25 = (width * 25) / 320;
		w45 = (width * 45) / 320;
		w50 = (width * 50) / 320;
		w5 = (width * 5) / 320;
		w3 = (width * 3) / 320;
		w12 = (width * 12) / 320;
		w200 = (width * 260) / 320;
		w10 = (width * 10) / 320;
		w15 = (width * 15) / 320;
		w250 = (width * 250) / 320;

		h2 = (height * 2) / 480;
		h5 = (height * 5) / 480;
		h3 = (height * 3) / 480;
		h15 = (height * 15) / 480;
		h10 = (height * 10) / 480;
		h30 = (height * 30) / 480;
		h12 = (height * 12) / 480;
		h20 = (height * 20) / 480;
		h100 = (height * 70) / 480;
	}

	private void initializ() {
		// getHeight and getWidth give the full display size in pixels; getActivity is non-null
		// here because onCreate runs after the fragment is attached.
		display = getActivity().getWindowManager().getDefaultDisplay();
		height = display.getHeight();
		width = display.getWidth();
		// Nothing earlier in this method needs context, but setView, setFontStyle and every later
		// step do, which is why initializ runs first.
		context = getContext();
	}
}
