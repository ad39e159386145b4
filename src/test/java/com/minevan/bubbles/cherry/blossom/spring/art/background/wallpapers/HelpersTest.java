/*
 * Tests the element pool and ClearingTarget through what they do. Pool is an ElementPool of
 * StringBuilders that records each element handed to recycle, and it reads the private elements
 * array by reflection to check its length. The pool tests check three things: an index keeps its
 * element, a slot wanted by another index is recycled and reused, and the array grows in whole
 * chunks. The last test stores a real Glide request in a RequestHolder, then checks that clearing
 * a ClearingTarget over that holder cancels the request and empties the holder.
 */
package com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers;

import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers.TestSupport.PHOTOS;
import static com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /**
     * Plain StringBuilders are made on demand, and each recycled element is logged in order so
     * tests can check which element was recycled and how often.
     */
    static final class Pool extends ElementPool<StringBuilder> {
        final List<StringBuilder> recycled = new ArrayList<>();

        Pool(int chunkSize, int minSize) {
            super(chunkSize, minSize);
        }

        @Override
        protected StringBuilder newElement() {
            return new StringBuilder();
        }

        @Override
        protected void recycle(StringBuilder recycle) {
            recycled.add(recycle);
        }

        @Override
        protected StringBuilder[] newArray(int size) {
            return new StringBuilder[size];
        }

        int length() {
            // Reads the base class's private elements field by name, so renaming that field breaks
            // this helper.
            return ReflectionHelpers.<StringBuilder[]>getField(this, "elements").length;
        }
    }

    @Test
    public void poolHandsBackTheSameElementForAnIndex() {
        Pool pool = new Pool(10, 10);
        pool.ensureCapacity(4, 4);
        // Asking twice for index 2 must return one element, while index 3 must get a different
        // one.
        StringBuilder element = pool.get(2);
        assertSame(element, pool.get(2));
        assertNotSame(element, pool.get(3));
    }

    @Test
    public void poolRingRecyclesASlotHeldForAnotherIndex() {
        Pool pool = new Pool(8, 8);
        pool.ensureCapacity(8, 20);
        StringBuilder element = pool.get(3);
        // The test expects index 19 to take over the element that index 3 held, recycling it
        // exactly once.
        assertSame(element, pool.get(19));
        assertEquals(1, pool.recycled.size());
        assertSame(element, pool.recycled.get(0));
        // Asking for 19 again must return the same element with no second recycle.
        assertSame(element, pool.get(19));
        assertEquals(1, pool.recycled.size());
    }

    @Test
    public void poolGrowsByChunks() {
        Pool pool = new Pool(10, 5);
        pool.ensureCapacity(5, 5);
        StringBuilder element = pool.get(4);
        // With chunks of 10, 20 grows to 30, and 23 to 30 as well.
        pool.ensureCapacity(20, 20);
        assertEquals(30, pool.length());
        pool.ensureCapacity(30, 30);
        assertEquals(30, pool.length());
        pool.ensureCapacity(33, 33);
        assertEquals(40, pool.length());
        // Growing keeps existing elements: index 4 still returns the element it had before the
        // three resizes.
        assertSame(element, pool.get(4));
    }

    @Test
    public void clearingTargetClearsAndForgetsTheHeldRequest() {
        SimpleTarget<Bitmap> load = Glide.with(app()).load(Uri.parse("file:///android_asset/" + PHOTOS + "sky_blue.jpg")).asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    }
                });
        // The request Glide attached to the target is the one the holder stores.
        Request request = load.getRequest();
        RequestHolder holder = new RequestHolder();
        holder.setRequest(request);
        // Clearing the ClearingTarget is expected to cancel the held request and set the holder's
        // request to null.
        Glide.clear(new ClearingTarget<Bitmap>(holder));
        assertTrue(request.isCancelled());
        assertNull(holder.getRequest());
    }
}
