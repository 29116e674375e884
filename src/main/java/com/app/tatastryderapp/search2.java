/*
 * Lists rows of the local products table in a grid, choosing one query from the launch extras:
 * productName text search first, then category, then gender and legHeight alone or together, else
 * every row. Each listing query ends with an ORDER BY clause chosen from the category or the
 * sorting extra ('1' price low, '2' price high, '3' newest by id). A second query with the same
 * filter but no ordering counts the matches, which decides the empty-result and search-result
 * panels and builds page buttons of ten rows each. Tapping a card opens productdetails with the
 * current filters, while the sort dialog, the sorting label and the page buttons relaunch this
 * activity with new extras.
 */
package com.app.tatastryderapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class search2 extends AppCompatActivity {

    TextView title, content, titleLabel ;

    String pro_title = "", pro_id = "";
    String id   = "";
    String pro_category = "";
    String pageNo = "1";
    String category = null;
    String genderIntent = null;
    String genderFinalText = null;
    String sortingTxt = null;
    /**
     * Set from the productName extra; when non-null, the name search takes precedence over every
     * other filter.
     */
    String searchTxt = null;
    String legHeightIntent = null;
    /**
     * Holds the SQL condition on age built for the listing query; the count query reuses it as
     * built.
     */
    String legHeightFinalText = null;

    String categoryIntent = null;
    String sortingIntent;

    String sortingGroup ;

    TextView sortingTxtView;

    ImageView imageView;
    SQLiteDatabase db;
    Intent startIntent;
    Intent intent;
    private int previousSelectedPosition = -1;

    int pages = 1 ;
    /**
     * Page size. From pageNo, endRec and recStart give the row window, e.g. page 3 gives endRec 30
     * and recStart 20.
     */
    int recLimit = 10;

    int endRec = recLimit;
    int recStart = 0;
    int pageIndex = 1;

    private GridView gridView;
    private GridViewAdapter gridAdapter;

    public int imageIndex ;

    /**
     * Reads the filters from the launch intent, runs the listing and count queries, fills the grid
     * and sets panel visibility. Any exception inside the try is logged, leaving the screen as far
     * as it got.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.searchmain);

        getActionBar();

        startIntent = getIntent();


        sortingTxtView = (TextView)findViewById(R.id.sortingText);

        TextView sortingNow = (TextView)findViewById(R.id.sortingNow);

        // sorting logic on page load
        if(startIntent.hasExtra("category") && "new".equals(startIntent.getStringExtra("category"))) {
            // The 'new' category defaults to newest first. Every other launch defaults to price
            // descending, and the sort label is left unset.
            sortingTxt = "order by id desc";
            sortingNow.setText("Sort | " + getResources().getString(R.string.sortingNewestFirst));

        }
        else
        {
            // price is a varchar column, so the CAST makes the order numeric; as text, "9" would
            // sort after "10".
            sortingTxt = "order by CAST(price AS Float)  desc";

        }

        // A sorting extra overrides the default above. Values other than '1', '2' and '3' keep the
        // default.
        if(startIntent.hasExtra("sorting") && startIntent.getStringExtra("sorting") != null) {

            sortingIntent = startIntent.getStringExtra("sorting");

            if(sortingIntent.equals("1")) {
                sortingTxt = "order by CAST(price AS Float)  asc";
                sortingNow.setText("Sort | " + getResources().getString(R.string.sortingPriceLow));
            }
            else if(sortingIntent.equals("2")) {
                sortingTxt = "order by CAST(price AS Float)  desc";
                sortingNow.setText("Sort | " + getResources().getString(R.string.sortingPriceHigh));
            }
            else if(sortingIntent.equals("3")) {
                sortingTxt = "order by id  desc";
                sortingNow.setText("Sort | " + getResources().getString(R.string.sortingNewestFirst));
            }

        }


        LinearLayout searchFail = findViewById(R.id.search_fail);
        searchFail.setVisibility(View.GONE);

        sortingNow.setVisibility(View.VISIBLE);

        LinearLayout categoryImageMain = (LinearLayout)findViewById(R.id.category_image_main);

        ImageView catImage = (ImageView)findViewById(R.id.cat_image);
        TextView catImageTitle = (TextView)findViewById(R.id.cat_image_title);
        // Shows the raw category extra, which may be null.
        catImageTitle.setText(startIntent.getStringExtra("category"));

        sortingNow.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                showSortingDialog();
            }
        });

        // This relaunch carries category, search text, gender and legHeight. The page is not
        // forwarded.
        sortingTxtView.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                String prevCategory ;

                prevCategory = startIntent.getStringExtra("category");

                intent = new Intent(search2.this,search2.class);

                intent.putExtra("category", prevCategory);
                intent.putExtra("gender", startIntent.getStringExtra("gender"));
                intent.putExtra("legHeight", startIntent.getStringExtra("legHeight"));
                if(startIntent.hasExtra("productName") && startIntent.getStringExtra("productName") != null)
                {
                    // The search text is forwarded only when this launch carried a productName.
                    intent.putExtra("productName", searchTxt);
                }
                // Only label text equal to the price-low string sends '2'. Any other text,
                // including "2", sends '1'.
                String sortingBtn = sortingTxtView.getText().toString();

                if(sortingBtn.equals(getResources().getString(R.string.sortingPriceLow))) {
                    intent.putExtra("sorting", "2");
                }
                else if(sortingBtn.equals("2")) {
                    intent.putExtra("sorting", "1");
                }

                else {
                    intent.putExtra("sorting", "1");
                }

                startActivity(intent);

            }
        });


        LinearLayout paging = (LinearLayout)findViewById(R.id.paging);
        paging.setVisibility(View.GONE);

        LinearLayout searchResultMain = (LinearLayout) findViewById(R.id.searchResultTextMain);
        searchResultMain.setVisibility(View.GONE);

        TextView searchResultText = (TextView)findViewById(R.id.searchResultText);

        final ArrayList<ImageItem> imageItems = new ArrayList<>();

        // pageNo must be numeric: parseInt throws on other text, and this runs before the try
        // below.
        if (startIntent.hasExtra("pageNo")) {
            pageNo = startIntent.getStringExtra("pageNo");
            int pageNoInt = Integer.parseInt(pageNo);

            endRec = pageNoInt * recLimit;
            recStart = endRec - recLimit;

        }

        if(startIntent.hasExtra("productName") && startIntent.getStringExtra("productName") != null)
        {
            searchTxt = startIntent.getStringExtra("productName");
            searchResultText.setText("Search result for : " + searchTxt);

        }

        if(startIntent.hasExtra("gender") && startIntent.getStringExtra("gender") != null) {
            genderIntent =  startIntent.getStringExtra("gender");
        }

        if(startIntent.hasExtra("legHeight") && startIntent.getStringExtra("legHeight") != null )
        {
            legHeightIntent = startIntent.getStringExtra("legHeight");
        }

        if(startIntent.hasExtra("category") && startIntent.getStringExtra("category") != null)
        {
            categoryIntent = startIntent.getStringExtra("category");
            setTitle(categoryIntent.toUpperCase());

            // Any category other than these three, including 'new', gets the comfort image.
            if(categoryIntent.equals("kolors")) {
                catImage.setImageResource(R.drawable.cat_kolors);
            }
            else if(categoryIntent.equals("hybrid")) {
                catImage.setImageResource(R.drawable.cat_hybrid);
            }
            else if(categoryIntent.equals("ladies")) {
                catImage.setImageResource(R.drawable.cat_ladies);
            }
            else {
                catImage.setImageResource(R.drawable.cat_comfort);
            }
        }

        try{

            String query = "";
            String queryCount = "";

            gridView = (GridView) findViewById(R.id.gridView);
            db = openOrCreateDatabase("tatastryder", MODE_PRIVATE, null);

            Cursor c ;
            Cursor rsCount ;

            // Only the first matching branch runs, so search text ignores any category, gender or
            // legHeight extra. The pattern is a case-insensitive substring match, e.g. "Blue"
            // binds "%blue%" against lower(name).
            if(searchTxt != null) {

                query = "select * from products where  lower(name) like "+
                        "?  "+sortingTxt;
                c = db.rawQuery(query, new String[]{"%"+searchTxt.toLowerCase()+"%"});
            }
            else if(categoryIntent != null) {



                // 'new' is compared in lowercase, so "New" also selects isnew='1'. Other
                // categories are bound lowercased, so only lowercase stored categories match.
                if(categoryIntent.toLowerCase().equals("new")) {
                    query = "select * from products where isnew='1' " + sortingTxt;
                    c = db.rawQuery(query, null);
                }
                else {
                    query = "select * from products where category=?  " + sortingTxt;
                    c = db.rawQuery(query, new String[]{categoryIntent.toLowerCase()});
                }


            }

            else if(genderIntent != null && legHeightIntent == null) {
                genderFinalText = genderIntent;

                // A gender-only listing also takes rows marked 'both'.
                query = "select * from products where gender=? or gender='both' " + sortingTxt;

                c = db.rawQuery(query, new String[]{genderFinalText.toLowerCase()});

            }

            else if(genderIntent == null && legHeightIntent != null) {
                legHeightFinalText = legHeightIntent;

                // parseInt needs a numeric legHeight; other text throws, and the catch below logs
                // it, leaving an empty grid. A height of 29 widens the match to ages 29, 27.5 and
                // 27. Any other value becomes an exact match, e.g. "24" gives age='24'.
                if(Integer.parseInt(legHeightIntent) == 29) {
                    legHeightFinalText = " age='29' or age='27.5' or age='27' ";
                }
                else {
                    legHeightFinalText = "age='"+legHeightFinalText.toLowerCase()+"'";

                }

                query = "select * from products where "+legHeightFinalText+"  " + sortingTxt;

                c = db.rawQuery(query, null);

            }

            else if(genderIntent != null && legHeightIntent != null) {

                genderFinalText = genderIntent;
                legHeightFinalText = legHeightIntent;

                // At legHeight 20 or less, the gender filter becomes 'both'. For example,
                // legHeight "16" with gender "male" queries only gender='both'.
                if(Integer.parseInt(legHeightIntent) <= 20) {
                    genderFinalText = "both";
                }
                if(Integer.parseInt(legHeightIntent) == 29) {
                    // The parentheses matter because this is joined with AND. Without them, AND
                    // binds tighter, and the 27.5 and 27 rows would come back for any gender.
                    legHeightFinalText = "(age='29' or age='27.5' or age='27')";
                }
                else {
                    legHeightFinalText = "age='"+legHeightFinalText.toLowerCase()+"'";

                }

                query = "select * from products where gender = ? and " +
                        legHeightFinalText+"  " + sortingTxt;

                c = db.rawQuery(query, new String[]{genderFinalText.toLowerCase()});
            }

            else {
                query = "select * from products   " +
                        " " + sortingTxt;

                c = db.rawQuery(query, null);
            }

            // These locals shadow the fields id and content.
            int id = 0;
            int cnt = 0;

            String imageName = "";
            String name = "";
            String image = "";
            String price = "";
            String content = "";
            String desc = "";
            String isNew = "";

            while (c.moveToNext() ) {

                cnt++;

                id = c.getInt(c.getColumnIndex("id"));
                name = c.getString(c.getColumnIndex("name"));
                // Card names are cut to 19 characters plus "...".
                name = getSafeSubstring(name,19);
                image = c.getString(c.getColumnIndex("image1"));
                price = c.getString(c.getColumnIndex("price"));
                content = c.getString(c.getColumnIndex("content"));
                desc = c.getString(c.getColumnIndex("description"));
                category = c.getString(c.getColumnIndex("category"));

                isNew = c.getString(c.getColumnIndex("isnew"));


                // The drawable name is the part of image1 before the first '-'. getIdentifier
                // returns 0 when no drawable has that name.
                imageName = image.split("-")[0];
                int imageId = getResources().getIdentifier(imageName,"drawable", getPackageName()) ;




                imageItems.add(new ImageItem(imageId, name, id, category, price, isNew));
                // The adapter and listener are replaced on each row. The one left after the loop
                // shows every item, since all of them share imageItems.
                gridAdapter = new GridViewAdapter(this, R.layout.grid_item_card_layout, imageItems);
                gridView.setAdapter(gridAdapter);


                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long imgId)
                    {
                        // For a category listing, the tapped card's category label is hidden.
                        if(startIntent.hasExtra("category") && startIntent.getStringExtra("category") != null)
                        {
                            TextView categoryTag = (TextView)  view.findViewById(R.id.textCat);
                            categoryTag.setVisibility(TextView.GONE);
                        }

                        // The product id, category and new flag are read back from the tags on the
                        // tapped card's views. A null tag would make toString throw.
                        ImageView imgView = (ImageView) view.findViewById(R.id.image);
                        String ImagetestTag =imgView.getTag().toString();


                        TextView categoryTag = (TextView)  view.findViewById(R.id.textCat);
                        String categoryTestTag= categoryTag.getTag().toString();

                        TextView isNewTag = (TextView)  view.findViewById(R.id.textIsNew);
                        String isNewTestTag= isNewTag.getTag().toString();

                        Intent intent = new Intent(getApplicationContext(),productdetails.class);
                        intent.putExtra("product_id", ImagetestTag);

                        // Browsing 'new' without search text keeps 'new' as the category.
                        // Otherwise the card's own category is forwarded.
                        if(searchTxt == null) {
                            if ("new".equals(categoryIntent)) {
                                intent.putExtra("category", "new");
                            } else {
                                intent.putExtra("category", categoryTestTag);
                            }
                        }
                        else {
                            intent.putExtra("category", categoryTestTag);
                        }


                        // sortingIntent is null when no sorting extra came in, and it is forwarded
                        // as null.
                        intent.putExtra("sorting", sortingIntent);

                        intent.putExtra("productName", searchTxt);
                        // This reads the field at tap time, after onCreate has finished, so a
                        // value changed in the count branch below is what gets sent.
                        intent.putExtra("gender", genderIntent);
                        intent.putExtra("legHeight", legHeightIntent);


                        startActivity(intent);
                    }
                });


            }
            c.close();

            // cnt here counts the rows shown in the grid.
            if(cnt==0) {

             searchFail.setVisibility(View.VISIBLE);

            }

            // The branch choice repeats the listing query, without ORDER BY. Rows are counted by
            // stepping the cursor to its end.
            if(searchTxt != null) {
                queryCount = "select * from products where  lower(name) like "+
                        "?" ;
                rsCount = db.rawQuery(queryCount, new String[]{"%"+searchTxt.toLowerCase()+"%"});
            }
            else if(categoryIntent != null) {

                if(categoryIntent.toLowerCase().equals("new")) {
                    queryCount = "select * from products where isnew='1'" ;
                    rsCount = db.rawQuery(queryCount, null);
                }
                else {
                    queryCount = "select * from products where category=?";
                    rsCount = db.rawQuery(queryCount, new String[]{categoryIntent.toLowerCase()});
                }


            }

            else if(genderIntent != null && legHeightIntent == null) {

                queryCount = "select * from products where gender=? or gender='both'";
                rsCount = db.rawQuery(queryCount, new String[]{genderIntent.toLowerCase()});
            }

            else if(genderIntent == null && legHeightIntent != null) {
                queryCount = "select * from products where "+legHeightFinalText;
                rsCount = db.rawQuery(queryCount, null);
            }

            else if(genderIntent != null && legHeightIntent != null) {

                // This overwrites the genderIntent field itself, so for heights of 20 or less the
                // grid's tap handler forwards 'both'.
                if(Integer.parseInt(legHeightIntent) <= 20) {
                    genderIntent = "both";
                }
                queryCount = "select * from products where gender = ? and " +
                        legHeightFinalText;
                rsCount = db.rawQuery(queryCount, new String[]{genderIntent.toLowerCase()});
            }
            else {
                queryCount = "select * from products";
                rsCount = db.rawQuery(queryCount, null);
            }

            cnt =0;
            while (rsCount.moveToNext()) {
                cnt++;
            }
            rsCount.close();
            db.close();

            // With no matches, the sorting label is hidden as well.
            if(cnt==0) {
                searchFail.setVisibility(View.VISIBLE);
                sortingTxtView.setVisibility(TextView.GONE);
            }

            // The search-result banner shows only for two or more matches; a single match leaves
            // it hidden.
            if(cnt > 1 && searchTxt != null) {

                searchResultMain.setVisibility(LinearLayout.VISIBLE);
            }

            if(cnt > recLimit) {

                // Integer division plus one, e.g. 25 rows give 3 pages. An exact multiple also
                // gets one extra page: 20 rows give 3.
                pages = (cnt / recLimit) + 1;


                pageIndex = 1;
                while(pageIndex <= pages) {

                    Button btnTag = new Button(this);
                    LinearLayout.LayoutParams lprams = new LinearLayout.LayoutParams(100, 110);
                    lprams.setMargins(0, 0, 10, 0);
                    btnTag.setLayoutParams(lprams);

                    // Highlights the button for the current pageNo.
                    if(pageIndex == Integer.parseInt(pageNo)) {
                        btnTag.setBackgroundResource(R.drawable.paging_active);
                        btnTag.setTextColor(getResources().getColor(R.color.white));
                    }
                    else {
                        btnTag.setBackgroundResource(R.drawable.paging);
                    }

                    btnTag.setText(String.valueOf(pageIndex));
                    // The tag carries the page number that the click handler sends as pageNo.
                    btnTag.setTag(pageIndex);

                    btnTag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The relaunch sends no sorting extra, so the new page opens with the
                            // default order.
                            Intent intent = new Intent(search2.this, search2.class);
                            intent.putExtra("pageNo", btnTag.getTag().toString());

                            intent.putExtra("category", startIntent.getStringExtra("category"));
                            intent.putExtra("gender", startIntent.getStringExtra("gender"));
                            intent.putExtra("legHeight", startIntent.getStringExtra("legHeight"));
                            intent.putExtra("productName", startIntent.getStringExtra("productName"));

                            // NO_HISTORY keeps the relaunched page out of the back stack once the
                            // user leaves it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });

                    paging.addView(btnTag);

                    pageIndex++;
                }

                // The buttons are added, but the container stays hidden, as it was set earlier in
                // onCreate.
                paging.setVisibility(View.GONE);

            }

        }

        catch(Exception e){
            Log.e("Error: "," exception",e);
        }


    }

    /**
     * Offers three sort options that map to sorting '1', '2' and '3'. Picking one relaunches this
     * activity with category, gender and legHeight, and with productName when this launch had one.
     * No pageNo is sent, so the listing starts at page 1.
     */
    private void showSortingDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Sort By");

        final String[] names = new String[3];
        names[0] = getResources().getString(R.string.sortingPriceLow);
        names[1] = getResources().getString(R.string.sortingPriceHigh);
        names[2] = getResources().getString(R.string.sortingNewestFirst);

        if(startIntent.hasExtra("sorting") && startIntent.getStringExtra("sorting") != null) {

            sortingIntent = startIntent.getStringExtra("sorting");

            if(sortingIntent.equals("1")) {

            }
            else if(sortingIntent.equals("2")) {

            }
            else if(sortingIntent.equals("3")) {

            }

        }

        String prevCategory ;

        prevCategory = startIntent.getStringExtra("category");
        // The intent field is built before the dialog shows; the click handler adds the sorting
        // and search extras to it.
        intent = new Intent(this,search2.class);
        intent.putExtra("category", prevCategory);
        intent.putExtra("gender", startIntent.getStringExtra("gender"));
        intent.putExtra("legHeight", startIntent.getStringExtra("legHeight"));


        builder.setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The 'which' argument contains the index position
                // of the selected item

                switch (which) {

                    case 0:
                        intent.putExtra("sorting", "1");
                        break;

                    case 1:
                        intent.putExtra("sorting", "2");
                        break;

                    // Newest First
                    case 2:
                        intent.putExtra("sorting", "3");
                        break;

                }

                if(startIntent.hasExtra("productName") && startIntent.getStringExtra("productName") != null)
                {
                    intent.putExtra("productName", searchTxt);
                }

                startActivity(intent);


            }
        });
        AlertDialog dialog = builder.create();

        // Only outside touches are ignored; the back key can still dismiss the dialog.
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        // Hides the search action on this screen.
        menuItem.setVisible(false);
        return super.onCreateOptionsMenu(menu);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        int id = menuItem.getItemId();

        // Any menu item closes this screen; only homemenu also opens MainActivity.
        finish();
        if (id == R.id.homemenu) {

            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(menuItem);

    }

    /**
     * Strings of at least maxLength characters are cut to maxLength and get "...", so a name of
     * exactly 19 characters still gains the ellipsis. Null or empty input is returned unchanged.
     */
    public String getSafeSubstring(String s, int maxLength){
        if(!TextUtils.isEmpty(s)){
            if(s.length() >= maxLength){
                return s.substring(0, maxLength)+"...";
            }
        }
        return s;
    }

}
