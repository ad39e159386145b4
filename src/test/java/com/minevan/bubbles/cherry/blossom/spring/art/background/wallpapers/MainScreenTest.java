/*
 * Robolectric tests of the main screen and of Up from the gallery. launch() checks that the
 * launcher intent names MainActivity, then builds it from that intent. showsUp reads the
 * DISPLAY_HOME_AS_UP bit, which AndromoActivity.onCreate sets from isParentReachable.
 */
package com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers;

import android.content.Intent;
import android.support.v7.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import static com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    static MainActivity launch() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // Fails if the manifest's launcher entry points anywhere other than MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    static boolean showsUp(AndromoActivity activity) {
        // Masks out this one flag from the action bar's display options, ignoring every other
        // flag.
        return (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    @Test
    public void launcherListsTheSectionsWithoutUp() {
        MainActivity main = launch();
        // Ten rows, matching cases 0 to 9 of onItemClick.
        assertEquals(10, main.listView.getCount());
        assertEquals("Cherry Blossom Gallery", main.listView.getItemAtPosition(0));
        assertEquals("Website", main.listView.getItemAtPosition(1));
        assertEquals("Nature wallpapers", main.listView.getItemAtPosition(9));
        assertEquals(false, showsUp(main));
    }

    @Test
    public void galleryEntryOpensTheGallery() {
        MainActivity main = launch();
        // A null view and id are enough, because MainActivity's onItemClick reads only the
        // position.
        main.listView.performItemClick(null, 0, 0);
        assertEquals(Photogallery_1600449571_978049e307.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void upOnTheGalleryReturnsToTheMainScreen() {
        Photogallery_1600449571_978049e307 gallery = Robolectric.buildActivity(Photogallery_1600449571_978049e307.class).setup().get();
        // The gallery must show Up. Pressing Up must return true, start MainActivity and finish
        // the gallery, as onOptionsItemSelected does when a parent is reachable.
        assertTrue(showsUp(gallery));
        assertTrue(gallery.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertEquals(MainActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gallery.isFinishing());
    }
}
