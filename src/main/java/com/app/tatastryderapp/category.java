/*
 * Builds a fixed catalogue of products as an XML string, each tagged with a category, and parses
 * it with XMLParser. It keeps only the products whose category text matches the "category"
 * argument and shows them in a grid through GridViewAdapter. Tapping a cell swaps frame_container
 * for a details fragment, passing the tapped position and the category. It also sets the activity
 * title and records the swap on the back stack.
 */
package com.app.tatastryderapp;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Timer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Most fields are unused here; pro_id, pro_title, pro_category and id are overwritten on every
 * loop pass and serve only as scratch values.
 */
public class category extends Fragment {
	String pro_title="";
	String pro_id="";
	public int images;
	String id="";
	String pro_category="";
	private GridView gridView;
	private GridViewAdapter gridAdapter;
	private ListView mDrawerList;
	private int dotsCount;
	private ImageView [] dots;
	private String[] navMenuTitles;
	private LinearLayout pager_indicator;
	int currentPage = 0;
	Timer timer;
	final long DELAY_MS = 2000;
	final long PERIOD_MS = 4000;
	int NUM_PAGES =0;
	ViewPager viewPager;
	TextView title,content;

	LinearLayout fox29h,fox27h;

	// XML node keys
	static final String KEY_ITEM = "product"; // parent node
	static final String KEY_ID = "id";
	static final String KEY_NAME = "name";
	static final String KEY_DESC = "desc";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the returned view to its
		// container itself.
		View rootView = inflater.inflate(R.layout.category, container, false);

		// Arguments must be set and hold "category"; a null value would fail at the equals
		// comparison in the loop.
		final String category= getArguments().getString("category");

		// "age" is optional and only echoed in a toast.
		if (getArguments().getString("age")!=null){
			String age= getArguments().getString("age");
			Toast.makeText(getActivity(),"Age"+age,Toast.LENGTH_SHORT).show();
		}
		// Final so the click listener can read it; its index order is the grid's position order.
		final  ArrayList<ImageItem> imageItems = new ArrayList<>();
		// premium
		String xml = "<xml>";
		{
			xml += "<product>";
			xml += "<id>1</id>";
			xml += "<category>premium</category>";
			xml += "<name>Fox 29H</name>";
			xml += "</product>";
		}
		{
			xml += "<product>";
			xml += "<id>2</id>";
			xml += "<category>premium</category>";
			xml += "<name>Fox 27H</name>";
			xml += "</product>";
		}
		{
			xml += "<product>";
			xml += "<id>3</id>";
			xml += "<category>premium</category>";
			xml += "<name>Fox 27M</name>";
			xml += "</product>";
		}
		{
			xml += "<product>";
			xml += "<id>4</id>";
			xml += "<category>premium</category>";
			xml += "<name>Fox 26M</name>";
			xml += "</product>";
		}
		{
			xml += "<product>";
			xml += "<id>5</id>";
			xml += "<category>premium</category>";
			xml += "<name>Fox 27E</name>";
			xml += "</product>";
		}
		{
			xml += "<product>";
			xml += "<id>6</id>";
			xml += "<category>premium</category>";
			xml += "<name>Fox 26E</name>";
			xml += "</product>";
		}

