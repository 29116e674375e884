/*
 * Runs data_loading and checks that it starts MainActivity, finishes itself and leaves 21 rows in
 * products, with spot checks on two rows.
 */
package com.app.tatastryderapp;

import static com.app.tatastryderapp.Screens.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataLoadingTest {

    @Test
    public void fillsProductsFromTheShippedCatalogueThenOpensMainActivity() {
        // A one-element array lets the lambda pass the started activity back out, because a
        // captured local must be effectively final.
        data_loading[] activity = new data_loading[1];
        assertEquals("MainActivity", screenOf(startedBy(() -> activity[0] = start(data_loading.class))));
        assertTrue(activity[0].isFinishing());

        assertEquals(21, count("select * from products"));
        // tatacliqlink='' matches only an empty string, never NULL, and an empty string is what
        // data_loading stores for a missing tag.
        assertEquals(1, count("select * from products where id=5 and name='Metro Hybrid 700C' and category='hybrid'"
                + " and price='contact us for a price' and tatacliqlink='' and isnew='0'"));
        assertEquals(1, count("select * from products where id=1 and image1='bike_mountain-bike_side'"
                + " and content like '<tr><td>Frame</td>%' and tatacliqlink like 'https://%'"));
    }
}
