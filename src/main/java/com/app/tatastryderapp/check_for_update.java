package com.app.tatastryderapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Fetches a version file when opened and tells the user by toast whether a different version is
 * published.
 */
public class check_for_update extends AppCompatActivity{

	// XML node keys
	static final String KEY_ITEM = "checkupdate"; // parent node
	static final String KEY_STATUS = "status";
	static final String KEY_MESSAGE = "message";
	static final String KEY_VERSION = "app_version";

	ImageView sendMail,callus;
	TextView callustxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_update);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// The fetch runs on its own thread, so a slow network does not hold up the screen.
		new Thread(){
			public void run(){
		try{

			// Lifts StrictMode checks on the thread that fetches below.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);

			// Check for App Update
			XMLParser parser = new XMLParser();
			String xml = parser.getXmlFromUrl("https://www.appmaker.example/app_version_testing.xml");
			Document doc = parser.getDomElement(xml); // getting DOM
			// element
			Log.d("XML is",xml);

			NodeList nl = doc.getElementsByTagName(KEY_ITEM);

			// Only the first checkupdate element is read.
			Element e = (Element) nl.item(0);
			parser.getCharacterDataFromElement(e, KEY_STATUS);
			parser.getCharacterDataFromElement(e, KEY_MESSAGE);
			String app_version=parser.getCharacterDataFromElement(e,KEY_VERSION);

			// This is an exact string match, so any other value, such as "5.4.4" or an empty
			// string, is reported as available.
			if(app_version.equals("5.4.5")) {
				toast("No Update Available");
			}
			else{
				toast("Version "+app_version+" available.");
			}

		}catch (Exception e){
			Log.e("Error: ", " exception",e);
			toast("Unable to retrieve any data from server");
		}
			}
		}.start();
	}

	/** Shows a toast from any thread. */
	void toast(final String text) {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(check_for_update.this,text,Toast.LENGTH_LONG).show();
			}
		});
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		MenuItem searchItem = menu.findItem(R.id.action_search);
		searchItem.setVisible(false);
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		// Runs for every item before the id check, so choosing home also closes this screen while
		// starting MainActivity.
		finish();


		if(id == R.id.homemenu)
		{
			Intent intent = new Intent(getApplicationContext(), MainActivity.class);
			startActivityForResult(intent, 0);
		}
		return super.onOptionsItemSelected(item);
	}
}
