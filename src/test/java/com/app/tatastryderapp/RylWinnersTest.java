/*
 * Starts ryl_winners and checks that its WebView loads the winners page with JavaScript on. It
 * then calls the WebView's chrome client directly: a progress of 40 must show a ProgressDialog
 * whose message carries the percentage, and a progress of 100 must hide that dialog.
 */
package com.app.tatastryderapp;

import static com.app.tatastryderapp.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RylWinnersTest {

    @Test
    public void loadsTheWinnersPageWithAProgressDialog() {
        ryl_winners activity = start(ryl_winners.class);
        WebView web = activity.findViewById(R.id.webview);
        assertEquals("https://webapi.example/TataStryderAppData/ryl_winners.php", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // Robolectric does not load pages, so the test feeds progress values itself. 40 must give
        // the message "Loading 40%".
        chrome.onProgressChanged(web, 40);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
        assertEquals("Loading 40%", shadowOf((ProgressDialog) dialog).getMessage().toString());
        // The dialog captured at 40 is checked again, so the screen must hide that same dialog
        // once progress reaches 100.
        chrome.onProgressChanged(web, 100);
        assertFalse(dialog.isShowing());
    }
}
