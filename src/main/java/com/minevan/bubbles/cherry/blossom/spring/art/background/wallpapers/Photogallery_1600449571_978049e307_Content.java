/*
 * Builds an ImageView in setContentView(). In onCreate it picks a file name from photo_files and
 * asks DisplayHelper for that asset. A photo that is already loaded is set at once. Otherwise the
 * view is tagged with the asset path, and ImageLoadCallback sets the photo later only if the tag
 * still matches. Up leads to the gallery screen when ParentChecker finds that gallery among this
 * app's activities.
 */
package com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * The gallery's detail screen: shows the photo at the index_position extra of photo_files.
 */
public class Photogallery_1600449571_978049e307_Content extends AndromoActivity {

    /**
     * The checker has no fields, so all instances share one.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

    ImageView photoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1600449571_978049e307_activity_title);

        // A missing extra gives 0, the first photo. An index outside the array throws
        // ArrayIndexOutOfBoundsException when files is read.
        int position = getIntent().getIntExtra("index_position", 0);
        String[] files = getResources().getStringArray(R.array.Photogallery_1600449571_978049e307_photo_files);
        String uri = "Photogallery_1600449571_978049e307/gallery_0/" + files[position];
        // The tag goes on before loading so that a later background callback can match it. When a
        // cached photo comes back at once, the tag is cleared here instead.
        photoView.setTag(uri);
        BitmapDrawable photo = DisplayHelper.getInstance(this).loadDrawable(uri, new ImageLoadCallback(photoView, uri));
        if (photo != null) {
            photoView.setImageDrawable(photo);
            photoView.setTag(null);
        }
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1600449571_978049e307_activity_title);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return new String[]{Photogallery_1600449571_978049e307.class.getName()};
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        // True only when the gallery class name resolves to an activity of this package; that
        // decides whether Up shows and works.
        return parentChecker.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        photoView = new ImageView(this);
        setContentView(photoView);
    }
}
