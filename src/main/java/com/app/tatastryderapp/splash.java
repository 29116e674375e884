/*
 * Splash screen that scales the logo up and recreates an empty products table in the app's private
 * database. After three seconds on a background thread, it finishes and opens data_loading.
 * search2 later reads the same table, which data_loading fills.
 */
package com.app.tatastryderapp;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class splash extends AppCompatActivity {


    ImageView tata_logo;
    TextView tl;
    int cnt = 0;
    SQLiteDatabase sq;
    ImageView image;
    // The products table, as splash creates it and data_loading fills it.
    static final String CREATE_PRODUCTS = "create table if not exists products(id INT,name varchar,image1 varchar,category varchar,age varchar,price varchar,frame varchar," +
            "gender varchar,link varchar,description TEXT,content TEXT,isnew varchar,tatacliqlink varchar)";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);
        tata_logo = (ImageView) findViewById(R.id.tata_logo);




        // Grows the logo from 0 to 0.8 of its size around its centre over one second. fillAfter
        // keeps the final 0.8 scale.
        ScaleAnimation an=new ScaleAnimation(0.0f,0.8f,0.0f,0.8f,ScaleAnimation.RELATIVE_TO_SELF,.5f,ScaleAnimation.RELATIVE_TO_SELF,.5f);
        an.setDuration(1000);
        an.setFillAfter(true);
        tata_logo.startAnimation(an);
        try {


            sq = openOrCreateDatabase("tatastryder", MODE_PRIVATE, null);

            // Every start drops the products table, if there is one, and creates it empty.
            sq.execSQL("drop table if exists products");
            sq.execSQL(CREATE_PRODUCTS);

            // Right after the drop and create, the table is empty, so cnt ends at 0.
            Cursor rs = sq.rawQuery("select * from products", null);


            while (rs.moveToNext()) {

                cnt++;
            }
            rs.close();
            sq.close();

        } catch (Exception e) {

            Log.e("MYAPP", "exception", e);
        }


        // Sleeping on a separate thread leaves the UI thread free to run the animation.
        Thread thread = new Thread(){
            public void run(){
                try{

                    sleep(3000);
                    finish();

                       Intent intent1 = new Intent(getApplicationContext(), data_loading.class);
                       startActivity(intent1);
                }
                catch(InterruptedException e){
                    e.printStackTrace();
                }
            }
        };
        thread.start();

       }


    /**
     * Returns true when PackageManager has info for the package name; NameNotFoundException gives
     * false.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }


    public void update_data(String thisfilename) {
        try {
            // Only the exact string "1.1" opens MainActivity. Anything else, including null, opens
            // data_loading.
            if(!("1.1".equals(thisfilename))) {
                startActivity(new Intent(getApplicationContext(), data_loading.class));
            }else {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }




}
