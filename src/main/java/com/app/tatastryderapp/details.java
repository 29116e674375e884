/*
 * Builds a product detail screen from a catalogue embedded as an XML string. onCreateView reads an
 * id from the fragment arguments and parses the catalogue. For the product whose id tag equals
 * that argument plus one, it fills a WebView with an HTML page of the product's name, price,
 * description and feature table. The same step sets the activity title, starts a timed ViewPager
 * slideshow and wires a link view whose clicks check connectivity through isOnline. The Timer
 * behind the slideshow is kept in a field, so onDestroyView can stop it when the view is torn
 * down.
 */
package com.app.tatastryderapp;

import android.app.Dialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;

import java.util.Timer;
import java.util.TimerTask;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Fragment whose whole view is built in onCreateView. It expects arguments carrying string values
 * under "id" and "category".
 */
public class details extends Fragment {
    ProgressBar progressBar;
    String url;
    /**
     * Tag names used to read the embedded catalogue; "feature", "price" and "link" are passed to
     * the parser as literals instead.
     */
    static final String KEY_ITEM = "product";
    static final String KEY_NAME = "name";
    static final String KEY_DESC = "desc";
    static final String KEY_ID = "id";
    TextView content;
    WebView web;
    TextView title;
    Button btnClose;
    Dialog settingsDialog;
    /**
     * Overwritten with each product's id tag as the loop scans them.
     */
    String pro_id="";
    /**
     * Starts as the argument value and is then replaced by that value plus one, which is the form
     * matched against the catalogue.
     */
    String id="";
    String category="";
    /**
     * Passed to the pager adapter, and its length sets NUM_PAGES, so the slideshow length follows
     * whatever is in this array when the view is built.
     */
    public  int[] images = {};
    private LinearLayout pager_indicator;
    private int dotsCount;
    private ImageView[] dots;
    /**
     * Index of the next page the slideshow will show; advanced and wrapped only by the Update
     * runnable.
     */
    int currentPage = 0;
    int NUM_PAGES = 0;
    Timer timer;
    final long DELAY_MS = 2000;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 4000; // time in milliseconds between successive task executions.
    ViewPager viewPager;
    custompager myCustomPagerAdapter;
    /**
     * Builds the view and does all data work on the calling thread: it parses the string, scans
     * the products, and for a match configures the pager, WebView, timer and link listener.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.details, container, false);
        Bundle args = getArguments();
        // If the arguments lack "id", this is null and the parseInt further down throws
        // NumberFormatException.
        id=args.getString("id");
        category=args.getString("category");
        // Shows the id as received, before the plus-one shift applied below.
        Toast.makeText(getActivity(),"ID is :"+id,Toast.LENGTH_SHORT).show();
        TextView link=(TextView) rootView.findViewById(R.id.openlink);
        String xml="";
        xml+="<xml>";
            xml+="<product>";
                xml+="<id>1</id>";
                xml+="<name>Fox 29H</name>";
                xml+="<desc>This robust and masculine bike has been designed and engineered keeping today's youth in mind. It is loaded with all the modern technical features like 21 speed EF51 Shifter and cartridge type BB set. With black over size handle bar, Disc brakes, trendy and super safe tyres, one can easily say that this cycle is one of its kind.</desc>";
                // CDATA keeps the table-row markup as text, so the parser returns it as one string
                // rather than as child elements. The &#34; entities stay inside that string as
                // written.
                xml+="<feature><![CDATA[<tr><td>Frame</td><td> TIG Welded Aluminum Alloy Frame with Water Decals</td></tr><tr><td> Fork</td><td> Thread-less Steel Telescopic Suspension Fork with alloy Crown &amp; MLO</td></tr><tr><td> Gearing</td><td> 21-Speed</td></tr><tr><td> Crank Set</td><td> Prowheel Cotter-less Chain Wheel set with Al Crank</td></tr><tr><td> Shifters</td><td> EF-51 or 500 Shimano</td></tr><tr><td> Front Derailleur</td><td> Shimano TY500</td></tr><tr><td> Rear Derailleur</td><td> Shimano M-310</td></tr><tr><td> Brakes</td><td> Disc Brakes</td></tr><tr><td> Brake Levers</td><td> Part of Easy Fire Shifters</td></tr><tr><td> Hub</td><td> Alloy</td></tr><tr><td> Wheelset-Rim</td><td> Double Wall Alloy</td></tr><tr><td> Tyres</td><td> 29&#34;X2.10&#34;</td></tr><tr><td> Chain</td><td> 1/2&#34;x3/32&#34;</td></tr><tr><td> Freewheel/Cassette</td><td> Shimano 7-Speed Freewheel</td></tr><tr><td> Bottom Bracket</td><td> Cartridge Type Cotter-less</td></tr><tr><td> Handlebars</td><td> Steel Oversize Black</td></tr><tr><td>Grips</td><td>Soft Grip</td></tr><tr><td>Saddle</td><td>PU Padded with Quick Release</td></tr><tr><td>Seat post</td><td>Alloy</td></tr><tr><td>Stem</td><td>Alloy Threadless</td></tr><tr><td>Pedals</td><td>Half Alloy Reflectorized</td></tr><tr><td>Also Available in</td><td>27H with Wheel Size 27&#34; x 2.10&#34;</td></tr>]]></feature>";
                xml+="<age>8+</age>";
                xml+="<price>21000</price>";
                xml+="<link>http://bikes.example/premium/fox-29h/</link>";
            xml+="</product>";
            xml+="<product>";
                xml+="<id>2</id>";
                xml+="<name>Fox 27H</name>";
                xml+="<desc>This robust and masculine bike has been designed and engineered keeping today's youth in mind. It is loaded with all the modern technical features like 21 speed EF51 Shifter and cartridge type BB set. With black over size handle bar, Disc brakes, trendy and super safe tyres, one can easily say that this cycle is one of its kind.</desc>";
                xml+="<feature><![CDATA[<tr><td> Frame</td><td> TIG Welded Aluminum Alloy Frame with Water Decals</td></tr><tr><td> Fork</td><td> Thread-less Steel Telescopic Suspension Fork with alloy Crown &amp; MLO</td></tr><tr><td> Gearing</td><td> 21-Speed</td></tr><tr><td> Crank Set</td><td> Prowheel Cotter-less Chain Wheel set with Al Crank</td></tr><tr><td> Shifters</td><td> EF-51 or 500 Shimano</td></tr><tr><td> Front Derailleur</td><td> Shimano TY500</td></tr><tr><td> Rear Derailleur</td><td> Shimano M-310</td></tr><tr><td> Brakes</td><td> Disc Brakes</td></tr><tr><td> Brake Levers</td><td> Part of Easy Fire Shifters</td></tr><tr><td> Hub</td><td> Alloy</td></tr><tr><td> Wheelset-Rim</td><td> Double Wall Alloy</td></tr><tr><td> Tyres</td><td> 27.5&#34;x2.10&#34;</td></tr><tr><td> Chain</td><td> 1/2&#34;x3/32&#34;</td></tr><tr><td> Freewheel/Cassette</td><td> Shimano 7-Speed Freewheel</td></tr><tr><td> Bottom Bracket</td><td> Cartridge Type Cotter-less</td></tr><tr><td> Handlebars</td><td> Steel Oversize Black</td></tr><tr><td> Grips</td><td> Soft Grip</td></tr><tr><td> Saddle</td><td> PU Padded with Quick Release</td></tr><tr><td> Seat post</td><td> Alloy</td></tr><tr><td> Stem</td><td> Alloy Threadless</td></tr><tr><td> Pedals</td><td> Half Alloy Reflectorized</td></tr><tr><td> Also Available in</td><td> 29H with Wheel Size 29&#34; x 2.10&#34;</td></tr>]]></feature>";
                xml+="<age>8+</age>";
                xml+="<link>http://bikes.example/premium/fox-29h/</link>";
                xml+="<price>20000</price>";
            xml+="</product>";
            xml+="<product>";
                xml+="<id>3</id>";
                xml+="<name>Fox 27M</name>";
                xml+="<desc>description</desc>";
                xml+="<feature><![CDATA[<tr><td> Frame</td><td> TIG Welded Aluminum Alloy Frame with Water Decals</td></tr><tr><td> Fork</td><td> Thread-less Steel Telescopic Suspension Fork with alloy Crown &amp; MLO</td></tr><tr><td> Gearing</td><td> 21-Speed</td></tr><tr><td> Crank Set</td><td> Prowheel Cotter-less Chain Wheel set with Al Crank</td></tr><tr><td> Shifters</td><td> EF-51 or 500 Shimano</td></tr><tr><td> Front Derailleur</td><td> Shimano TY500</td></tr><tr><td> Rear Derailleur</td><td> Shimano M-310</td></tr><tr><td> Brakes</td><td> Disc Brakes</td></tr><tr><td> Brake Levers</td><td> Part of Easy Fire Shifters</td></tr><tr><td> Hub</td><td> Alloy</td></tr><tr><td> Wheelset-Rim</td><td> Double Wall Alloy</td></tr><tr><td> Tyres</td><td> 27.5&#34;x2.10&#34;</td></tr><tr><td> Chain</td><td> 1/2&#34;x3/32&#34;</td></tr><tr><td> Freewheel/Cassette</td><td> Shimano 7-Speed Freewheel</td></tr><tr><td> Bottom Bracket</td><td> Cartridge Type Cotter-less</td></tr><tr><td> Handlebars</td><td> Steel Oversize Black</td></tr><tr><td> Grips</td><td> Soft Grip</td></tr><tr><td> Saddle</td><td> PU Padded with Quick Release</td></tr><tr><td> Seat post</td><td> Alloy</td></tr><tr><td> Stem</td><td> Alloy Threadless</td></tr><tr><td> Pedals</td><td> Half Alloy Reflectorized</td></tr><tr><td> Also Available in</td><td> 29H with Wheel Size 29&#34; x 2.10&#34;</td></tr>]]></feature>";
                xml+="<age>8+</age>";
                xml+="<link>http://bikes.example/premium/fox-29h/</link>";
                xml+="<price>17000</price>";
            xml+="</product>";
         xml+="</xml>";
        // From here on, the current thread allows every operation, so StrictMode reports nothing
        // for disk or network work done on it.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        XMLParser parser = new XMLParser();
        Document doc = parser.getDomElement(xml); // getting DOM element
        // Returns every product element in document order; the string holds three, with id tags 1,
        // 2 and 3.
        NodeList nl = doc.getElementsByTagName(KEY_ITEM);
        // Argument ids are shifted by one before matching. For example, "0" becomes 1 and "1"
        // becomes 2, so "0" selects the product tagged 1. Any non-numeric text throws here.
        int id_temp= Integer.parseInt(id)+1 ;
        id=String.valueOf(id_temp);
       // The loop has no break, so every product is checked. If two products shared an id, each
       // would run the setup below and the later one's page would be loaded last.
       for (int i = 0; i < nl.getLength(); i++) {
            // Get Single NODE (One product)
            Element e = (Element) nl.item(i);
            pro_id=parser.getCharacterDataFromElement(e, KEY_ID);
            Log.d("Pro:",pro_id);
            Log.d("ID:",id);
               // Compares as text, so a product tag written as "01" would not match an argument of
               // 0, whose shifted form is "1".
               if(pro_id.equals(id)){
                // With the array as initialised here, this is zero.
                NUM_PAGES =images.length;
                viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
                pager_indicator = (LinearLayout) rootView.findViewById(R.id.viewPagerCountDots);
                progressBar=(ProgressBar) rootView.findViewById(R.id.progressbar);
                // The bar starts visible at zero and is hidden by the chrome client once the page
                // reports full progress.
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
                web=(WebView) rootView.findViewById(R.id.webView1);
                web.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
                web.setWebChromeClient(new WebChromeClient() {
            @Override public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
                // Only an exact 100 hides the bar; lower values just move it.
                if(progress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
                myCustomPagerAdapter = new  custompager(getActivity(),images);
                viewPager.setAdapter(myCustomPagerAdapter);
                viewPager.setCurrentItem(0);
                // Created on the thread running onCreateView, so anything posted to it runs there,
                // where the pager may be changed.
                final Handler handler = new Handler();
                final Runnable Update = new Runnable() {
                    public void run() {
                        // Wraps once the index reaches the page count. With three pages the items
                        // shown are 0, 1, 2, 0, 1, and so on.
                        if (currentPage == NUM_PAGES) {
                            currentPage = 0;
                        }
                        // Post-increment shows the current index and then moves to the next, with
                        // a smooth scroll.
                        viewPager.setCurrentItem(currentPage++, true);
                    }
                };
                timer = new Timer();
                // The first tick comes after DELAY_MS and then repeats every PERIOD_MS. Each tick
                // runs on the Timer's own thread, which is why it only posts Update rather than
                // touching the pager.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(Update);
                    }
                }, DELAY_MS, PERIOD_MS);
                // Sets the host activity's title to the product name, the same text used in the
                // page heading.
                setTitle(parser.getCharacterDataFromElement(e, KEY_NAME));
                String desc2=parser.getCharacterDataFromElement(e, KEY_DESC);
                url = parser.getCharacterDataFromElement(e, "link");
                // Connectivity is checked on each click, not once at setup, so the result follows
                // the network state at that moment.
                link.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try{
                        if(isOnline()) {
                            Snackbar.make(view, "Clicked", Snackbar.LENGTH_LONG).setAction("Action", null).show();
                        } else {
                            Toast.makeText(getActivity(), "You are not connected to Internet",Toast.LENGTH_SHORT).show();
                        }
                        }catch (ActivityNotFoundException e) {
                            Toast.makeText(getActivity(),
                                    "No application can handle this request."
                                            + " Please install a webbrowser", Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    }
                });
                // The feature text is the CDATA content, a run of table rows that is placed
                // between the tbody tags below.
                String feature=parser.getCharacterDataFromElement(e, "feature");
                String price=parser.getCharacterDataFromElement(e, "price");
                   // Name, price, description and feature rows are joined into the markup as they
                   // are, so markup inside them is rendered. This is what turns the feature rows
                   // into table rows. The style makes the first cell of each row bold and
                   // right-aligns the last, and user-select none stops text selection.
                   String html_data="<html><head><style>*{-webkit-user-select: none;}body{ margin:0; background:#eee; margin-bottom:10px;} table{ background:white;border-collapse:collapse; font-size:13px; box-shadow:2px 2px 5px #ccc; margin:7px;width:100%;}table tr td{ padding:10px; border-bottom:1px solid #eee; }table tr td:first-child{ font-weight:bold;}table tr td:last-child{ text-align:right;}.product_title{text-align:center;color:white;padding:7px; background: rgb(135,224,253);background: -moz-linear-gradient(top, rgba(135,224,253,1) 0%, rgba(81,154,232,1) 40%, rgba(6,126,201,1) 100%);background: -webkit-linear-gradient(top, rgba(135,224,253,1) 0%,rgba(81,154,232,1) 40%,rgba(6,126,201,1) 100%);background: linear-gradient(to bottom, rgba(135,224,253,1) 0%,rgba(81,154,232,1) 40%,rgba(6,126,201,1) 100%);filter: progid:DXImageTransform.Microsoft.gradient( startColorstr='#87e0fd', endColorstr='#067ec9',GradientType=0 );}.desc_content{background:#fff; text-align:justify; color:#000; margin-left:7px; margin-right:7px; margin-bottom:7px; font-size:12px; padding:7px; border-radius:3px; box-shadow:2px 2px 5px #ccc;} .description,.features{ max-width:80px; text-align:center; border-bottom:2px solid #2c55a4; color:#000; font-weight:bold; margin:auto; margin-bottom:5px; font-size:13px; padding:8px;}</style></head><body><div class='product_title'>"+parser.getCharacterDataFromElement(e, KEY_NAME)+"</div><div class='description'>Pricing</div><div class='desc_content' style='float:left;width:93%;'><span style='float:left;'><b>MRP</b></span> <span style='float:right;'>&#8377;"+price+"</span></div><div class='description'>Description</div><div class='desc_content'>"+desc2+"</div><div class='features'>Features</div><table><tbody>"+feature+"</tbody></table></body></html>";
                   // With a null MIME type the WebView treats the string as HTML.
                   web.loadData(html_data, null, null);
               }
        }
    return rootView;

    }

    @Override
    public void onDestroyView() {
        // The timer is made with the view, so it ends with it; an unknown id makes none.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }
 /**
  * Wraps a body fragment in a full page whose style caps images at the view width while keeping
  * their aspect ratio.
  */
 private String getHtmlData(String bodyHTML) {
    String head = "<html><head><style>img{max-width: 100%; width:auto; height: auto;}</style></head><body>";
    String tail = "</body></html>";
    return head+bodyHTML+tail;
}
/**
 * Forwards to the host activity, so it must only be called while the fragment is attached;
 * otherwise getActivity is null.
 */
public void setTitle(CharSequence titlechar) {
    getActivity().setTitle(titlechar);
}
    /**
     * Returns true only when there is an active network and it is connected or connecting.
     * getActiveNetworkInfo returns null when there is no default network, which falls through to
     * false.
     */
    protected boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
}
