/*
 * Tests splash: its logo animation, its reset of the products table, and its delayed hand-off to
 * data_loading. It also checks the choice that update_data makes from a version string.
 */
package com.app.tatastryderapp;

import static com.app.tatastryderapp.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void animatesLogoResetsProductsAndOpensDataLoadingAfterThreeSeconds() throws Exception {
        // A products table with only an id column and one row is set up beforehand. After splash
        // runs, a query on isnew and tatacliqlink succeeds and counts 0, so the table has been
        // rebuilt with those columns and emptied.
        SQLiteDatabase db = app().openOrCreateDatabase("tatastryder", 0, null);
        db.execSQL("create table products(id INT)");
        db.execSQL("insert into products values(1)");
        db.close();

        long started = System.currentTimeMillis();
        splash activity = start(splash.class);

        assertNotNull(activity.findViewById(R.id.tata_logo).getAnimation());
        assertEquals(0, count("select isnew, tatacliqlink from products"));
        assertNull(shadowOf(app()).peekNextStartedActivity());
        // The hand-off waits on real elapsed time, checked against the wall clock below, so the
        // test polls for up to 6 s instead of only idling the looper.
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null, 6000);
        assertTrue(System.currentTimeMillis() - started >= 3000);
        assertEquals("data_loading", screenOf(shadowOf(app()).getNextStartedActivity()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstLaunchCreatesTheProductsTable() {
        start(splash.class);
        assertEquals(0, count("select isnew, tatacliqlink from products"));
    }

    @Test
    public void updateDataOpensMainActivityOnlyForOnePointOne() {
        // Built without setup, so onCreate does not run and update_data is called on its own. Only
        // "1.1" leads to MainActivity; "1.0" and null both lead to data_loading.
        splash activity = Robolectric.buildActivity(splash.class).get();
        assertEquals("MainActivity", screenOf(startedBy(() -> activity.update_data("1.1"))));
        assertEquals("data_loading", screenOf(startedBy(() -> activity.update_data("1.0"))));
        assertEquals("data_loading", screenOf(startedBy(() -> activity.update_data(null))));
    }
}
