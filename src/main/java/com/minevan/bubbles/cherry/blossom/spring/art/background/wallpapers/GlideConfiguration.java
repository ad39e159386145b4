package com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a_2 {
	@Override
	public final void a(GlideBuilder builder) {
		// Decode images with full 32-bit ARGB color.
		builder.g = DecodeFormat.PREFER_ARGB_8888;
	}
}
