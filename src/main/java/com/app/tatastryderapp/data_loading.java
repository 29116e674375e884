/*
 * Creates the products table and reads each product element of the XML catalogue shipped in
 * res/raw into one row, then starts MainActivity and finishes. The table columns and the XML child
 * tags share the names in COLUMNS, so the insert statement and the lookups for each product are
 * all built from that one array.
 */
package com.app.tatastryderapp;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Collections;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Fills the products table from the catalogue that ships in res/raw, then opens MainActivity.
 */
public class data_loading extends AppCompatActivity {

    static final String KEY_ITEM = "product";
    /**
     * Order matters: values[j] comes from tag COLUMNS[j], and the insert lists its columns in the
     * same order.
     */
    static final String[] COLUMNS = {"id", "name", "image1", "category", "age", "price", "frame",
            "gender", "link", "description", "content", "isnew", "tatacliqlink"};

    SQLiteDatabase sq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            sq = openOrCreateDatabase("tatastryder", MODE_PRIVATE, null);
            sq.execSQL(splash.CREATE_PRODUCTS);

            XMLParser parser = new XMLParser();
            Document doc = parser.getDomElement(XMLParser.readAll(getResources().openRawResource(R.raw.catalogue)));
            NodeList nl = doc.getElementsByTagName(KEY_ITEM);
            // With 13 columns this becomes insert into products(id,...,tatacliqlink) values(?, ...
            // thirteen placeholders), so each value is bound as a parameter and never spliced into
            // the SQL text.
            String insert = "insert into products(" + TextUtils.join(",", COLUMNS) + ") values("
                    + TextUtils.join(",", Collections.nCopies(COLUMNS.length, "?")) + ")";
            // An absent tag gives "", so every column holds a string.
            for (int i = 0; i < nl.getLength(); i++) {
                Element e = (Element) nl.item(i);
                String[] values = new String[COLUMNS.length];
                for (int j = 0; j < COLUMNS.length; j++) {
                    values[j] = parser.getCharacterDataFromElement(e, COLUMNS[j]);
                }
                sq.execSQL(insert, values);
            }
            sq.close();
        } catch (Exception e) {
            // Any failure here, such as a null document from malformed XML or a SQL error, is only
            // logged. Rows inserted before the failure stay in the table, and MainActivity still
            // opens.
            Log.e("MYAPP", "exception", e);
        }
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        // finish takes this screen off the back stack, so back from MainActivity does not return
        // here.
        finish();
    }
}
