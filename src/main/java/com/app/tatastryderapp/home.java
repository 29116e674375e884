/*
 * Builds the home screen. It has a banner slider that advances on a timer and shows a row of
 * indicator dots, and category tiles that open the search2 screen with a fixed key. It also has a
 * height and gender search form, a tile that plays an embedded video in a full-screen dialog, and
 * a tile that opens ryl_winners. onCreateView wires every view and listener, starts the slider
 * timer and launches a background version check, and onDestroyView cancels the timer. The slider's
 * page listener and the timer's runnable share currentPage, and the dot array must exist before
 * the first dot is marked.
 */
package com.app.tatastryderapp;

import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.app.tatastryderapp.util.GlobalFun;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class home extends Fragment{

    LinearLayout mountain;
    LinearLayout comfort;
    LinearLayout hybrid;
    LinearLayout ladies;
    LinearLayout junior;
    LinearLayout roadster;
    CardView home_kolors;
    CardView home_ebike;
    CardView home_accessories;
    CardView home_newProducts;
    CardView home_ryl_icon;
    CardView home_video_icon;
    GlobalFun globalFun;
    Button shareme;
    ImageView shareImg;
    viewPagerSlider sliderView;
    /**
     * Drawable ids of the banner pages, set in onCreateView; its length sizes both the dot array
     * and NUM_PAGES.
     */
    public int[] images = {};
    /**
     * Index of the page the timer shows next; both the timer runnable and onPageSelected write it,
     * and both run on the main thread.
     */
    int currentPage = 0;
    int NUM_PAGES = 0;

    private RadioGroup radioGroup;
    String ageGroup,heightGroup,genderGroup;
    String productName;

    Timer timer;
    /**
     * The first automatic page change comes 2000 ms after the view is built, then one follows
     * every 4000 ms.
     */
    final long DELAY_MS = 2000;
    final long PERIOD_MS = 4000;
    private LinearLayout llPagerDots;
    private ImageView[] ivArrayDotsPager;


    private LinearLayout pager_indicator;
    private int dotsCount;
    private ImageView[] dots;
    Dialog videoDialog;

    Button btnClose;
    /**
     * CheckForUpdate posts to this endpoint and reads version_text and app_version from its JSON
     * reply.
     */
    String URL= "https://shop.example/AppFiles/tatastryder_app_version.php";
    /**
     * Used as the iframe source in getVideoHTML.
     */
    String youTubeVideo="https://youtube.com/shorts/JEdVMIoT1JQ?feature=share";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home, container, false);
        globalFun = new GlobalFun();

        mountain        = (LinearLayout) view.findViewById(R.id.mountain_main);
        comfort         = (LinearLayout) view.findViewById(R.id.comfort_main);
        hybrid          = (LinearLayout) view.findViewById(R.id.hybrid_main);
        ladies          = (LinearLayout) view.findViewById(R.id.ladies_main);
        junior          = (LinearLayout) view.findViewById(R.id.junior_main);
        roadster        = (LinearLayout) view.findViewById(R.id.roadster_main);

        home_kolors     = (CardView) view.findViewById(R.id.home_kolors);
        home_ebike      = (CardView) view.findViewById(R.id.home_ebike);
        home_accessories= (CardView) view.findViewById(R.id.home_accessories);
        home_newProducts= (CardView) view.findViewById(R.id.home_newProducts);

        shareme         = (Button) view.findViewById(R.id.shareme);
        shareImg        = (ImageView) view.findViewById(R.id.shareImg);
        home_ryl_icon   = (CardView) view.findViewById(R.id.home_ryl_icon);
        home_video_icon = (CardView) view.findViewById(R.id.home_video_icon);
        mountain.setClickable(true);

        images = new int[] {R.drawable.banner_shadow, R.drawable.banner_accessories,R.drawable.banner_gelon_26t};

        // NUM_PAGES follows images so the timer wraps after the last banner; with the three
        // banners here it is 3.
        NUM_PAGES=images.length;
        sliderView = (viewPagerSlider) view.findViewById(R.id.viewPager);
        llPagerDots = (LinearLayout) view.findViewById(R.id.pager_dots);
        setupPagerIndicatorDots();
        // The first dot is marked by hand because onPageSelected does not fire for the initial
        // page 0; setupPagerIndicatorDots must run first or this index is null.
        ivArrayDotsPager[0].setImageResource(R.drawable.selecteditem_dot);
        SliderHomePageAdapter sliderAdapter = new SliderHomePageAdapter(getActivity(), images);

        sliderView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) { }

            @Override
            public void onPageSelected(int i) {

                // Every dot is reset before the selected one is lit, so only one dot shows as
                // selected.
                for (int j = 0; j < ivArrayDotsPager.length; j++) {
                    ivArrayDotsPager[j].setImageResource(R.drawable.nonselecteditem_dot);
                }
                // currentPage is the next page to show, also after a manual swipe, so the
                // auto-advance moves on from the page shown instead of showing it again.
                currentPage=i+1;
                ivArrayDotsPager[i].setImageResource(R.drawable.selecteditem_dot);
            }

            @Override
            public void onPageScrollStateChanged(int i) { }
        });

        sliderView.setAdapter(sliderAdapter);
        // The Handler is made on the main thread here, so posting Update through it moves each
        // page change from the Timer's background thread onto the UI thread, where views may be
        // touched.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Wrap-around with three banners: after page 2 is shown currentPage is 3, equal to
                // NUM_PAGES, so it resets to 0 and the slider goes back to the first banner.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                // The post-increment shows currentPage and then advances it; onPageSelected also
                // sets it to the shown index plus one, so both agree.
                sliderView.setCurrentItem(currentPage++, true);
            }
        };

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);

        // Each category tile passes a fixed key to openCategory, which hands it on as the
        // "category" extra.
        mountain.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v){ openCategory("mountain"); }
        });

        comfort.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v){ openCategory("comfort"); }
        });

        hybrid.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v){ openCategory("hybrid"); }
        });

        ladies.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v){ openCategory("ladies"); }
        });

        junior.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v){ openCategory("junior"); }
        });

        roadster.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v){ openCategory("roadster"); }
        });


        // The card tiles take the same openCategory path as the layout tiles above.
        home_kolors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCategory("kolors");
            }
        });

        home_ebike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCategory("ebike");
            }
        });

        home_accessories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCategory("accessories");
            }
        });

        home_newProducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCategory("new");
            }
        });

        home_ryl_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The winners screen loads a web page, so it opens only when GlobalFun reports a
                // network; otherwise a snackbar appears on the tapped view.
                if (globalFun.isNetworkAvailable(getActivity())){
                    Intent intent = new Intent(getActivity().getBaseContext(), ryl_winners.class);
                    getActivity().startActivity(intent);
                }
                else{
                    globalFun.showSnackBar(v, "Please connect to internet.");
                }
            }
        });

        home_video_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (globalFun.isNetworkAvailable(getActivity())){
                    LayoutInflater layoutinflaterAndroid = LayoutInflater.from(getActivity());
                    View promptView = layoutinflaterAndroid.inflate(R.layout.prompt_videoplayer, null);
                    // A new Dialog is built on each tap and kept in videoDialog so the close
                    // button's listener can dismiss it.
                    videoDialog = new Dialog(getActivity());
                    // The no-title feature has to be requested before setContentView, or the
                    // window refuses it.
                    videoDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    videoDialog.setContentView(promptView);
                    videoDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                    WebView webView = (WebView) promptView.findViewById(R.id.webView);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            return false;
                        }
                    });
                    // The page is built in memory by getVideoHTML, so no base URL or history URL
                    // is given.
                    webView.loadDataWithBaseURL(null, getVideoHTML(), "text/html", "UTF-8", null);
                    ImageView closeBtn = (ImageView) videoDialog.findViewById(R.id.button_close);
                    closeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) { videoDialog.dismiss(); }
                    });
                    videoDialog.show();
                    // The window background is made transparent so only the dialog layout's own
                    // drawing shows around the player.
                    videoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                }
                else{
                    globalFun.showSnackBar(v, "No internet. Please connect to internet.");
                }

            }
        });

        Button search_button = (Button) view.findViewById(R.id.search_button);
        Spinner spinner      = (Spinner) view.findViewById(R.id.SpinnerHeightType);
        radioGroup           = (RadioGroup) view.findViewById(R.id.radioGroup);
        // With no button checked at the start, genderGroup stays null until the user picks one.
        radioGroup.clearCheck();


        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View view, int position, long id) {
                // Stores the spinner's text label; the search button treats the label "Height" as
                // no height chosen.
                heightGroup  = parentView.getItemAtPosition(position).toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) { }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                // A cleared check arrives as -1 with no button found, so it is skipped and
                // genderGroup keeps its last value.
                if(null != radioButton && checkedId > -1){
                    genderGroup = radioButton.getText().toString();
                }
            }
        });


        search_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search is refused only when both are unset, meaning no gender is picked and
                // the spinner shows its "Height" label; one choice is enough.
                if(genderGroup==null && heightGroup.equals("Height") ){
                    Snackbar.make(v, "Please select atleast one option.", Snackbar.LENGTH_LONG).setAction("Action", null).show();

                }
                else{
                    // Either extra may be unset: gender can be null and height can be the "Height"
                    // label.
                    Intent intent = new Intent(getActivity().getBaseContext(), search_details.class);
                    intent.putExtra("height", heightGroup);
                    intent.putExtra("gender", genderGroup);
                    getActivity().startActivity(intent);
                }
            }
        });


        String appVersion="1";
        // Starts the version check each time the view is created; its reply is handled in
        // onPostExecute on the main thread.
        new CheckForUpdate().execute(appVersion,"");

        return view;
    }

    @Override
    public void onDestroyView() {
        // The timer is made with the view, so it ends with it.
        timer.cancel();
        super.onDestroyView();
    }


    /**
     * Creates one unselected dot per banner and adds each to llPagerDots; it reads images, so
     * images must be assigned first.
     */
    private void setupPagerIndicatorDots() {
        ivArrayDotsPager = new ImageView[images.length];

        for (int i = 0; i < ivArrayDotsPager.length; i++) {

            ivArrayDotsPager[i] = new ImageView(getActivity().getApplicationContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            // setMargins takes pixels, so this is 5 px on each side, not dp.
            params.setMargins(5, 0, 5, 0);
            ivArrayDotsPager[i].setLayoutParams(params);
            ivArrayDotsPager[i].setImageResource(R.drawable.nonselecteditem_dot);

            ivArrayDotsPager[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a dot only sets its alpha to full; it does not change the page.
                    v.setAlpha(1);
                }
            });
            llPagerDots.addView(ivArrayDotsPager[i]);
            // Raises the dot row above its siblings in the parent's drawing order.
            llPagerDots.bringToFront();
        }
    }


    /**
     * Opens search2 with the given key as the "category" extra; it uses getActivity(), so the
     * fragment must be attached.
     */
    public void openCategory(String categoryName){
        Intent intent = new Intent(getActivity().getBaseContext(), search2.class);
        intent.putExtra("category", categoryName);
        getActivity().startActivity(intent);
    }

    /**
     * Wraps youTubeVideo in a full-width iframe on a transparent page with no margin or padding,
     * so the video fills the dialog's WebView.
     */
    public String getVideoHTML(){
        String html="<html><body style='margin:0;padding:0;background:rgba(0,0,0,0);vertical-align: middle;'>" +
                "<iframe width='100%' style='background:rgba(0,0,0,0);margin:0;padding:0;' " +
                " src='"+youTubeVideo+"' "+
                " frameborder='0' allowfullscreen></iframe></body></html>";
        return html;
    }



    /**
     * Unchecks the gender group; genderGroup keeps its value because the change listener skips a
     * cleared check.
     */
    public void onClear(View v) {
        radioGroup.clearCheck();
    }

    public void setTitle(CharSequence title) {
        getActivity().setTitle(title);
    }

    /**
     * Used by CheckForUpdate's background request.
     */
    JSONParser jsonParser = new JSONParser() ;

    /**
     * Posts to URL on a worker thread, then on the main thread shows an update prompt, or shows a
     * toast when no reply came.
     */
    private class CheckForUpdate extends AsyncTask<String, String, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected JSONObject doInBackground(String... args) {
            String appVersion = args[0];
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("appVersion", "1"));

            // Runs off the main thread; a null result leads to the toast in onPostExecute.
            JSONObject json = jsonParser.makeHttpRequest(URL, "POST", params);
            return json;
        }
        protected void onPostExecute(JSONObject json) {
            // Once the fragment has left its activity, there is no screen to tell.
            if (getActivity() == null) {
                return;
            }
            try {
                if (json != null) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    final AlertDialog alertDialog;
                    // set title
                    alertDialogBuilder.setTitle("Notification");
                    // version_text becomes the prompt message; if the key is missing, a
                    // JSONException is thrown, caught below, and no dialog appears.
                    alertDialogBuilder.setMessage(json.getString("version_text"));
                    alertDialogBuilder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {
                            // Opens this package's store listing through a market URI.
                            final String appPackageName = "com.app.tatastryderapp";
                            Intent intent2 = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id="+appPackageName));
                            startActivity(intent2);
                        }
                    });
                    // The negative button only closes the dialog.
                    alertDialogBuilder.setNegativeButton("Remind me later",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {
                        }
                    });


                    // prompt only when the server reports a version other than the installed one
                    if(!json.getString("app_version").equals("5.4.5")){
                        alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }
                }
                else {
                    Toast.makeText(getActivity(), "Unable to retrieve any data from server", Toast.LENGTH_LONG).show();
                    return;
                }

            } catch (JSONException e) {
                // A missing or mistyped field ends here, with no dialog shown.
                e.printStackTrace();
            }
        }
    }


}
