package com.app.tatastryderapp;

import static com.app.tatastryderapp.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    @Test
    public void premiumGridCellOpensTheBuiltInProductPage() {
        MainActivity activity = start(MainActivity.class);
        ((ListView) activity.findViewById(R.id.list_slidermenu)).performItemClick(null, 1, 1);
        idle();
        GridView grid = activity.findViewById(R.id.gridView);
        assertEquals(8, grid.getCount());
        assertEquals("Fox 29H", ((ImageItem) grid.getItemAtPosition(0)).title);

        clickCell(grid, 0);
        Fragment page = activity.getFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(page instanceof details);
        assertEquals("Fox 29H", activity.getTitle());
        String html = shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadData().data;
        assertTrue(html.contains("<div class='product_title'>Fox 29H</div>"));
        assertTrue(html.contains("&#8377;21000</span>"));
        assertTrue(html.contains("<div class='desc_content'>This robust and masculine bike"));
        assertTrue(html.contains("<tbody><tr><td>Frame</td><td> TIG Welded Aluminum Alloy Frame"));
    }

    @Test
    public void builtInDataDecodesCharacterReferencesAndKeepsCdataAsWritten() {
        MainActivity activity = start(MainActivity.class);
        ((ListView) activity.findViewById(R.id.list_slidermenu)).performItemClick(null, 3, 3);
        idle();
        GridView grid = activity.findViewById(R.id.gridView);
        assertEquals("Paakhi 20\"", ((ImageItem) grid.getItemAtPosition(2)).title);

        clickCell(grid, 1);
        String html = shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadData().data;
        assertTrue(html.contains("<div class='product_title'>Fox 27H</div>"));
        assertTrue(html.contains("Suspension Fork with alloy Crown &amp; MLO</td>"));
    }
}
