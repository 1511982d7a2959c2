/*
 * Builds the state selection screen: a banner ad, three promotional images that open web pages, a
 * searchable state spinner and a check-result button. The spinner's anonymous listener turns the
 * chosen display name into a two-letter code and stores it in the State field. The button's
 * onClick reads that field: the prompt row's sentinel yields a toast, and any other value starts
 * Result_view with the code under the key state and finishes the host activity. The fragment's own
 * onItemSelected and onNothingSelected are empty; only the anonymous listener changes State.
 */
package com.elrarix.allindiaresult.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.elrarix.allindiaresult.Activities.Result_view;
import com.elrarix.allindiaresult.R;
import com.squareup.picasso.Picasso;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class Result extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener  {

    FragmentManager fragmentManager;
    RelativeLayout content_main;
    SearchableSpinner spinner;
    /**
     * Set only inside the spinner listener and read by onClick; starts as an empty string and
     * holds Nothing Selected while the prompt row is chosen.
     */
    String State="";
    Spinner spinner1;
    Spinner spinner2;
    Spinner spinner3;
    /**
     * Filled by Picasso, with each one linked to its own promotional page.
     */
    ImageView promoter1,promoter2,promoter3;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View v= inflater.inflate(R.layout.fragment_result, container, false);
        content_main = (RelativeLayout) v.findViewById(R.id.content_main);

        // The banner view found here receives the request only after the SDK is initialized below.
        AdView mAdView = (AdView) v.findViewById(R.id.adView);
        // A default request with no extra targeting.
        AdRequest adRequest = new AdRequest.Builder()

                .build();
        // Initializes the ads SDK with the app id from resources before the banner loads.
        MobileAds.initialize(getContext(), getString(R.string.ad_id));
        mAdView.loadAd(adRequest);

        // The button's listener is this fragment, set further down.
        Button checkresult = (Button) v.findViewById(R.id.chechresult);
        promoter1=(ImageView)v.findViewById(R.id.promoter1);
        promoter2=(ImageView)v.findViewById(R.id.promoter2);
        promoter3=(ImageView)v.findViewById(R.id.promoter3);




            // Picasso downloads asynchronously; each view stays blank until its image arrives,
            // since no placeholder is set.
            Picasso.with(getContext())
                    .load("https://www.portal.example/assets/img/promo1.png")
                    .into(promoter1);

        Picasso.with(getContext())
                .load("https://www.portal.example/assets/img/promo2.png")
                .into(promoter2);
        Picasso.with(getContext())
                .load("https://www.portal.example/assets/img/promo3.png")
                .into(promoter3);

        // Opens the page with an ACTION_VIEW intent; startActivity throws
        // ActivityNotFoundException when no app can handle it.
        promoter1.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             Uri uri = Uri.parse("https://www.portal.example/promo1.php");
                                             Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                                             startActivity(intent);
                                         }
                                     });

        promoter2.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             Uri uri = Uri.parse("https://www.portal.example/promo2.php");
                                             Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                                             startActivity(intent);
                                         }
                                     });
        promoter3.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             Uri uri = Uri.parse("https://www.portal.example/promo3.php");
                                             Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                                             startActivity(intent);
                                         }
                                     });
        // Routes taps to onClick below, which acts on the current State.
        checkresult.setOnClickListener(this);



        //----------------------------Code to set Array data on state Spinner------------------------------------------

        String[] state={"Select State","Andhra Pradesh","Arunachal Pradesh","Assam","Bihar","Chandigarh","Chhatishgarh", "Dadra And Nagar Haveli","Daman And Diu","Delhi","Goa","Gujarat","Haryana","Himachal Pradesh" ,"Jammu & Kashmir","Jharkhand","Karnatka","Kerala","Madhya Pradesh","Maharashtra","Manipur","Meghalaya"
                , "Mizzoram","Nagaland", "Odisha","Punjab", "Rajasthan","Sikkim" , "Tamil Nadu","Telangana", "Tripura","Uttar Pradesh", "Utarakhand"  , "West Bengal"};





