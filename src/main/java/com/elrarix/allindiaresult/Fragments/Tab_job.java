/*
 * Lets the user pick an Indian state from a searchable list and then opens the job listing screen
 * for it, above three promotional banners that link out to web pages. onCreateView inflates the
 * layout, loads each banner image with Picasso, gives each banner a view intent for its own page,
 * and fills the spinner from a fixed label array. An anonymous selection listener turns the chosen
 * label into a two-letter code and stores it in the State field. The search button's onClick reads
 * that field when tapped, passes the code to Job_View and finishes the host activity, so the
 * spinner must have reported a selection before the tap for a code to be sent.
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

import com.elrarix.allindiaresult.Activities.Job_View;
import com.elrarix.allindiaresult.R;
import com.squareup.picasso.Picasso;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class Tab_job extends Fragment implements AdapterView.OnItemSelectedListener , View.OnClickListener{
    /**
     * Holds the code for the current choice: "Nothing Selected" for the placeholder, or a
     * two-letter code such as "GA" for Goa. It starts as "" until the spinner listener first runs,
     * and onClick only blocks on "Nothing Selected", so an empty value is not blocked there.
     */
    String State="";
    RelativeLayout content_main;
    /**
     * Each banner view is filled with a remote image and opens its own web page when tapped.
     */
    ImageView promoter1,promoter2,promoter3;

    /**
     * Fragments need a public no-argument constructor because the framework re-creates them by
     * reflection, for example after a configuration change or process restart.
     */
    public Tab_job () {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Builds the whole screen and attaches every listener, so the fields above are only set once
     * this has run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v=inflater.inflate(R.layout.fragment_tab_job, container, false);
        content_main =(RelativeLayout)v.findViewById(R.id.content_main);
        // Search taps go to this fragment's own onClick, which reads State at the moment of the
        // tap.
        Button searchjob =(Button)v.findViewById(R.id.searchjob);
        searchjob.setOnClickListener(this);

        promoter1 = (ImageView) v.findViewById(R.id.promoter1);
        promoter2 = (ImageView) v.findViewById(R.id.promoter2);
        promoter3 = (ImageView) v.findViewById(R.id.promoter3);
        // Picasso fetches each image off the main thread and sets it into its view when it
        // arrives, so the banners can be blank at first or stay blank if a load fails.
        Picasso.with(getContext()).load("https://www.promo-site.example/assets/img/promo1.png").into(promoter1);
        Picasso.with(getContext()).load("https://www.promo-site.example/assets/img/promo2.png").into(promoter2);
        Picasso.with(getContext()).load("https://www.promo-site.example/assets/img/promo3.png").into(promoter3);
        // Each banner starts a separate ACTION_VIEW intent for its own page; if no installed app
        // can open web links, startActivity throws ActivityNotFoundException.
        promoter1.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://www.promo-site.example/promo1.php");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Calls the fragment's startActivity, which needs the fragment to still be
                // attached to an activity when the banner is tapped.
                startActivity(intent);
            }
        });
        promoter2.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://www.promo-site.example/promo2.php");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                startActivity(intent);
            }
        });
        promoter3.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://www.promo-site.example/promo3.php");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        // Index 0 is the placeholder and indexes 1 to 33 are state names. Each label must match a
        // case in the switch below character for character, because the code is chosen by label
        // text, not by position.
        final String[] state = {"Select State","Andhra Pradesh","Arunachal Pradesh","Assam","Bihar","Chandigarh","Chhatisgarh","Dadra And Nagar Haveli","Daman And Diu","Delhi","Goa","Gujarat","Haryana","Himachal Pradesh",
                "Jammu & Kashmir","Jharkhand","Karnatka","Kerala","Madhya Pradesh","Maharashtra","Manipur","Meghalaya","Mizzoram","Nagaland","Odisha","Punjab","Rajasthan",
                "Sikkim","Tamil Nadu","Telangana","Tripura","Uttar Pradesh","Utarakhand","West Bengal"};
        SearchableSpinner spinner =(SearchableSpinner) v.findViewById(R.id.state);
        // The collapsed spinner uses the platform single-line item layout; the drop-down rows get
        // their own layout on the next line.
        ArrayAdapter<String> stateadapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item,state);
        stateadapter.setDropDownViewResource(android.R.layout.simple_gallery_item);
        spinner.setAdapter(stateadapter);
        // Sets the heading of the search dialog that the searchable spinner opens.
        spinner.setTitle("Select Your State");
        // This anonymous listener, not the fragment itself, receives the spinner's selection
        // events, so the fragment's own onItemSelected is not reached from this spinner.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Reads the label back from the adapter, so the label text, not the index, drives
                // the switch.
                String selectedItem = adapterView.getItemAtPosition(position).toString();

                // A label with no matching case would leave State at its previous value; each of
                // the 34 labels in the array has a case here.
                switch (selectedItem) {

                    case "Select State":

                        // Marks the placeholder so that onClick refuses to launch the search;
                        // unlike the state cases, no toast is shown here.
                        State = "Nothing Selected";

                        break;
                    case "Andhra Pradesh":

                        // Each case echoes the label and then stores its
                        // code, e.g. "Andhra Pradesh" gives "AP".
                        Toast.makeText(getContext(),selectedItem,Toast.LENGTH_SHORT).show();
                        State="AP";
                        break;
                    case "Arunachal Pradesh":
                        Toast.makeText(getContext(),selectedItem,Toast.LENGTH_SHORT).show();
                        State="AR";
                        break;
                    case "Assam":
                        Toast.makeText(getContext(),selectedItem,Toast.LENGTH_SHORT).show();
                        State="AS";
                        break;

                    case "Bihar":
                        Toast.makeText(getContext(),selectedItem,Toast.LENGTH_SHORT).show();
                        State="BR";
                        break;

                    case "Chandigarh":
                        Toast.makeText(getContext(),selectedItem,Toast.LENGTH_SHORT).show();
                        State="CH";
                        break;

                    case "Chhatisgarh":
                        Toast.makeText(getContext(),selectedItem,Toast.LENGTH_SHORT).show();
                        State="CG";
                        break;

                    case "Dadra And Nagar Haveli":
                        Toast.makeText(getContext(),selectedItem,Toast.LENGTH_SHORT).show();
                        State="DN";
                        break;

                    case "Daman And Diu":
                        Toast.makeText(getContext(),selectedItem,Toast.LENGTH_SHORT).show();
                        State="DD";
                        break;

                    case "Delhi":
                        Toast.makeText(getContext(),selectedItem,Toast.LENGTH_SHORT).show();
                        State="DL";
                        break;
                    case "Goa":
                        Toast.makeText(getContext(),selectedItem,Toast.LENGTH_SHORT).show();
                        State="GA";
                        break;

                    case "Gujarat":
                        Toast.makeText(getContext(),selectedItem,Toast.LENGTH_SHORT).show();
                        State="GJ";
                        break;
                    case "Haryana":
                        Toast.makeText(getContext(),selectedItem,Toast.LENGTH_SHORT).show();
                        State="HR";
                        break;
                    case "Himachal Pradesh":
                        Toast.makeText(getContext(),selectedItem,Toast.LENGTH_SHORT).show();
                        State="HP";
                        break;
                    // The label contains an ampersand and still matches, because the array holds
                    // exactly the same text, giving "JK".
                    case "Jammu & Kashmir":
                        Toast.makeText(getContext(),selectedItem,Toast.LENGTH_SHORT).show();
                        State="JK";
                        break;
                    case "Jharkhand":
                        Toast.makeText(getContext(),selectedItem,Toast.LENGTH_SHORT).show();
                        State="JH";
                        break;
                    // Matches the array's spelling "Karnatka" exactly; changing only one side
                    // would stop this case firing and leave the old code in State.
                    case "Karnatka":
                        Toast.makeText(getContext(),selectedItem,Toast.LENGTH_SHORT).show();
                        State="KA";
                        break;
                    case "Kerala":
                        Toast.makeText(getContext(),selectedItem,Toast.LENGTH_SHORT).show();
                        State="KL";

                        break;
                    case "Madhya Pradesh":
                        Toast.makeText(getContext(),selectedItem,Toast.LENGTH_SHORT).show();
                        State="MP";

                        break;
                    case "Maharashtra":
                        Toast.makeText(getContext(),selectedItem,Toast.LENGTH_SHORT).show();
                        State="MH";

                        break;
                    case "Manipur":
                        Toast.makeText(getContext(),selectedItem,Toast.LENGTH_SHORT).show();
                        State="MN";

                        break;
                    case "Meghalaya":
                        Toast.makeText(getContext(),selectedItem,Toast.LENGTH_SHORT).show();
                        State="ML";
                        break;
                    // Matches the array's spelling "Mizzoram", giving "MZ".
                    case "Mizzoram":
                        Toast.makeText(getContext(),selectedItem,Toast.LENGTH_SHORT).show();
                        State="MZ";

                        break;
                    case "Nagaland":
                        Toast.makeText(getContext(),selectedItem,Toast.LENGTH_SHORT).show();
                        State="NL";
                        break;
                    case "Odisha":
                        Toast.makeText(getContext(),selectedItem,Toast.LENGTH_SHORT).show();
                        State="OD";
                        break;

                    case "Punjab":
                        Toast.makeText(getContext(),selectedItem,Toast.LENGTH_SHORT).show();
                        State="PB";
                        break;

                    case "Rajasthan":
                        Toast.makeText(getContext(),selectedItem,Toast.LENGTH_SHORT).show();
                        State="RJ";
                        break;

                    case "Sikkim":
                        Toast.makeText(getContext(),selectedItem,Toast.LENGTH_SHORT).show();
                        State="SK";

                        break;

                    case "Tamil Nadu":
                        Toast.makeText(getContext(),selectedItem,Toast.LENGTH_SHORT).show();
                        State="TN";

                        break;

                    case "Telangana":
                        Toast.makeText(getContext(),selectedItem,Toast.LENGTH_SHORT).show();
                        State="TS";
                        break;

                    case "Tripura":
                        Toast.makeText(getContext(),selectedItem,Toast.LENGTH_SHORT).show();
                        State="TR";

                        break;

                    case "Uttar Pradesh":
                        Toast.makeText(getContext(),selectedItem,Toast.LENGTH_SHORT).show();
                        State="UP";
                        break;

                    // Matches the array's spelling "Utarakhand" and stores "UK".
                    case "Utarakhand":
                        Toast.makeText(getContext(),selectedItem,Toast.LENGTH_SHORT).show();
                        State="UK";
                        break;

                    case "West Bengal":
                        Toast.makeText(getContext(),selectedItem,Toast.LENGTH_SHORT).show();
                        State="WB";

                        break;

                }
            }
            // Has an empty body, so if the adapter loses its selection, State keeps whatever code
            // was stored last.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        // The returned view becomes the fragment's UI; the spinner, banners and button stay wired
        // through the listeners set above.
        return  v;
    }



    /**
     * Has an empty body; the spinner was given the anonymous listener in onCreateView instead of
     * this fragment.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {



    }

    /**
     * Empty in the same way as onItemSelected above.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Handles the search button: it blocks while the placeholder is chosen and otherwise hands the
     * stored code to Job_View.
     */
    @Override
    public void onClick(View v) {
        // The search stays blocked while the placeholder is chosen.
        if (State.equals("Nothing Selected") ){
                // Uses a long toast so the prompt stays visible longer than the short
                // per-selection toasts.
                Toast.makeText(getContext(),"Please Select The State",Toast.LENGTH_LONG).show();
        } else if (!State.equals("Nothing Selected") ){
            // Passes the code as the "state" extra, e.g. choosing "Delhi" sends "DL". The host is
            // then cast to AppCompatActivity and finished, which requires the host to be an
            // AppCompatActivity and means Back from Job_View does not return to this screen.
            Intent in=new Intent(getContext(), Job_View.class).putExtra("state",State);
            // Starting from the context rather than the fragment still works, because that context
            // is the host activity, as the cast on the next line assumes.
            getContext().startActivity(in);
            ( (AppCompatActivity)getContext()).finish();
        }
    }
}
