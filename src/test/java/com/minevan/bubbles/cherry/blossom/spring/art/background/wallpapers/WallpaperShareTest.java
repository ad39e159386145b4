/*
 * Drives the gallery's long-press menu to check the wallpaper and share actions end to end.
 * Setting a wallpaper first needs storage permission, possibly after a rationale dialog. It then
 * copies the photo asset into a folder under public Pictures, inserts it into the media store and
 * starts an intent wrapping an attach-data request for that media URI. With no taker it uses a
 * set-wallpaper app or WallpaperManager. Sharing sends an asset provider content URI, whose bytes,
 * type and metadata are checked, and FileProvider must serve an exported file.
 */
package com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers;

import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Map;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers.TestSupport.PHOTOS;
import static com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers.TestSupport.addApp;
import static com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers.TestSupport.app;
import static com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers.TestSupport.asset;
import static com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers.TestSupport.read;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperShareTest {

    /**
     * An asset's path under the assets folder is appended to this base directly, e.g. PHOTOS +
     * "sky_blue.jpg".
     */
    private static final String ASSET_PROVIDER = "content://com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers.provider.FileAssetProvider/";

    /**
     * A fresh gallery for each test, so its queue of started activities and its permission
     * requests begin empty.
     */
    private Photogallery_1600449571_978049e307 gallery;

    @Before
    public void openGallery() {
        gallery = GalleryTest.open();
    }

    /**
     * Long-presses the cell and chooses an item of its menu: 0 is wallpaper, 1 share.
     */
    private void choose(int position, int item) throws Exception {
        // ContextMenuBuilder gives a menu without a real long-press; the cell fills it, and the
        // chosen item goes straight to onContextItemSelected.
        ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
        GalleryTest.cell(gallery, position).createContextMenu(menu);
        // The gallery must report every chosen item as handled.
        assertTrue(gallery.onContextItemSelected(menu.getItem(item)));
    }

    private static File exported(String name) {
        // Exports go to a "Cherry Blossom Wallpapers" folder under the public Pictures directory,
        // and name is the file within it.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Cherry Blossom Wallpapers/" + name);
    }

    private static void broadcastWallpaperChanged() {
        app().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Idling delivers the broadcast to receivers on the main looper before the test looks at
        // toasts.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void wallpaperExportsThePhotoAndOffersItToOtherApps() throws Exception {
        shadowOf(app()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        ShadowContentResolver mediaStore = shadowOf(app().getContentResolver());
        choose(1, 0);
        // Position 1 is the white blossom photo, and the exported file must equal that asset byte
        // for byte.
        assertArrayEquals(asset(PHOTOS + "blossom_white.jpg"), read(new FileInputStream(exported("wallpaper.jpg"))));
        // The first media store insert records the exported file's absolute path in the DATA
        // column.
        assertEquals(exported("wallpaper.jpg").getAbsolutePath(),
                mediaStore.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA));
        // The started intent wraps the attach request in EXTRA_INTENT, and its data must be a
        // media store image URI.
        Intent attach = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertTrue(attach.getDataString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));

        // A second export does not overwrite the first: the next file is named wallpaper1.jpg.
        choose(1, 0);
        assertTrue(exported("wallpaper1.jpg").exists());
    }

    @Test
    public void withNoAppForThePhotoThePickerOrElseWallpaperManagerSetsIt() throws Exception {
        shadowOf(app()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // With activity checking on and no wallpaper app installed, the photo has to be set
        // through WallpaperManager.
        shadowOf(app()).checkActivities(true);
        broadcastWallpaperChanged();
        // A wallpaper-changed broadcast before any choice shows no toast, so the success toast
        // depends on the gallery having set the wallpaper itself.
        assertNull(ShadowToast.getLatestToast());

        choose(0, 0);
        assertNotNull(shadowOf(WallpaperManager.getInstance(app())).getBitmap(WallpaperManager.FLAG_SYSTEM));
        broadcastWallpaperChanged();
        broadcastWallpaperChanged();
        // Two broadcasts after one set give a single toast, so success is reported once for each
        // set, not for each broadcast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app().getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());

        // Once an app takes ACTION_SET_WALLPAPER without data, choosing the wallpaper item starts
        // that action instead.
        addApp("com.example.wallpapers", Intent.ACTION_SET_WALLPAPER);
        choose(0, 0);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(gallery).getNextStartedActivity().getAction());
    }

    @Test
    public void wallpaperAsksForStorageFirstAndGoesOnWhenGranted() throws Exception {
        choose(2, 0);
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        // Request code 2 marks the storage request, and the result has to come back with the same
        // code for the export to resume.
        assertEquals(2, request.requestCode);
        // Nothing is exported while the permission is missing.
        assertFalse(exported("wallpaper.jpg").exists());
        // Earlier starts are cleared so the final assert sees only the start that follows the
        // grant.
        shadowOf(gallery).clearNextStartedActivities();

        shadowOf(app()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // The result is delivered by hand; afterwards position 2's leaves photo must be exported
        // and an activity started.
        gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(asset(PHOTOS + "leaves_green.jpg"), read(new FileInputStream(exported("wallpaper.jpg"))));
        assertNotNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void rationaleDialogComesBeforeThePermissionRequest() throws Exception {
        // A forced rationale makes the gallery explain itself in a dialog before it asks, so no
        // request exists yet after choosing.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        choose(2, 0);
        assertNull(shadowOf(gallery).getLastRequestedPermission());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.file_save_permission_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's handler is dispatched through the main looper, so it is idled
        // before the request is checked.
        shadowOf(getMainLooper()).idle();
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void shareSendsTheAssetProviderUriOfThePhoto() throws Exception {
        // Position 3 with item 1 shares the sky_blue photo.
        choose(3, 1);
        Intent send = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(ASSET_PROVIDER + PHOTOS + "sky_blue.jpg", uri.toString());

        ContentResolver resolver = app().getContentResolver();
        byte[] photo = asset(PHOTOS + "sky_blue.jpg");
        // The provider must serve the exact asset bytes, report image/jpeg, and answer a query
        // with one row giving the file name and its byte length.
        assertArrayEquals(photo, read(resolver.openInputStream(uri)));
        assertEquals("image/jpeg", resolver.getType(uri));
        try (Cursor row = resolver.query(uri, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("sky_blue.jpg", row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(photo.length, row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void providersRefuseAMissingAssetAndServeAnExportedFile() throws Exception {
        Uri missing = Uri.parse(ASSET_PROVIDER + "missing.jpg");
        // A path with no asset behind it must throw FileNotFoundException whose message is
        // unable_to_open_file formatted with the URI.
        try {
            app().getContentResolver().openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals(app().getString(R.string.unable_to_open_file, missing), e.getMessage());
        }

        File file = exported("shared.jpg");
        // The export folder has to be created here because nothing earlier in this test wrote to
        // it.
        file.getParentFile().mkdirs();
        byte[] photo = asset(PHOTOS + "blossom_pink.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(photo);
        }
        // As on a device, Pictures lies in the external storage, FileProvider's external-path root;
        // FileProvider keeps its roots in a static cache, so it is emptied for the new folder.
        ShadowEnvironment.setExternalStorageDirectory(file.getParentFile().getParentFile().getParentFile().toPath());
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // The authority is the package name plus ".fileprovider", and the resulting URI must use
        // the content scheme.
        Uri uri = FileProvider.getUriForFile(app(), app().getPackageName() + ".fileprovider", file);
        assertEquals("content", uri.getScheme());
        assertArrayEquals(photo, read(app().getContentResolver().openInputStream(uri)));
    }
}
