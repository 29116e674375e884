/*
 * Robolectric tests that open a category grid from the drawer, tap a cell and check the details
 * fragment that replaces the grid. They cover its title, the HTML loaded into its web view, and
 * that its slider timer stops when the back stack pops. openCell runs the whole path and checks
 * the grid size and the tapped cell's title along the way, so a change to the shipped catalogue
 * fails as a count or title mismatch before any page check runs.
 */
package com.app.tatastryderapp;

import static com.app.tatastryderapp.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    private MainActivity activity;

    /** Opens a drawer row's category grid, taps a cell and returns the product page it opens. */
    private details openCell(int drawerRow, int products, int cell, String title) {
        activity = start(MainActivity.class);
        ((ListView) activity.findViewById(R.id.list_slidermenu)).performItemClick(null, drawerRow, drawerRow);
        // Fragment commits are asynchronous, so the grid can be looked up only after idle.
        idle();
        GridView grid = activity.findViewById(R.id.gridView);
        assertEquals(products, grid.getCount());
        assertEquals(title, ((ImageItem) grid.getItemAtPosition(cell)).title);
        clickCell(grid, cell);
        return (details) activity.getFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static String html(details page) {
        // Reads the last HTML string given to the page's web view through loadData.
        return shadowOf(page.web).getLastLoadData().data;
    }

    @Test
    public void premiumGridCellOpensTheBuiltInProductPage() {
        String html = html(openCell(1, 8, 0, "Fox 29H"));
        assertEquals("Fox 29H", activity.getTitle());
        assertTrue(html.contains("<div class='product_title'>Fox 29H</div>"));
        assertTrue(html.contains("&#8377;21000</span>"));
        assertTrue(html.contains("<div class='desc_content'>This robust and masculine bike"));
        assertTrue(html.contains("<tbody><tr><td>Frame</td><td> TIG Welded Aluminum Alloy Frame"));
    }

    @Test
    public void builtInDataDecodesCharacterReferencesAndKeepsCdataAsWritten() {
        // Row 3 is the ladies category. The page opened from this cell must carry a title that
        // differs from the cell's own, and the & in the second check must reach the HTML escaped
        // as &amp;.
        String html = html(openCell(3, 10, 2, "Paakhi 20\""));
        assertTrue(html.contains("<div class='product_title'>Fox 27M</div>"));
        assertTrue(html.contains("Suspension Fork with alloy Crown &amp; MLO</td>"));
    }

    @Test
    public void aCellWithoutBuiltInDataTitlesThePageWithTheTappedProduct() {
        openCell(3, 10, 4, "Night Angel JR");
        assertEquals("Night Angel JR", activity.getTitle());
    }

    @Test
    public void backFromTheProductPageStopsItsSlider() {
        details page = openCell(1, 8, 0, "Fox 29H");
        assertFalse(stopped(page.timer));
        activity.getFragmentManager().popBackStackImmediate();
        // After the pop, the grid fragment must be back in the container and the old page's timer
        // must be stopped.
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.frame_container) instanceof category);
        assertTrue(stopped(page.timer));
    }
}
