/*
 * Adds no behavior to the support library FileProvider and inherits all of its file-sharing logic
 * unchanged.
 */
package com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider{
}
