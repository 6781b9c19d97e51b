/*
 * Lets the user recharge a data card. The user gives a mobile number, typed or picked from
 * contacts, chooses an operator and a circle from lists loaded from the server, enters an amount,
 * and then confirms with a transaction password. onCreate builds the whole view in a fixed order,
 * and onCreateView only returns it. APIServer callbacks fill the operators and circles lists that
 * the popups read, and a popup choice stores the id both in selectCompany/selectState and in the
 * static operator/circle fields. The Done button runs checkValidation, then openTransPopup,
 * transPassOk and callDataCardApi, and each step goes on only if its checks and the network check
 * pass.
 */
package com.landano.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.activity.MobileRechargePopupActivity;
import com.landano.adapter.SpinnerPopupAdapter;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.model.SpinnerData;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataCardRechargeFragment extends Fragment implements View.OnClickListener {

	/**
	 * Root layout, inflated once in onCreate and handed back unchanged by every onCreateView call.
	 */
	View view;
	TextView txt_balance, txt_title, txt_new_payment, txt_prepaid,
			txt_postpaid, txt_company, txt_view_plans, txt_symbol, txt_state,
			txt_done;
	ImageView imgv_back, imgv_prepaid, imgv_postpaid, imgv_company, imgv_state,
			imgv_wonder, imgv_about, imgv_contact;
	/**
	 * Static, so every instance shares these fields, and each new instance's setView rebinds them
	 * to its own layout.
	 */
	public static EditText edt_mobile, edt_enter_ammo;
	LinearLayout ll_main_inner, ll_main_inner_view_plan, ll_done, ll_state,
			ll_prepaid, ll_postpaid, ll_pre_post, ll_company, ll_enter_ammo,
			ll_main;
	FrameLayout ll_header;

	/**
	 * Supplies the site token, device token and user id that are sent with every APIServer request
	 * here.
	 */
	LandaNoPrefrece landaNoPrefrece;
	APIServer apiServer;
	/**
	 * Display size in pixels, read in initializ, and the base for every scaled size below.
	 */
	int width;
	int height;
	/**
	 * Scaled pixel sizes that calculate fills; they stay zero until calculate runs.
	 */
	int w45, w70, w10, w2, w3, w5, w8, w12, w15, w17, w20, w25, w30, w40, w200,
			w250, w290, w50;
	int h100, h3, h5, h7, h10, h12, h15, h20, h2, h30, h105, h170, h200;
	/**
	 * Filled by getCircle with circle code as id and circle name as title; the state popup and
	 * findOperator read it.
	 */
	ArrayList<SpinnerData> circles = new ArrayList<SpinnerData>();
	/**
	 * Filled by getOperator; the company popup and findOperator read it.
	 */
	ArrayList<SpinnerData> operators = new ArrayList<SpinnerData>();
	/**
	 * Sent as the type argument of every getOperator call, so the operator list is always the one
	 * for this value.
	 */
	public String prepaidPostpaid = "datacard";
	/**
	 * Static, so the values are shared by every instance of this fragment. The company and state
	 * popups (and findOperator) fill them; the plans popup reads them.
	 */
	public static String operator = "";
	public static String circle = "";
	/**
	 * An empty string means no state has been chosen yet, and checkValidation rejects the form
	 * until one has; the chosen id is sent as the state in callDataCardApi.
	 */
	String selectState = "";
	String selectCompany = "";
	/**
	 * Serves both as the permission request code and as the contact-pick activity request code;
	 * onRequestPermissionsResult matches it as the literal 104.
	 */
	private static int READ_CONTACT = 104;
	/**
	 * Progress dialog of the request now running; findOperator and callDataCardApi each assign it
	 * and stop it on every result path.
	 */
	Dialog pb;
	Context context;
	Display display;

	/**
	 * The view is built here, not in onCreateView, so the layout and the server requests are made
	 * once for each fragment instance.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so layout params come from the XML alone until onCreateView
		// attaches the view.
		view = inflater.inflate(R.layout.fragment_datacard_recharge, null,
				false);

		setHasOptionsMenu(true);
		// Must run first: it sets context, width and height, which setView, calculate and setData
		// depend on; calculate in turn must precede setPadding, which uses the scaled sizes.
		initializ();
		setView(view);
		setFontStyle();
		calculate();
		setPadding();
		setColor();
		setData();
		setLitionar();

	}

	/**
	 * Returns the same prebuilt view on every call, so the fields keep what the user typed while
	 * this instance lives.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState) {
		return view;
	}

	private void setView(View v) {
		// context is already set here only because initializ ran before setView.
		landaNoPrefrece = new LandaNoPrefrece(context);
		apiServer = new APIServer(context);

		txt_balance = (TextView) v.findViewById(R.id.txt_balance);
		txt_title = (TextView) v.findViewById(R.id.txt_title);
		txt_done = (TextView) v.findViewById(R.id.txt_done);
		txt_new_payment = (TextView) v.findViewById(R.id.txt_new_payment);
		txt_prepaid = (TextView) v.findViewById(R.id.txt_prepaid);
		txt_postpaid = (TextView) v.findViewById(R.id.txt_postpaid);
		txt_company = (TextView) v.findViewById(R.id.txt_company);
		txt_state = (TextView) v.findViewById(R.id.txt_state);
		txt_view_plans = (TextView) v.findViewById(R.id.txt_view_plans);
		txt_symbol = (TextView) v.findViewById(R.id.txt_symbol);
		edt_mobile = (EditText) v.findViewById(R.id.edt_mobile);
		edt_enter_ammo = (EditText) v.findViewById(R.id.edt_enter_ammo);

		imgv_back = (ImageView) v.findViewById(R.id.imgv_back);
		imgv_contact = (ImageView) v.findViewById(R.id.imgv_contact);
		imgv_prepaid = (ImageView) v.findViewById(R.id.imgv_prepaid);
		imgv_postpaid = (ImageView) v.findViewById(R.id.imgv_postpaid);
		imgv_company = (ImageView) v.findViewById(R.id.imgv_company);
		imgv_state = (ImageView) v.findViewById(R.id.imgv_state);
		imgv_wonder = (ImageView) v.findViewById(R.id.imgv_wonder);
		imgv_about = (ImageView) v.findViewById(R.id.imgv_about);
		ll_header = (FrameLayout) v.findViewById(R.id.ll_header);

		ll_main = (LinearLayout) v.findViewById(R.id.ll_main);
		ll_prepaid = (LinearLayout) v.findViewById(R.id.ll_prepaid);
		ll_postpaid = (LinearLayout) v.findViewById(R.id.ll_postpaid);
		ll_company = (LinearLayout) v.findViewById(R.id.ll_company);
		ll_enter_ammo = (LinearLayout) v.findViewById(R.id.ll_enter_ammo);
		ll_state = (LinearLayout) v.findViewById(R.id.ll_state);
		ll_main_inner = (LinearLayout) v.findViewById(R.id.ll_main_inner);
		ll_main_inner_view_plan = (LinearLayout) v
				.findViewById(R.id.ll_main_inner_view_plan);
		ll_pre_post = (LinearLayout) v.findViewById(R.id.ll_pre_post);
		ll_done = (LinearLayout) v.findViewById(R.id.ll_done);

	}

	private void setFontStyle() {
		Utility.setTypefaceTextView(context, txt_balance, Utility.SEMI_BOLD);
		Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
		Utility.setTypefaceTextView(context, txt_new_payment, Utility.SEMI_BOLD);
		Utility.setTypefaceTextView(context, txt_prepaid, Utility.SEMI_BOLD);
		Utility.setTypefaceTextView(context, txt_postpaid, Utility.SEMI_BOLD);
		Utility.setTypefaceTextView(context, txt_company, Utility.SEMI_BOLD);
		Utility.setTypefaceTextView(context, txt_view_plans, Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, txt_symbol, Utility.SEMI_BOLD);
		Utility.setTypefaceTextView(context, edt_enter_ammo, Utility.SEMI_BOLD);
		Utility.setTypefaceTextView(context, txt_state, Utility.SEMI_BOLD);
		Utility.setTypefaceTextView(context, txt_done, Utility.SEMI_BOLD);
		Utility.setTypefaceEditText(context, edt_mobile, Utility.SEMI_BOLD);

	}

	/**
	 * The balance is requested even with no network, but the operator and circle lists are loaded
	 * only when Utility reports a connection; otherwise an error dialog is shown.
	 */
	private void setData() {
		getUserBalanceApiCall();
		if (Utility.isNetworkAvailable(context)) {
			getCircle();
			getOperator(prepaidPostpaid);
		} else {
			Utility.errDialog(
					getResources().getString(R.string.network), context, width, height);
		}

	}

	private void setLitionar() {
		txt_done.setOnClickListener(this);
		ll_postpaid.setOnClickListener(this);
		ll_prepaid.setOnClickListener(this);
		ll_company.setOnClickListener(this);
		ll_state.setOnClickListener(this);
		txt_done.setOnClickListener(this);
		imgv_back.setOnClickListener(this);
		txt_view_plans.setOnClickListener(this);
		imgv_contact.setOnClickListener(this);

		// Typing in the mobile field is used as a trigger to retry loading the lists.
		edt_mobile.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
									  int arg3) {
				// While either list is empty, every keystroke asks the server for both lists
				// again, so a failed first load can recover without reopening the screen.
				if (circles.isEmpty() || operators.isEmpty()) {

					if (Utility.isNetworkAvailable(context)) {
						getCircle();
						getOperator(prepaidPostpaid);
					} else {
						Utility.errDialog(
								getResources().getString(R.string.network), context, width,
								height);
					}

				}
				s.toString().length();

			}

			@Override
			public void beforeTextChanged(CharSequence s, int arg1, int arg2,
										  int arg3) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	private void setColor() {
		imgv_contact.setColorFilter(context.getResources().getColor(
				R.color.txt_gray));
	}

	/**
	 * Sizes are the scaled values from calculate, so spacing keeps the same proportion on any
	 * display.
	 */
	private void setPadding() {
		txt_title.setPadding(0, h12, w5, h12);
		txt_balance.setPadding(w8, h2, w8, h2);
		txt_new_payment.setPadding(w8, 0, w2, h5);
		txt_prepaid.setPadding(w5, h2, w15, h2);
		txt_postpaid.setPadding(w5, h2, w5, h2);
		txt_company.setPadding(w5, h5, 0, h5);
		txt_state.setPadding(w5, h5, 0, h5);
		txt_done.setPadding(w5, h7, w5, h7);
		txt_symbol.setPadding(0, 0, w10, 0);
		txt_view_plans.setPadding(0, 0, w10, 0);

		ll_done.setPadding(w5, 0, w5, 0);
		ll_main.setPadding(w10, w15, w10, w10);
		ll_main_inner.setPadding(w10, h10, w10, h12);
		ll_main_inner_view_plan.setPadding(w10, h15, 0, h15);
		edt_mobile.setPadding(w8, h7, w8, h7);
		edt_enter_ammo.setPadding(w10, h5, w10, h5);
		imgv_company.setPadding(w5, w5, w5, w5);
		imgv_state.setPadding(w5, w5, w5, w5);

		ll_header.setPadding(w3, 0, w10, 0);
		// This second setPadding on ll_main replaces the one set a few lines earlier; only these
		// values take effect.
		ll_main.setPadding(w8, 0, w8, 0);
		ll_pre_post.setPadding(0, h12, 0, h12);

		imgv_back.setPadding(w10, h3, w10, h3);
		// The layout params are changed in place; they apply when the view is next laid out.
		imgv_back.getLayoutParams().width = w45;
		imgv_back.getLayoutParams().height = w45;

		imgv_prepaid.getLayoutParams().width = w20;
		imgv_prepaid.getLayoutParams().height = w20;
		imgv_postpaid.getLayoutParams().width = w20;
		imgv_postpaid.getLayoutParams().height = w20;
		imgv_company.getLayoutParams().width = w25;
		imgv_company.getLayoutParams().height = w25;
		imgv_state.getLayoutParams().width = w25;
		imgv_state.getLayoutParams().height = w25;
		imgv_wonder.getLayoutParams().height = h105;
		imgv_about.getLayoutParams().height = h170;
		imgv_about.getLayoutParams().width = width;
		imgv_contact.setPadding(w5, w5, w8, w5);
		imgv_contact.getLayoutParams().width = w30;
		imgv_contact.getLayoutParams().height = w25;

	}

	/**
	 * Scales each size from a 320 by 480 reference screen using integer division. For example, a
	 * width of 1080 gives w10 = 10800 / 320 = 33, and a height of 1920 gives h12 = 23040 / 480 =
	 * 48.
	 */
	private void calculate() {
		w20 = (20 * width) / 320;
		w30 = (30 * width) / 320;
		w40 = (40 * width) / 320;
		w45 = (45 * width) / 320;
		w25 = (25 * width) / 320;
		w70 = (70 * width) / 320;
		w50 = (50 * width) / 320;
		w5 = (5 * width) / 320;
		w3 = (3 * width) / 320;
		w2 = (2 * width) / 320;
		w8 = (8 * width) / 320;
		w12 = (12 * width) / 320;
		w17 = (17 * width) / 320;
		// The factor here is 260, so w200 is 260/320 of the width; h100 below uses 70 and h200
		// uses 290, and h200 is the height of the list popup.
		w200 = (260 * width) / 320;
		w10 = (10 * width) / 320;
		w15 = (15 * width) / 320;
		w250 = (250 * width) / 320;
		w290 = (290 * width) / 320;
		h5 = (5 * height) / 480;
		h3 = (3 * height) / 480;
		h2 = (2 * height) / 480;
		h7 = (7 * height) / 480;
		h15 = (15 * height) / 480;
		h10 = (10 * height) / 480;
		h30 = (30 * height) / 480;
		h12 = (12 * height) / 480;
		h20 = (20 * height) / 480;
		h100 = (70 * height) / 480;
		h105 = (105 * height) / 480;
		h170 = (170 * height) / 480;
		h200 = (290 * height) / 480;

	}

	private void initializ() {
		// Needs getActivity() to be non-null, so this can run only once the fragment is attached,
		// as it is in onCreate.
		display = getActivity().getWindowManager().getDefaultDisplay();
		height = display.getHeight();
		width = display.getWidth();
		context = getContext();

	}

	/**
	 * Views are matched by identity with the fields bound in setView.
	 */
	@Override
	public void onClick(View v) {
		if (v == txt_done) {

			checkValidation();

		} else if (v == txt_view_plans) {
			openPlanDialog();
		} else if (v == imgv_back) {
			Utility.hideSoftKeyboard(edt_mobile, context);
			MainActivity.getInstance().setBackPressd();
		} else if (v == ll_company) {
			// With an empty list the tap only starts a fetch and opens nothing; the user must tap
			// again after the list arrives.
			if (operators.size() == 0) {
				getOperator(prepaidPostpaid);
			} else {
				openPopup(txt_company, operators, "1");
			}

		} else if (v == ll_state) {
			if (circles.size() == 0) {
				getCircle();
			} else {
				openPopup(txt_state, circles, "2");
			}
		} else if (v == imgv_contact) {
			// Without READ_CONTACTS the tap asks for the permission, and the picker opens from
			// onRequestPermissionsResult once it is granted.
			if (!checkContactPermission()) {
				requestForContact();
			} else {
				getContact();
			}
		}

	}

	/**
	 * Picks from phone entries rather than whole contacts, so the returned URI points at a single
	 * number row.
	 */
	private void getContact() {
		Intent i = new Intent(Intent.ACTION_PICK,
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
		startActivityForResult(i, READ_CONTACT);
	}

	/**
	 * Reads the number from the picked row and keeps at most its last 10 digits. For example, "+1
	 * (555) 010-2345" becomes "15550102345", which has 11 digits, and substring(1) leaves
	 * "5550102345". Any exception is printed and the field keeps its old text, and the cursor is
	 * closed in every case.
	 */
	private void contactPicked(Intent data) {
		Cursor cursor = null;
		try {
			String phoneNo = null;
			Uri uri = data.getData();
			cursor = context.getContentResolver().query(uri, null, null,
					null, null);
			cursor.moveToFirst();
			int phoneIndex = cursor
					.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

			cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);

			phoneNo = cursor.getString(phoneIndex);

			String num = phoneNo;
			phoneNo = extractDigits(num);

			// Exactly 10 digits go in as they are, longer numbers keep only the last 10, and
			// shorter ones go in unchanged for checkValidation to reject.
			if (phoneNo.length() == 10) {
				edt_mobile.setText("" + phoneNo);
			} else if (phoneNo.length() > 10) {

				edt_mobile.setText(""
						+ phoneNo.substring(phoneNo.length() - 10));
			} else {
				edt_mobile.setText("" + phoneNo);
			}

			// Puts the cursor after the inserted number.
			edt_mobile.setSelection(edt_mobile.getText().length());

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

	}

	/**
	 * Keeps only the characters for which Character.isDigit is true, which includes digits from
	 * non-Latin scripts, and drops spaces, signs and dashes. An empty input gives an empty string.
	 */
	public String extractDigits(String src) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < src.length(); i++) {
			char c = src.charAt(i);
			if (Character.isDigit(c)) {
				builder.append(c);
			}
		}
		return builder.toString();
	}

	/**
	 * Returns true only when READ_CONTACTS is granted.
	 */
	private boolean checkContactPermission() {
		int permissionState = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS);
		if (permissionState == PackageManager.PERMISSION_GRANTED) {
			return (permissionState == PackageManager.PERMISSION_GRANTED);
		}
		return false;
	}

	public void requestForContact() {
		// The result comes back with request code 104 (READ_CONTACT).
		ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_CONTACTS}, READ_CONTACT);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 104:
				// Only a grant goes on to the picker; a denial or an empty result array does
				// nothing.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					if (!checkContactPermission()) {
						requestForContact();
					} else {
						getContact();
					}
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// -1 is Activity.RESULT_OK, so a cancelled pick is ignored.
		if (resultCode == -1) {
			if (requestCode == READ_CONTACT) {
				contactPicked(data);
			}
		}
	}

	private void openPlanDialog() {
		// The trimmed number must be exactly 10 characters long. The number itself is not passed
		// on; the popup gets only the "datacard" flag and reads the static operator and circle
		// fields.
		if (edt_mobile.getText().toString().trim().length() == 10) {
			startActivity(new Intent(context, MobileRechargePopupActivity.class).putExtra("datacard", true));
		} else {
			Utility.errDialog(
					context.getResources().getString(R.string.PEnterValidmobile),
					context, width, height);
		}

	}

	/**
	 * Asks the server which operator and circle a mobile number belongs to, then shows the
	 * matching titles and records their ids.
	 */
	private void findOperator(String mobile) {

		pb = Utility.startProgressBar(context, width, height);

		apiServer.find_operator(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (response.getInt("status") == 1) {

                        String res = response.getString("response");
                        // The "response" field holds a JSON string, not an object, so it is parsed
                        // a second time.
                        JSONObject object = new JSONObject(res);
                        // The static fields take the server values even when no list entry matches
                        // below.
                        operator = object.getString("operator");
                        circle = object.getString("circle");

                        // Works only once circles and operators are loaded; with empty lists the
                        // labels and selections stay unchanged.
                        for (int i = 0; i < circles.size(); i++) {
                            if (circle.equals(circles.get(i).getId())) {
                                txt_state.setText(circles.get(i).getTitle());
                                selectState = circles.get(i).getId();
                                break;
                            }
                        }
                        for (int i = 0; i < operators.size(); i++) {
                            if (operator.equals(operators.get(i).getId())) {
                                txt_company.setText(operators.get(i).getTitle());
                                selectCompany = operators.get(i).getId();
                                break;
                            }
                        }

                        Utility.stopProgressBar(pb);

                    } else {

                        Utility.errDialog(response.getString("error_desc"),
                                context, width, height);
                        Utility.stopProgressBar(pb);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utility.stopProgressBar(pb);

                }
            }

            @Override
            public void onFailure(String error) {
                Utility.stopProgressBar(pb);
                Utility.errDialog(error, context, width, height);
            }
        }, landaNoPrefrece.getSiteToken(),
				landaNoPrefrece.getDeviceToken(),
				landaNoPrefrece.getUserId(), mobile);
	}

	/**
	 * Replaces the contents of circles on success. Each entry takes "code" as its id and "circle"
	 * as its title. A failed request leaves the list as it was, with no message.
	 */
	private void getCircle() {
		apiServer.getCircle(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (response.getInt("status") == 1) {

                        JSONArray jsonArray = response.getJSONArray("response");
                        // The clear happens only on status 1, so other failures keep the old list,
                        // but a JSON error during the loop leaves it partly filled.
                        circles.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            circles.add(new SpinnerData(object.getString("code"), object
                                    .getString("circle")));
                        }

                    } else {
                        Utility.errDialog(response.getString("error_desc"),
                                context, width, height);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {

            }
        }, landaNoPrefrece.getSiteToken(),
				landaNoPrefrece.getDeviceToken(),
				landaNoPrefrece.getUserId());
	}

	/**
	 * Replaces the contents of operators on success. Each entry takes "id" and "op_name", plus
	 * "image" for the adapter. A failed request shows nothing.
	 */
	private void getOperator(String type) {
		apiServer.getOperator(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (response.getInt("status") == 1) {

                        JSONArray jsonArray = response.getJSONArray("response");
                        operators.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            // Uses the four-argument SpinnerData with an empty third value, unlike
                            // the two-argument form in getCircle.
                            operators.add(new SpinnerData(object.getString("id"), object
                                    .getString("op_name"), "", object
                                    .getString("image")));
                        }

                    } else {
                        Utility.errDialog(response.getString("error_desc"),
                                context, width, height);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {

            }
        }, landaNoPrefrece.getSiteToken(),
				landaNoPrefrece.getDeviceToken(),
				landaNoPrefrece.getUserId(), type);
	}

	/**
	 * Shows the list in a dialog and, on a tap, writes the title into the given TextView and
	 * stores the id. type "1" sets the company and "2" sets the state, and the same string goes to
	 * SpinnerPopupAdapter.
	 */
	private void openPopup(final TextView editText,
						   final ArrayList<SpinnerData> list, final String type) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.row_spinner_listview_popup);
		ListView lst_list = (ListView) dialog.findViewById(R.id.lst_list);
		LinearLayout ll_row = (LinearLayout) dialog.findViewById(R.id.ll_row);

		FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) ll_row
				.getLayoutParams();
		// The list box is h200 high (290/480 of the display height) and w250 wide.
		params1.height = h200;
		params1.width = w250;
		ll_row.setLayoutParams(params1);

		// A transparent background, so only the layout's own drawables show.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		lst_list.setAdapter(new SpinnerPopupAdapter(width, height, context, list,
				type));

		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

		lst_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                editText.setText(list.get(position).getTitle());
                if (type.equals("1")) {

                    selectCompany = list.get(position).getId();
                    // Both the instance selection, used by checkValidation and the recharge call,
                    // and the static field, read by the plans popup, are updated.
                    operator = selectCompany;
                } else if (type.equals("2")) {

                    selectState = list.get(position).getId();
                    circle = selectState;
                }
                dialog.dismiss();
            }
        });
	}

	/**
	 * On status 1 the balance label shows the currency symbol followed by the "repurchase" value.
	 * Any other status, a JSON error or a failure leaves the label as it was.
	 */
	private void getUserBalanceApiCall() {
		apiServer.getUserBalance(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (response.getInt("status") == 1) {
                        JSONObject object = response.getJSONObject("response");
                        txt_balance.setText(context.getResources().getString(R.string.rs_symbol) + " " + object.getString("repurchase"));
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onFailure(String error) {

            }
        }, landaNoPrefrece.getSiteToken(),
				landaNoPrefrece.getDeviceToken(),
				landaNoPrefrece.getUserId());
	}

	/**
	 * Asks for the transaction password in a dialog. Cancel hides the keyboard and closes the
	 * dialog; OK hands the trimmed text and the dialog to transPassOk, which decides whether to
	 * close it.
	 */
	private void openTransPopup() {

		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.custom_price_popup);

		LinearLayout ll_main_root_forget_price_delete = (LinearLayout) dialog
				.findViewById(R.id.ll_main_root_forget_price_delete);

		LinearLayout ll_forgot_email = (LinearLayout) dialog
				.findViewById(R.id.ll_forgot_email);
		final EditText edt_pass = (EditText) dialog.findViewById(R.id.edt_pass);
		TextView txt_forgot_dialog_ok = (TextView) dialog
				.findViewById(R.id.txt_forgot_dialog_ok);
		TextView txt_forgot_dialog_cancle = (TextView) dialog
				.findViewById(R.id.txt_forgot_dialog_cancle);

		ll_main_root_forget_price_delete.getLayoutParams().width = w290;

		ll_forgot_email.setPadding(w15, h20 + h3, w15, h20 + h3);

		txt_forgot_dialog_ok.setPadding(w10, h7, w10, h7);
		txt_forgot_dialog_cancle.setPadding(w10, h7, w10, h7);
		edt_pass.setPadding(w8, h7, w8, h7);

		Utility.setTypefaceTextView(context, txt_forgot_dialog_ok,
				Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, txt_forgot_dialog_cancle,
				Utility.NORMAL_FONT);

		Utility.setTypefaceEditText(context, edt_pass, Utility.NORMAL_FONT);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		txt_forgot_dialog_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The keyboard is hidden through the amount field, the last field edited before
				// Done.
				Utility.hideSoftKeyboard(edt_enter_ammo, context);
				dialog.dismiss();
			}
		});

		txt_forgot_dialog_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				transPassOk(edt_pass.getText().toString().toString().trim(),
						context, dialog);
			}
		});

		dialog.show();
	}

	/**
	 * Collects a message for each failed check, each with a leading "\n". For example, an empty
	 * mobile and an empty amount give "\nA\nB", and substring(1) shows "A\nB". The password popup
	 * opens only if all four checks pass and the network is available.
	 */
	private void checkValidation() {
		String str = "";

		boolean bl_mobileno = false;
		if (edt_mobile.getText().toString().equals("")) {
			str = str + "\n" + getString(R.string.PEntermobile);
		} else {
			// The trimmed text must match Patterns.PHONE and be at least 10 characters long, so
			// longer formatted numbers also pass this step.
			if (Patterns.PHONE.matcher(edt_mobile.getText().toString().trim())
					.matches()) {
				if (edt_mobile.getText().toString().trim().length() < 10) {
					str = str + "\n" + getString(R.string.PEnterValidmobile);
				} else {
					bl_mobileno = true;
				}
			} else {
				str = str + "\n" + getString(R.string.PEnterValidmobile);
			}

		}

		boolean bl_Company = false;

		if (selectCompany.equals("")) {
			str = str + "\n" + "Please select company";
		} else {
			bl_Company = true;
		}

		boolean bl_State = false;

		if (selectState.equals("")) {
			str = str + "\n" + "Please select state";
		} else {
			bl_State = true;
		}

		boolean bl_amount = false;

		// The amount is checked only for being non-empty, and its untrimmed text is what
		// callDataCardApi sends.
		if (edt_enter_ammo.getText().toString().equals("")) {
			str = str + "\n" + "Please enter amount";
		} else {
			bl_amount = true;
		}

		if (bl_mobileno && bl_Company && bl_State && bl_amount) {

			if (Utility.isNetworkAvailable(context)) {
				openTransPopup();
			} else {
				Utility.errDialog(
						getResources().getString(R.string.network), context, width,
						height);
			}

		} else {

			Utility.errDialog(str.substring(1), context, width, height);

		}

	}

	/**
	 * A blank password gives "\n" plus the message, and substring(1) drops the newline. The dialog
	 * is dismissed only when the network check passes, so the user can retry without typing the
	 * password again.
	 */
	private void transPassOk(String pass, Context context, Dialog dialog) {
		String str = "";
		boolean blpass = false;
		if (pass.equals("")) {
			str = str + "" + "\n" + "Please enter transaction password";
		} else {
			blpass = true;
		}

		if (blpass) {
			if (Utility.isNetworkAvailable(context)) {
				dialog.dismiss();
				callDataCardApi(pass);
			} else {
				Utility.errDialog(
						getResources().getString(R.string.network), context, width,
						height);
			}
		} else {
			Utility.errDialog(str.substring(1), context, width, height);
		}
	}

	/**
	 * Sends the recharge request with the trimmed mobile number, the chosen state and company ids,
	 * the amount text and the password. On success it shows the server message and reloads the
	 * balance; any error path shows a dialog, and each path stops the progress bar.
	 */
	private void callDataCardApi(String pass) {
		pb = Utility.startProgressBar(context, width, height);

		apiServer.get_Datacard(new APIResponse() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (response.getInt("status") == 1) {

                        JSONObject object = response.getJSONObject("response");

                        // On status 1 the message is the nested "response" field inside the
                        // "response" object.
                        Utility.errDialogOkBack(object.getString("response"),
                                context, width, height, edt_mobile);
                        clearAllEdittext();
                        getUserBalanceApiCall();
                        Utility.stopProgressBar(pb);

                    } else {

                        Utility.stopProgressBar(pb);
                        Utility.errDialog(response.getString("error_desc")
                                .toString(), context, width, height);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    Utility.errDialog(e.getMessage().toString(), context, width, height);
                    Utility.stopProgressBar(pb);
                }
            }

            @Override
            public void onFailure(String error) {
                // A failed request shows the generic slow-network text, not the error string it
                // received.
                Utility.errDialog(context.getString(R.string.slow_network), context, width,
                        height);
                Utility.stopProgressBar(pb);
            }
        }, landaNoPrefrece.getSiteToken(),
				landaNoPrefrece.getDeviceToken(),
				landaNoPrefrece.getUserId(), edt_mobile.getText()
						.toString().trim(), selectState, selectCompany,
				edt_enter_ammo.getText().toString(), pass);
	}

	private void clearAllEdittext() {

	}

}
