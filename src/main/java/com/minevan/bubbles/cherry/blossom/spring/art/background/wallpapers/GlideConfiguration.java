/*
 * Glide module that sets the preferred decode format to 32-bit ARGB_8888 for all loaded images.
 */
package com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
	@Override
	public final void applyOptions(Context context, GlideBuilder builder) {
		builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
	}

	/**
	 * Registers no extra components, so Glide keeps its default loaders.
	 */
	@Override
	public final void registerComponents(Context context, Glide glide) {
	}
}
