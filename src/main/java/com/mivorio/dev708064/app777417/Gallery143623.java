/*
 * Shows a grid of photo thumbnails read from the app's assets, opens a viewer activity when a
 * thumbnail is tapped, and offers set-as-wallpaper and share actions from a long-press context
 * menu. The wallpaper action first makes sure external storage can be written, copies the asset
 * into a public Pictures subfolder, finds or creates its MediaStore row, and hands that content
 * Uri to a "set as" chooser; when no chooser target exists it can fall back to streaming the asset
 * into WallpaperManager. The chosen position and request code are kept in fields so the permission
 * result can resume the action later. A wallpaperPending flag set before setStream is read by a
 * receiver that is registered in onCreate and unregistered in onDestroy. Sharing sends a content
 * Uri built from a provider authority and the asset path.
 */
package com.mivorio.dev708064.app777417;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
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
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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

public class Gallery143623 extends MivorioActivity implements ItemClickListener {

    /**
     * Reacts to every wallpaper-changed broadcast, but shows the success toast only when this
     * activity raised wallpaperPending, then lowers it so later changes made elsewhere stay
     * silent.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Gallery143623.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery143623.this.wallpaperPending = false;
            }
        }
    }

    /**
     * Static so the static nested ThumbnailHolder can read both flags; they decide whether a
     * context menu is attached and which entries it gets. wallpaperEnabled is evaluated once, when
     * the class loads.
     */
    private static boolean shareEnabled = true;
    private static boolean wallpaperEnabled = !DeviceUtils.isWallpaperDisabled();

    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter photoAdapter;
    protected RecyclerView recyclerView;

    /**
     * Adapter position picked from the context menu, held across the permission request so
     * onRequestPermissionsResult can continue with the same photo.
     */
    private int pendingPosition;
    /**
     * Set to 2 before a permission request; the rationale dialog passes it to requestPermissions,
     * and onRequestPermissionsResult matches on that value.
     */
    int permissionRequestCode;

    /**
     * -1 means not yet known; onCreate fills it from AppIdProvider.
     */
    int categoryId = -1;
    private int savedIndex = -1;
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Width and count are computed in onCreate from the display size; layoutType 1 selects the
     * grid, 0 or any other value a vertical list.
     */
    private int columnWidth = 0;
    private int columnCount = 0;
    private int layoutType = 1;

    private Uri savePhotoToPictures(int position, boolean wallpaper) {
        File wallpapersFolder;
        String photoUri = getPhotoPath(position);
        if (photoUri == "") {
            return null;
        }
        Uri imageUri = Uri.parse(photoUri);
        File wallpaperFile = null;
        if (imageUri == null) {
            return null;
        }
        String filename = imageUri.getLastPathSegment();
        // The extension keeps its dot: "photo12.png" gives ".png".
        String extension = filename.substring(filename.lastIndexOf("."));
        if (wallpaper) {
            if (filename == null || "".equals(filename)) {
                filename = "wallpaper";
                extension = ".jpg";
            } else {
                extension = filename.substring(filename.lastIndexOf("."));
                filename = "wallpaper";
            }
        } else {
            if (filename == null || "".equals(filename)) {
                filename = "image";
                extension = ".jpg";
            }
        }
        // From API 8 the platform's public Pictures directory is used; older releases build the
        // same path from the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            wallpapersFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Ninja Turtles Wallpapers");
        } else {
            wallpapersFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Ninja Turtles Wallpapers");
        }
        if (!wallpapersFolder.exists()) {
            wallpapersFolder.mkdirs();
        }
        Uri wallpaperUri = null;
        String folder = wallpapersFolder.getAbsolutePath();
        if (folder != null) {
            String fileUri = uniqueFileUri(folder, filename, extension);
            if (fileUri != null) {
                wallpaperUri = Uri.parse(fileUri);
                if (wallpaperUri != null) {
                    wallpaperFile = new File(wallpaperUri.getPath());
                }
            }
        }

