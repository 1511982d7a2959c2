/*
 * Shows a screen where the user picks an Indian state from a searchable list, with a banner ad and
 * three clickable promo images, then opens Job_View for that state. The spinner's anonymous
 * listener maps each display name to a short code and stores it in the State field, which is the
 * only value shared between the selection and the search button. Pressing the button reads State:
 * the placeholder value yields a prompt, while any other value is sent as the "state" extra and
 * the hosting activity is finished. Each promo image loads from a fixed URL and opens its own page
 * through an ACTION_VIEW intent.
 */
package com.elrarix.allindiaresult.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.elrarix.allindiaresult.Activities.Job_View;
import com.elrarix.allindiaresult.R;
import com.squareup.picasso.Picasso;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

/**
 * The fragment itself answers the search button click; the item-selection methods it also
 * implements have empty bodies, since selection is handled elsewhere.
 */
public class searchjob extends Fragment implements AdapterView.OnItemSelectedListener,View.OnClickListener {
    RelativeLayout content_main;
ImageView promoter1,promoter2,promoter3;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Holds the chosen state's code, or "Nothing Selected" for the placeholder row; onClick
     * decides between prompting and navigating from this value alone, so the placeholder string
     * here and in onClick must stay identical.
     */
    String State="";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v= inflater.inflate(R.layout.fragment_searchjob, container, false);

        content_main=(RelativeLayout)v.findViewById(R.id.content_main);
        Button searchjob1=(Button)v.findViewById(R.id.searchjob);
        AdView mAdView=(AdView)v.findViewById(R.id.adView);




        final AdRequest adRequest = new AdRequest.Builder().build();
        // Initializes the Mobile Ads SDK with the app's ad id resource before the load request on
        // the next line is issued.
        MobileAds.initialize(getContext(), getString(R.string.ad_id));
        mAdView.loadAd(adRequest);



        // Routes the button to this fragment's onClick, which reads the State value set by the
        // spinner listener.
        searchjob1.setOnClickListener(this);

// Index 0 is a placeholder row; every other entry must be spelled exactly like a case label in the
// selection switch, spellings included as they stand here, or choosing it leaves State unchanged.
// For example, "Kerala" sits at position 17 and maps to "KL".
String [ ] state = {  "Select State","Andhra Pradesh", "Arunachal Pradesh", "Assam", "Bihar","Chandigarh", "Chhatisgarh", "Dadra And Nagar Haveli", "Daman And Diu", "Delhi", "Goa", "Gujrat", "Haryana", "Himachal Pradesh", "Jammu & Kashmir", "Jharkhand", "Karnatka", "Kerala", "Madhya Pradesh", "Maharashtra", "Manipur", "Meghalaya", "Mizzoram", "Nagaland", "Odisha","Punjab", "Rajasthan", "Sikkim", "Tamil Nadu", "Telangana", "Tripura", "Uttar Pradesh", "Utarakhand", "West Bengal"    };

        SearchableSpinner spinner=(SearchableSpinner)v.findViewById(R.id.state);

        ArrayAdapter<String> stateadapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, state);      // Load ArrayAdapter using string array and default spinner layout.




        stateadapter.setDropDownViewResource(android.R.layout.simple_gallery_item);   // Specify the layout to use when the list of choices appears.
        spinner.setAdapter(stateadapter);                                 // Set the data to spinner

        spinner.setTitle("Select Your State");
        promoter1=(ImageView)v.findViewById(R.id.promoter1);
        promoter2=(ImageView)v.findViewById(R.id.promoter2);
        promoter3=(ImageView)v.findViewById(R.id.promoter3);

        // Picasso fetches each image asynchronously and sets it on its ImageView once it arrives,
        // so the views can be blank until the download finishes.
        Picasso.with(getContext()).load("https://www.promo-host.example/assets/img/promo1.png").into(promoter1);
        Picasso.with(getContext()).load("https://www.promo-host.example/assets/img/promo2.png").into(promoter2);
        Picasso.with(getContext()).load("https://www.promo-host.example/assets/img/promo3.png").into(promoter3);
