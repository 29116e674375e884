/*
 * Tests productdetails against the loaded catalogue: the page reached from a search2 cell with its
 * slider, HTML, related grid and price-range grid; the share, site and store-link actions; the
 * offline snackbars; the enquiry dialog's checks; page variants for a contact-us price and for
 * empty fields; the slider stopping on destroy; and which listing back reopens, with which extras.
 * product builds the intent from an id plus name and value pairs, and page reads the HTML loaded
 * into the web view.
 */
package com.app.tatastryderapp;

import static com.app.tatastryderapp.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProductdetailsTest {

    @Before
    public void setUp() {
        // Every test reads product rows, so the catalogue is loaded before each one.
        loadCatalogue();
    }

    private static productdetails product(String id, String... extras) {
        Intent intent = new Intent(app(), productdetails.class).putExtra("product_id", id);
        // extras must come as name, value pairs; an odd count makes extras[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return start(productdetails.class, intent);
    }

    private static String page(productdetails activity) {
        // This page's HTML is read from the loadDataWithBaseURL record, not from loadData as on
        // the category page.
        return shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void listingCellOpensTheProductPageWithSliderRelatedAndAccessories() {
        search2 listing = start(search2.class, "productName", "Ridge 27.5");
        // The listing click is only captured as an intent, and that same intent then starts
        // productdetails, so the page receives exactly the extras the listing sends.
        Intent intent = startedBy(() -> clickCell((GridView) listing.findViewById(R.id.gridView), 0));
        productdetails activity = start(productdetails.class, intent);

        assertEquals("Ridge 27.5 MTB", activity.getTitle());
        // Two slider images give two pages and two dots, with the first dot selected.
        assertEquals(2, ((viewPagerSlider) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
        LinearLayout dots = activity.findViewById(R.id.pager_dots);
        assertEquals(2, dots.getChildCount());
        assertEquals(R.drawable.selecteditem_dot, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
        String html = page(activity);
        assertTrue(html.contains("<div class='product_title'>Ridge 27.5 MTB</div>"));
        assertTrue(html.contains("&#8377;18500</span>"));
        assertTrue(html.contains("<div class='desc_content'>A light alloy trail bike"));
        assertTrue(html.contains("<table><tbody><tr><td>Frame</td><td>Alloy</td></tr>"));

        assertEquals("More from MOUNTAIN", ((TextView) activity.findViewById(R.id.more_related_text)).getText().toString());
        GridView related = activity.findViewById(R.id.gridViewMoreRelated);
        // The ids are compared as sets, so the order of cells within each grid is left open.
        assertEquals(new HashSet<>(Arrays.asList(2, 21)), new HashSet<>(ids(related)));
        assertEquals(new HashSet<>(Arrays.asList(18, 19, 20)), new HashSet<>(ids((GridView) activity.findViewById(R.id.gridViewMorePriceRange))));

        Intent next = startedBy(() -> clickCell(related, 0));
        // A related tap must pass the first cell's id as a string and set related_product_click to
        // 1.
        assertEquals(String.valueOf(ids(related).get(0)), next.getStringExtra("product_id"));
        assertEquals("1", next.getStringExtra("related_product_click"));
    }

    @Test
    public void shareSiteAndStoreLinkActionsOpenTheirTargets() {
        productdetails activity = product("1");
        Intent chooser = startedBy(() -> activity.findViewById(R.id.share_link).performClick());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Ridge 27.5 MTB", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the product name, a newline, then the product's link.
        assertEquals("Ridge 27.5 MTB\nhttps://bikes.example/ridge-275-mtb/", share.getStringExtra(Intent.EXTRA_TEXT));

        assertEquals("https://bikes.example/", startedBy(() -> activity.findViewById(R.id.openlink).performClick()).getDataString());
        assertTrue(activity.findViewById(R.id.tataCliqMain).isShown());
        assertEquals("https://store.example/ridge-275", startedBy(() -> activity.findViewById(R.id.openTataCliq).performClick()).getDataString());

        // The store-link block is shown for product 1 and hidden for product 2.
        assertFalse(product("2").findViewById(R.id.tataCliqMain).isShown());
    }

    @Test
    public void offlineActionsAskForANetwork() {
        productdetails activity = product("1");
        offline();
        // Each of the three actions must start nothing while offline and show network_message
        // instead; afterwards the enquiry dialog must not be open either.
        for (int button : new int[]{R.id.openlink, R.id.openTataCliq, R.id.sendEnquiry}) {
            assertNull(startedBy(() -> activity.findViewById(button).performClick()));
            assertEquals(activity.getString(R.string.network_message), snackbar(activity));
        }
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void enquiryEnablesOkForTenDigitsAndAnOptionThenMailsThem() {
        productdetails activity = product("1");
        activity.findViewById(R.id.sendEnquiry).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        EditText phone = dialog.findViewById(R.id.editTextDialogUserInput);
        RadioGroup options = dialog.findViewById(R.id.tellMeRadioGroup);
        // OK starts disabled and needs both a ten-digit number and a chosen option; going back to
        // nine digits disables it again.
        assertFalse(ok.isEnabled());

        phone.setText("9876543210");
        assertFalse(ok.isEnabled());
        options.getChildAt(1).performClick();
        assertTrue(ok.isEnabled());
        phone.setText("987654321");
        assertFalse(ok.isEnabled());
        phone.setText("9876543210");
        assertTrue(ok.isEnabled());

        Intent mail = startedBy(ok::performClick);
        assertEquals("mailto:enquiry@bikes.example", mail.getDataString());
        // The mail body must end with the product name, the number and the chosen option's label,
        // one per line.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "Product:Ridge 27.5 MTB\nMobile Number:9876543210\nTell Me About:Availability"));
    }

    @Test
    public void contactPriceShowsTheTextAndSkipsAccessories() {
        // Product 5 carries the contact-us price, so the page shows that text, the price reference
        // used on priced pages never appears, the price-range grid is empty, and only product 6 is
        // related.
        productdetails activity = product("5");
        String html = page(activity);
        assertTrue(html.contains("Contact us for a price"));
        assertFalse(html.contains("&#8377;"));
        assertEquals(0, ((GridView) activity.findViewById(R.id.gridViewMorePriceRange)).getCount());
        assertEquals(Arrays.asList(6), ids((GridView) activity.findViewById(R.id.gridViewMoreRelated)));
    }

    @Test
    public void emptyDescriptionAndFeaturesLeaveTheirBlocksOut() {
        // For product 12, the Description header and the features block must both be absent while
        // the price still shows.
        String html = page(product("12"));
        assertFalse(html.contains("Description</div>"));
        assertFalse(html.contains("<div class='features'>"));
        assertTrue(html.contains("&#8377;6200"));
    }

    @Test
    public void leavingTheProductPageStopsItsSlider() {
        // The controller is built directly rather than through start, so the test can drive pause,
        // stop and destroy itself.
        ActivityController<productdetails> screen = Robolectric.buildActivity(productdetails.class,
                new Intent(app(), productdetails.class).putExtra("product_id", "1")).setup();
        assertFalse(stopped(screen.get().timer));
        screen.pause().stop().destroy();
        assertTrue(stopped(screen.get().timer));
    }

    private static Intent back(String... extras) {
        // Starts product 1 with the given extras, presses back and returns the intent that starts,
        // or null when none does.
        productdetails activity = product("1", extras);
        Intent intent = startedBy(activity::onBackPressed);
        assertTrue(activity.isFinishing());
        return intent;
    }

    @Test
    public void backReopensTheListingThatLedHere() {
        // The category and sorting that came from the listing must be passed back unchanged.
        Intent intent = back("category", "mountain", "sorting", "3");
        assertEquals("search2", screenOf(intent));
        assertEquals("mountain", intent.getStringExtra("category"));
        assertEquals("3", intent.getStringExtra("sorting"));
    }

    @Test
    public void backPassesTheFiltersThatLedHereAndNothingAfterBannerOrRelatedTaps() {
        // When the page was reached from a home banner or a related tap, back starts nothing and
        // only finishes.
        assertNull(back("homePageBanner", "1", "category", "mountain"));
        assertNull(back("related_product_click", "1", "category", "mountain"));

        // productName wins over category and gender, and gender or legHeight on its own wins over
        // category.
        Intent intent = back("productName", "ridge", "category", "mountain", "gender", "Male");
        assertEquals("ridge", intent.getStringExtra("productName"));
        assertFalse(intent.hasExtra("category") || intent.hasExtra("gender"));

        intent = back("category", "mountain", "gender", "Male");
        assertEquals("Male", intent.getStringExtra("gender"));
        assertFalse(intent.hasExtra("category") || intent.hasExtra("legHeight"));

        intent = back("category", "mountain", "legHeight", "24");
        assertEquals("24", intent.getStringExtra("legHeight"));
        assertFalse(intent.hasExtra("category") || intent.hasExtra("gender"));

        // gender and legHeight together are both passed on, and a sorting extra is added although
        // none came in.
        intent = back("gender", "Female", "legHeight", "26");
        assertEquals("Female", intent.getStringExtra("gender"));
        assertEquals("26", intent.getStringExtra("legHeight"));
        assertTrue(intent.hasExtra("sorting"));
    }
}
