/*
 * Lets the user choose an Indian state from a searchable list and then opens the result screen for
 * it, with three promotional banners that open web pages. onCreateView inflates the layout, loads
 * the banner images with Picasso, gives each banner a view intent, and fills the spinner from a
 * fixed array of labels. An anonymous listener maps the chosen label to a two-letter code kept in
 * the State field. The check button's onClick reads that field when tapped, sends it to
 * Result_view and finishes the host activity, so the spinner must have reported a selection first.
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
import android.widget.Toast;

import com.elrarix.allindiaresult.Activities.Result_view;
import com.elrarix.allindiaresult.R;
import com.squareup.picasso.Picasso;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class Tab_result extends Fragment implements AdapterView.OnItemSelectedListener , View.OnClickListener{

    /**
     * Holds "Nothing Selected" for the placeholder or a two-letter code such as "RJ" for
     * Rajasthan. It starts as "" before any selection callback has run, and onClick blocks only on
     * "Nothing Selected".
     */
    String State="";
    RelativeLayout content_main;
    FragmentManager fragmentManager;
    /**
     * Each banner shows a remote image and opens its own page when tapped.
     */
    ImageView promoter1,promoter2,promoter3;
    /**
     * Fragments need a public no-argument constructor so the framework can re-create them after a
     * configuration change or process restart.
     */
    public Tab_result () {

        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Builds the screen and registers every listener, so none of the fields are set until this
     * runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v=inflater.inflate(R.layout.fragment_tab_result, container, false);
        content_main =(RelativeLayout)v.findViewById(R.id.content_main);
        // Looked up by the id chechresult in fragment_tab_result; its click listener is attached
        // further down, after the banners are set up.
        Button checkresult =(Button)v.findViewById(R.id.chechresult);
        promoter1 = (ImageView) v.findViewById(R.id.promoter1);
        promoter2 = (ImageView) v.findViewById(R.id.promoter2);
        promoter3 = (ImageView) v.findViewById(R.id.promoter3);
        // Picasso loads each image asynchronously and sets it into its view on arrival, so a
        // banner can be blank at first or stay blank if its load fails.
        Picasso.with(getContext()).load("https://www.promo-site.example/assets/img/promo1.png").into(promoter1);
        Picasso.with(getContext()).load("https://www.promo-site.example/assets/img/promo2.png").into(promoter2);
        Picasso.with(getContext()).load("https://www.promo-site.example/assets/img/promo3.png").into(promoter3);
        // Each banner fires its own ACTION_VIEW intent; startActivity throws
        // ActivityNotFoundException when no installed app handles web links.
        promoter1.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://www.promo-site.example/promo1.php");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // The fragment's startActivity needs the fragment to be attached to an activity at
                // the moment of the tap.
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
        // Registering before the spinner is filled causes no problem, because onClick reads State
        // only when the button is tapped.
        checkresult.setOnClickListener(this);

        // Position 0 is the placeholder and positions 1 to 33 are states. The switch below matches
        // on this exact text, so any label edited here must be edited in its case too.
        final String[] state = {"Select State","Andhra Pradesh","Arunachal Pradesh","Assam","Bihar","Chandigarh","Chhatisgarh","Dadra And Nagar Haveli","Daman And Diu","Delhi","Goa","Gujarat","Haryana","Himachal Pradesh",
                "Jammu & Kashmir","Jharkhand","Karnatka","Kerala","Madhya Pradesh","Maharashtra","Manipur","Meghalaya","Mizzoram","Nagaland","Odisha","Punjab","Rajasthan",
                "Sikkim","Tamil Nadu","Telangana","Tripura","Uttar Pradesh","Utarakhand","West Bengal"};

        // The spinner here has the id spinner, not the state id used on the job tab.
        SearchableSpinner spinner =(SearchableSpinner) v.findViewById(R.id.spinner);
        // Sets the heading of the search dialog the spinner opens; doing it before the adapter is
        // attached makes no difference to the result.
        spinner.setTitle("Select State");
        ArrayAdapter<String> stateadapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item,state);
        // Drop-down rows use this app's own spinner_item layout, while the collapsed spinner keeps
        // the platform single-line layout.
        stateadapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(stateadapter);
        // This anonymous listener replaces any other selection listener on the spinner, so the
        // fragment's own onItemSelected is not reached from it.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The label fetched from the adapter decides the code, so reordering the array
                // does not change which code each state gets.
                String selectedItem = adapterView.getItemAtPosition(position).toString();

                    // A label without a case would leave State at its previous value; all 34
                    // labels in the array have one.
                    switch (selectedItem) {

                        case "Select State":

                            // The placeholder gets no toast; this value alone makes onClick refuse
                            // to open the results.
                            State = "Nothing Selected";

                            break;
                        case "Andhra Pradesh":

                            // Every state case follows the same pattern
                            // of toast then code, e.g. "Tamil Nadu" gives "TN".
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
                        // Matches only because the array holds the same text with the ampersand,
                        // giving "JK".
                        case "Jammu & Kashmir":
                            Toast.makeText(getContext(),selectedItem,Toast.LENGTH_SHORT).show();
                            State="JK";
                            break;
                        case "Jharkhand":
                            Toast.makeText(getContext(),selectedItem,Toast.LENGTH_SHORT).show();
                            State="JH";
                            break;
                        // Depends on the array spelling "Karnatka"; changing one side alone would
                        // leave State holding the previous code.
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
                        // Matches the array's spelling "Mizzoram" and stores "MZ".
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

            // Unlike the job tab, this prompts with a toast when the selection disappears, though
            // State itself is left unchanged.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Toast.makeText(getContext(),"Please Select The State",Toast.LENGTH_SHORT).show();
            }
        });

        // The returned view becomes the fragment's UI, with all the listeners above already
        // attached.
        return  v;
    }

    /**
     * Handles the check button: it blocks on the placeholder and otherwise opens Result_view with
     * the stored code.
     */
    @Override
    public void onClick(View v) {
        // Shown when the placeholder is still selected.
        if (State.equals("Nothing Selected") ){
            // Uses a long toast so the prompt outlasts the short toasts shown on each selection.
            Toast.makeText(getContext(),"Please Select The State",Toast.LENGTH_LONG).show();
        } else if (!State.equals("Nothing Selected") ){
            // Sends the code under the "state" extra, e.g. choosing "Punjab" sends "PB"; an empty
            // State from before any selection is sent as it is.
            Intent in=new Intent(getContext(),Result_view.class).putExtra("state",State);
            // The context is the host activity, as the cast on the next line assumes; that cast
            // and the finish call need the host to be an AppCompatActivity, and once it is
            // finished, Back from Result_view does not return here.
            getContext().startActivity(in);
            ( (AppCompatActivity)getContext()).finish();
        }
    }

    /**
     * Has an empty body; the spinner reports to the anonymous listener set in onCreateView
     * instead.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Empty in the same way; the spinner's own onNothingSelected handler is the one that shows the
     * prompt.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