// Each promo image opens its own page with an implicit ACTION_VIEW intent, which Android hands to
// an app that can show the URL, such as a browser.
promoter1.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse("https://www.promo-host.example/promo1.php");

      Intent  intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }
});
        promoter2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://www.promo-host.example/promo2.php");

                Intent  intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        promoter3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://www.promo-host.example/promo3.php");

                Intent  intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        // Selection goes to this anonymous listener, not to the fragment's own onItemSelected, so
        // all state mapping lives here.
        spinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        // The switch compares the displayed text rather than the position, so
                        // reordering the array is harmless, but renaming an entry requires
                        // changing its case label too.
                        String selectedItem = parent.getItemAtPosition(position).toString();

                        // Every real state shows a short toast with its name and stores its code,
                        // while the placeholder only resets State without a toast; a name with no
                        // matching case leaves the previous value in place because there is no
                        // default branch.
                        switch (selectedItem) {

                            case "Select State":
                                State="Nothing Selected";
                                break;

                            case "Andhra Pradesh":

                                Toast.makeText(getContext(),selectedItem,Toast.LENGTH_SHORT).show();
                                State="AP";
                                break;
                            case "Arunachal Pradesh":

                                Toast.makeText(getContext(), selectedItem, Toast.LENGTH_SHORT).show();
                                State="AR";
                                break;

                            case "Assam":

                                Toast.makeText(getContext(), selectedItem, Toast.LENGTH_SHORT).show();
                                State="AS";
                                break;
                            case "Bihar":

                                Toast.makeText(getContext(), selectedItem, Toast.LENGTH_SHORT).show();
                                State = "BR";
                                break;
                            case "Chandigarh":

                                Toast.makeText(getContext(), selectedItem, Toast.LENGTH_SHORT).show();
                                State="CH";
                                break;
                            case "Chhatisgarh":

                                Toast.makeText(getContext(), selectedItem, Toast.LENGTH_SHORT).show();
                                State="CG";
                                break;
                            case "Dadra And Nagar Haveli":

                                Toast.makeText(getContext(), selectedItem, Toast.LENGTH_SHORT).show();
                                State="DN";
                                break;
                            case "Daman And Diu":

                                Toast.makeText(getContext(), selectedItem, Toast.LENGTH_SHORT).show();
                                State="DD";
                                break;
                            case "Delhi":

                                Toast.makeText(getContext(), selectedItem, Toast.LENGTH_SHORT).show();
                                State="DL";
                                break;
                            case "Goa":

                                Toast.makeText(getContext(), selectedItem, Toast.LENGTH_SHORT).show();
                                State="GA";
                                break;
                            case "Gujrat":

                                Toast.makeText(getContext(), selectedItem, Toast.LENGTH_SHORT).show();
                                State="GJ";
                                break;

                            case "Haryana":

                                Toast.makeText(getContext(), selectedItem, Toast.LENGTH_SHORT).show();
                                State="HR";
                                break;
                            case "Himachal Pradesh":

                                Toast.makeText(getContext(), selectedItem, Toast.LENGTH_SHORT).show();
                                State = "HP";
                                break;
                            case "Jammu & Kashmir":

                                Toast.makeText(getContext(), selectedItem, Toast.LENGTH_SHORT).show();
                                State = "JK";
                                break;
                            case "Jharkhand":

                                Toast.makeText(getContext(), selectedItem, Toast.LENGTH_SHORT).show();
                                State = "JH";
                                break;
                            case "Karnatka":

                                Toast.makeText(getContext(), selectedItem, Toast.LENGTH_SHORT).show();
                                State = "KA";
                                break;
                            case "Kerala":

                                Toast.makeText(getContext(), selectedItem, Toast.LENGTH_SHORT).show();
                                State = "KL";
                                break;
                            case "Madhya Pradesh":

                                Toast.makeText(getContext(), selectedItem, Toast.LENGTH_SHORT).show();
                                State = "MP";
                                break;
                            case "Maharashtra":

                                Toast.makeText(getContext(), selectedItem, Toast.LENGTH_SHORT).show();
                                State = "MH";
                                break;
                            case "Manipur":

                                Toast.makeText(getContext(), selectedItem, Toast.LENGTH_SHORT).show();
                                State = "MN";
                                break;
                            case "Meghalaya":

                                Toast.makeText(getContext(), selectedItem, Toast.LENGTH_SHORT).show();
                                State = "ML";
                                break;
                            case "Mizzoram":

                                Toast.makeText(getContext(), selectedItem, Toast.LENGTH_SHORT).show();
                                State = "MZ";
                                break;
                            case "Nagaland":

                                Toast.makeText(getContext(), selectedItem, Toast.LENGTH_SHORT).show();
                                State = "NL";
                                break;
                            case "Odisha":

                                Toast.makeText(getContext(), selectedItem, Toast.LENGTH_SHORT).show();
                                State = "OD";
                                break;
                            case "Punjab":

                                Toast.makeText(getContext(), selectedItem, Toast.LENGTH_SHORT).show();
                                State = "PB";
                                break;
                            case "Rajasthan":

                                Toast.makeText(getContext(), selectedItem, Toast.LENGTH_SHORT).show();
                                State = "RJ";
                                break;
                            case "Sikkim":

                                Toast.makeText(getContext(), selectedItem, Toast.LENGTH_SHORT).show();
                                State = "SK";
                                break;

                            case "Tamil Nadu":
                                Toast.makeText(getContext(), selectedItem, Toast.LENGTH_SHORT).show();
                                State = "TN";

                                break;
                            case "Telangana":

                                Toast.makeText(getContext(), selectedItem, Toast.LENGTH_SHORT).show();
                                State = "TS";
                                break;
                            case "Tripura":

                                Toast.makeText(getContext(), selectedItem, Toast.LENGTH_SHORT).show();
                                State = "TR";
                                break;
                            case "Uttar Pradesh":

                                Toast.makeText(getContext(), selectedItem, Toast.LENGTH_SHORT).show();
                                State = "UP";
                                break;
                            case "Utarakhand":

                                Toast.makeText(getContext(), selectedItem, Toast.LENGTH_SHORT).show();
                                State = "UK";
                                break;
                            case "West Bengal":

                                Toast.makeText(getContext(), selectedItem, Toast.LENGTH_SHORT).show();
                                State = "WB";
                                break;
                        }
                    }

                    // Nothing is reset when the selection is cleared, so State keeps its last
                    // value.
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });


        return v;
    }

    /**
     * Checks State against the placeholder text that the listener stores for row 0.
     */
    @Override
    public void onClick(View v) {
        if (State.equals("Nothing Selected")){
            // No navigation happens here; the user stays on this screen to pick a state.
            Toast.makeText(getContext(),"Please Select Your State",Toast.LENGTH_SHORT).show();
        }
        else if(!State.equals("Nothing Selected")){
            // Passes the code under the "state" key, for example "KL" after picking Kerala, for
            // Job_View to read.
            Intent in=new Intent(getContext(),Job_View.class).putExtra("state",State);
            // The cast below requires the host context to be an AppCompatActivity; finishing it
            // after starting Job_View removes this screen, so going back from Job_View does not
            // return here.
            getContext().startActivity(in);
            ((AppCompatActivity)getContext()).finish();
        }
    }

    /**
     * Required by the implemented interface; the spinner's selection goes to the anonymous
     * listener set in onCreateView instead.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
