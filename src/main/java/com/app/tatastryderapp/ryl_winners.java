/*
 * Shows the winners page from the web API in a WebView with JavaScript on, and covers the load
 * with a progress dialog whose message tracks the percentage. The dialog is created on the first
 * progress report and reused until progress reaches 100. Then it is dismissed and cleared, so a
 * later load makes a new one, and onDestroy dismisses any dialog still open.
 */
package com.app.tatastryderapp;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ryl_winners extends AppCompatActivity {

    WebView webView;
    TextView timeUpText;
    String webApiUrl="https://webapi.example/";
    private ProgressDialog mProgress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ryl_winners);


        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // The page URL is webApiUrl with a fixed path added.
        webView.loadUrl(webApiUrl+"TataStryderAppData/ryl_winners.php");

        webView.setWebChromeClient(new WebChromeClient() {

            public void onProgressChanged(WebView view, int progress)
            {
                if (mProgress==null)
                {

                    mProgress = new ProgressDialog(ryl_winners.this);
                    mProgress.setTitle("Please Wait");
                    mProgress.show();
                }
                // For example, a report of 40 shows "Loading 40%".
                mProgress.setMessage("Loading " + String.valueOf(progress) + "%" );

                if(progress==100)
                {
                    mProgress.dismiss();
                    mProgress=null;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A page still loading leaves its dialog up, and it goes with the screen.
        if (mProgress != null) {
            mProgress.dismiss();
        }
        super.onDestroy();
    }


}
