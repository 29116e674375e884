/*
 * Tests MainActivity's drawer rows, the share fragment, the search action, and the home menu item
 * on the other screens. shown idles before it looks up the fragment, because fragment commits are
 * queued and do not run at once.
 */
package com.app.tatastryderapp;

import static com.app.tatastryderapp.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Fragment shown(MainActivity activity) {
        idle();
        return activity.getFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void showsHomeAndTheDrawerOpensEachEntry() {
        MainActivity activity = start(MainActivity.class);
        assertTrue(shown(activity) instanceof home);
        ListView drawer = activity.findViewById(R.id.list_slidermenu);

        // Must match MainActivity.CATEGORIES in order, because row i + 1 is expected to carry
        // categories[i].
        String[] categories = {"premium", "mtb", "ladies", "kids", "roadster"};
        for (int i = 0; i < categories.length; i++) {
            drawer.performItemClick(null, i + 1, i + 1);
            Fragment fragment = shown(activity);
            assertTrue(fragment instanceof category);
            assertEquals(categories[i], fragment.getArguments().getString("category"));
            // Every category grid must have at least one cell, so every category needs products in
            // the shipped data.
            assertTrue(((GridView) fragment.getView().findViewById(R.id.gridView)).getCount() > 0);
        }
        drawer.performItemClick(null, 6, 6);
        assertTrue(shown(activity) instanceof share);
        // Row 7 starts check_for_update instead of showing a fragment.
        assertEquals("check_for_update", screenOf(startedBy(() -> drawer.performItemClick(null, 7, 7))));
        drawer.performItemClick(null, 0, 0);
        assertTrue(shown(activity) instanceof home);
    }

    @Test
    public void shareShowsItsLayout() {
        MainActivity activity = start(MainActivity.class);
        ((ListView) activity.findViewById(R.id.list_slidermenu)).performItemClick(null, 6, 6);
        // The share fragment's root view is expected to be a single TextView.
        TextView text = (TextView) shown(activity).getView();
        assertTrue(text.isShown());
        assertTrue(text.getText().toString().startsWith("Share this app"));
    }

    @Test
    public void searchActionOpensSearch2WithTheTypedText() {
        MainActivity activity = start(MainActivity.class);
        List<SearchView> search = new ArrayList<>();
        // The SearchView sits in the action bar, so it is found by walking the whole decor view.
        find(activity.getWindow().getDecorView(), SearchView.class, search);
        // setQuery with submit set to true goes through onQueryTextSubmit, the same as a real
        // submit.
        android.content.Intent intent = startedBy(() -> search.get(0).setQuery("ridge", true));
        assertEquals("search2", screenOf(intent));
        assertEquals("ridge", intent.getStringExtra("productName"));
    }

    @Test
    public void homeMenuItemClosesEveryOtherScreenAndOpensMainActivity() {
        // The catalogue is loaded first because these screens read products, for example
        // product_id 1.
        loadCatalogue();
        Activity[] screens = {start(search2.class, "category", "mountain"), start(search_details.class),
                start(productdetails.class, "product_id", "1"), start(check_for_update.class)};
        for (Activity screen : screens) {
            // Each screen's homemenu item must start MainActivity and also finish that screen.
            assertEquals("MainActivity", screenOf(startedBy(() -> shadowOf(screen).clickMenuItem(R.id.homemenu))));
            assertTrue(screen.isFinishing());
        }
    }
}