		{
			xml += "<product>";
			xml += "<id>7</id>";
			xml += "<category>premium</category>";
			xml += "<name>Fox 200</name>";
			xml += "</product>";
		}
		{
			xml += "<product>";
			xml += "<id>8</id>";
			xml += "<category>premium</category>";
			xml += "<name>Fox 100</name>";
			xml += "</product>";
		}
		// mtb
		{
			xml += "<product>";
			xml += "<id>1</id>";
			xml += "<category>mtb</category>";
			xml += "<name>NX-20 27.5  21 Speed</name>";
			xml += "</product>";
		}
		{
			xml += "<product>";
			xml += "<id>2</id>";
			xml += "<category>mtb</category>";
			xml += "<name>Sky Bolt JR</name>";
			xml += "</product>";
		}
		{
			xml += "<product>";
			xml += "<id>3</id>";
			xml += "<category>mtb</category>";
			xml += "<name>Harris 26T IC</name>";
			xml += "</product>";
		}
		{
			xml += "<product>";
			xml += "<id>4</id>";
			xml += "<category>mtb</category>";
			xml += "<name>HYB 100</name>";
			xml += "</product>";
		}
		{
			xml += "<product>";
			xml += "<id>5</id>";
			xml += "<category>mtb</category>";
			xml += "<name>NX-20 27.5 Single Speed</name>";
			xml += "</product>";
		}
		{
			xml += "<product>";
			xml += "<id>6</id>";
			xml += "<category>mtb</category>";
			xml += "<name>HYB 500</name>";
			xml += "</product>";
		}
		{
			xml += "<product>";
			xml += "<id>7</id>";
			xml += "<category>mtb</category>";
			xml += "<name>Frontex 24T</name>";
			xml += "</product>";
		}
		{
			xml += "<product>";
			xml += "<id>8</id>";
			xml += "<category>mtb</category>";
			xml += "<name>NX-10 21 Speed</name>";
			xml += "</product>";
		}
		{
			xml += "<product>";
			xml += "<id>9</id>";
			xml += "<category>mtb</category>";
			xml += "<name>Xtron DS</name>";
			xml += "</product>";
		}
		{
			xml += "<product>";
			xml += "<id>10</id>";
			xml += "<category>mtb</category>";
			xml += "<name>NX-20 21 Speed</name>";
			xml += "</product>";
		}
		// ladies
		{
			xml += "<product>";
			xml += "<id>1</id>";
			xml += "<category>ladies</category>";
			xml += "<name>Elly SLR</name>";
			xml += "</product>";
		}
		{
			xml += "<product>";
			xml += "<id>2</id>";
			xml += "<category>ladies</category>";
			xml += "<name>Gracy 26T MTB</name>";
			xml += "</product>";
		}
		{
			xml += "<product>";
			xml += "<id>3</id>";
			xml += "<category>ladies</category>";
			// &#34; is an XML character reference that the parser turns into a double quote.
			xml += "<name>Paakhi 20&#34;</name>";
			xml += "</product>";
		}
		{
			xml += "<product>";
			xml += "<id>4</id>";
			xml += "<category>ladies</category>";
			xml += "<name>Gracy</name>";
			xml += "</product>";
		}
		{
			xml += "<product>";
			xml += "<id>5</id>";
			xml += "<category>ladies</category>";
			xml += "<name>Night Angel JR</name>";
			xml += "</product>";
		}
		{
			xml += "<product>";
			xml += "<id>6</id>";
			xml += "<category>ladies</category>";
			xml += "<name>Glory &#34;</name>";
			xml += "</product>";
		}
		{
			xml += "<product>";
			xml += "<id>7</id>";
			xml += "<category>ladies</category>";
			xml += "<name>Night Angel</name>";
			xml += "</product>";
		}
		{
			xml += "<product>";
			xml += "<id>8</id>";
			xml += "<category>ladies</category>";
			xml += "<name>Glitz</name>";
			xml += "</product>";
		}
		{
			// Two entries share the name Glitz; both are kept, because filtering looks only at the
			// category.
			xml += "<product>";
			xml += "<id>9</id>";
			xml += "<category>ladies</category>";
			xml += "<name>Glitz</name>";
			xml += "</product>";
		}
		{
			xml += "<product>";
			xml += "<id>10</id>";
			xml += "<category>ladies</category>";
			xml += "<name>Glitz JR</name>";
			xml += "</product>";
		}
		// kids
		{
			xml += "<product>";
			xml += "<id>1</id>";
			xml += "<category>kids</category>";
			xml += "<name>Spido</name>";
			xml += "</product>";
		}
		{
			xml += "<product>";
			xml += "<id>2</id>";
			xml += "<category>kids</category>";
			xml += "<name>Kinder Joy</name>";
			xml += "</product>";
		}
		{
			xml += "<product>";
			xml += "<id>3</id>";
			xml += "<category>kids</category>";
			xml += "<name>Harris 20T</name>";
			xml += "</product>";
		}
		{
			// Gracy and Night Angel JR also appear under ladies; each entry shows only under its
			// own category tag.
			xml += "<product>";
			xml += "<id>4</id>";
			xml += "<category>kids</category>";
			xml += "<name>Gracy</name>";
			xml += "</product>";
		}
		{
			xml += "<product>";
			xml += "<id>5</id>";
			xml += "<category>kids</category>";
			xml += "<name>Night Angel JR</name>";
			xml += "</product>";
		}
		// roadster
		{
			xml += "<product>";
			xml += "<id>1</id>";
			xml += "<category>roadster</category>";
			xml += "<name>Bullet</name>";
			xml += "</product>";
		}
		{
			xml += "<product>";
			xml += "<id>2</id>";
			xml += "<category>roadster</category>";
			xml += "<name>Prahar</name>";
			xml += "</product>";
		}
		{
			xml += "<product>";
			xml += "<id>3</id>";
			xml += "<category>roadster</category>";
			xml += "<name>Protomax</name>";
			xml += "</product>";
		}
		xml += "</xml>";

