/*
 * Two stateless helpers: a connectivity check and a long-duration Snackbar on a given view.
 */
package com.app.tatastryderapp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class GlobalFun {

    /**
     * True only when there is an active network and it is connected.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // A null active network means no connection at all, and a network that is still connecting
        // also counts as unavailable.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public void showSnackBar(View view, String message) {
        // Snackbar.make searches up from view for a suitable parent, so any view on the screen
        // will do.
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }
}
