/*
 * Shows the height range and gender passed in, hiding either row when it is missing. The search
 * button opens search2 with the gender and a legHeight code mapped from the height range.
 * Unmatched height text leaves legHeight null, so search2 then filters on gender alone, or on
 * nothing when gender is also null.
 */
package com.app.tatastryderapp;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class search_details extends AppCompatActivity {

    SQLiteDatabase sq;


    String gender = null;
    String legHeight = null;
    String productName = null;

    String height = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the window out of screenshots and non-secure displays.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);


        setContentView(R.layout.search_details);

        try {

            Intent i = getIntent();

            height = i.getStringExtra("height");
            gender = i.getStringExtra("gender");

            TextView heightView = (TextView)findViewById(R.id.heighttxtview);
            TextView genderView = (TextView)findViewById(R.id.gendertxtview);

            LinearLayout heightLinear = (LinearLayout)findViewById(R.id.heightLinear);


            LinearLayout genderLinear = (LinearLayout)findViewById(R.id.genderLinear);

            // The placeholder text "Height" counts as no choice and hides the height row.
            if(height != null && !"Height".equals(height)) {

                // Each range maps to a code that search2 matches against the age column. Two
                // ranges share 16, and "5'11\" & Taller" gives 29, which search2 widens to ages
                // 29, 27.5 and 27.
                if(height.equals("3'3\"-3'7\"")) {
                    legHeight = "14";
                }
                else if(height.equals("3'7\"-3'8\"")) {
                    legHeight = "16";
                }
                else if(height.equals("3'8\"-4'0\"")) {
                    legHeight = "16";
                }

                else if(height.equals("4'0\"-4'5\"")) {
                    legHeight = "20";
                }
                else if(height.equals("4'5\"-4'11\"")) {
                    legHeight = "24";
                }

                else if(height.equals("5'0\"-5'6\"")) {
                    legHeight = "26";
                }
                else if(height.equals("5'7\"-5'10\"")) {
                    legHeight = "27";
                }
                else if(height.equals("5'11\" & Taller")) {
                    legHeight = "29";
                }

                heightView.setText(height);
            }
            else {
                heightLinear.setVisibility(View.GONE);
            }


            if(gender != null ) {

                genderView.setText(gender);
            }
            else {
                genderLinear.setVisibility(View.GONE);
            }

           final Button button = (Button)findViewById(R.id.search_button);



            button.setOnClickListener( new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(search_details.this,search2.class);

                    // Either extra may be null; search2 checks each one before using it.
                    intent.putExtra("gender",gender);
                    intent.putExtra("legHeight",legHeight);
                    startActivity(intent);
                }
            });

        }
        catch(Exception e){
            Log.e("Error: "," exception",e);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem menuItem = menu.findItem(R.id.action_search);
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


    }
