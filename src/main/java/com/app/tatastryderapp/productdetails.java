/*
 * Shows one product read by its product_id extra from the products table of the app's private
 * SQLite database. The row's name becomes the screen title. Its hyphen-separated image names fill
 * an auto-advancing slider with indicator dots, and its price, description and features are
 * rendered as HTML in a WebView. onCreate then wires the share, website, shop-link and enquiry
 * actions and fills two horizontal grids, same-category products and accessories, whose taps
 * reopen this screen for the tapped product. Entry extras are kept in fields so onBackPressed can
 * restart search2 with them, and a Timer started in onCreate drives the slider until onDestroy
 * cancels it.
 */
package com.app.tatastryderapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class productdetails extends AppCompatActivity {
    private ImageView[] ivArrayDotsPager;
    Button btnClose;
    Dialog settingsDialog;
    /**
     * Product name read in onCreate; used for the title, the share text, the enquiry mail body and
     * the HTML header.
     */
    String pro_title = "";
    String pro_category = "";
    String pro_id = "";
    String id = "";
    String category = "";

    static final String KEY_ITEM = "product";
    static final String KEY_NAME = "name";
    private LinearLayout llPagerDots;
    SQLiteDatabase sq, sq1, sq2;
    /**
     * Drawable ids for the slider, one per image name; starts empty and grows by one through
     * addInt, so its length sets NUM_PAGES and the dot count.
     */
    public int images[] = {};


    static final String KEY_ID = "id";
    static final String KEY_DESC = "desc";
    public int im;
    SliderView sliderView;
    /**
     * Target of the shop-link button; left empty, with the button's row hidden, when the row has
     * no such link.
     */
    String tataCliqUrl;

    WebView web;
    TextView title, content, tl;
    ProgressBar progressBar;
    ImageView i1;
    int pid;
    private LinearLayout pager_indicator;
    private GridView gridView;
    private GridView gridViewMorePriceRange;
    private GridViewAdapter gridAdapter;
    private GridViewAdapter gridAdapterMorePriceRange;
    /**
     * The row's link column, sent as the second line of the shared text.
     */
    String url;

    private int dotsCount;
    private ImageView[] dots;

    viewPagerSlider viewPager;
    /**
     * Index of the next page the timer will show; both onPageSelected and the Update runnable move
     * it, and it wraps to 0 once it equals NUM_PAGES.
     */
    int currentPage = 0;
    int NUM_PAGES = 0;
    Timer timer;
    final long DELAY_MS = 2000;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 4000; // time in milliseconds between successive task executions.

    Context context;
    String cat_inte = null;
    String sorting_inte = null;
    String searchTxt = null;
    String genderIntent = null;
    String legHeightIntent = null;
    String isNewIntent = null;
    /**
     * homepageBanner and related_product_click become "1" when the matching extra is present and
     * stay null otherwise; either one stops onBackPressed from starting search2.
     */
    String homepageBanner = null;
    String related_product_click = null;
    /**
     * Raw price text of the shown product; loadMoreAccessories fills its grid only when this
     * parses as an integer.
     */
    String productPrice = null;
    /**
     * Category of the shown product, passed to both grid loaders; stays null when no row was read.
     */
    String categoryId = null;
    Boolean form_submit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details);
        getActionBar();

        // All product reading runs inside one try. A missing or non-numeric product_id makes
        // Integer.parseInt throw, the exception is logged, and pid stays 0.
        try {
            Intent in = getIntent();
            String value = in.getStringExtra("product_id");

            // Each optional extra is copied only when present and non-null, so unused filters stay
            // null and onBackPressed can tell which ones the caller sent.
            if (in.hasExtra("productName") && in.getStringExtra("productName") != null) {
                searchTxt = in.getStringExtra("productName");
            }
            if (in.hasExtra("gender") && in.getStringExtra("gender") != null) {
                genderIntent = in.getStringExtra("gender");
            }
            if (in.hasExtra("legHeight") && in.getStringExtra("legHeight") != null) {
                legHeightIntent = in.getStringExtra("legHeight");
            }
            if (in.hasExtra("category") && in.getStringExtra("category") != null) {
                cat_inte = in.getStringExtra("category");
            }
            if (in.hasExtra("sorting") && in.getStringExtra("sorting") != null) {
                sorting_inte = in.getStringExtra("sorting");
            }
            if (in.hasExtra("homePageBanner") && in.getStringExtra("homePageBanner") != null) {
                homepageBanner = "1";
            }
            if (in.hasExtra("related_product_click") && in.getStringExtra("related_product_click") != null) {
                related_product_click = "1";
            }

            pid = Integer.parseInt(value);
            Cursor res;
            sq = openOrCreateDatabase("tatastryder", Context.MODE_PRIVATE, null);
            // All view setup below runs inside the loop for each matched row, so an id with no row
            // leaves the slider, buttons and WebView unset.
            res = sq.rawQuery("select * from products where id = "+pid, null);

            while (res.moveToNext()) {
                res.getInt(res.getColumnIndex("id"));
                pro_title = res.getString(res.getColumnIndex("name"));

                String image1 = res.getString(res.getColumnIndex("image1"));
                productPrice = res.getString(res.getColumnIndex("price"));
                String tatacliqlink = res.getString(res.getColumnIndex("tatacliqlink"));

                String price_or_contact = "";


                // The match is exact and case-sensitive. Only that literal text selects the
                // centred contact message; any other value is shown after an MRP label and the
                // rupee-sign entity.
                if (productPrice.equals("contact us for a price")) {
                    price_or_contact = "<div style='text-align:center; margin:7px 0px 7px 0px;'>Contact us for a price</div>";

                } else {
                    price_or_contact = "<span style='float:left;padding-top:7px;'><b style='float:left; margin:7px 0px 0px 10px;'>MRP</b></span> <span class='price_span'>&#8377;" + productPrice + "</span>";
                }

                String content1 = res.getString(res.getColumnIndex("content"));
                String content2 = res.getString(res.getColumnIndex("description"));

                String Desc = "";
                String Desc_tl = "";
                // An empty description or features value drops the whole block, heading included.
                // The features text goes inside a table body, so it is expected to hold table
                // rows.
                if (content2.equals("")) {
                    Desc = "";
                } else {
                    Desc = "<div class='description'>Description</div><div class='desc_content'>" + content2 + "</div>";
                }
                if (res.getString(res.getColumnIndex("content")).equals("")) {
                    Desc_tl = "";
                } else {
                    Desc_tl = "<div class='features'>Features</div><table><tbody>" + content1 + "</tbody></table>";
                }

                LinearLayout tataCliqLay = findViewById(R.id.tataCliqMain);
                Button tataCliqBtn = findViewById(R.id.openTataCliq);
                // With no shop link in the row, its layout is hidden and the field cleared, so the
                // button cannot be reached.
                if(tatacliqlink.equals("")){
                    tataCliqLay.setVisibility(View.GONE);
                    tataCliqUrl = "";
                }
                else{
                    tataCliqLay.setVisibility(View.VISIBLE);
                    tataCliqUrl = tatacliqlink;
                }

                url = res.getString(res.getColumnIndex("link"));

                category = res.getString(res.getColumnIndex("category"));
                categoryId = category;
                category.toUpperCase();

                setTitle(pro_title);
                // Names are split on hyphens and each is looked up as a drawable of this package;
                // a name with no such drawable gives id 0. Two names give two ids, so NUM_PAGES is
                // 2.
                String images[] = image1.split("-");

                for (String str : images) {
                    int get_drawable_id_from_text = getResources().getIdentifier(str, "drawable", getPackageName());
                    this.images = addInt(this.images, get_drawable_id_from_text);
                }
                NUM_PAGES = this.images.length;

                viewPager = (viewPagerSlider) findViewById(R.id.viewPager);
                llPagerDots = (LinearLayout) findViewById(R.id.pager_dots);

                // The dots need images and llPagerDots set first; the first dot is then
                // highlighted because the pager starts on page 0.
                setupPagerIndicatorDots();
                ivArrayDotsPager[0].setImageResource(R.drawable.selecteditem_dot);

                /*
                 * Adds a zoom animation to the share button in the product detail page
                 * */
                Button openLinkButton = (Button) findViewById(R.id.openlink);
                Button enquiryButton = (Button) findViewById(R.id.sendEnquiry);
                ImageView shareLink = findViewById(R.id.share_link);

                // Scales the share icon from half to full size about its centre over 1000 ms. Four
                // reverse repeats make five runs (grow, shrink, grow, shrink, grow), about five
                // seconds, and setFillAfter keeps it at full size.
                ScaleAnimation animation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                animation.setDuration(1000);
                animation.setFillAfter(true);
                animation.setRepeatCount(4);
                animation.setRepeatMode(Animation.REVERSE);
                shareLink.startAnimation(animation);

                shareLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends the name and link as plain text through a chooser, so the user
                        // picks the receiving app.
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Bike Store.");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, pro_title + "\n" + url);
                        startActivity(Intent.createChooser(sharingIntent, "Share " + pro_title));
                    }
                });

                openLinkButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the fixed website in whichever app handles the link, only while a
                        // connected network is reported; otherwise a Snackbar shows the network
                        // message.
                        if (isNetworkAvailable()) {
                            Intent openWebView = new Intent(Intent.ACTION_VIEW);
                            openWebView.setData(Uri.parse("https://bikes.example/"));
                            startActivity(openWebView);
                        } else {
                            Snackbar.make(view, getString(R.string.network_message), Snackbar.LENGTH_LONG).show();
                        }
                    }
                });
                tataCliqBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isNetworkAvailable()) {
                            Intent openWebView = new Intent(Intent.ACTION_VIEW);
                            openWebView.setData(Uri.parse(tataCliqUrl));
                            startActivity(openWebView);
                        } else {
                            Snackbar.make(v, getString(R.string.network_message), Snackbar.LENGTH_LONG).show();
                        }
                    }
                });

                enquiryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // The enquiry dialog opens only with a connected network; it collects a
                        // number and an option and hands them to a mail app.
                        if (isNetworkAvailable()) {
                            LayoutInflater linf = LayoutInflater.from(productdetails.this);
                            final View promptView = linf.inflate(R.layout.enquiry_prompt, null);

                            AlertDialog.Builder alert = new AlertDialog.Builder(productdetails.this);
                            alert.setView(promptView);

                            final EditText userInput = (EditText) promptView.findViewById(R.id.editTextDialogUserInput);
                            final RadioGroup radioGroup = (RadioGroup) promptView.findViewById(R.id.tellMeRadioGroup);

                            // setCancelable(false) keeps back presses and outside taps from
                            // closing the dialog, so it ends only through OK or Cancel.
                            alert.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Read the option that is selected when the enquiry is sent
                                    int selectedId = radioGroup.getCheckedRadioButtonId();
                                    RadioButton selectedRadio = (RadioButton) promptView.findViewById(selectedId);
                                    String tellMeStr = selectedRadio.getText().toString();

                                    // The body keeps a fixed marker line above the product name,
                                    // the typed number and the chosen option, sent through a
                                    // mailto view intent.
                                    Intent enquiry_intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:enquiry@bikes.example"));
                                    enquiry_intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Product Enquiry : Bike Store App");
                                    enquiry_intent.putExtra(android.content.Intent.EXTRA_TEXT, "{Type your message here}\n\n****Please do not delete below lines****\n" + "Product:" + pro_title + "\nMobile Number:" + userInput.getText() + "\nTell Me About:" + tellMeStr);
                                    startActivity(enquiry_intent);


                                }
                            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.cancel();
                                }
                            });

                            AlertDialog d = alert.create();
                            d.show();

                            // An AlertDialog's buttons exist only after show(), so OK is fetched
                            // here and disabled until the input rules pass.
                            final Button okButton = d.getButton(AlertDialog.BUTTON_POSITIVE);

                            okButton.setEnabled(false);

                            userInput.addTextChangedListener(new TextWatcher() {
                                public void afterTextChanged(Editable s) {
                                }

                                public void beforeTextChanged(CharSequence s, int start,
                                                              int count, int after) {
                                }

                                public void onTextChanged(CharSequence s, int start,
                                                          int before, int count) {
                                    // OK turns on only for exactly 10 characters plus a checked
                                    // option (getCheckedRadioButtonId is -1 when none is); 9 or 11
                                    // characters keep it off.
                                    if (userInput.getText().length() == 10 && radioGroup.getCheckedRadioButtonId() > -1) {
                                        okButton.setEnabled(true);
                                    } else {
                                        okButton.setEnabled(false);
                                    }

                                }
                            });
                            // Choosing the option after typing the number weighs the same rule.
                            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                public void onCheckedChanged(RadioGroup group, int checkedId) {
                                    // checkedId is the newly checked button, or -1 when the group
                                    // is cleared.
                                    okButton.setEnabled(userInput.getText().length() == 10 && checkedId > -1);
                                }
                            });
                        } else {
                            Snackbar.make(v, getString(R.string.network_message), Snackbar.LENGTH_LONG).show();
                        }
                    }
                });


                SliderProductPageAdapter adapter = new SliderProductPageAdapter(getApplicationContext(), this.images);
                // onPageSelected resets every dot and highlights the selected one. It sets
                // currentPage to the following page, so after a manual swipe to page 1 the next
                // timer tick goes to page 2.
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i2) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        for (int k = 0; k < ivArrayDotsPager.length; k++) {
                            ivArrayDotsPager[k].setImageResource(R.drawable.nonselecteditem_dot);
                        }
                        // Set current item dot is active(highlighted)
                        currentPage = i + 1;
                        ivArrayDotsPager[i].setImageResource(R.drawable.selecteditem_dot);

                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
                viewPager.setAdapter(adapter);

                final Handler handler = new Handler();

                // Create runnable for posting
                final Runnable Update = new Runnable() {
                    public void run() {
                        // With 3 pages, ticks show pages 0, 1 and 2. When currentPage reaches 3 it
                        // wraps to 0, and the slider returns to the first page.
                        if (currentPage == NUM_PAGES) {
                            currentPage = 0;
                        }
                        viewPager.setCurrentItem(currentPage++, true);
                    }
                };

                // The TimerTask runs on the timer's own thread, so it only posts Update to this
                // Handler, made on the main thread, where the pager may be changed. The first run
                // comes after DELAY_MS, then one every PERIOD_MS.
                timer = new Timer(); // This will create a new Thread
                timer.schedule(new TimerTask() { // task to be scheduled

                    @Override
                    public void run() {
                        handler.post(Update);
                    }
                }, DELAY_MS, PERIOD_MS);

                progressBar = (ProgressBar) findViewById(R.id.progressbar);
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);

                web = (WebView) findViewById(R.id.webView1);
                web.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

                // Render progress drives the bar, which is hidden once it reports 100.
                web.setWebChromeClient(new WebChromeClient() {

                    @Override
                    public void onProgressChanged(WebView webView, int progress) {
                        progressBar.setProgress(progress);
                        if (progress == 100) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });

                // The page joins the title, the Pricing block and the optional description and
                // features blocks under inline CSS. Stored column values are inserted as markup.
                web.loadDataWithBaseURL(null, "<html><head><style>*{-webkit-user-select: none;}body{ margin:0; background:#eee; margin-bottom:10px;} table{ background:white;border-collapse:collapse; font-size:13px; box-shadow:2px 2px 5px #ccc; padding:7px; width:100%;}table tr td{ padding:10px; border-bottom:1px solid #eee; }table tr:nth-child(even) td{background-color:#efefef; }table tr td:first-child{ font-weight:bold;}table tr td:last-child{ text-align:right;}.product_title{text-align:center;color:white;padding:7px; background: rgb(135,224,253);background: -moz-linear-gradient(top, rgba(135,224,253,1) 0%, rgba(81,154,232,1) 40%, rgba(6,126,201,1) 100%);background: -webkit-linear-gradient(top, rgba(135,224,253,1) 0%,rgba(81,154,232,1) 40%,rgba(6,126,201,1) 100%);background: linear-gradient(to bottom, rgba(135,224,253,1) 0%,rgba(81,154,232,1) 40%,rgba(6,126,201,1) 100%);filter: progid:DXImageTransform.Microsoft.gradient( startColorstr='#87e0fd', endColorstr='#067ec9',GradientType=0 );text-transform:uppercase;}.desc_content{background:#fff; text-align:justify; color:#000; margin-left:7px; margin-right:7px; margin-bottom:7px; font-size:13px; padding:7px; border-radius:3px; box-shadow:2px 2px 5px #ccc;} .description,.features{ max-width:80px; text-align:center; border-bottom:2px solid #2c55a4; color:#000; font-weight:bold; margin:auto; margin-bottom:5px; font-size:13px; padding:8px;}.mrp_span{background:#fff; text-align:justify; color:#000; margin-left:7px; margin-right:7px; padding:0px 0px 7px 7px; margin-bottom:7px; height:32px; font-size:12px; border-radius:20px; box-shadow:2px 2px 5px #ccc;} .price_span{float:right;padding:10px 20px;margin:2px; padding-bottom:11px;border-radius:20px;  background:#333; color:white;} </style></head><body><div class='product_title'>" + pro_title + "</div><div class='description'>Pricing</div><div class='mrp_span' style='float:left;width:93%;'>" + price_or_contact + "</div>" + Desc + Desc_tl + "</body></html>", "text/html", null, null);
            }
            res.close();
            sq.close();
        } catch (Exception e) {
            Log.e("Error: ", " exception", e);
        }


        // These run after the try even when reading failed. A null category or price then makes
        // each loader throw inside its own try and log, leaving its grid unfilled.
        loadMoreRelatedToCategory(categoryId, pid);
        loadMoreAccessories(categoryId, pid, productPrice);
    }

    @Override
    protected void onDestroy() {
        // The timer is made in onCreate, so it ends with the screen; with no product read there is none.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Fills the related grid with up to six other products of the given category. Each card shows
     * the first image, a shortened name, the price and the new flag, and the heading shows the
     * category upper-cased.
     */
    public void loadMoreRelatedToCategory(String category, int pid) {
        try {
            ArrayList<ImageItem> imageItems = new ArrayList<>();
            gridView = (GridView) findViewById(R.id.gridViewMoreRelated);
            TextView txt = (TextView) findViewById(R.id.more_related_text);

            txt.setText(Html.fromHtml("More from <b>" + category.toUpperCase() + "</b>"));

            Cursor item;
            sq1 = openOrCreateDatabase("tatastryder", Context.MODE_PRIVATE, null);
            // Category and id are bound parameters. RANDOM() with limit 6 picks a different set of
            // at most six on each visit, excluding the shown product's id.
            item = sq1.rawQuery("select * from products where category = ? and id!=? ORDER BY RANDOM()" + " limit 6", new String[]{category, String.valueOf(pid)});
            int count = 0;
            while (item.moveToNext()) {
                count++;
                int id = item.getInt(item.getColumnIndex("id"));
                String proTitle = item.getString(item.getColumnIndex("name"));
                final String shortTitle = getSafeSubstring(proTitle, 19);


                String image1 = item.getString(item.getColumnIndex("image1"));
                String proPrice = item.getString(item.getColumnIndex("price"));
                item.getString(item.getColumnIndex("content"));
                item.getString(item.getColumnIndex("description"));
                // Overwrites the activity's category field for every row, so after the loop it
                // holds the last row's category.
                this.category = item.getString(item.getColumnIndex("category"));
                String isNew = item.getString(item.getColumnIndex("isnew"));

                String images[] = image1.split("-");

                // Only the first image name of each row becomes the card image.
                int get_drawable_id_from_text = getResources().getIdentifier(images[0], "drawable", getPackageName());

                imageItems.add(new ImageItem(get_drawable_id_from_text, shortTitle, id, this.category, proPrice, isNew));

                // Each pass rebuilds the adapter over the list so far; the adapter set on the last
                // pass holds every row.
                gridAdapter = new GridViewAdapter(this, R.layout.grid_item_card_layout, imageItems);
                gridView.setAdapter(gridAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ImageView imageView = (ImageView) view.findViewById(R.id.image);

                        // The product id is the string form of the tag on the cell's image view.
                        // related_product_click makes the reopened screen skip search2 on back.
                        final String pro_id = imageView.getTag().toString();

                        Intent intent = new Intent(productdetails.this.getApplicationContext(), productdetails.class);
                        intent.putExtra("product_id", pro_id);
                        intent.putExtra("related_product_click", "1");
                        startActivity(intent);
                    }
                });
            }
            item.close();
            sq1.close();
            LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayout_gridtableLayout);
            // Width is 590 pixels per card: 4 cards give 2360 pixels, and none give width 0.
            ll.getLayoutParams().width = count * 590;
            ll.requestLayout();
        } catch (Exception e) {
            Log.e("Error:Message ", " exception", e);

        }
    }

    /**
     * Fills the accessories grid with every product in the accessories category, in random order
     * and with no count limit.
     */
    public void loadMoreAccessories(String category, int pid, String price) {
        try {
            ArrayList<ImageItem> imageItems = new ArrayList<>();
            gridViewMorePriceRange = (GridView) findViewById(R.id.gridViewMorePriceRange);
            TextView txt = (TextView) findViewById(R.id.more_price_range_text);

            txt.setText(Html.fromHtml("Accessories - You may also like"));

            Cursor item;
            sq2 = openOrCreateDatabase("tatastryder", Context.MODE_PRIVATE, null);

            // A non-numeric price skips the accessories section
            Integer.parseInt(price);

            // Reached only for a numeric price. The text "contact us for a price" makes parseInt
            // throw, and the catch leaves this grid empty.
            item = sq2.rawQuery("select * from products where category = 'accessories' ORDER BY RANDOM()", null);
            int count = 0;

            while (item.moveToNext()) {
                count++;
                int id = item.getInt(item.getColumnIndex("id"));
                String proTitle = item.getString(item.getColumnIndex("name"));
                final String shortTitle = getSafeSubstring(proTitle, 19);


                String image1 = item.getString(item.getColumnIndex("image1"));
                String proPrice = item.getString(item.getColumnIndex("price"));

                this.category = item.getString(item.getColumnIndex("category"));
                String isNew = item.getString(item.getColumnIndex("isnew"));

                String images[] = image1.split("-");

                int get_drawable_id_from_text = getResources().getIdentifier(images[0], "drawable", getPackageName());

                imageItems.add(new ImageItem(get_drawable_id_from_text, shortTitle, id, this.category, proPrice, isNew));

                gridAdapterMorePriceRange = new GridViewAdapter(this, R.layout.grid_item_card_layout, imageItems);
                gridViewMorePriceRange.setAdapter(gridAdapterMorePriceRange);
                gridViewMorePriceRange.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ImageView imageView = (ImageView) view.findViewById(R.id.image);

                        final String pro_id = imageView.getTag().toString();

                        Intent intent = new Intent(productdetails.this.getApplicationContext(), productdetails.class);
                        intent.putExtra("product_id", pro_id);
                        intent.putExtra("related_product_click", "1");
                        startActivity(intent);
                    }
                });
            }
            item.close();
            sq2.close();
            LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayout_gridMorePriceRange);
            Log.e("Count-Loops", String.valueOf(count));
            // 585 pixels per card, so 6 accessories make the row 3510 pixels wide.
            ll.getLayoutParams().width = count * 585;
            ll.requestLayout();
        } catch (Exception e) {
            Log.e("Error:Message ", " exception", e);

        }
    }

    /**
     * Builds one unselected dot per entry in images, with 5-pixel side margins, and adds it to
     * llPagerDots; images and llPagerDots must be set first. Tapping a dot only sets its alpha to
     * full and does not change the page.
     */
    private void setupPagerIndicatorDots() {
        this.ivArrayDotsPager = new ImageView[this.images.length];

        for (int i = 0; i < this.ivArrayDotsPager.length; i++) {
            this.ivArrayDotsPager[i] = new ImageView(getApplicationContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(5, 0, 5, 0);
            this.ivArrayDotsPager[i].setLayoutParams(params);
            this.ivArrayDotsPager[i].setImageResource(R.drawable.nonselecteditem_dot);
            this.ivArrayDotsPager[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setAlpha(1.0f);
                }
            });
            this.llPagerDots.addView(this.ivArrayDotsPager[i]);
            llPagerDots.bringToFront();
        }
    }

    /**
     * True when the field holds only whitespace, since the text is trimmed before its length is
     * checked.
     */
    public static boolean isEmpty(EditText etText) {
        if (etText.getText().toString().trim().length() > 0)
            return false;

        return true;
    }

    /**
     * Opens the system wireless settings screen.
     */
    public void openNetworkSetting() {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        startActivity(intent);
    }

    /**
     * True only when an active network exists and reports itself connected; getActiveNetworkInfo
     * gives null when there is no default network.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Returns a new array one longer than a, with item appended; a is not changed, so callers must
     * keep the result. Appending 7 to {3, 5} gives {3, 5, 7}.
     */
    public static int[] addInt(int[] a, int item) {
        int[] newarray = new int[a.length + 1];
        for (int i = 0; i < a.length; i++) newarray[i] = a[i];
        newarray[newarray.length - 1] = item;
        return newarray;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // finish() runs for every menu item, so any choice closes this screen; the home item also
        // opens MainActivity.
        int id = item.getItemId();
        finish();
        if (id == R.id.homemenu) {
            Intent i = new Intent(productdetails.this, MainActivity.class);
            startActivity(i);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if ((this.homepageBanner == null) && (this.related_product_click == null)) {
            Intent intent = new Intent(this, search2.class);
            if (searchTxt != null) {
                intent.putExtra("productName", this.searchTxt);
            } else if ((cat_inte != null) && (genderIntent == null && legHeightIntent == null)) {
                intent.putExtra("category", this.cat_inte);
            } else if ((genderIntent != null) && (legHeightIntent == null)) {
                intent.putExtra("gender", this.genderIntent);
            } else if ((genderIntent == null) && (legHeightIntent != null)) {
                intent.putExtra("legHeight", this.legHeightIntent);
            } else if ((genderIntent != null) && (legHeightIntent != null)) {
                intent.putExtra("gender", this.genderIntent);
                intent.putExtra("legHeight", this.legHeightIntent);
            }
            intent.putExtra("sorting", this.sorting_inte);

            startActivity(intent);
        }
    }

    /**
     * Returns the first length characters plus "..." when the string has at least length
     * characters. A 19-character name with length 19 becomes 22 characters, and null or empty
     * input comes back unchanged.
     */
    public String getSafeSubstring(String string, int length) {
        if (!TextUtils.isEmpty(string) && string.length() >= length) {
            return string.substring(0, length) + "...";

        } else {
            return string;

        }

    }
}