        // An IOException from the copy removes the partial file and shows the failure; the Uri is
        // still returned, but no file stands behind it, so nothing is indexed or offered.
        if (wallpaperFile != null) {
            try {
                // openFd works only for assets stored uncompressed in the package; otherwise it
                // throws FileNotFoundException, which lands in the IOException handler below.
                copyAssetToFile(getResources().getAssets().openFd(photoUri), wallpaperFile);
                // Asks the media scanner to index the new file. sendBroadcast returns at once, so
                // the MediaStore lookup in setAsWallpaper may run before indexing ends, which is
                // why it can insert the row itself.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, wallpaperUri));
            } catch (IOException e) {
                e.printStackTrace();
                wallpaperFile.delete();
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }

        return wallpaperUri;
    }

    private static String uniqueFileUri(String baseFolder, String name, String extension) {
        String filename = name + extension;
        File file = new File(baseFolder, filename);
        int count = 0;
        while (file.exists()) {
            filename = name + (++count) + extension;
            file = new File(baseFolder, filename);
        }
        return "file://" + baseFolder + File.separator + filename;
    }

    /**
     * Copies the whole asset into outFile in 8 KiB chunks. Any IOException is logged and rethrown,
     * so the caller can delete the partial file.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFd, File outFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        // Streams are closed below on success, and in the finally block only when copying failed
        boolean copied = false;
        try {
            byte[] buf = new byte[8192];
            in = new BufferedInputStream(assetFd.createInputStream());
            int bytesRead;
            out = new BufferedOutputStream(new FileOutputStream(outFile));
            while ((bytesRead = in.read(buf)) != -1) {
                out.write(buf, 0, bytesRead);
            }
            copied = true;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // On a failed copy both streams are closed here. An exception thrown while closing
            // replaces the one already in flight.
            if (!copied) {
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        }
        // Reached only after a complete copy. Closing out flushes the BufferedOutputStream, so the
        // final partial buffer reaches the file here, and a write error at this point still
        // propagates.
        try {
            in.close();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Maps a grid position to an asset path through the photo_files array; an empty entry yields
     * "", which callers read as "no photo". The adapter draws thumbnails from a separate index
     * array, so positions only line up while both arrays keep the same length and order.
     */
    private String getPhotoPath(int position) {
        String[] photoFiles = getResources().getStringArray(R.array.Gallery143623_photo_files);
        if ("".equals(photoFiles[position])) {
            return "";
        }
        return "Gallery143623/gallery_777417_708064_143623/" + photoFiles[position];
    }