//----------------------------spinner to set User state------------------------------------------

        spinner = (SearchableSpinner) v.findViewById(R.id.spinner);
        // Index 0 of the state array is the prompt row; every other entry must match a case label
        // below character for character, spellings included, or choosing it leaves State
        // unchanged.
        spinner.setTitle("Select State");

        //create spinner Adapter to create spinner layout for states
        ArrayAdapter<String> stateadapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item,state);
        // The closed spinner uses the platform item layout, while the open list uses the app's
        // spinner_item layout.
        stateadapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(stateadapter);
        // This anonymous listener, not the fragment's own callbacks, is what updates State.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected row's display text is the switch key; a string switch compares with
                // equals, so matching is exact and case-sensitive.
                String st = parent.getItemAtPosition(position).toString();
                // Every name in the state array has a case, and there is no default, so a name
                // added to the array without a case here would never change State.
                switch (st){
                    // The prompt row stores the sentinel that onClick rejects, and shows no toast.
                    case "Select State":
                        State="Nothing Selected";
                        break;
                    // Each state case toasts the chosen name and stores its code; for example,
                    // Andhra Pradesh gives AP.
                    case "Andhra Pradesh":
                        Toast.makeText(getContext(),st,Toast.LENGTH_SHORT).show();
                        State="AP";
                        break;
                    case "Arunachal Pradesh":
                        Toast.makeText(getContext(),st,Toast.LENGTH_SHORT).show();
                        State="AR";
                        break;
                    case "Assam":
                        Toast.makeText(getContext(),st,Toast.LENGTH_SHORT).show();
                        State="AS";
                        break;
                    case "Bihar":
                        Toast.makeText(getContext(),st,Toast.LENGTH_SHORT).show();
                        State="BR";
                        break;
                    case "Chandigarh":
                        Toast.makeText(getContext(),st,Toast.LENGTH_SHORT).show();
                        State="CH";
                        break;
                    // The label is spelled as in the array, Chhatishgarh; renaming one without the
                    // other breaks the match.
                    case "Chhatishgarh":
                        Toast.makeText(getContext(),st,Toast.LENGTH_SHORT).show();
                        State="CG";
                        break;
                    case "Dadra And Nagar Haveli":
                        Toast.makeText(getContext(),st,Toast.LENGTH_SHORT).show();
                        State="DN";
                        break;
                    case "Daman And Diu":
                        Toast.makeText(getContext(),st,Toast.LENGTH_SHORT).show();
                        State="DD";
                        break;
                    case "Delhi":
                        Toast.makeText(getContext(),st,Toast.LENGTH_SHORT).show();
                        State="DL";
                        break;
                    case "Goa":
                        Toast.makeText(getContext(),st,Toast.LENGTH_SHORT).show();
                        State="GA";
                        break;
                    case "Gujarat":
                        Toast.makeText(getContext(),st,Toast.LENGTH_SHORT).show();
                        State="GJ";
                        break;
                    case "Haryana":
                        Toast.makeText(getContext(),st,Toast.LENGTH_SHORT).show();
                        State="HR";
                        break;
                    case "Himachal Pradesh":
                        Toast.makeText(getContext(),st,Toast.LENGTH_SHORT).show();
                        State="HP";
                        break;
                    // The ampersand is part of the match, exactly as written in the array.
                    case "Jammu & Kashmir":
                        Toast.makeText(getContext(),st,Toast.LENGTH_SHORT).show();
                        State="JK";
                        break;
                    case "Jharkhand":
                        Toast.makeText(getContext(),st,Toast.LENGTH_SHORT).show();
                        State="JH";
                        break;
                    // Matches the array's spelling, Karnatka.
                    case "Karnatka":
                        Toast.makeText(getContext(),st,Toast.LENGTH_SHORT).show();
                        State="KA";
                        break;
                    case "Kerala":
                        Toast.makeText(getContext(),st,Toast.LENGTH_SHORT).show();
                        State="KL";
                        break;
                    case "Madhya Pradesh":
                        Toast.makeText(getContext(),st,Toast.LENGTH_SHORT).show();
                        State="MP";
                        break;
                    case "Maharashtra":
                        Toast.makeText(getContext(),st,Toast.LENGTH_SHORT).show();
                        State="MH";
                        break;
                    case "Manipur":
                        Toast.makeText(getContext(),st,Toast.LENGTH_SHORT).show();
                        State="MN";
                        break;
                    case "Meghalaya":
                        Toast.makeText(getContext(),st,Toast.LENGTH_SHORT).show();
                        State="ML";
                        break;
                    case "Mizzoram":
                        Toast.makeText(getContext(),st,Toast.LENGTH_SHORT).show();
                        State="MZ";
                        break;
                    case "Nagaland":
                        Toast.makeText(getContext(),st,Toast.LENGTH_SHORT).show();
                        State="NL";
                        break;
                    case  "Odisha":
                        Toast.makeText(getContext(),st,Toast.LENGTH_SHORT).show();
                        State="OD";
                        break;
                    case  "Punjab":
                        Toast.makeText(getContext(),st,Toast.LENGTH_SHORT).show();
                        State="PB";
                        break;
                    // Rajasthan yields RJ, the same value as AppServerUrl.State.
                    case "Rajasthan":
                        Toast.makeText(getContext(),st,Toast.LENGTH_SHORT).show();
                        State="RJ";
                        break;
                    case "Sikkim":
                        Toast.makeText(getContext(),st,Toast.LENGTH_SHORT).show();
                        State="SK";
                        break;
                    case "Tamil Nadu":
                        Toast.makeText(getContext(),st,Toast.LENGTH_SHORT).show();
                        State="TN";
                        break;
                    case  "Telangana":
                        Toast.makeText(getContext(),st,Toast.LENGTH_SHORT).show();
                        State="TS";
                        break;
                    case "Tripura":
                        Toast.makeText(getContext(),st,Toast.LENGTH_SHORT).show();
                        State="TR";
                        break;
                    case "Uttar Pradesh":
                        Toast.makeText(getContext(),st,Toast.LENGTH_SHORT).show();
                        State="UP";
                        break;
                    // Utarakhand, spelled as in the array, yields UK.
                    case "Utarakhand":
                        Toast.makeText(getContext(),st,Toast.LENGTH_SHORT).show();
                        State="UK";
                        break;
                    case "West Bengal":
                        Toast.makeText(getContext(),st,Toast.LENGTH_SHORT).show();
                        State="WB";
                        break;
                }

            }

            // Leaves State at its last value.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });




        return v;

    }




    /**
     * Required by the implemented interface; the spinner is wired to the anonymous listener above,
     * so these stay empty.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Handles the check-result button by checking State before navigating.
     */
    @Override
    public void onClick(View v) {

        // The sentinel means the prompt row is selected, so only a toast appears and no navigation
        // happens.
        if(State.equals("Nothing Selected")){
            Toast.makeText(getContext(),"Please Select Your State",Toast.LENGTH_SHORT).show();
        }else if(!State.equals("Nothing Selected")) {

            // Passes the code under the key state; picking Delhi, for example, sends DL.
            Intent in=new Intent(getContext(),Result_view.class).putExtra("state",State);

            // Starts Result_view and then finishes the host activity, which getContext must return
            // as an AppCompatActivity for the cast to succeed.
            getContext().startActivity(in);
            ((AppCompatActivity) getContext()).finish();
        }
    }
}
