/*
 * Shows, for a year picked in a spinner, whether the member reached the national and the
 * international trip, and opens a certificate screen for a reached one. onCreateView runs the
 * setup steps in a fixed order, and setYear then fetches the trip records asynchronously into two
 * parallel lists: year feeds the spinner and arrayList holds one RewardModel per entry at the same
 * index. A spinner selection uses that index to toggle the two trip boxes and to store certificate
 * URLs and tags in fields. The box click listeners read those fields in show_certificate and hand
 * them to ShowCertificateFragment through the MainActivity singleton. View sizes are scaled from a
 * 320 by 480 base screen.
 */
package com.landano.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.landano.R;
import com.landano.activity.MainActivity;
import com.landano.api.APIResponse;
import com.landano.api.APIServer;
import com.landano.global.Utility;
import com.landano.model.RewardModel;
import com.landano.sharedPrefrence.LandaNoPrefrece;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class CertificateFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemSelectedListener
{

    Context context;
    Display display;

    /**
     * Widths scaled from a 320 px base by calculate, truncated by integer division; on a 1080 px
     * wide screen w45 = 1080*45/320 = 151.
     */
    int w32;
    int w45;
    int w50;
    int w150;
    int w30;
    int w250;
    int w200;
    int w25;
    int w100;
    int w20;
    int w15;
    int w12;
    int w10;
    int w5;
    int w3;

    /**
     * Heights scaled from a 480 px base by calculate; on a 1920 px tall screen h120 = 1920*120/480
     * = 480.
     */
    int h120;
    int h15;
    int h10;
    int h5;
    int h2;
    int h30;
    int h12;
    int h20;
    int h3;
    int h200;
    int h170;
    int h150;
    int h100;
    int h130;
    int h110;

    /**
     * Raw pixel height and width of the default display, set in initializ and also passed to
     * Utility.errDialog.
     */
    int h;
    int w;
    TextView txt_title,txt_internationalNotAchieved,txt_nationallabel,txt_internationallable,txt_nationalNotAchieved;
    ImageView imgv_back,iv_national,iv_international;
    FrameLayout ll_header;

    Dialog pb;
    /**
     * Spinner labels, appended in step with arrayList so a spinner position is also a valid
     * arrayList index.
     */
    List<String> year;
    Spinner edt_select_year;
    ArrayAdapter<String> dataAdapter;
    LandaNoPrefrece landaNoPrefrece;
    APIServer apiServer;
    View view;
    ArrayList<RewardModel> arrayList;
    RelativeLayout rl_national,rl_international,rl_innernational,rl_innerinternational;
    /**
     * Nationalurl and InterNationalurl stay empty until a selection reports "yes", and
     * show_certificate treats an empty URL as no certificate. A later "no" selection does not
     * clear them; it hides the inner box that carries the click listener instead.
     */
    String Nationalurl="",InterNationalurl="",NationalTripTag="",InternationalTripTag,TabNo;
    LinearLayout ll_label;

    /**
     * Packs the tab number and search key into the arguments bundle; onCreateView reads tabNo back
     * from it.
     */
    public static CertificateFragment newInstance(String tabNo,String search_KEY)
    {
        CertificateFragment Frag = new CertificateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("searchKey",search_KEY);
        bundle.putString("tabNo",tabNo);
        Frag.setArguments(bundle);
        return Frag;
    }

    /**
     * The calls run in this order: initializ supplies context, w and h; calculate needs w and h;
     * setPadding needs the scaled sizes and the views; setData needs landaNoPrefrece, which
     * it creates before setYear reads the tokens from it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Arguments are read without a null check, so the fragment must be created through
        // newInstance.
        TabNo = getArguments().getString("tabNo");
        View view = inflater.inflate(R.layout.fragment_certificate, container, false);
        initializ();
        // Must come before setFontStyle and setPadding, which use the view fields bound here.
        setView(view);
        setFontStyle();
        calculate();
        setPadding();
        setColor();
        setData();
        setLitionar();
        return view;
    }


    /**
     * Binds the inflated layout's views to fields so the later setup steps and the listeners can
     * reach them.
     */
    private void setView(View view)
    {
        edt_select_year=(Spinner)view.findViewById(R.id.edt_select_year);
        txt_title=(TextView)view.findViewById(R.id.txt_title);
        imgv_back=(ImageView)view.findViewById(R.id.imgv_back);
        ll_header=(FrameLayout)view.findViewById(R.id.ll_header);
        iv_national=(ImageView)view.findViewById(R.id.iv_national);
        iv_international=(ImageView)view.findViewById(R.id.iv_international);
        rl_national=(RelativeLayout)view.findViewById(R.id.rl_national);
        rl_international=(RelativeLayout)view.findViewById(R.id.rl_international);
        txt_nationalNotAchieved=(TextView)view.findViewById(R.id.txt_nationalNotAchieved);
        txt_internationalNotAchieved=(TextView)view.findViewById(R.id.txt_internationalNotAchieved);
        txt_nationallabel=(TextView)view.findViewById(R.id.txt_nationallabel);
        txt_internationallable=(TextView)view.findViewById(R.id.txt_internationallable);
        rl_innerinternational = (RelativeLayout)view.findViewById(R.id.rl_innerinternational);
        rl_innernational = (RelativeLayout)view.findViewById(R.id.rl_innernational);
        ll_label = (LinearLayout)view.findViewById(R.id.ll_label);
    }

    private void setLitionar()
    {
        imgv_back.setOnClickListener(this);
    }

    /**
     * Tab "1" and tab "3" each get a fixed title; any other tab keeps the layout's own title text.
     */
    private void setData()
    {
        landaNoPrefrece=new LandaNoPrefrece(context);
        if(TabNo.equals("1"))
        {
            txt_title.setText("National & International Trip");
        }else if(TabNo.equals("3"))
        {
            txt_title.setText("Club Rank");
        }

        // setYear's response calls dataAdapter.notifyDataSetChanged, but dataAdapter is created on
        // the next line, so the response is expected to arrive after this method returns.
        setYear();
        spinnerIntilization();
        setClickCertificate();
    }

    @Override
    public void onClick(View view)
    {

        if (view == imgv_back)
        {
            // Back navigation is delegated to the activity's singleton instead of being handled in
            // this fragment.
            MainActivity.getInstance().setBackPressd();
        }

    }

    /**
     * Both trip boxes get height h120, a quarter of the screen height (120/480), and the back icon
     * is a w45 square.
     */
    private void setPadding()
    {
        txt_title.setPadding(0,h12,0, h12);
        ll_header.setPadding(w3, 0, w10, 0);
        imgv_back.setPadding(w10,h3,w10,h3);

        imgv_back.getLayoutParams().width = w45;
        imgv_back.getLayoutParams().height = w45;

        rl_international.getLayoutParams().height = h120;
        rl_national.getLayoutParams().height = h120;

    }

    /**
     * Every value is w*n/320 or h*n/480. Multiplying before dividing keeps precision until the
     * final truncation.
     */
    private void calculate()
    {

        //Width----------------------

        w32 = (w * 32) / 320;
        w20 = (w * 20) / 320;
        w30 = (w * 30) / 320;
        w25 = (w * 25) / 320;
        w45 = (w * 45) / 320;
        w50 = (w * 50) / 320;
        w5 = (w * 5) / 320;
        w3 = (w * 3) / 320;
        w12 = (w * 12) / 320;
        w200 = (w * 260) / 320;
        w10 = (w * 10) / 320;
        w15 = (w * 15) / 320;
        w250 = (w * 250) / 320;
        w100 = (w * 100) / 320;
        w150 = (w * 150) / 320;

        //height --------------------
        h2 = (h * 2) / 480;
        h5 = (h * 5) / 480;
        h3 = (h * 3) / 480;
        h15 = (h * 15) / 480;
        h10 = (h * 10) / 480;
        h30 = (h * 30) / 480;
        h12 = (h * 12) / 480;
        h20 = (h * 20) / 480;

        h100 = (h * 100) / 480;
        h110 = (h * 110) / 480;
        h120 = (h * 120) / 480;
        h130 = (h * 130) / 480;

        h150 = (h * 150) / 480;
        h170 = (h * 170) / 480;
        h200 = (h * 200) / 480;

    }

    /**
     * The lists are created empty here and filled later by the setYear callback; the spinner
     * adapter wraps the same year list.
     */
    private void initializ()
    {
        context = getContext();
        display = getActivity().getWindowManager().getDefaultDisplay();
        apiServer =new APIServer(context);
        h = display.getHeight();
        w = display.getWidth();
        arrayList = new ArrayList<>();
        year =new ArrayList<String>();
    }


    private void setFontStyle()
    {
        Utility.setTypefaceTextView(context, txt_title, Utility.SEMI_BOLD);

    }

    private void setColor()
    {
    }

    /**
     * A status of 1 makes every element of "response" append its year_name to year and a
     * RewardModel to arrayList, so both lists grow together. Any other status shows error_desc in
     * a dialog, a JSONException is only printed, and a network failure shows the slow-network
     * message. The request is authenticated with the site token, device token and user id held in
     * preferences.
     */
    private void setYear()
    {
        apiServer.members_get_trips(new APIResponse()
        {
            @Override
            public void onSuccess(org.json.JSONObject responseObject)
            {
                try
                {
                    if (responseObject.getInt("status") == 1)
                    {
                        for( int i =0; i < responseObject.getJSONArray("response").length();i++)
                        {
                            JSONObject jobject = responseObject.getJSONArray("response").getJSONObject(i);
                            year.add(jobject.get("year_name").toString());
                            arrayList.add(new RewardModel(jobject.get("year_name").toString(), jobject.get("national_trip").toString(), jobject.get("international_trip").toString(),
                                    "0", jobject.get("user_name").toString()));
                        }
                        // The adapter holds the year list itself, so this refresh makes the new
                        // entries show in the spinner.
                        dataAdapter.notifyDataSetChanged();
                    }
                    else
                    {
                        Utility.errDialog(responseObject.getString("error_desc"), context, w, h);
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error)
            {
                Utility.errDialog(context.getString(R.string.slow_network), context, w, h);
            }
        }, landaNoPrefrece.getSiteToken(), landaNoPrefrece.getDeviceToken(), landaNoPrefrece.getUserId());
    }


    /**
     * ArrayAdapter keeps a reference to year instead of copying it, which is what lets the later
     * appends in setYear reach the spinner.
     */
    private void spinnerIntilization()
    {
        edt_select_year.setOnItemSelectedListener(this);
        dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, year);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        edt_select_year.setAdapter(dataAdapter);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Logs the selected year label; position also indexes arrayList in setViewVisiblility.
        Log.d("DBlog","item Selected :: " +  parent.getItemAtPosition(position).toString());
        setViewVisiblility(position);
        // The trip labels stay in their layout state until the first selection, then become
        // visible.
        ll_label.setVisibility(View.VISIBLE);
    }

    /**
     * Each trip flag is lowercased and matched against "yes" and "no", so "Yes" and "YES" also
     * count as reached. Any other value leaves that section's views, URL and tag as they were. For
     * a reached trip the URL is built from the record's club-achieve value and its trimmed date.
     * The tag is "1" for national and "2" for international.
     */
    private void setViewVisiblility(int position) {
        //national
        if(arrayList.get(position).getNational_trip().toLowerCase().equals("yes"))
        {
            NationalTripTag = "1";
            Nationalurl = "https://portal.example/members/mobile_print_ack/print_national/"+arrayList.get(position).getClub_achieve() +"/"+ arrayList.get(position).getOndate().trim();
            rl_innernational.setVisibility(View.VISIBLE);
            txt_nationalNotAchieved.setVisibility(View.GONE);
            // The label is colored with R.color.trip when reached and R.color.gray_border when
            // not, so the color alone marks the state.
            txt_nationallabel.setTextColor(getActivity().getResources().getColor(R.color.trip));
        }
        else if(arrayList.get(position).getNational_trip().toLowerCase().equals("no"))
        {
            rl_innernational.setVisibility(View.GONE);
            txt_nationalNotAchieved.setVisibility(View.VISIBLE);
            txt_nationallabel.setTextColor(getActivity().getResources().getColor(R.color.gray_border));
        }

        //international
        if(arrayList.get(position).getInternational_trip().toLowerCase().equals("yes"))
        {
            InternationalTripTag = "2";
            InterNationalurl = "https://portal.example/members/mobile_print_ack/print_international/"+arrayList.get(position).getClub_achieve() +"/"+ arrayList.get(position).getOndate().trim();
            rl_innerinternational.setVisibility(View.VISIBLE);
            txt_internationalNotAchieved.setVisibility(View.GONE);
            txt_internationallable.setTextColor(getActivity().getResources().getColor(R.color.trip));
        }else if(arrayList.get(position).getInternational_trip().toLowerCase().equals("no"))
        {
            rl_innerinternational.setVisibility(View.GONE);
            txt_internationalNotAchieved.setVisibility(View.VISIBLE);
            txt_internationallable.setTextColor(getActivity().getResources().getColor(R.color.gray_border));
        }




    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
        Log.d("DBlog","onNothingSelected");
    }

    /**
     * The listeners sit on the inner boxes, which are visible only when the matching trip is
     * "yes".
     */
    private void setClickCertificate()
    {
        rl_innernational.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                show_certificate("national");
            }
        });

        rl_innerinternational.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                show_certificate("international");
            }
        });
    }

    /**
     * An empty URL shows a toast asking to contact admin; otherwise the stored tag and URL open
     * ShowCertificateFragment under the tag "ShowCertificateFragment". A type other than
     * "national" or "international" does nothing.
     */
    private void show_certificate(String type)
    {
        if(type.equals("national")){
            if(Nationalurl.equals(""))
            {
                Toast.makeText(context,"Please contact admin",Toast.LENGTH_SHORT).show();
            }else {
                Log.d("DBlog", "show_certificate: url :"+Nationalurl);
                // newInstance is called through a throwaway ShowCertificateFragment instance, and
                // the fragment it returns is the one shown.
                MainActivity.getInstance().setFragment(new ShowCertificateFragment().newInstance(NationalTripTag,Nationalurl), "ShowCertificateFragment", true);
            }
        }else if(type.equals("international"))
        {
            if(InterNationalurl.equals(""))
            {
                Toast.makeText(context,"Please contact admin",Toast.LENGTH_SHORT).show();
            }else {
                Log.d("DBlog", "show_certificate: url :"+InterNationalurl);
                MainActivity.getInstance().setFragment(new ShowCertificateFragment().newInstance(InternationalTripTag,InterNationalurl), "ShowCertificateFragment", true);
            }
        }

    }

};
