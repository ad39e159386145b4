package com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that detaches itself from its Adapter when it is detached from its window.
 */
public class DetachingRecyclerView extends RecyclerView {

	public DetachingRecyclerView(final Context context) {
		super(context);
	}

	public DetachingRecyclerView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public DetachingRecyclerView(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Passing true also removes and recycles the current item views, so both the adapter and
		// its views are released once the view leaves its window.
		swapAdapter(null, true);
	}

}
