/*
 * Maps each drawer row index to one screen in displayView, which both the drawer tap handler and
 * the home menu item call. The same index also picks the checked row and the title from
 * nav_drawer_items, so the order of that string array and of CATEGORIES must follow the row
 * layout: row 0, then one row per category, then share, then the update check. Fragments are
 * swapped with replace, and displayView adds no back stack entry of its own.
 */
package com.app.tatastryderapp;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Hosts the fragments in frame_container. The drawer opens home, the built-in categories, share
 * and the update check; the search action opens search2 with the typed text.
 */
public class MainActivity extends AppCompatActivity {

    // Drawer rows 1 to 5 open these categories of the built-in catalogue.
    static final String[] CATEGORIES = {"premium", "mtb", "ladies", "kids", "roadster"};

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Drawer row labels. displayView indexes this array with the same position it uses to choose
     * the fragment, so it needs an entry for every row that shows a fragment.
     */
    private String[] navMenuTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.list_slidermenu);
        // The adapter makes one plain text row per title, so a tapped row's position is also its
        // index into navMenuTitles.
        mDrawerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, navMenuTitles));
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                displayView(position);
            }
        });

        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // syncState brings the drawer indicator on the up button in line with the drawer's current
        // state; the line above makes that button show at all.
        mDrawerToggle.syncState();

        // Only on a fresh start: after recreation the fragment manager restores the previous
        // fragment, and calling displayView(0) here would replace it with home.
        if (savedInstanceState == null) {
            displayView(0);
        }
    }

    private void displayView(int position) {
        // The drawer is closed first so that it also closes for the update-check row, which
        // returns before the fragment code.
        mDrawerLayout.closeDrawer(mDrawerList);
        Fragment fragment;
        if (position == 0) {
            fragment = new home();
        } else if (position <= CATEGORIES.length) {
            // Rows 1 to 5 use CATEGORIES[position - 1]; for example, row 3 gives index 2,
            // "ladies".
            fragment = new category();
            Bundle args = new Bundle();
            args.putString("category", CATEGORIES[position - 1]);
            fragment.setArguments(args);
        } else if (position == CATEGORIES.length + 1) {
            fragment = new share();
        } else {
            startActivity(new Intent(this, check_for_update.class));
            return;
        }
        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
        mDrawerList.setItemChecked(position, true);
        setTitle(navMenuTitles[position]);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // The search widget is the action view of the action_search item, so it exists only after
        // the menu is inflated.
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Intent intent = new Intent(MainActivity.this, search2.class);
                intent.putExtra("productName", query);
                startActivity(intent);
                // Returning true marks the submit as handled, so SearchView runs no default submit
                // action of its own.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Nothing happens per keystroke; false leaves typing to SearchView's default
                // handling.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle sees the item first, so a tap on the drawer indicator opens or closes the
        // drawer and never reaches the checks below.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == R.id.homemenu) {
            displayView(0);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
