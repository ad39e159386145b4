/*
 * Exposes files bundled in the app's assets through the content provider interface, using the URI
 * path without its leading slash as the asset name. Both open methods turn that name into a
 * descriptor through the AssetManager captured in onCreate, and report failures as
 * FileNotFoundException. query builds a one-row cursor with the display name, an optional size, a
 * fixed JPEG MIME type and the last path segment. The write methods change nothing. onCreate must
 * run before any open or query, because it sets assetManager.
 */
package com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

	private AssetManager assetManager;

	@Override
	public int delete (Uri uri, String selection, String[] selectionArgs){
		return 0;
	}

	@Override
	public String getType(Uri uri){
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values){
		return null;
	}

	@Override
	public boolean onCreate(){
		this.assetManager = getContext().getAssets();
		return true;
	}

	@Override
	public AssetFileDescriptor openAssetFile (Uri uri, String mode) throws FileNotFoundException {
		// The leading slash is dropped, so the path "/images/a.jpg" becomes the asset name
		// "images/a.jpg"; the mode argument is not consulted.
		final String assetName = uri.getPath().substring(1);
		if(assetName == null)
			throw new FileNotFoundException(FileAssetProvider.getOpenErrorMessage(uri));
		try {
			// openFd throws IOException when the asset cannot be opened as a descriptor, for
			// example when it is stored compressed, and that becomes FileNotFoundException here.
			return assetManager.openFd(assetName);
		} catch (IOException e) {
			throw new FileNotFoundException(FileAssetProvider.getOpenErrorMessage(uri));
		}
	}

	@Override
	public ParcelFileDescriptor openFile (Uri uri, String mode){
		return null;
	}

	@Override
	public AssetFileDescriptor openTypedAssetFile (Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
		// This uses the same lookup as openAssetFile; the MIME filter and options are ignored, so
		// every request gets the raw asset.
		final String assetName = uri.getPath().substring(1);
		if(assetName == null)
			throw new FileNotFoundException(FileAssetProvider.getOpenErrorMessage(uri));
		try {
			return assetManager.openFd(assetName);
		} catch (IOException e) {
			throw new FileNotFoundException(FileAssetProvider.getOpenErrorMessage(uri));
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
						String[] selectionArgs, String sortOrder){

		// The length stays 0 when the asset cannot be opened or has zero length, and that removes
		// the SIZE column below.
		long length = 0;
		String assetName = uri.getPath().substring(1);
		if(assetName != null) {
			try {
				AssetFileDescriptor fd = assetManager.openFd(assetName);
				if (fd != null) {
					length = fd.getLength();
					try {
						// Only the length is needed, so the descriptor is closed at once; errors
						// from closing are ignored.
						fd.close();
					} catch (IOException e) {}
				}
			} catch (IOException e) {}
		}
		final String[] newProjection;
		if (length == 0){
			newProjection = new String[]{
					OpenableColumns.DISPLAY_NAME,
					MediaStore.MediaColumns.MIME_TYPE,
					MediaStore.MediaColumns.DATA
			};
		}else{
			newProjection = new String[]{
					OpenableColumns.DISPLAY_NAME,
					OpenableColumns.SIZE,
					MediaStore.MediaColumns.MIME_TYPE,
					MediaStore.MediaColumns.DATA
			};
		}
		final MatrixCursor cursor = new MatrixCursor(newProjection);
		// Row values must follow the projection order. For example, a 2048-byte asset at
		// "/img/a.jpg" gives the row {"a.jpg", 2048, "image/jpeg", "a.jpg"}.
		if(length == 0){
			cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
		} else {
			cursor.addRow(new Object[]{uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()});
		}

		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
					  String[] selectionArgs){
		return 0;
	}

	/**
	 * Builds the localized unable_to_open_file message, with the URI as its format argument.
	 */
	private static String getOpenErrorMessage(Uri uri) {
		return AndromoApplication.getInstance().getString(R.string.unable_to_open_file, uri);
	}
}