		// permitAll lifts StrictMode checks on the calling thread, which is the UI thread here,
		// and the policy stays in force after this method returns.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		XMLParser parser = new XMLParser();
		Document doc = parser.getDomElement(xml); // getting DOM
		// element
		NodeList nl = doc.getElementsByTagName(KEY_ITEM);
		// looping through all product nodes
		gridView = (GridView) rootView.findViewById(R.id.gridView);
		// Nodes come back in document order, so the grid lists a category's products in the order
		// they were appended above.
		for (int i = 0; i < nl.getLength(); i++) {

			Element e = (Element) nl.item(i);
			pro_id = "";

			pro_id=parser.getCharacterDataFromElement(e, KEY_ID);
			pro_title=parser.getCharacterDataFromElement(e,KEY_NAME);
			pro_category=parser.getCharacterDataFromElement(e,"category");
			// parseInt throws NumberFormatException on non-digit text; every id above is digits
			// only.
			id=String.valueOf(Integer.parseInt(pro_id));
			// The match is exact and case-sensitive: "kids" yields 5 items, while "Kids" yields
			// none and leaves the grid empty.
			if (category.equals(pro_category) ){
				imageItems.add(new ImageItem(images,pro_title,2,category,"100",""));
			}

			// The adapter and listener are rebuilt on every pass, each around the same list. The
			// grid ends with the ones made on the last pass, which see all matches.
			gridAdapter = new GridViewAdapter(getActivity(), R.layout.grid_item_layout, imageItems);
			gridView.setAdapter(gridAdapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					// Inside the anonymous listener, getClass() returns the listener's own class,
					// for example category$1. That name becomes the back stack entry name.
					String name = getClass().getName();
					Fragment fragment = new details();
					FragmentManager fragmentManager = getFragmentManager();
					FragmentTransaction transaction =   fragmentManager.beginTransaction();

					Bundle bundle = new Bundle();
					// The position is the 0-based index in the filtered list, not the XML id.
					// Tapping the third kids item sends "2", although its id is 3.
					bundle.putString("id", String.valueOf(position));
					bundle.putString("category", category);
					fragment.setArguments(bundle);

					transaction.replace(R.id.frame_container, fragment);


					// The position indexes imageItems directly, which is valid because that list
					// backs the adapter.
					category.this.setTitle(imageItems.get(position).title);
					// Adding to the back stack lets Back restore this grid instead of leaving the
					// screen.
					transaction.addToBackStack(name);

					// commit schedules the transaction; the swap runs later on the main thread,
					// not inside this call.
					transaction.commit();
				}
			});

		}

		return rootView;
	}

	/**
	 * getActivity() is only non-null while the fragment is attached, which holds when the click
	 * handler runs.
	 */
	public void setTitle(CharSequence title) {
		getActivity().setTitle(title);
	}
}
