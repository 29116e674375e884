package com.app.tatastryderapp;

import static com.app.tatastryderapp.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    private MainActivity activity;

    /** Opens a drawer row's category grid, taps a cell and returns the product page it shows. */
    private String openCell(int drawerRow, int products, int cell, String title) {
        activity = start(MainActivity.class);
        ((ListView) activity.findViewById(R.id.list_slidermenu)).performItemClick(null, drawerRow, drawerRow);
        idle();
        GridView grid = activity.findViewById(R.id.gridView);
        assertEquals(products, grid.getCount());
        assertEquals(title, ((ImageItem) grid.getItemAtPosition(cell)).title);
        clickCell(grid, cell);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.frame_container) instanceof details);
        return shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadData().data;
    }

    @Test
    public void premiumGridCellOpensTheBuiltInProductPage() {
        String html = openCell(1, 8, 0, "Fox 29H");
        assertEquals("Fox 29H", activity.getTitle());
        assertTrue(html.contains("<div class='product_title'>Fox 29H</div>"));
        assertTrue(html.contains("&#8377;21000</span>"));
        assertTrue(html.contains("<div class='desc_content'>This robust and masculine bike"));
        assertTrue(html.contains("<tbody><tr><td>Frame</td><td> TIG Welded Aluminum Alloy Frame"));
    }

    @Test
    public void builtInDataDecodesCharacterReferencesAndKeepsCdataAsWritten() {
        String html = openCell(3, 10, 2, "Paakhi 20\"");
        assertTrue(html.contains("<div class='product_title'>Fox 27M</div>"));
        assertTrue(html.contains("Suspension Fork with alloy Crown &amp; MLO</td>"));
    }
}
