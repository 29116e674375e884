/*
 * Tests search_details, which shows the chosen height label and gender and, on the search button,
 * opens search2. It passes the gender and a legHeight derived from the height label. Labels come
 * from the height_array that home's spinner uses, and a label outside it sends no legHeight.
 */
package com.app.tatastryderapp;

import static com.app.tatastryderapp.Screens.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchDetailsTest {

    /**
     * Opens the screen with a height label and a gender, taps search and returns the search2
     * intent.
     */
    private static Intent search(String height, String gender) {
        search_details activity = start(search_details.class, "height", height, "gender", gender);
        return startedBy(() -> activity.findViewById(R.id.search_button).performClick());
    }

    @Test
    public void showsTheChoicesAndSearchesByGenderAndLegHeight() {
        search_details activity = start(search_details.class, "height", "4'0\"-4'5\"", "gender", "Female");
        assertEquals("4'0\"-4'5\"", ((TextView) activity.findViewById(R.id.heighttxtview)).getText().toString());
        assertEquals("Female", ((TextView) activity.findViewById(R.id.gendertxtview)).getText().toString());
        Intent intent = startedBy(() -> activity.findViewById(R.id.search_button).performClick());
        assertEquals("search2", screenOf(intent));
        assertEquals("Female", intent.getStringExtra("gender"));
        assertEquals("20", intent.getStringExtra("legHeight"));
    }

    @Test
    public void eachHeightLabelOfHomesSpinnerMapsToItsLegHeight() {
        String[] labels = app().getResources().getStringArray(R.array.height_array);
        // These are the leg heights for array entries 1 to 8, in order; two neighbouring labels
        // both give 16.
        String[] legHeights = {"14", "16", "16", "20", "24", "26", "27", "29"};
        // Entry 0 is skipped, so the array must hold exactly one more entry than there are leg
        // heights.
        assertEquals(legHeights.length + 1, labels.length);
        for (int i = 0; i < legHeights.length; i++) {
            // A null gender is passed as a null extra. Only the legHeight mapping is checked here.
            assertEquals(labels[i + 1], legHeights[i], search(labels[i + 1], null).getStringExtra("legHeight"));
        }
    }

    @Test
    public void unknownLabelSearchesByGenderAlone() {
        // 6'6" is not in the array, yet its row is still shown. The launched search carries the
        // gender alone.
        search_details activity = start(search_details.class, "height", "6'6\"", "gender", "Male");
        assertTrue(activity.findViewById(R.id.heightLinear).isShown());
        Intent intent = startedBy(() -> activity.findViewById(R.id.search_button).performClick());
        assertNull(intent.getStringExtra("legHeight"));
        assertEquals("Male", intent.getStringExtra("gender"));
    }

    @Test
    public void placeholderHeightAndNoGenderHideTheirRows() {
        // The "Height" placeholder and an absent gender extra hide both rows, while the search
        // button stays visible.
        search_details activity = start(search_details.class, "height", "Height");
        assertFalse(activity.findViewById(R.id.heightLinear).isShown());
        assertFalse(activity.findViewById(R.id.genderLinear).isShown());
        assertTrue(activity.findViewById(R.id.search_button).isShown());
    }
}
