/*
 * Shows the app's section titles from a string-array resource in a plain ListView, and starts the
 * matching screen or intent when an entry is tapped. AndromoActivity.onCreate calls
 * setContentView() before this class's onCreate body runs, so the list already exists when the
 * adapter and click listener are attached. The first two entries open the gallery and website
 * screens through Navigator. Each other entry calls runIntent on a new object of its own class,
 * passing this activity.
 */
package com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The main screen, activity 000: lists the app's sections by title and opens the one tapped.
 */
public class MainActivity extends AndromoActivity implements AdapterView.OnItemClickListener {

    /**
     * Stays null until setContentView() builds it during super.onCreate.
     */
    ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs listView to be set already, which super.onCreate has done. Each title becomes one
        // row, in array order, using the platform's single-line list item.
        listView.setAdapter(ArrayAdapter.createFromResource(this, R.array.activity_000_titles, android.R.layout.simple_list_item_1));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The positions follow the titles in R.array.activity_000_titles.
        switch (position) {
            // A position past 9 matches no case, so the tap does nothing.
            case 0:
                Navigator.launch(this, new Intent(this, Photogallery_1600449571_978049e307.class));
                break;
            case 1:
                Navigator.launch(this, new Intent(this, Website_1600449571_84748e6b78.class));
                break;
            case 2:
                // Positions 2 to 9 do not go through Navigator here; each one hands this activity
                // to its object's runIntent.
                new Googleplay_1600449571_33da639871().runIntent(this);
                break;
            case 3:
                new Googleplay_1609859849_515b51d521().runIntent(this);
                break;
            case 4:
                new Googleplay_1609859986_7e84f45ca1().runIntent(this);
                break;
            case 5:
                new Googleplay_1609860115_14d4ad5b42().runIntent(this);
                break;
            case 6:
                new Googleplay_1609860226_5bb0c76696().runIntent(this);
                break;
            case 7:
                new Googleplay_1609860307_7d2ee30028().runIntent(this);
                break;
            case 8:
                new Googleplay_1609860417_b04b1bbd61().runIntent(this);
                break;
            case 9:
                new Googleplay_1609860562_c28041f90c().runIntent(this);
                break;
        }
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Main";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.app_name);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * The main screen has no parent.
     */
    @Override
    public String[] getParentClassNamesArray() {
        return new String[0];
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // False keeps Up hidden in onCreate. It also makes onOptionsItemSelected skip its parent
        // branch, which would otherwise read index 0 of the empty parent array.
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        listView = new ListView(this);
        setContentView(listView);
    }
}
