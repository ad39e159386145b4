/*
 * Shows the photos bundled in the app's assets as a grid (or list) of thumbnails, opens a detail
 * activity at the tapped position, and offers a long-press menu to set a photo as wallpaper or
 * share it. onCreate sizes the columns from the display and builds PhotoIndexAdapter. Its
 * PhotoViewHolder sends taps to onIndexSelected and builds menu items whose group id picks the
 * action and whose item id carries the position. Wallpaper requests go through a
 * storage-permission round trip that keeps the position in pendingPosition, then either stream the
 * asset to WallpaperManager or export a copy and offer it through an attach chooser. The
 * wallpaperSetPending flag is shared with WallpaperReceiver, which is registered in onCreate and
 * unregistered in onDestroy, and it decides whether a wallpaper-changed broadcast shows a success
 * toast.
 */
package com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Photogallery_1600449571_978049e307 extends AndromoActivity implements IndexCallback {

    private static final String gid = "Photogallery_1600449571_978049e307"; //asset path for gallery

    /**
     * Set once at class load. It gates the wallpaper menu item, its handling in
     * onContextItemSelected, and both setWallpaper and attachAsWallpaper.
     */
    private static boolean wallpaperActionsEnabled = !DeviceUtils.isWallpaperUnsupported();

    /**
     * The view holder installs its context-menu listener only when this flag or the wallpaper flag
     * is true.
     */
    private static boolean shareEnabled = true;

    /**
     * Set to true just before a direct WallpaperManager write and back to false if that write
     * fails, or after the receiver has shown its toast. Only the direct-stream paths set it, so a
     * change made through the attach chooser, or by another app, shows no toast.
     */
    private boolean wallpaperSetPending = false;


    /**
     * One checker shared by every instance of the activity; isParentReachable asks it whether the
     * parent screen can be reached.
     */
    private static AndromoActivity.ParentChecker parentChecker;

    static {
        parentChecker = new AndromoActivity.ParentChecker();
    }

    /**
     * Must stay registered from onCreate to onDestroy; both calls use this same instance.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver(); // lets the user know if wallpaper set operations were successful

    PhotoIndexAdapter adapter;                            //
    protected RecyclerView recyclerView;                  // Views
    protected RecyclerView.LayoutManager layoutManager;   //

    /**
     * Both values are worked out in onCreate from the display size; the adapter uses columnWidth
     * as the side of each square thumbnail.
     */
    private int columnWidth = 0;
    private int columnCount = 0;
    private int layoutStyle = 1;  //1 for grid, 0 for list

    int defaultIndex =  -1;
    /**
     * Set to 2 before asking for permission, so the rationale dialog's OK button sends the same
     * code that onRequestPermissionsResult handles.
     */
    int pendingRequestCode; //request from context menu was paused waiting for permission

    private int lastIndex = -1;
    /**
     * Holds the adapter position across the asynchronous permission request, so the permission
     * callback can set the wallpaper for the photo that was long-pressed.
     */
    private int pendingPosition; //where context menu was used on the index (e.g. what page in the gallery to set wallpaper for)

    /**
     * Loads the detail activity class by name and launches it with "index_position" set to the
     * tapped position. CLEAR_TOP reuses an instance already in the back stack instead of stacking
     * a new one. If the class cannot be found, the tap does nothing.
     */
    @Override
    public final void onIndexSelected(int pageIndex) {
        try
        {
            Class<?> cls = Class.forName("com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers.Photogallery_1600449571_978049e307_Content");
            Intent intent = new Intent(this, cls);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", pageIndex);
            Navigator.launch(this, intent);
        }
        catch (ClassNotFoundException ex)
        {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // The ParentChecker decides this from the "material" key, with the activity passed as
        // context.
        return parentChecker.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * The holder adds each menu item with the adapter position as its item id, and with group id 1
     * for wallpaper or 3 for share. An item id of -1 (RecyclerView's NO_POSITION) and any other
     * group are passed to the superclass, while group 2 is consumed without doing anything.
     */
    @Override
    public boolean onContextItemSelected (MenuItem item)
        {
        final int itemId = item.getItemId();
        if (itemId != -1)
        {
            switch (item.getGroupId()){
                case 1:
                    if (wallpaperActionsEnabled)
                    {
                        // Both values are stored before the permission check, so the dialog
                        // callback and onRequestPermissionsResult can finish the request later.
                        pendingRequestCode = 2;
                        pendingPosition = itemId;
                        int hasWritePermission = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (hasWritePermission != PackageManager.PERMISSION_GRANTED)
                        {
                            // When Android asks for a rationale, a dialog explains the need first.
                            // Only OK sends the request; Cancel leaves the wallpaper unchanged.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                            {
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener =
                                    new DialogInterface.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int which)
                                        {
                                            if (which == DialogInterface.BUTTON_POSITIVE)
                                            {
                                                ActivityCompat.requestPermissions(Photogallery_1600449571_978049e307.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingRequestCode);
                                            }
                                        }
                                    };
                                new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                                // Leaves the switch with the request still pending, and the item
                                // counts as handled.
                                break;
                            }
                            // Code 2 must match the case in onRequestPermissionsResult, or the
                            // wallpaper is never set after the permission is granted.
                            ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
                            break;
                        }
                        // Permission is already held, so the wallpaper is set right away.
                        setWallpaper(pendingPosition);
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (shareEnabled)
                    {
                        // sharer stays null when the photo path is empty, and then nothing is
                        // started.
                        Intent sharer = null;
                        if (shareEnabled)
                        {

                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("image/jpeg");

                            String photoPath = getPhotoPath(itemId);
                            if (photoPath != "")
                            {
                                Uri uri = Uri.parse("content://com.minevan.bubbles.cherry.blossom.spring.art.background.wallpapers.provider.FileAssetProvider/".concat(photoPath));
                                share.putExtra(Intent.EXTRA_STREAM, uri);
                                sharer = Intent.createChooser(share, getString(R.string.share_using));
                            }
                        }
                        if (sharer != null)
                        {
                            startActivity(sharer);
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered for the whole life of the activity, so every wallpaper change while it exists
        // reaches WallpaperReceiver.
        IntentFilter wallpaperChangedFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperChangedFilter);

        if (defaultIndex == -1)
        {
            defaultIndex = IdResolver.getDefaultIndex(this);
        }

        setToolbarTitle(R.string.Photogallery_1600449571_978049e307_activity_title);
        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null)
        {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // The column width starts at a third of the shorter side; the count is rounded up, and
            // then the width is recomputed so the columns fill the screen exactly. Example: on a
            // 1920x1080 display, min(640, 360) = 360, 1920/360 = 5, 5 < 5.33 gives 6 columns, and
            // the width becomes 1920/6 = 320. On a 1080x1920 display the width is 360, giving
            // exactly 3 columns of 360.
            columnWidth = Math.min(display.getWidth()/3, display.getHeight()/3);
            columnCount = display.getWidth()/columnWidth;
            if (columnCount < ((double)display.getWidth()/(double)columnWidth))
            {
                columnCount += 1;
            }

            columnWidth = display.getWidth() / columnCount;

            // Tells RecyclerView that its own size does not depend on the adapter's contents, so
            // it can skip a relayout when items change.
            recyclerView.setHasFixedSize(true);

            // Any layoutStyle other than 1 falls back to a single-column list.
            switch (layoutStyle)
            {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);
            // The activity is passed as the IndexCallback, so a thumbnail tap comes back to
            // onIndexSelected.
            adapter = new PhotoIndexAdapter(this, columnWidth, this);
            if (layoutStyle == 1)
            {
                // Spacing between cells is added only in grid mode.
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }
        // Ads go into contentAdLayout here, and again whenever onDelayedAdLoad fires.
        AdLoader.loadAds(this, findViewById(R.id.contentAdLayout));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult (int requestCode, final String permissions[], int[] grantResults)
    {
        switch (requestCode)
        {
            case 2:
                // An empty result array (a cancelled request) or a denial leaves the wallpaper
                // unchanged, with no message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    setWallpaper(pendingPosition);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Returns the Activity's title used for analytics
     */
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1600449571_978049e307_activity_title);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registration in onCreate; the receiver is removed only after the
        // superclass teardown.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();
        AdLoader.loadAds(this, findViewById(R.id.contentAdLayout));
    }

    private Uri exportPhoto(int position, boolean setWallpaper)
        {
        String photoPath = getPhotoPath(position);
        if (photoPath != "")
        {
            Uri source = Uri.parse(photoPath);
            if (source != null)
            {
                String encodedID = source.getLastPathSegment();
                String baseFilename = encodedID;
                // The extension includes the dot, so "p1.jpg" gives ".jpg".
                String ext = encodedID.substring(encodedID.lastIndexOf("."));

                if (setWallpaper)
                {
                    if (encodedID == null || "".equals(encodedID))
                    {
                        baseFilename = "wallpaper";
                        ext = ".jpg";
                    }
                    else
                    {
                        baseFilename = "wallpaper";
                        ext = encodedID.substring(encodedID.lastIndexOf("."));
                    }
                }
                else {
                    if (encodedID == null || "".equals(encodedID))
                    {
                        baseFilename = "image";
                        ext = ".jpg";
                    }
                }

                File exportDirectory = null;
                // From API 8 the system's public Pictures directory is used; older builds build
                // the same folder by hand under external storage.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO)
                {
                    exportDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Cherry Blossom Wallpapers");
                }
                else
                {
                    exportDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Cherry Blossom Wallpapers");
                }

                if (!exportDirectory.exists())
                {
                    exportDirectory.mkdirs();
                }

                String exportDir = exportDirectory.getAbsolutePath();
                if (exportDir != null)
                {
                    exportDir = uniqueFileName(exportDir, baseFilename, ext);
                }

                File file = null;
                Uri destination = null;
                if (exportDir != null)
                {
                    destination = Uri.parse(exportDir);
                    if (destination != null)
                    {
                        file = new File(destination.getPath());
                    }
                }

                if (file != null)
                {
                    try {
                        // AssetManager.openFd works only for assets stored uncompressed and throws
                        // an IOException otherwise, which the catch below handles.
                        copyStream(getResources().getAssets().openFd(photoPath), file);
                        // The scan broadcast asks the system to add the new file to the media
                        // library, so gallery apps can see it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destination));
                    }
                    catch (IOException ex)
                    {
                        ex.printStackTrace();
                        // A failed copy is not offered: the partial file goes and no URI is returned.
                        file.delete();
                        destination = null;
                    }
                }
                return destination;
            }
        }
        return null;
    }

    /**
     * Returns a MediaStore content URI for an image file on disk. It first looks for an existing
     * row whose DATA column equals the absolute path and builds the URI from that row's _ID.
     * Otherwise it inserts a new row if the file exists, and if it does not, it returns null. The
     * media scan sent by exportPhoto runs asynchronously, so the row may not exist yet when this
     * runs, and the insert branch then covers it. The cursor is closed in every branch.
     */
    private static Uri insertMediaUri(Context context, File imageFile) {
        String path = imageFile.getAbsolutePath();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{path}, null);
        Uri uri;

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        else if (imageFile.exists()){
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        else {
            uri = null;
        }
        if (cursor != null) {
            cursor.close();
        }

        return uri;
    }

    private static String uniqueFileName(String destDirectory, String baseName, String ext)
    {
        String filename = baseName + ext;
        File file = new File(destDirectory, filename);
        int index = 0;
        while (file.exists())
        {
            filename = baseName + ++index + ext;
            file = new File(destDirectory, filename);
        }

        return "file://" + destDirectory + File.separator + filename;
    }

    /**
     * Copies the asset's bytes into dst in 8192-byte chunks until read returns -1. Errors are
     * logged and rethrown so that exportPhoto can delete the file. Closing the buffered output
     * flushes its last bytes, so an error during close is rethrown as well.
     */
    private static void copyStream(AssetFileDescriptor source, File dst) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
            byte[] buf = new byte[8192];
            in = new BufferedInputStream(source.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dst));

            while (true)
            {
                int len = in.read(buf);
                if (len == -1) {
                    break;
                }

                out.write(buf, 0, len);
            }
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
            throw ex;
        }
        finally
        {
            try
            {
                if (in != null)
                {
                    in.close();
                }
                if (out != null)
                {
                    out.close();
                }
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    /**
     * Reads the full-size file list (photo_files), while the adapter shows thumbnails from
     * photo_index_files. Positions coming from the grid index this array directly, so it needs an
     * entry at every grid position, in the same order, for an action to act on the photo that was
     * tapped. An empty entry yields "".
     */
    private String getPhotoPath(int position) {
        String[] fileList = getResources().getStringArray(R.array.Photogallery_1600449571_978049e307_photo_files);
        if (fileList[position] != "")
        {
            return gid + "/gallery_0/" + fileList[position];
        }
        return "";
    }

    /**
     * Below Gingerbread, unless CompatUtils prefers the attach intent, the asset is streamed
     * straight into WallpaperManager. Every other case goes through attachAsWallpaper, which
     * exports a copy and lets the user choose an app.
     */
    private void setWallpaper(int position)
    {
        if (wallpaperActionsEnabled)
        {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD && !CompatUtils.prefersAttachIntent())
            {
                String photoPath = getPhotoPath(position);
                if (photoPath != "")
            {
                    try
                    {
                        // Raised before setStream, so the wallpaper-changed broadcast that follows
                        // finds it set and shows the success toast.
                        wallpaperSetPending = true;
                        InputStream stream = getResources().getAssets().open(photoPath);
                        try
                        {
                            WallpaperManager.getInstance(this).setStream(stream);
                        }
                        finally
                        {
                            stream.close();
                        }
                        getActivityTitleForAnalytics();
                    }
                    catch (IOException ex)
                    {
                        // Cleared on failure so that a later, unrelated wallpaper change does not
                        // show a success toast.
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
            else {
                attachAsWallpaper(position);
            }
        }
    }

    /**
     * Exports the photo, turns the file into a MediaStore content URI and offers it through an
     * ACTION_ATTACH_DATA chooser. If no app handles the intent, it uses the CompatUtils wallpaper
     * fallback if there is one, and otherwise streams the asset to WallpaperManager. If the export
     * or the MediaStore lookup fails, only a failure toast is shown.
     */
    private void attachAsWallpaper(int position)
        {
        if (wallpaperActionsEnabled)
        {
            String photoPath = getPhotoPath(position);
            if (photoPath != "")
            {
                // wallpaperActionsEnabled is always true inside this block, so the exported file
                // is named "wallpaper".
                Uri photoFilename = exportPhoto(position, wallpaperActionsEnabled);
                Uri uri = photoFilename != null ? insertMediaUri(this, new File(photoFilename.getPath())) : null;
                if (uri != null)
                {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The grant flags let the chosen app open the content URI, which it could not
                    // otherwise read.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // The chooser is started in a new task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try
                    {
                        startActivity(chooser);
                    }
                    catch (ActivityNotFoundException ex)
                    {
                        if (CompatUtils.hasWallpaperFallback())
                        {
                            CompatUtils.launchWallpaperFallback(this);
                        }
                        else {
                            // no app can take the image, so set the wallpaper directly from the asset
                            try
                            {
                                if (photoPath != "")
                                {
                                    try
                                    {
                                        wallpaperSetPending = true;
                                        InputStream stream = getResources().getAssets().open(photoPath);
                                        try
                                        {
                                            WallpaperManager.getInstance(this).setStream(stream);
                                        }
                                        finally
                                        {
                                            stream.close();
                                        }
                                        getActivityTitleForAnalytics();
                                    }
                                    catch (IOException IOex)
                                    {
                                        wallpaperSetPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                            catch (NullPointerException npex) {
                            }
                        }
                    }
                }
                else
                {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Custom wallpaper receiver -- shows toast when change is successful.
     */
    final class WallpaperReceiver extends BroadcastReceiver
    {
        /**
         * Runs for every wallpaper-changed broadcast while the activity is alive, but shows the
         * toast only once for each pending direct set, then clears the flag.
         */
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (wallpaperSetPending)
            {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }


    /**
     * Binds one square thumbnail per entry of photo_index_files, loaded from
     * "<gid>/gallery_0/<name>" through DisplayHelper. The list length decides the item count, and
     * so the range of positions passed back to the activity.
     */
    public static final class PhotoIndexAdapter extends RecyclerView.Adapter
    {

        private DisplayHelper displayHelper = null;

        String[] files;                 // Filenames
        Resources resources;            // Asset Resource Accessor
        private IndexCallback listener; // Index item click listener
        private int thumbSize;          // Column Thumbnail width
        int arrayResId = R.array.Photogallery_1600449571_978049e307_photo_index_files;  // The resource ID for the file list array

        private final LayoutInflater inflater;

        public PhotoIndexAdapter (Context context, int thumbWidth, IndexCallback indexListener)
        {
            inflater = LayoutInflater.from(context);
            // A DisplayHelper obtained from the context is used for all thumbnail loads.
            displayHelper = DisplayHelper.getInstance(context);
            this.resources = context.getResources();
            this.files = resources.getStringArray(arrayResId);
            this.thumbSize = thumbWidth;
            this.listener = indexListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, thumbSize, listener);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder photoViewHolder = (PhotoViewHolder)holder;
            if (photoViewHolder != null && photoViewHolder.thumbnail != null)
            {
                String loc = gid + "/gallery_0/";
                String uri = loc + files[position];
                ImageLoadCallback callback = new ImageLoadCallback(photoViewHolder.thumbnail, uri);
                // The view is tagged with its asset path before loading starts. If loadDrawable
                // returns a drawable at once, it is shown and the tag is cleared; otherwise the
                // tag stays and the callback is left to fill the view.
                photoViewHolder.thumbnail.setTag(uri);
                BitmapDrawable indexable = displayHelper.loadDrawable(uri, callback);
                if (indexable != null)
                {
                    photoViewHolder.thumbnail.setImageDrawable(indexable);
                    photoViewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public int getItemCount()
        {
            return files.length;
        }



        /**
         * Sizes each thumbnail to cellSize by cellSize, sends taps to the IndexCallback, and
         * builds the long-press menu.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            private IndexCallback listener = null;
            ImageView thumbnail = null;
            public PhotoViewHolder(View itemView, int cellSize, IndexCallback indexListener) {
                super(itemView);
                listener = indexListener;
                itemView.setOnClickListener(this);
                if (wallpaperActionsEnabled || shareEnabled)
                {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null)
                {
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(cellSize, cellSize));
                }
            }

            @Override
            public final void onClick(View v)
            {
                if (listener != null)
                {
                    // getAdapterPosition returns -1 (NO_POSITION) when the holder is not bound to
                    // an item; that value is passed on unchanged.
                    int position = getAdapterPosition();
                    listener.onIndexSelected(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
            {
                // The position becomes each menu item's id, and the group ids 1 and 3 match the
                // cases in onContextItemSelected. An item added with position -1 is passed to the
                // superclass there.
                int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperActionsEnabled)
                {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled)
                {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

    }

}