    /**
     * Sets the photo at position as wallpaper. From API 9, or when PermissionHelper reports
     * support, it saves a copy, resolves a MediaStore content Uri and offers an ACTION_ATTACH_DATA
     * chooser. Otherwise the asset is streamed straight into WallpaperManager.
     */
    private void setAsWallpaper(int position) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || PermissionHelper.supportsSetAs()) {
                if (wallpaperEnabled) {
                    String photoUri = getPhotoPath(position);
                    if (photoUri != "") {
                        // wallpaperEnabled is true on this path, so the copy is saved under the
                        // "wallpaper" base name.
                        Uri imageUri = savePhotoToPictures(position, wallpaperEnabled);
                        File file = new File(imageUri.getPath());
                        String filePath = file.getAbsolutePath();
                        // Looks up an existing MediaStore row whose DATA column equals the saved
                        // file's absolute path.
                        Cursor cursor = getContentResolver().query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Images.Media._ID},
                                MediaStore.Images.Media.DATA + "=? ",
                                new String[]{filePath}, null);
                        Uri attachUri = null;
                        // A found row gives a Uri such as EXTERNAL_CONTENT_URI/42, built from the
                        // row's _ID.
                        if (cursor != null && cursor.moveToFirst()) {
                            int imageColumnId = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                            int photoId = cursor.getInt(imageColumnId);

                            attachUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(photoId));
                        } else if (file.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, filePath);
                            attachUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        // With no Uri from either the lookup or the insert, the method ends
                        // without any visible result.
                        if (attachUri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(attachUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // The grants let the receiving app open the content Uri.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            // NEW_TASK lets the chooser start as its own task.
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(chooser);
                                return;
                            } catch (ActivityNotFoundException anf) {
                                if (PermissionHelper.hasAlternative()) {
                                    PermissionHelper.showAlternative(this);
                                    return;
                                }
                                try {
                                    if (photoUri != "") {
                                        try {
                                            // Raised before setStream so that the
                                            // wallpaper-changed broadcast produces the success
                                            // toast; it is lowered again if the stream cannot be
                                            // opened or applied.
                                            wallpaperPending = true;
                                            InputStream in = getResources().getAssets().open(photoUri);
                                            WallpaperManager manager = WallpaperManager.getInstance(this);
                                            try {
                                                manager.setStream(in);
                                            } finally {
                                                in.close();
                                            }
                                            return;
                                        } catch (IOException e) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                    }
                                    return;
                                } catch (NullPointerException npe) {
                                    return;
                                }
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            // Path for platforms without "set as" support: no copy is saved, and the asset stream
            // goes straight to WallpaperManager, closed in the finally block whether or not
            // setStream succeeds.
            String photoUri = getPhotoPath(position);
            if (photoUri != "") {
                try {
                    wallpaperPending = true;
                    InputStream in = getResources().getAssets().open(photoUri);
                    WallpaperManager manager = WallpaperManager.getInstance(this);
                    try {
                        manager.setStream(in);
                    } finally {
                        in.close();
                    }
                    return;
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
            }
        }
    }

    /**
     * Opens the full-size viewer at index. The viewer class is looked up by name, and if it cannot
     * be found the tap does nothing.
     */
    @Override
    public final void openPhotoViewer(int index) {
        try {
            Class<?> contentClass = Class.forName("com.mivorio.dev708064.app777417.Gallery143623_Content");
            Intent intent = new Intent(this, contentClass);
            // An existing viewer instance above this screen is reused rather than stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", index);
            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    /**
     * Adapter that binds each grid cell to a thumbnail from the index array, fetched through the
     * shared ImageCache at the square size given by the activity.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private ImageCache imageCache = null;
        private final LayoutInflater inflater;
        Resources resources;
        String[] photoFiles;
        private int thumbnailSize;

        /**
         * Thumbnails come from the photo_index_files array, while the activity's actions use
         * photo_files.
         */
        int photoFilesResId = R.array.Gallery143623_photo_index_files;

        private ItemClickListener listener;

        public PhotoAdapter(Context context, int thumbnailSize, ItemClickListener listener) {
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = this.resources.getStringArray(this.photoFilesResId);
            this.thumbnailSize = thumbnailSize;
            this.listener = listener;
        }

        @Override
        public final int getItemCount() {
            return this.photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ThumbnailHolder holder = (ThumbnailHolder) viewHolder;
            if (holder != null && holder.thumbnail != null) {
                // Builds the same asset folder prefix that getPhotoPath uses, here applied to the
                // index array entry.
                String photoAsset = "Gallery143623/gallery_777417_708064_143623/" + this.photoFiles[position];
                ImageLoadTask imageLoadTask = new ImageLoadTask(holder.thumbnail, photoAsset);
                // The view is tagged with the asset path before the cache call. A drawable
                // returned at once is shown and the tag cleared; otherwise the tag stays with the
                // asset path next to the task handed to the cache.
                holder.thumbnail.setTag(photoAsset);
                BitmapDrawable thumbnail = this.imageCache.load(photoAsset, imageLoadTask);
                if (thumbnail != null) {
                    holder.thumbnail.setImageDrawable(thumbnail);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(view, this.thumbnailSize, this.listener);
        }

        /**
         * Holds one grid cell. A tap forwards the adapter position to the listener, and a long
         * press builds the context menu.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private ItemClickListener listener;

            public ThumbnailHolder(View itemView, int size, ItemClickListener listener) {
                super(itemView);
                this.listener = listener;
                itemView.setOnClickListener(this);
                // Without either action enabled no context menu listener is attached, so a long
                // press opens nothing.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = itemView.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Forces a square size x size thumbnail, size being the column width computed
                    // in onCreate.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                    this.thumbnail.setLayoutParams(lp);
                }
            }

            @Override
            public final void onClick(View v) {
                if (this.listener != null) {
                    int position = getAdapterPosition();
                    this.listener.openPhotoViewer(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position becomes each item's id, and the group id picks the action
                // (1 wallpaper, 3 share). onContextItemSelected decodes both and skips an id equal
                // to NO_POSITION.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Shared by every instance; isSettingEnabled queries it with the key "none".
     */
    private static MivorioActivity.SettingsHelper settingsHelper = new MivorioActivity.SettingsHelper();

    @Override
    protected final boolean isHomeEnabled() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenTitle() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery143623_activity_title);
    }

    @Override
    protected final boolean isSettingEnabled() {
        // Delegates to the shared SettingsHelper with the key "none".
        return settingsHelper.isEnabled(this, "none");
    }

    @Override
    protected final void setMainLayout() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Runs the base banner logic, then loads a banner into contentAdLayout; onCreate loads into
     * the same container.
     */
    @Override
    public final void loadAdBanner() {
        super.loadAdBanner();
        AdManager.loadBanner(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id carries the adapter position set in onCreateContextMenu.
        int position = item.getItemId();
        if (position != RecyclerView.NO_POSITION) {
            Intent intent;
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        // Both fields are stored before any permission check, because the dialog
                        // callback and onRequestPermissionsResult read them later.
                        this.permissionRequestCode = 2;
                        this.pendingPosition = position;
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // The rationale dialog appears when the platform says an explanation
                            // should be shown first. Only its OK button goes on to request the
                            // permission.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            // Any other button dismisses without requesting.
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery143623.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery143623.this.permissionRequestCode);
                                                return;
                                            default:
                                                return;
                                        }
                                    }
                                };
                                new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                                return true;
                            }
                            // Direct request; the literal 2 matches permissionRequestCode and the
                            // case in onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            return true;
                        }
                        // Permission already held, so the wallpaper action runs at once.
                        setAsWallpaper(this.pendingPosition);
                        return true;
                    }
                    return true;
                // This class adds no group 2 entries; if one arrives it is consumed with no
                // action.
                case 2:
                    intent = null;
                    break;
                case 3:
                    if (shareEnabled) {
                        if (shareEnabled) {
                            intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/jpeg");
                            String photoUri = getPhotoPath(position);
                            if (photoUri != "") {
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev708064.app777417.provider.FileAssetProvider/" + photoUri));
                                intent = Intent.createChooser(intent, getString(R.string.share_using));
                            } else {
                                intent = null;
                            }
                        } else {
                            intent = null;
                        }
                        if (intent != null) {
                            startActivity(intent);
                            return true;
                        }
                    }
                    return true;
                // Groups this class did not add go to the base activity.
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers the wallpaper receiver, fills categoryId if unset, sizes the grid from the
        // display and attaches the adapter.
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy, so it lives as long as the activity
        // instance.
        registerReceiver(this.wallpaperReceiver, intentFilter);
        if (this.categoryId == -1) {
            this.categoryId = AppIdProvider.getAppId(this);
        }
        setupActionBar();
        this.recyclerView = findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Starts from a third of the shorter display side, then rounds the column count up so
            // the columns span the full width, and finally shrinks each column to fit. On
            // 1920x1080: min(640, 360) = 360, 1920/360 = 5 but 5.33 > 5 gives 6 columns, and
            // 1920/6 = 320 px each.
            this.columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            this.columnCount = display.getWidth() / this.columnWidth;
            // The double division exposes a remainder that the integer division dropped.
            if (this.columnCount < (double) display.getWidth() / this.columnWidth) {
                this.columnCount++;
            }
            this.columnWidth = display.getWidth() / this.columnCount;
            this.recyclerView.setHasFixedSize(true);
            switch (this.layoutType) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, this.columnCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
            }
            this.recyclerView.setLayoutManager(this.layoutManager);
            // The final column width becomes the adapter's square thumbnail size.
            this.photoAdapter = new PhotoAdapter(this, this.columnWidth, this);
            // Spacing between cells is added only in grid mode.
            if (this.layoutType == 1) {
                this.recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));
            }
            this.recyclerView.setAdapter(this.photoAdapter);
        }
        AdManager.loadBanner(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Matches the request code 2 used by both request paths in onContextItemSelected, and
            // resumes the wallpaper action for the stored pendingPosition once it is granted.
            case 2:
                // grantResults is empty when the request was interrupted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(this.pendingPosition);
                    return;
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
