/*
 * Lists saved money-transfer beneficiaries in numbered rows and lets the user start a payment to
 * one or delete one. getView inflates each row once, keeps its views in a Holder tag, and rebinds
 * text and click listeners on every call. Pay opens DmtRegistrationFragment with the row's
 * Beneficiary_data through MainActivity. Delete opens a dialog that asks for a non-empty value;
 * callDMT_delete_botpapi then sends it to the server with the stored tokens and user id. A
 * successful reply is turned into a new list that opens EnterOTPFragment, while server and parse
 * errors end in Utility.errDialog.
 */
package com.landano.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.fragment.DmtRegistrationFragment;
import com.landano.fragment.EnterOTPFragment;
import com.landano.global.Utility;
import com.landano.model.Beneficiary_data;
import com.landano.sharedPrefrence.LandaNoPrefrece;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BeneficiaryListAdapter extends BaseAdapter {
	Context context;
	ImageLoader imageLoader;
	ArrayList<Beneficiary_data> list = new ArrayList<Beneficiary_data>();
	/**
	 * Filled afresh from each delete response and handed to EnterOTPFragment.
	 */
	ArrayList<Beneficiary_data> send_data_list = new ArrayList<Beneficiary_data>();
	int width, height;
	int widthPad4,widthPad5,widthPad8,widthPad40,widthPad18,widthPad10,widthPad15, widthPad30;
	int heightPad5,heightPad7,heightPad10,heightPad150;
	int edgePadding, iconSize;
	Dialog pb;
	/**
	 * initialize creates apiServer and landaNoPrefrece from the context. Only the delete request
	 * uses them: apiServer makes the call, and landaNoPrefrece supplies the token and user id
	 * arguments.
	 */
	APIServer apiServer;
	LandaNoPrefrece landaNoPrefrece;
	public BeneficiaryListAdapter(int w, int h, Context context, ArrayList<Beneficiary_data> list) {
		this.width=w;
		this.height=h;
		this.context = context;
		this.list=list;
		initialize();
		// Both initialize and calculate use context, so the fields must be assigned first.
		// calculate reads width and height to size every padding.
		calculate();
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A null convertView means a fresh inflate and a one-time view lookup. A recycled row
		// brings back its Holder from the tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new BeneficiaryListAdapter.Holder();
			convertView = inflater.inflate(R.layout.row_beneficiary_list, null);
			setView(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (Holder)convertView.getTag();
		}
		setData(holder, position);
		return convertView;
	}

	/**
	 * This method is used to set Views.
	 * @param convertView
	 * @param holder
	 */
	private void setView(View convertView, Holder holder) {
		holder.txt_bank_name=(TextView)convertView.findViewById(R.id.txt_bank_name);
		holder.txt_acc_num=(TextView)convertView.findViewById(R.id.txt_acc_num);
		holder.txt_bank=(TextView)convertView.findViewById(R.id.txt_bank);
		holder.txt_beneficiary_id=(TextView)convertView.findViewById(R.id.txt_beneficiary_id);
		holder.txt_brach=(TextView)convertView.findViewById(R.id.txt_brach);
		holder.txt_number=(TextView)convertView.findViewById(R.id.txt_number);
		holder.txt_paynow=(TextView)convertView.findViewById(R.id.txt_paynow);
		holder.txt_paydelete=(TextView)convertView.findViewById(R.id.txt_paydelete);

		holder.ll_row=(LinearLayout)convertView.findViewById(R.id.ll_row);
		holder.ll_main=(LinearLayout)convertView.findViewById(R.id.ll_main);
		holder.ll_detail=(LinearLayout)convertView.findViewById(R.id.ll_detail);
	}

	/**
	 * This method is used to set data to views.
	 * @param holder
	 * @param position
	 */
	@SuppressLint("NewApi")
	private void setData(final Holder holder, final int position) {        
		setPadding(holder,position);
		setFontStyle(holder);		
		// The row number is 1-based: position 2 shows "3".
		holder.txt_number.setText(""+(position+1));
		holder.txt_bank_name.setText(list.get(position).getName().toString());
		holder.txt_acc_num.setText("Account number : "+list.get(position).getAccount().toString());
		holder.txt_bank.setText("Bank : "+list.get(position).getBank().toString());
		holder.txt_beneficiary_id.setText("Beneficiary Id : "+list.get(position).getId1().toString());
		holder.txt_brach.setText("Beneficiary Mobile No. : "+list.get(position).getMobile().toString());
		// Listeners are replaced on every bind, so a recycled row's buttons act on its current
		// position and not on the one it first showed. Pay hands the whole item at that position
		// to a new DmtRegistrationFragment, shown through MainActivity's shared instance.
		holder.txt_paynow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MainActivity.getInstance().setFragment(new DmtRegistrationFragment(list.get(position)), "DmtRegistrationFragment",true);
			}
		});
		
		// Delete passes only the position. The dialog, and later the request, read the item from
		// list when they run, so list must still hold that item at that index.
		holder.txt_paydelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deletebeneficiaryDialog(position);
			}
		});
	}
	/**
	 * This method is used to set padding.
	 * @param holder
	 * @param position
	 */
	private void setPadding(final Holder holder, final int position){
		holder.txt_bank_name.setPadding(0, 0, 0, heightPad5);
		holder.ll_row.setPadding(widthPad10, heightPad10, widthPad10, widthPad10);
		holder.txt_number.setPadding(widthPad5, 0, widthPad5, 0);
		holder.txt_paynow.setPadding(widthPad10, heightPad5, widthPad10, heightPad5);
		holder.txt_paydelete.setPadding(widthPad10, heightPad5, widthPad10, heightPad5);
		holder.ll_detail.setPadding(widthPad10, 0, 0, 0);
		// Only the first row gets top edge padding and only the last gets bottom padding. The else
		// branch clears what a recycled row may carry from an edge position. With a single item,
		// the first branch wins and the row gets only top padding.
		if(position==0){
			holder.ll_main.setPadding(0, edgePadding, 0, 0);
		}else if(position==(list.size()-1)){
			holder.ll_main.setPadding(0, 0, 0, edgePadding);
		}else{
			holder.ll_main.setPadding(0, 0, 0, 0);
		}
	}
	/**
	 * This method is used to set font styles.
	 * @param holder
	 */
	private void setFontStyle(Holder holder) {
		Utility.setTypefaceTextView(context, holder.txt_bank_name, Utility.SEMI_BOLD);
		Utility.setTypefaceTextView(context, holder.txt_acc_num, Utility.SEMI_BOLD);
		Utility.setTypefaceTextView(context, holder.txt_bank, Utility.SEMI_BOLD);
		Utility.setTypefaceTextView(context, holder.txt_beneficiary_id, Utility.SEMI_BOLD);
		Utility.setTypefaceTextView(context, holder.txt_brach, Utility.SEMI_BOLD);
		Utility.setTypefaceTextView(context, holder.txt_number, Utility.SEMI_BOLD);
		Utility.setTypefaceTextView(context, holder.txt_paynow, Utility.SEMI_BOLD);
		Utility.setTypefaceTextView(context, holder.txt_paydelete, Utility.SEMI_BOLD);
	}
	/**
	 * View Holder used when re-using views.
	 * 
	 */
	private static class Holder {
		TextView txt_beneficiary_id,txt_bank,txt_acc_num,txt_bank_name,txt_number,txt_brach,txt_paynow,txt_paydelete;
		LinearLayout ll_row;
		LinearLayout ll_main;
		LinearLayout ll_detail;		 
	}
	/**
	 * This method is used to initialize variables.
	 */
	private void initialize(){
		this.apiServer = new APIServer(context);
		this.landaNoPrefrece=new LandaNoPrefrece(context);

		imageLoader=ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}
	/**
	 * This method is used to calculate padding,width and height.
	 */
	private void calculate() {
		heightPad5=((height*5)/480);		heightPad7=((height*7)/480);
		heightPad10=((height*10)/480);		
		heightPad150=((height*140)/480);	
		widthPad40=((40*width)/320);		widthPad30=((30*width)/320);
		widthPad4=((4*width)/320);			widthPad5=((5*width)/320);
		widthPad8=((8*width)/320);			widthPad18=((18*width)/320);
		widthPad15=((15*width)/320);		widthPad10=((10*width)/320);
		iconSize=((60*width)/320);
		edgePadding=context.getResources().getDimensionPixelOffset(R.dimen.line_15_dp);
	}
	
	
	
	/*
	 * Shows the dialog for deleting a beneficiary.
	 */
	public void deletebeneficiaryDialog(final int pos) {
		// calculate runs again so the dialog's paddings use the current width and height. It only
		// rewrites the same fields, so repeating it changes nothing else.
		calculate();
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.delete_beneficiary_dialogue);

		final EditText edt_trans = (EditText) dialog.findViewById(R.id.edt_trans);

		final TextView okButton = (TextView) dialog.findViewById(R.id.txt_ok);
		final TextView cancelButton = (TextView) dialog.findViewById(R.id.txt_cancel);
		final TextView txt_error = (TextView) dialog.findViewById(R.id.txt_error);

		// Copies the window's current attributes and overrides only width, height and gravity, so
		// the other attributes keep their values when they are set back.
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.copyFrom(dialog.getWindow().getAttributes());
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity = Gravity.CENTER;

		dialog.getWindow().setAttributes(layoutParams);

		okButton.setPadding(widthPad10, heightPad5, widthPad10, heightPad5);
		cancelButton.setPadding(widthPad10, heightPad5, widthPad10, heightPad5);
		edt_trans.setPadding(widthPad8, heightPad7, widthPad8, heightPad7);

		Utility.setTypefaceTextView(context, okButton, Utility.NORMAL_FONT);
		Utility.setTypefaceTextView(context, cancelButton, Utility.NORMAL_FONT);

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Whitespace-only input counts as empty: the error text is shown and the dialog
				// stays open. Otherwise the dialog closes and the trimmed value is sent with the
				// row position.
				if (edt_trans.getText().toString().trim().equals("")) {
					txt_error.setVisibility(View.VISIBLE);
				} else {
					txt_error.setVisibility(View.GONE);
					dialog.dismiss();
					callDMT_delete_botpapi(edt_trans.getText().toString().trim(), pos);
				}
			}
		});

		// An exception from show is caught and only printed, so in that case the dialog simply
		// does not appear.
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void callDMT_delete_botpapi(final String trans,final int pos) {
		// The request carries the site token, device token and user id from preferences, the value
		// typed in the dialog, and the id1 and remitter of the item at pos. These arguments are
		// read only when the user confirms.
		apiServer.DMT_delete_botp(new APIResponse() {
			@Override
			public void onSuccess(JSONObject response) {
				try {
					// A status of 1 means success. Any other value stops the progress dialog and
					// shows the server's error_desc in an error dialog.
					int Status1 = response.getInt("status");
					if (Status1 == 1) {
						// A new list is assigned instead of clearing the old one, so a list
						// already handed to an earlier EnterOTPFragment is not changed by this
						// adapter.
						send_data_list = new ArrayList<Beneficiary_data>();
						// Each element of the response array must carry r_id, b_id and trans. A
						// missing key throws a JSONException, which is handled in the catch below
						// like any parse error.
						for (int i = 0; i < response.getJSONArray("response").length(); i++) {
							JSONObject temp = response.getJSONArray("response").getJSONObject(i);
							send_data_list.add(new Beneficiary_data(
									temp.getString("r_id").toString(),
									temp.getString("b_id").toString(),
									temp.getString("trans").toString()
									));
						}
						// An empty array opens no fragment and shows no message; the progress
						// dialog is still stopped.
						if (!send_data_list.isEmpty()) {
							MainActivity.getInstance().setFragment(
									new EnterOTPFragment(send_data_list,"5"),
									"EnterOTPFragment",true);
						}
						Utility.stopProgressBar(pb);

					} else {
						Utility.stopProgressBar(pb);
						Utility.errDialog(response.getString("error_desc"), context, width, height);
					}	
				} catch (JSONException e) {
					// A JSONException shows its own message in an error dialog.
					e.printStackTrace();
					Utility.stopProgressBar(pb);
					Utility.errDialog(e.getMessage().toString(), context, width, height);
				}			
			}

			@Override
			public void onFailure(String result) {
				// A network failure shows the slow_network string resource instead of a server
				// message.
				Utility.errDialog(context.getString(R.string.slow_network), context, width, height);
				Utility.stopProgressBar(pb);
			}

		},landaNoPrefrece.getSiteToken(),landaNoPrefrece.getDeviceToken(),landaNoPrefrece.getUserId(),trans,list.get(pos).getId1(),list.get(pos).getRemitter());	
	}
}
