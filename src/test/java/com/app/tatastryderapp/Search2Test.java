/*
 * Tests the search2 listing against the catalogue that data_loading writes before each test. The
 * listing is driven by the string extras category, productName, gender, legHeight and sorting. The
 * sort dialog and the sort toggle do not reorder in place: they launch search2 again with extras,
 * so the tests start that intent to see the new order. Every expected id list depends on the
 * shipped catalogue.
 */
package com.app.tatastryderapp;

import static com.app.tatastryderapp.Screens.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Search2Test {

    @Before
    public void setUp() {
        // Each test gets a fresh Robolectric database, so the products table must be filled again
        // before any listing is opened.
        loadCatalogue();
    }

    private static List<Integer> listed(String... extras) {
        // Starts a new listing with the given extras and returns its product ids in grid order.
        return ids((GridView) start(search2.class, extras).findViewById(R.id.gridView));
    }

    private static HashSet<Integer> set(Integer... ids) {
        // Used where the test asserts only which ids appear, not their order.
        return new HashSet<>(Arrays.asList(ids));
    }

    @Test
    public void categoryListsItsRowsAndNewListsTheFlaggedRows() {
        search2 activity = start(search2.class, "category", "mountain");
        assertEquals("MOUNTAIN", activity.getTitle());
        GridView grid = activity.findViewById(R.id.gridView);
        // The mountain category shows ids 2, 1, 21 in its default order.
        assertEquals(Arrays.asList(2, 1, 21), ids(grid));
        // Lets the grid lay out its cells before their child views are read. Child 0 is product 2
        // with a blank tag, and child 1 is product 1 with "NEW". Id 1 appears in the new listing
        // below, and id 2 does not.
        idle();
        assertEquals("", ((TextView) grid.getChildAt(0).findViewById(R.id.textIsNew)).getText().toString());
        assertEquals("NEW", ((TextView) grid.getChildAt(1).findViewById(R.id.textIsNew)).getText().toString());
        // "new" is not matched as a category name: it lists the rows flagged as new.
        assertEquals(Arrays.asList(19, 16, 14, 10, 7, 4, 1), listed("category", "new"));
    }

    @Test
    public void searchShowsTheHeaderForMoreThanOneHitAndThePanelForNone() {
        // Three hits show the "Search result for" header and keep the failure panel hidden. A
        // single hit hides the header, and no hit shows the panel and removes the sort toggle.
        search2 many = start(search2.class, "productName", "Ridge");
        assertEquals(3, ((GridView) many.findViewById(R.id.gridView)).getCount());
        assertTrue(many.findViewById(R.id.searchResultTextMain).isShown());
        assertEquals("Search result for : Ridge", ((TextView) many.findViewById(R.id.searchResultText)).getText().toString());
        assertFalse(many.findViewById(R.id.search_fail).isShown());

        search2 one = start(search2.class, "productName", "volt e-bike city");
        assertEquals(1, ((GridView) one.findViewById(R.id.gridView)).getCount());
        assertFalse(one.findViewById(R.id.searchResultTextMain).isShown());

        search2 none = start(search2.class, "productName", "unicycle");
        assertEquals(0, ((GridView) none.findViewById(R.id.gridView)).getCount());
        assertTrue(none.findViewById(R.id.search_fail).isShown());
        assertEquals(View.GONE, none.findViewById(R.id.sortingText).getVisibility());
    }

    @Test
    public void sortDialogRelaunchesTheListingInTheChosenOrder() {
        search2 activity = start(search2.class, "category", "mountain");
        activity.findViewById(R.id.sortingNow).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Choosing the first option, position 0, launches search2 again with sorting "1" and keeps
        // the category.
        Intent intent = startedBy(() -> dialog.getListView().performItemClick(null, 0, 0));
        assertEquals("1", intent.getStringExtra("sorting"));
        assertEquals("mountain", intent.getStringExtra("category"));

        search2 sorted = start(search2.class, intent);
        // Sorting "1" reverses the default mountain order, 2, 1, 21, into 21, 1, 2, and the sort
        // button shows the price low to high label.
        assertEquals(Arrays.asList(21, 1, 2), ids((GridView) sorted.findViewById(R.id.gridView)));
        assertEquals("Sort | Price low to high", ((TextView) sorted.findViewById(R.id.sortingNow)).getText().toString());
    }

    @Test
    public void sortingCodesOrderTheListing() {
        // Traced through the catalogue: code "2" gives the default mountain order, "3" gives 21,
        // 2, 1, and the unknown code "9" falls back to the default. For legHeight 24, code "1"
        // reverses 21, 8, 15, 13.
        assertEquals(Arrays.asList(2, 1, 21), listed("category", "mountain", "sorting", "2"));
        assertEquals(Arrays.asList(21, 2, 1), listed("category", "mountain", "sorting", "3"));
        assertEquals(Arrays.asList(2, 1, 21), listed("category", "mountain", "sorting", "9"));
        assertEquals(Arrays.asList(21, 8, 15, 13), listed("legHeight", "24"));
        assertEquals(Arrays.asList(13, 15, 8, 21), listed("legHeight", "24", "sorting", "1"));
    }

    @Test
    public void sortDialogAndToggleKeepTheGenderAndLegHeight() {
        search2 activity = start(search2.class, "gender", "Female", "legHeight", "26");
        activity.findViewById(R.id.sortingNow).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Intent intent = startedBy(() -> dialog.getListView().performItemClick(null, 0, 0));
        // The relaunch keeps both filters, so the sorted Female, legHeight 26 listing still holds
        // only ids 7 and 17.
        assertEquals(Arrays.asList(7, 17), ids((GridView) start(search2.class, intent).findViewById(R.id.gridView)));

        intent = startedBy(activity.findViewById(R.id.sortingText)::performClick);
        assertEquals("Female", intent.getStringExtra("gender"));
        assertEquals("26", intent.getStringExtra("legHeight"));
    }

    @Test
    public void sortToggleRelaunchesWithCategorySearchAndSorting() {
        search2 activity = start(search2.class, "category", "mountain", "productName", "ridge");
        TextView toggle = activity.findViewById(R.id.sortingText);
        // The toggle picks its code from its current text. With the default label it sends "1",
        // and once it shows the price-low label it sends "2".
        Intent intent = startedBy(toggle::performClick);
        assertEquals("1", intent.getStringExtra("sorting"));
        assertEquals("mountain", intent.getStringExtra("category"));
        assertEquals("ridge", intent.getStringExtra("productName"));

        toggle.setText(R.string.sortingPriceLow);
        assertEquals("2", startedBy(toggle::performClick).getStringExtra("sorting"));
    }

    @Test
    public void filtersTakeSearchThenCategoryThenGenderAndLegHeight() {
        // Product 16 and 17 are not in the mountain listing, so the search overrides the category.
        // The ladies category with Male returns 7 and 8, which are absent from the Male list, so
        // the category overrides the gender.
        assertEquals(Arrays.asList(16, 17), listed("productName", "volt", "category", "mountain"));
        assertEquals(Arrays.asList(7, 8), listed("category", "ladies", "gender", "Male"));
        assertEquals(set(1, 2, 3, 5, 6, 9, 10, 11, 12, 15, 16, 18, 19, 20, 21), new HashSet<>(listed("gender", "Male")));
        assertEquals(set(1, 2, 4, 5, 6, 16), new HashSet<>(listed("legHeight", "29")));
        assertEquals(set(8, 13, 15, 21), new HashSet<>(listed("legHeight", "24")));
        assertEquals(set(11), new HashSet<>(listed("gender", "Female", "legHeight", "20")));
        assertEquals(set(1, 2, 5), new HashSet<>(listed("gender", "Male", "legHeight", "29")));
        assertEquals(set(7, 17), new HashSet<>(listed("gender", "Female", "legHeight", "26")));
    }

    private static Intent tapFirstCell(String... extras) {
        GridView grid = start(search2.class, extras).findViewById(R.id.gridView);
        // Taps cell 0 of a new listing and returns the intent that the tap launches.
        return startedBy(() -> clickCell(grid, 0));
    }

    @Test
    public void cellTapForwardsTheListingsFilters() {
        // The first cell of the new listing is product 19, and the tap forwards category "new" to
        // the next screen.
        Intent intent = tapFirstCell("category", "new");
        assertEquals("19", intent.getStringExtra("product_id"));
        assertEquals("new", intent.getStringExtra("category"));

        // This listing was opened without a category, yet the launched intent carries category
        // "ladies" for product 8, along with the search and sorting extras.
        intent = tapFirstCell("productName", "grace", "sorting", "1");
        assertEquals("8", intent.getStringExtra("product_id"));
        assertEquals("ladies", intent.getStringExtra("category"));
        assertEquals("grace", intent.getStringExtra("productName"));
        assertEquals("1", intent.getStringExtra("sorting"));

        // The listing was filtered by gender Male, but the tap forwards gender "both" with
        // legHeight 16 for product 10.
        intent = tapFirstCell("gender", "Male", "legHeight", "16");
        assertEquals("10", intent.getStringExtra("product_id"));
        assertEquals("both", intent.getStringExtra("gender"));
        assertEquals("16", intent.getStringExtra("legHeight"));
    }
}
