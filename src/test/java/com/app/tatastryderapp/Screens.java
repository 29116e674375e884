/*
 * Static helpers that the Robolectric tests share. They start activities with string extras, run
 * the main looper, capture the activity that an action launches, poll a condition, walk view
 * trees, read grid items and count rows in the app's "tatastryder" database. start, startedBy,
 * clickCell and snackbar idle the main looper, so posted work finishes before a test reads the
 * screen or the launch queue.
 */
package com.app.tatastryderapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts screens as the app does and reads what they show. */
final class Screens {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the tasks queued on the main looper, so handlers and view updates posted by the code
     * under test take effect before the next assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs data_loading, which fills the products table from the shipped catalogue. */
    static void loadCatalogue() {
        // setup drives data_loading through create, start and resume, which is where it writes the
        // products table that the listing tests query.
        Robolectric.buildActivity(data_loading.class).setup();
    }

    /** Starts a screen with string extras given as name, value pairs. */
    static <T extends Activity> T start(Class<T> screen, String... extras) {
        Intent intent = new Intent(app(), screen);
        // Reads the extras in pairs, so ("category", "mountain") becomes one extra,
        // category=mountain. An odd count makes extras[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return start(screen, intent);
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup runs the lifecycle up to resumed and visible, and idle then runs what those
        // callbacks posted, such as grid layout.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The first activity that the action starts, or null. */
    static Intent startedBy(Runnable action) {
        // Clears the launch queue first, so an activity started earlier in the test is not
        // mistaken for the one the action starts. getNextStartedActivity then removes and returns
        // the oldest remaining launch.
        shadowOf(app()).clearNextStartedActivities();
        action.run();
        idle();
        return shadowOf(app()).getNextStartedActivity();
    }

    static String screenOf(Intent intent) {
        // getShortClassName gives ".search2" for a class in the app package, and removing every
        // dot leaves "search2". A class in a subpackage would have its segments run together.
        return intent.getComponent().getShortClassName().replace(".", "");
    }

    static void waitUntil(BooleanSupplier done, long millis) throws InterruptedException {
        // Checks every 50 ms and idles the looper after each sleep, for at most millis. With 6000
        // that is up to 120 rounds. The closing assertTrue fails the test if the condition never
        // became true.
        for (long waited = 0; !done.getAsBoolean() && waited < millis; waited += 50) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** A cancelled timer takes no more tasks. */
    static boolean stopped(Timer timer) {
        // Timer.schedule throws IllegalStateException once the timer is cancelled. On a live timer
        // this call does succeed and leaves a no-op task due in 60 seconds.
        try {
            timer.schedule(new TimerTask() {
                public void run() {
                }
            }, 60000);
            return false;
        } catch (IllegalStateException cancelled) {
            return true;
        }
    }

    static void offline() {
        // With no active network info, the app's connectivity checks see the device as offline.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /** The text of the newest Snackbar on the screen, or null. */
    static String snackbar(Activity activity) {
        idle();
        List<TextView> shown = new ArrayList<>();
        find(activity.getWindow().getDecorView(), TextView.class, shown);
        // Keeps the last snackbar text view in depth-first order and ignores every other TextView.
        // It returns null when none is attached.
        String text = null;
        for (TextView view : shown) {
            if (view.getId() == com.google.android.material.R.id.snackbar_text) {
                text = view.getText().toString();
            }
        }
        return text;
    }

    /**
     * Walks the tree depth-first, adding a view before its children, so found lists matches in
     * layout order. It appends to found without clearing it.
     */
    static <T> void find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** The product ids of a grid, in the order shown. */
    static List<Integer> ids(GridView grid) {
        List<Integer> ids = new ArrayList<>();
        // A grid with no adapter yields an empty list. Every item must be an ImageItem, or the
        // cast throws.
        for (int i = 0; grid.getAdapter() != null && i < grid.getCount(); i++) {
            ids.add(((ImageItem) grid.getItemAtPosition(i)).id);
        }
        return ids;
    }

    /** Clicks the cell at a position as a user's tap does. */
    static void clickCell(GridView grid, int position) {
        idle();
        // getChildAt takes an index among the cells on screen, so the position is shifted by the
        // first visible position. With 0 visible first, position 0 is child 0. The position also
        // serves as the row id.
        grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position, position);
        idle();
    }

    static int count(String sql, String... args) {
        // Opens the app's database in private mode, creating it if absent. Try-with-resources
        // closes the cursor and then the database. An empty result counts 0, and a missing table
        // throws.
        try (SQLiteDatabase db = app().openOrCreateDatabase("tatastryder", 0, null);
             Cursor cursor = db.rawQuery(sql, args)) {
            return cursor.getCount();
        }
    }
}
