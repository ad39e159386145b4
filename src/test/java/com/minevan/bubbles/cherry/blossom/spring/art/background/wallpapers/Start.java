/*
 * Launches the app's launcher activity under Robolectric the way the platform would, then prints
 * the screen title and each entry of the list that fills its content area. The launcher class
 * comes from the package manager's launch intent, so the run follows whichever activity the
 * manifest marks as launcher.
 */
package com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (mvn test -Dtest=Start): opens the launcher activity as Android does
 * and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException at once if the launch target is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        // This expects the first child of the content frame to be a ListView; any other root
        // layout makes the cast throw.
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("== " + activity.getTitle() + " ==");
        // Entries are numbered from 1 in the printout, so position 0 prints as "1. ...".
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println((i + 1) + ". " + list.getItemAtPosition(i));
        }
    }
}
