/*
 * Collects a PAN card number and up to two document images from the user, checks them, and uploads
 * them as one multipart request; when status is "1" or "2" it instead loads the earlier submission
 * and shows it read-only. onCreate builds the whole view and runs the setup steps in a fixed
 * order, and onCreateView only hands that view back. Images come from profileDialog, which leads
 * to the camera or the gallery, and onActivityResult stores the chosen path in the front or back
 * slot according to isSelectFront. Tapping Done runs validation, which starts memTopReqApi on a
 * worker thread; generateJsonObject then posts the result dialogs to the main looper.
 */
package com.landano.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landano.Imageview.TouchImageView;
import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.api.LoadAssetProperties;
import com.landano.api.MultipartUtility;
import com.landano.global.Utility;
import com.landano.sharedPrefrence.LandaNoPrefrece;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint suppression covers the constructor that takes a status; the no-argument constructor is
 * kept for recreation, and onCreate restores status from saved state in that case.
 */
@SuppressLint("ValidFragment")
public class VerificationPancardFragment extends Fragment implements
		OnClickListener {
	EditText edt_pancard, edt_re_pancard;
	TextView txt_title, txt_done, re_pan_num, txt_front, txt_back;
	ImageView imgv_back, imgv_front, imgv_bac;
	View view;
	/**
	 * Screen-scaled sizes filled in by calculate and used for padding and view sizes.
	 */
	int width, height, h2, w100, w250;
	int w2, h10, w3, w5, w10, w7, w8, w12, w15, w20, h170, h100, h12,
			h30, h3, h7, h5, h15,w17;

	/**
	 * These codes serve both as activity-result request codes and as permission request codes, so
	 * onRequestPermissionsResult can reopen the matching picker.
	 */
	private static final int RESULT_TAKE = 100;
	private static final int RESULT_GALLARY = 101;
	/**
	 * One progress dialog is shared by callPending, validation and the upload callbacks; each path
	 * stops it when it finishes.
	 */
	Dialog pb;

	// Width Additional Layout
	int w25, w30, w40, w45, w50, w70, w200, w290;
	// Height Additional Layout
	int h20, h105;
	Display display;
	Context context;
	LandaNoPrefrece landaNoPrefrece;
	/**
	 * "0" means a new, editable submission; "1" and "2" make setLitionar load existing details;
	 * the value is also sent as prev_upl.
	 */
	String status;
	APIServer apiServer;
	/**
	 * final_path_front holds the local file chosen for upload, while img1 holds the server URL of
	 * an already uploaded front image, used only for viewing.
	 */
	String final_path_front = "", img1 = "";
	String Url;
	String Urlm;
	String Urlmimgs;
	String final_path_back = "", img2 = "";
	/**
	 * Set just before the picker opens so onActivityResult knows whether the result fills the
	 * front or the back slot.
	 */
	boolean isSelectFront = true;
	FrameLayout fm_front, fm_back;
	LinearLayout ll_done, ll_main, ll_fack;
	FrameLayout ll_header;
	/* Rest Api File */
	Properties properties;
	ImageLoader imageLoader;
	/**
	 * URL that opnimgdial shows full screen; set from img1 or img2 just before the dialog opens.
	 */
	String finimg = "";

	@SuppressLint("ValidFragment")
	public VerificationPancardFragment(String status) {
		this.status = status;
	}

	public VerificationPancardFragment() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so a fragment rebuilt with the no-argument constructor still knows which mode it
		// is in.
		outState.putString("status", status);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			status = savedInstanceState.getString("status");
		}

		// The view is built here, not in onCreateView, so every onCreateView call returns this
		// same instance.
		LayoutInflater service = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = service.inflate(R.layout.fragment_verification_pancard, null,
				false);
		setHasOptionsMenu(true);
		// initializ must run first: it sets context, width, height, properties and imageLoader,
		// which setView, calculate, setData and callPending all read. calculate must come before
		// setPadding, which uses its results.
		initializ();
		setView(view);
		setFontStyle();
		calculate();
		setPadding();
		setColor();
		setData();
		setLitionar();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return view;
	}

	private void setView(View v) {
		landaNoPrefrece = new LandaNoPrefrece(context);
		apiServer = new APIServer(context);
		txt_title = (TextView) v.findViewById(R.id.txt_title);
		txt_done = (TextView) v.findViewById(R.id.txt_done);
		re_pan_num = (TextView) v.findViewById(R.id.re_pan_num);
		edt_pancard = (EditText) v.findViewById(R.id.edt_pancard);
		edt_re_pancard = (EditText) v.findViewById(R.id.edt_re_pancard);
		imgv_back = (ImageView) v.findViewById(R.id.imgv_back);
		ll_header = (FrameLayout) v.findViewById(R.id.ll_header);
		ll_done = (LinearLayout) v.findViewById(R.id.ll_done);
		ll_main = (LinearLayout) v.findViewById(R.id.ll_main);
		ll_fack = (LinearLayout) v.findViewById(R.id.ll_fack);
		imgv_front = (ImageView) v.findViewById(R.id.imgv_front);
		imgv_bac = (ImageView) v.findViewById(R.id.imgv_bac);
		fm_front = (FrameLayout) v.findViewById(R.id.fm_front);
		fm_back = (FrameLayout) v.findViewById(R.id.fm_back);
		txt_back = (TextView) v.findViewById(R.id.txt_back);
		txt_front = (TextView) v.findViewById(R.id.txt_front);
	}

	private void setFontStyle() {

		Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);
		Utility.setTypefaceTextView(context, txt_done, Utility.SEMI_BOLD);
		Utility.setTypefaceEditText(context, edt_pancard, Utility.NORMAL_FONT);
		Utility.setTypefaceEditText(context, edt_re_pancard,
				Utility.NORMAL_FONT);

	}

	private void setData() {

		// Both slots start on the no-image placeholder; validation detects a missing front image
		// by comparing against this same drawable.
		imageLoader.displayImage("", imgv_front, Utility.getNoImageSelection());
		imageLoader.displayImage("", imgv_bac, Utility.getNoImageSelection());

		imgv_front.setImageResource(R.drawable.no_image_selected);
		imgv_bac.setImageResource(R.drawable.no_image_selected);

		// Only mode "0" can submit, so Done is hidden for any other status.
		if (!status.equals("0")) {
			txt_done.setVisibility(View.GONE);
		}

	}

	private void setLitionar() {
		txt_done.setOnClickListener(this);
		imgv_back.setOnClickListener(this);
		imgv_front.setOnClickListener(this);
		imgv_bac.setOnClickListener(this);

		// Statuses "1" and "2" both fetch the stored details; "0" leaves the form empty.
		if (status.equals("1")) {
			callPending();
		} else if (status.equals("2")) {
			callPending();
		}
	}

	private void callPending() {
		// Type "2" matches the type field that memTopReqApi sends, so this fetches the PAN record
		// for the stored user id.
		pb = Utility.startProgressBar(context, width, height);
		apiServer.verify_details(new APIResponse() {

			@Override
			public void onSuccess(JSONObject object) {
				try {

					// For each response entry the number is shown and locked and the re-entry
					// field is hidden, since nothing is resubmitted in this mode.
					if (object.getInt("status") == 1) {
						for (int i = 0; i < object.getJSONArray("response")
								.length(); i++) {

							JSONObject jobj = object.getJSONArray("response")
									.getJSONObject(i);

							Urlmimgs = properties.getProperty("verificarionImageUrl");
							String doc_type = jobj.getString("docs");

							edt_pancard.setText(jobj.getString("doc_number"));
							edt_pancard.setFocusable(false);
							edt_re_pancard.setVisibility(View.GONE);
							re_pan_num.setVisibility(View.GONE);
							// "docs" holds a JSON array as text; strip it down to comma separated names
							doc_type = doc_type.replace("[", "");
							doc_type = doc_type.replace("]", "");
							doc_type = doc_type.replace("\"", "");
							// With a comma, the first two names become the front and back URLs,
							// and any further names are not used. With no comma, only the front is
							// shown and the whole back slot is hidden. For docs ["a.jpg","b.jpg"]
							// the stripping gives a.jpg,b.jpg, so img1 is the base URL plus a.jpg
							// and img2 is the base URL plus b.jpg.
							if (doc_type.contains(",")) {
								String array_type[] = doc_type.split(",");
								img1 = Urlmimgs + array_type[0];
								img2 = Urlmimgs + array_type[1];
								imageLoader.displayImage(img1, imgv_front,
										Utility.getNoImageSelection());
								imageLoader.displayImage(img2, imgv_bac,
										Utility.getNoImageSelection());
							} else {
								img1 = Urlmimgs + doc_type;
								imageLoader.displayImage(img1, imgv_front,
										Utility.getNoImageSelection());
								imgv_bac.setVisibility(View.GONE);
								txt_back.setVisibility(View.GONE);
								fm_back.setVisibility(View.GONE);
							}
							Utility.stopProgressBar(pb);

						}
					} else {
						Utility.stopProgressBar(pb);
						Utility.errDialog(object.getString("error_desc"),
								context, width, height);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Utility.errDialog(e.getMessage().toString(), context,
							width, height);
					Utility.stopProgressBar(pb);
				}
			}

			@Override
			public void onFailure(String result) {
				// Any transport failure is reported as a slow network, whatever the cause.
				Utility.errDialog(context.getString(R.string.slow_network), context,
						width, height);
				Utility.stopProgressBar(pb);
			}
		}, landaNoPrefrece.getUserId(), "2");

	}

	/**
	 * All sizes are proportional to the screen. For example, at width 720 the image frames are
	 * w100 = 100*720/320 = 225 pixels square, and the back button is w45 = 101 pixels square.
	 */
	private void setPadding() {
		txt_title.setPadding(0, h12, w5, h12);
		txt_done.setPadding(w5, h7, w5, h7);
		edt_pancard.setPadding(w8, h7, w8, h7);
		edt_re_pancard.setPadding(w8, h7, w8, h7);
		ll_main.setPadding(w15, h15, w15, h15);
		ll_header.setPadding(w3, 0, w10, 0);
		ll_done.setPadding(0, 0, 0, h15);
		imgv_back.setPadding(w10, h3, w10, h3);
		imgv_back.getLayoutParams().width = w45;
		imgv_back.getLayoutParams().height = w45;

		fm_back.getLayoutParams().width = w100;
		fm_back.getLayoutParams().height = w100;

		fm_front.getLayoutParams().width = w100;
		fm_front.getLayoutParams().height = w100;

		txt_front.getLayoutParams().width = w100;
		txt_back.getLayoutParams().width = w100;

	}

	private void setColor() {

	}

	/**
	 * Scales design values from a 320x480 base to the real display using integer arithmetic, so
	 * results truncate: at width 1080, w45 = 48600/320 = 151.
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
		w7 = (7 * width) / 320;
		w12 = (12 * width) / 320;
		w17 = (17 * width) / 320;
		w200 = (260 * width) / 320;
		w10 = (10 * width) / 320;
		w15 = (15 * width) / 320;
		w250 = (250 * width) / 320;
		w100 = (100 * width) / 320;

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
	}

	private void initializ() {
		// Display.getWidth and getHeight give the raw pixel size of the default display; every
		// scaled size in calculate derives from these.
		display = getActivity().getWindowManager().getDefaultDisplay();
		height = display.getHeight();
		width = display.getWidth();
		context = getContext();

		LoadAssetProperties assetProperties = new LoadAssetProperties();
		// The endpoint paths and image base URL (UserURL, send_verification_upload,
		// verificarionImageUrl) are read from this properties file.
		properties = assetProperties.loadRESTApiFile(getResources(),
				"rest.properties", context);

		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration
				.createDefault(context));

	}

	/**
	 * A single listener for all clickable views, told apart by identity.
	 */
	@Override
	public void onClick(View v) {
		if (v == txt_done) {
			validation();
		} else if (v == imgv_back) {
			Utility.hideSoftKeyboard(edt_pancard, context);
			MainActivity.getInstance().setBackPressd();

		} else if (v == edt_pancard || v == edt_re_pancard) {
			// clicks on the text fields need no handling
		} else if (v == imgv_front) {
			// In mode "0" a tap opens the picker for that slot; otherwise it opens a full-screen
			// viewer, but only when a server image was loaded for that slot.
			if (status.equals("0")) {
				isSelectFront = true;
				profileDialog();
			} else if (!img1.equals("")) {
				finimg = img1;
				opnimgdial();
			}

		} else if (v == imgv_bac) {
			if (status.equals("0")) {
				isSelectFront = false;
				profileDialog();
			} else if (!img2.equals("")) {
				finimg = img2;
				opnimgdial();
			}

		}
	}

	/**
	 * Shows finimg in a full-screen dialog whose TouchImageView is the zoomable view; the close
	 * icon is the only way out that this code adds.
	 */
	private void opnimgdial() {

		final Dialog dialog = new Dialog(getActivity());
		dialog.setContentView(R.layout.dialogue_image);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.CENTER;
		dialog.getWindow().setAttributes(lp);

		final TouchImageView img = (TouchImageView) dialog
				.findViewById(R.id.dial_img);
		final ImageView img_close = (ImageView) dialog
				.findViewById(R.id.close_img);
		imageLoader
				.displayImage(finimg, img, Utility.getNoImageSelection());

		img_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	private void validation() {
		// Each failed check appends a message starting with "\n", and substring(1) below drops the
		// first newline. An empty number adds both "Please enter pancard number" and "Please enter
		// valid pancard number", because it also fails the length check.
		String msg = "";
		boolean e = true, b_pan = true, b_re = true, b_img = true;

		if (edt_pancard.getText().toString().trim().isEmpty()) {
			e = false;
			msg += "" + "\nPlease enter pancard number";
		}

		// A valid number is exactly 10 characters of uppercase letters and digits, with at least
		// one of each: "ABCDE1234F" passes, while "abcde1234f" fails on case and "ABCDEFGHIJ"
		// fails for having no digit.
		if (edt_pancard.getText().toString().trim().length() == 10
				&& edt_pancard.getText().toString().trim()
						.matches("^(?=.*[A-Z])(?=.*[0-9])[A-Z0-9]+$")) {

		} else {
			b_pan = false;

			msg += "\nPlease enter valid pancard number";
		}
		if (edt_re_pancard.getText().toString().trim().isEmpty()) {
			b_re = false;
			msg += "\nPlease re-enter pancard number";
		} else if (edt_pancard.getText().toString().trim()
				.equals(edt_re_pancard.getText().toString().trim())) {

		} else {
			b_re = false;
			msg += "\nPancard number not match";
		}

		// Only the front image is required; it counts as missing while the view still shows the
		// placeholder drawable's constant state.
		if (imgv_front
				.getDrawable()
				.getConstantState() == getResources().getDrawable(R.drawable.no_image_selected)
						.getConstantState()) {
			b_img = false;
			msg += "\nPlease select image";

		}
		
		Urlm = properties.getProperty("UserURL");
		Url = properties.getProperty("send_verification_upload");
		
		// The thread is created on every call but is started only when every check passes and the
		// network is available.
		Thread sendReq = new Thread(new Runnable() {
			@Override
			public void run() {

				memTopReqApi(final_path_front, Urlm + Url);
			}
		});

		if (b_pan && b_re && e && b_img) {
			if (Utility.isNetworkAvailable(context)) {
				pb = Utility.startProgressBar(context, width, height);
				sendReq.start();

			} else {
				Utility.errDialog(context.getResources().getString(
						R.string.network), context, width, height);
			}
		} else {
			Utility.errDialog(msg.substring(1), context, width, height);
		}
	}

	/* Rest api Send Data */
	public void memTopReqApi(String attachment, String requestURL) {
		MultipartUtility multipart;
		try {
			// Runs on the worker thread started by validation, so any UI work below is posted to
			// the main looper.
			multipart = new MultipartUtility(requestURL, "UTF-8", "0");

			multipart.addFormField("site_token",
					landaNoPrefrece.getSiteToken());
			multipart.addFormField("device_token",
					landaNoPrefrece.getDeviceToken());
			multipart.addFormField("user_id",
					landaNoPrefrece.getUserId());
			multipart.addFormField("type", "2");
			multipart.addFormField("param1", edt_pancard.getText()
					.toString().trim());
			// reparam1 carries the value of the first field, which validation has already required
			// to match the re-entry.
			multipart.addFormField("reparam1", edt_pancard.getText()
					.toString().trim());
			multipart.addFormField("prev_upl", this.status);

			multipart.addFormField("param2", "");
			multipart.addFormField("param3", "");
			multipart.addFormField("city", "");
			multipart.addFormField("state", "");
			multipart.addFormField("address", "");
			multipart.addFormField("pincode", "");

			// Each picked image is compressed and appended under the same field name "file[]",
			// front first, so the server receives them as an array in that order.
			if (!attachment.isEmpty()) {
				if (!final_path_front.equals("")) {
					multipart.addFilePart("file[]",
							Utility.compressImage(final_path_front, context,
									"profile.jpg"));
				}

				if (!final_path_back.equals("")) {
					multipart.addFilePart("file[]",
							Utility.compressImage(final_path_back, context,
									"profile.jpg"));
				}

			}

			// Each response line is parsed on its own; a line that is not a JSON object only stops
			// the progress dialog in generateJsonObject.
			List<String> response = multipart.finish();
			for (String line : response) {
				generateJsonObject(line);
			}
		} catch (IOException ex) {

			System.err.println(ex);

			// The IOException path is the only failure here that shows the network message.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Utility.stopProgressBar(pb);
					Utility.errDialog(context.getResources().getString(
							R.string.network), context, width, height);
				}
			});

		}
	}

	/**
	 * Parses one server reply. Status 1 clears the number and both picked paths, shows the server
	 * message and then clicks the back icon to leave the screen; any other status shows
	 * error_desc.
	 */
	private void generateJsonObject(final String line) {

		try {

			final JSONObject object = new JSONObject(line);

			Utility.stopProgressBar(pb);
			if (object.getInt("status") == 1) {

				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {

						try {
							clearAllEdittext();
							final_path_back = "";
							final_path_front = "";

							Utility.stopProgressBar(pb);
							Utility.errDialogOkBack(
									object.getString("response"), context,
									width, height, edt_pancard);
							// Clicking the back icon reuses onClick to hide the keyboard and
							// navigate back.
							imgv_back.performClick();
						} catch (Exception e) {
							Utility.stopProgressBar(pb);
							e.printStackTrace();
						}
					}
				});
			} else {
				Utility.stopProgressBar(pb);

				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						try {
							Utility.stopProgressBar(pb);
							Utility.errDialog(object.getString("error_desc"),
									context, width, height);
						} catch (Exception ex) {
							Utility.stopProgressBar(pb);
							ex.printStackTrace();
						}
					}
				});

			}

		} catch (JSONException e) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Utility.stopProgressBar(pb);
				}
			});

		}
	}

	private void clearAllEdittext() {

		edt_pancard.setText("");

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// A camera result takes its path from Utility.camera; if that file does not exist,
			// neither slot changes.
			if (requestCode == RESULT_TAKE) {
				File imgFile = new File(Utility.camera + "");
				if (imgFile.exists()) {
					if (isSelectFront) {
						final_path_front = "" + Utility.camera;

						ImageLoader.getInstance().displayImage(
								"file://" + Utility.camera, imgv_front,
								Utility.getImageOptions());
					} else {
						final_path_back = "" + Utility.camera;

						ImageLoader.getInstance().displayImage(
								"file://" + Utility.camera, imgv_bac,
								Utility.getImageOptions());
					}
				}
			} else if (requestCode == RESULT_GALLARY) {
				Uri uri = data.getData();
				String gallary = null;
				try {
					// If the URI cannot be resolved to a path, the stored path is left as it was,
					// and only the preview is updated.
					gallary = Utility.getRealPathFromURI(context, uri);
					File imgFile = gallary != null ? new File(gallary) : null;

					if (isSelectFront) {
						if (gallary != null) {
							final_path_front = gallary;
						}
						ImageLoader.getInstance().displayImage(
								"file://" + imgFile, imgv_front,
								Utility.getImageOptions());
					} else {
						if (gallary != null) {
							final_path_back = gallary;
						}

						ImageLoader.getInstance().displayImage(
								"file://" + imgFile, imgv_bac,
								Utility.getImageOptions());
					}

				} catch (URISyntaxException e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * The camera flow needs both camera and storage read permission; if either is missing, the
	 * request goes out with RESULT_TAKE, so a grant comes back through onRequestPermissionsResult
	 * and calls this method again.
	 */
	private void openCamera() {
		if (!checkIfAlreadyCameraPermission()) {
			requestForCameraPermission();
		} else {
			Utility.imgfrmcptr(context);
		}
	}

	private boolean checkIfAlreadyCameraPermission() {
		int result = ContextCompat.checkSelfPermission(context,
				Manifest.permission.CAMERA);
		int result2 = ContextCompat.checkSelfPermission(context,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		// Returns true only when both permissions are granted.
		if (result == PackageManager.PERMISSION_GRANTED
				&& result2 == PackageManager.PERMISSION_GRANTED) {
			return true;
		}
		{
			return false;
		}
	}

	// Request for camera permission
	private void requestForCameraPermission() {
		ActivityCompat.requestPermissions((Activity) context,
				new String[] { Manifest.permission.CAMERA,
						Manifest.permission.READ_EXTERNAL_STORAGE },
				RESULT_TAKE);

	}

	/**
	 * ACTION_PICK with an image type asks any gallery app for one image, which is returned to
	 * onActivityResult under RESULT_GALLARY.
	 */
	private void openGallry() {
		if (!checkIfAlreadyStoragePermission()) {
			requestForStoragePermission();
		} else {
			Intent pickPhoto = new Intent(Intent.ACTION_PICK);
			pickPhoto.setType("image/*");

			startActivityForResult(pickPhoto, RESULT_GALLARY);
		}
	}

	// Checking if Storage Permission is Given or not
	private boolean checkIfAlreadyStoragePermission() {
		int result = ContextCompat.checkSelfPermission(context,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		if (result == PackageManager.PERMISSION_GRANTED) {
			return true;
		} else {
			return false;
		}
	}

	// Requesting Storage Permission
	private void requestForStoragePermission() {
		ActivityCompat.requestPermissions((Activity) context,
				new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
				RESULT_GALLARY);

	}

	// Permission Result for both camera and storage

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		switch (requestCode) {
		// When both permissions are granted the camera reopens, and the framework handler then
		// runs as well, because control falls into default.
		case RESULT_TAKE:
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED
					&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {
				openCamera();
			}
			// falls through to the default handling
		default:
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
			break;
		// The gallery case checks the permission again before opening, and asks for it once more
		// if it is still missing.
		case RESULT_GALLARY:
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				if (checkIfAlreadyStoragePermission()) {
					openGallry();
				} else {
					requestForStoragePermission();
				}
			}
			break;
		}
	}

	/**
	 * A small chooser scaled to w250 wide; each option starts its picker and then dismisses the
	 * chooser, so the result arrives later through onActivityResult.
	 */
	public void profileDialog() {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.custom_attach_dialog);
		LinearLayout ll_root = (LinearLayout) dialog
				.findViewById(R.id.ll_attch_dialog_main);
		TextView txt_title = (TextView) dialog
				.findViewById(R.id.txt_sel_img_atch);
		TextView txt_galary = (TextView) dialog
				.findViewById(R.id.txt_open_gal_atch);
		TextView txt_camera = (TextView) dialog
				.findViewById(R.id.txt_take_pic_atch);
		FrameLayout.LayoutParams ll_norm_param = (FrameLayout.LayoutParams) ll_root
				.getLayoutParams();
		ll_norm_param.height = LayoutParams.WRAP_CONTENT;
		ll_norm_param.width = w250;
		ll_root.setLayoutParams(ll_norm_param);

		txt_galary.setPadding(w10, h10, w10, h10);
		txt_title.setPadding(w10, h10, w10, 0);
		txt_camera.setPadding(w10, h10, w10, h10);
		ll_root.getLayoutParams().width = w250;
		txt_camera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openCamera();
				dialog.dismiss();
			}
		});

		txt_galary.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openGallry();
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
