/*
 * Robolectric tests of the photo gallery. They cover grid columns and cell sizes at two screen
 * widths, and thumbnails and the detail photo loaded through DisplayHelper. They also cover the
 * tag check in ImageLoadCallback, tap-to-open with Up back to the gallery, and the grid dropping
 * its adapter when it is removed. Tests open the gallery with open(), and cell() waits through
 * idleUntil until the wanted position has a view holder. Photos are compared by identity with the
 * drawable DisplayHelper keeps, so a test passes only when the view shows that exact cached
 * drawable.
 */
package com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

import static com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers.TestSupport.PHOTOS;
import static com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers.TestSupport.app;
import static com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * The file names in the order of the gallery's photo_files array; the tests check that
     * thumbnail i shows FILES[i] and that the adapter count equals this length.
     */
    private static final String[] FILES = {"blossom_pink.jpg", "blossom_white.jpg", "leaves_green.jpg", "sky_blue.jpg"};

    /**
     * Each test is a fresh start of the app, but static state outlives a test: without this, Glide
     * would wait for loads whose main-thread messages went with an earlier test's looper.
     */
    @Before
    public void forgetLoadedPhotos() {
        ReflectionHelpers.setStaticField(DisplayHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(Glide.class, "glide", null);
        // The application-wide request manager is cleared as well, so it is rebuilt against the
        // new Glide instead of the discarded one.
        ReflectionHelpers.setField(RequestManagerRetriever.get(), "applicationManager", null);
    }

    /**
     * setup() takes the gallery from creation to resumed, and visible() attaches its window so the
     * grid can measure and lay out its cells.
     */
    static Photogallery_1600449571_978049e307 open() {
        return Robolectric.buildActivity(Photogallery_1600449571_978049e307.class).setup().visible().get();
    }

    /**
     * Layout can happen on a later looper turn, so this waits until the holder for the position
     * exists before reading its view.
     */
    static View cell(Photogallery_1600449571_978049e307 gallery, int position) throws InterruptedException {
        idleUntil(() -> gallery.recyclerView.findViewHolderForAdapterPosition(position) != null);
        return gallery.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static ImageView thumbnail(Photogallery_1600449571_978049e307 gallery, int position) throws InterruptedException {
        return (ImageView) cell(gallery, position).findViewById(R.id.thumbnail);
    }

    /**
     * What the app's image loading has kept for the photo, or null.
     */
    private static BitmapDrawable loaded(String file) {
        // Meaningful only once the photo has loaded; the cached drawable then comes back at once,
        // without starting a load.
        return DisplayHelper.getInstance(app()).loadDrawable(PHOTOS + file, null);
    }

    @Test
    public void columnsFillTheDisplayAsOnCreateWorksThemOut() throws Exception {
        // 1000 px wide: 3 columns of 333 leave a rest, so 4 columns of 250. 1080 px: 3 of 360.
        int[][] cases = {{1000, 1800, 4, 250}, {1080, 1920, 3, 360}};
        for (int[] c : cases) {
            // Qualifiers set the screen size in dp at mdpi, where 1 dp is 1 px, so the widths in
            // cases are pixel widths too.
            RuntimeEnvironment.setQualifiers("w" + c[0] + "dp-h" + c[1] + "dp-mdpi");
            Photogallery_1600449571_978049e307 gallery = open();
            GridLayoutManager grid = (GridLayoutManager) gallery.layoutManager;
            assertEquals(c[2], grid.getSpanCount());
            // The thumbnail's layout width is expected to equal the column width in pixels, for
            // example 250 at 1000 px with 4 columns.
            assertEquals(c[3], thumbnail(gallery, 0).getLayoutParams().width);
            // 4 dp between cells, in pixels at mdpi.
            assertEquals(4, grid.getLeftDecorationWidth(cell(gallery, 0)) + grid.getRightDecorationWidth(cell(gallery, 0)));
        }
    }

    @Test
    public void everyThumbnailGetsItsPhotoAndTheAdSlotItsBanner() throws Exception {
        Photogallery_1600449571_978049e307 gallery = open();
        assertEquals(FILES.length, gallery.adapter.getItemCount());
        for (int i = 0; i < FILES.length; i++) {
            ImageView thumbnail = thumbnail(gallery, i);
            // Thumbnails fill in asynchronously, so the test waits for a drawable before comparing
            // it.
            idleUntil(() -> thumbnail.getDrawable() != null);
            assertSame(loaded(FILES[i]), thumbnail.getDrawable());
            // GlideConfiguration asks for full 32-bit colour.
            assertEquals(Bitmap.Config.ARGB_8888, loaded(FILES[i]).getBitmap().getConfig());
        }
        // BannerAd.show is expected to have put a TextView reading "Ad" first in the gallery's ad
        // slot.
        LinearLayout adSlot = (LinearLayout) gallery.findViewById(R.id.contentAdLayout);
        assertEquals("Ad", ((TextView) adSlot.getChildAt(0)).getText().toString());
    }

    @Test
    public void aCallbackLeavesAViewRetaggedForAnotherPhotoAlone() {
        // A tiny 4 by 4 bitmap is enough, because only the drawable's identity is checked.
        BitmapDrawable photo = new BitmapDrawable(app().getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        ImageView view = new ImageView(app());
        view.setTag(PHOTOS + FILES[0]);
        // The callback for FILES[3] finds the tag naming FILES[0], so it must leave the view with
        // no drawable and its tag unchanged.
        new ImageLoadCallback(view, PHOTOS + FILES[3]).onDrawableLoaded(photo);
        assertNull(view.getDrawable());
        assertEquals(PHOTOS + FILES[0], view.getTag());
        // The matching callback sets the drawable and then clears the tag, so any later callback
        // finds no uri to match.
        new ImageLoadCallback(view, PHOTOS + FILES[0]).onDrawableLoaded(photo);
        assertSame(photo, view.getDrawable());
        assertNull(view.getTag());
    }

    @Test
    public void tappingACellOpensThatPhotoWithUpToTheGallery() throws Exception {
        Photogallery_1600449571_978049e307 gallery = open();
        // Tapping cell 2 must start the detail screen with index_position 2. That screen is then
        // built from the captured intent, because Robolectric does not start it.
        cell(gallery, 2).performClick();
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Photogallery_1600449571_978049e307_Content.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("index_position", -1));

        Photogallery_1600449571_978049e307_Content photo =
                Robolectric.buildActivity(Photogallery_1600449571_978049e307_Content.class, intent).setup().get();
        // The detail photo loads in the background, so the test waits for it before comparing with
        // the cached FILES[2] drawable.
        idleUntil(() -> photo.photoView.getDrawable() != null);
        assertSame(loaded(FILES[2]), photo.photoView.getDrawable());
        assertEquals(app().getString(R.string.Photogallery_1600449571_978049e307_activity_title), photo.getTitle());
        // Up on the detail screen must start the gallery, its only parent name.
        photo.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(Photogallery_1600449571_978049e307.class.getName(), shadowOf(photo).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theGridLetsGoOfItsAdapterWhenTakenFromItsWindow() {
        Photogallery_1600449571_978049e307 gallery = open();
        ((ViewGroup) gallery.recyclerView.getParent()).removeView(gallery.recyclerView);
        // Detaching the grid from its window is expected to clear its adapter.
        assertNull(gallery.recyclerView.getAdapter());
    }
}
