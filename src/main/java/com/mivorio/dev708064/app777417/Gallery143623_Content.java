/*
 * Shows the gallery's bundled asset photos in a swipeable pager, one PhotoViewerFragment per page,
 * built from three parallel string arrays of file names, titles and captions, and lets the user
 * share the current photo or make it the wallpaper. One caption-visibility flag is kept across
 * recreation through the saved-state bundle and pushed to live fragments when pages scroll, are
 * selected or the captions option is toggled. Wallpaper requests first pass a storage-permission
 * check. The photo is then either streamed into WallpaperManager or copied into the public
 * pictures folder, registered in MediaStore and offered through an ACTION_ATTACH_DATA chooser. A
 * receiver registered in onCreate and unregistered in onDestroy toasts success only while a direct
 * write is pending.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery143623_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager viewPager;
	int pendingIndex = -1;
	/**
	 * When true, onCreate opens the pager at the "index_position" intent extra instead of page 0.
	 */
	private boolean restoreIndexFromIntent = true;
	/**
	 * Computed once per instance; it gates the wallpaper menu entries and both wallpaper paths.
	 */
	private boolean wallpaperEnabled = !DeviceUtils.isWallpaperDisabled();
	private boolean shareEnabled = true;
	/**
	 * With this false, the captions menu item is removed and new instances start with captions
	 * hidden.
	 */
	private boolean captionsEnabled = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperResultReceiver();
	/**
	 * Raised just before a direct WallpaperManager write and lowered on I/O failure or by the
	 * receiver after its success toast.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Caption visibility shared by every page, saved under "CaptionState"; a restored bundle
	 * lacking that key yields true, not captionsEnabled.
	 */
	private boolean captionState = captionsEnabled;
	private ImageCache imageCache = null;
	/**
	 * Always set to 2, the code onRequestPermissionsResult handles.
	 */
	private int permissionRequestCode;

	private static MivorioActivity.SettingsHelper sHelper = new MivorioActivity.SettingsHelper();

	@Override
	public final void loadAdBanner() {
		super.loadAdBanner();
		// Load ad into Banner View
		AdManager.loadBannerAd(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
	}

	@Override
	protected final boolean isHomeEnabled() {
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBar();
		if (savedInstanceState != null) {
			captionState = savedInstanceState.getBoolean("CaptionState", true);
		}
		else {
			captionState = captionsEnabled;
		}

		imageCache = ImageCache.getInstance(this);

		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// The receiver stays registered for the activity's whole life; onDestroy removes it.
		registerReceiver(wallpaperReceiver, filter);

		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		viewPager = findViewById(R.id.pager);
		// Converts 16dp to pixels for the current screen density, for example 32px at density 2.0.
		int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				16, getResources().getDisplayMetrics());
		viewPager.setPageMargin(margin);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

		if (restoreIndexFromIntent) {
			int curItem = -1;
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				curItem = extras.getInt("index_position", -1);
			}
			// -1 means the extra is missing, so the pager keeps its default first page.
			if (curItem != -1) {
				viewPager.setCurrentItem(curItem, false);
			}
		}

		// Load ad into Banner View
		AdManager.loadBannerAd(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);

		// The group id carries the action (1 wallpaper, 3 share) because every item here uses item
		// id 0; onContextItemSelected switches on the group.
		if (wallpaperEnabled) {
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int currentIndex = viewPager.getCurrentItem();
		if (currentIndex == -1) {
			return super.onContextItemSelected(item);
		}

		switch (item.getGroupId()) {
			case 1:
				if (wallpaperEnabled) {
					checkPermissionAndSetWallpaper();
				}

				return true;
			// Group 2 is consumed without action; no item in this menu is added with it.
			case 2:
				return true;
			case 3:
				// Share
				if (shareEnabled) {
					Intent intent = createShareIntent(currentIndex);
					if (intent != null) {
						startActivity(intent);
					}
				}

				return true;
			default:
				return super.onContextItemSelected(item);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);

		if (menu != null) {
			// The inflated menu is trimmed for disabled features, and share is then added in code
			// as an always-visible icon action.
			if (!captionsEnabled) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		if (shareEnabled) {
			MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (item != null) {
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				if (item != null) {
					item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					item.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregister Receiver
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case R.id.share:
				startActivity(createShareIntent(viewPager.getCurrentItem()));
				return true;
			case R.id.captions:
				// The current page animates its change; other live pages switch instantly through
				// their weak references, and pages without a live fragment pick up captionState
				// when getItem builds them.
				captionState = !captionState;
				int index = viewPager.getCurrentItem();
				applyCaptionState(index, captionState, true);
				for (int i = 0; i < pagerAdapter.getCount(); i++) {
					Fragment fragment = null;
					WeakReference<Fragment> weakFragment = pagerAdapter.fragmentRefs.get(i);
					if (weakFragment != null) {
						fragment = weakFragment.get();
					}
					PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;
					if (i != index && photoFragment != null) {
						photoFragment.setCaptionVisibility(captionState, false);
					}
				}
				return true;
			case R.id.set_as_wallpaper:
				checkPermissionAndSetWallpaper();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Uses the same default of true as onCreate when the key is missing.
			captionState = savedInstanceState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			outState.putBoolean("CaptionState", captionState);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}


	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected final String getScreenTitle() {
		return "Photo";
	}

	@Override
	protected final void setMainLayout() {
		setContentView(R.layout.photo_main);
	}

	/**
	 * Builds an image/jpeg ACTION_SEND whose stream is a content URI made of the app's file-asset
	 * provider authority plus the asset path from getImagePath. It returns the wrapped chooser, or
	 * null when sharing is off or the index has no file.
	 */
	private Intent createShareIntent(int index) {
		if (shareEnabled) {
			Intent intent = null;

			if (shareEnabled) {
				intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/jpeg");
				final String imagePath = getImagePath(index);
				if (imagePath != "") {
					intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev708064.app777417.provider.FileAssetProvider/" + imagePath));
				} else {
					intent = null;
				}
			}

			if (intent != null) {
				return Intent.createChooser(intent, this.getString(R.string.share_using));
			}
		}

		return null;
	}

	/**
	 * Returns the asset-relative path for a page, or "" when the index is out of range or its
	 * array entry is blank. Callers test for "" to skip work. With photos {"a.jpg", ""}, index 1
	 * and index 2 both give "".
	 */
	private String getImagePath(int index) {
		final Resources res = getResources();
		final String[] photos = res.getStringArray(R.array.Gallery143623_photo_files);

		String imagePath = "";
		if (index >= 0 && index < photos.length && !"".equals(photos[index])) {
			imagePath = "Gallery143623/gallery_777417_708064_143623/" + photos[index];
		}
		return imagePath;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// During a drag the left page and the one coming into view both get the state; position +
		// 1 past the last page is dropped by applyCaptionState's range check.
		applyCaptionState(position, captionState, false);
		applyCaptionState(position + 1, captionState, false);
	}

	@Override
	public final void onPageSelected(int position) {
		viewPager.e = null;
		applyCaptionState(position, captionState, false);
	}

	/**
	 * instantiateItem returns the page's existing fragment or creates it through getItem, and in
	 * both cases refreshes the weak reference in fragmentRefs.
	 */
	private void applyCaptionState(int position, boolean show, boolean animate) {
		if (position >= 0 && position < pagerAdapter.getCount()) {
			PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, position);
			if (fragment != null) {
				fragment.setCaptionVisibility(show, animate);
			}
		}
	}

	/**
	 * fragmentRefs maps positions to weak references so the activity can reach live page fragments
	 * without keeping them from being collected.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final Fragment getItem(int position) {
			Resources res = getResources();
			if (res != null)
			{
				final String[] photos = res.getStringArray(R.array.Gallery143623_photo_files);
				final String[] titles = res.getStringArray(R.array.Gallery143623_photo_titles);
				final String[] captions = res.getStringArray(R.array.Gallery143623_photo_captions);

				if (photos != null && titles != null && captions != null) {
					// Titles and captions must have at least as many entries as photos, because
					// getCount is based on photos alone. Passing captionState makes a recreated
					// page start in the current caption mode.
					return PhotoViewerFragment.newInstance("Gallery143623/gallery_777417_708064_143623/" + photos[position], titles[position], captions[position], captionState, imageCache);
				}
			}

			return null;
		}

		@Override
		public final int getCount() {
			// Reread from resources on every call, so it always matches the array that getItem and
			// getImagePath index.
			return getResources().getStringArray(R.array.Gallery143623_photo_files).length;
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			Object o = super.instantiateItem(container, position);
			if (o != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment) o;
				WeakReference<Fragment> weakFragment = fragmentRefs.get(position);
				if (weakFragment != null) {
					// The previous reference is cleared before being replaced, so an older
					// fragment instance for this position is no longer reachable from the map.
					weakFragment.clear();
				}
				fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
			}
			return o;
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			WeakReference<Fragment> weakFragment = fragmentRefs.get(position);
			if (weakFragment != null) {
				// Only the referent is cleared and the map entry stays, so the caption-toggle loop
				// sees null and skips the page.
				weakFragment.clear();
			}
		}
	}

	/**
	 * The direct stream path runs only below API 9 when PermissionHelper reports no set-as
	 * support. Otherwise the photo is exported and handed to a chooser, with the direct stream as
	 * a last fallback.
	 */
	private void setAsWallpaper(int index) {
		// Try set as wallpaper
		if (wallpaperEnabled) {
			// Before API 9, set the image directly through the WallpaperManager stream API
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !PermissionHelper.supportsSetAs()) {
				final String imagePath = getImagePath(index);
				if (imagePath != "") {
					try {
						// Raised before the write so the WALLPAPER_CHANGED broadcast it triggers
						// produces the success toast.
						wallpaperPending = true;
						InputStream inStream = getResources().getAssets().open(imagePath);
						WallpaperManager manager = WallpaperManager.getInstance(this);
						try {
							manager.setStream(inStream);
						} finally {
							inStream.close();
						}
					} catch (IOException e) {
						wallpaperPending = false;
						Toast toast = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
						toast.show();
					}
				}
			}
			// Otherwise export the image and offer the system "Set as" chooser
			else if (wallpaperEnabled) {
				final String imagePath = getImagePath(index);
				if (imagePath != "") {
					Uri exportedUri = exportImageToPictures(index, wallpaperEnabled);
					File exportedFile = new File(exportedUri.getPath());
					String exportedFilePath = exportedFile.getAbsolutePath();

					Uri contentUri = null;
					Cursor cursor = getContentResolver().query(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID},
							MediaStore.Images.ImageColumns.DATA + "=? ",
							new String[]{exportedFilePath}, null);
					// An existing row is reused; otherwise a row holding only the DATA path is
					// inserted. When the file is absent, contentUri stays null and nothing is
					// offered.
					if (cursor != null && cursor.moveToFirst()) {
						int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
						contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
					} else if (exportedFile.exists()) {
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.DATA, exportedFilePath);
						contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					}
					if (cursor != null) {
						cursor.close();
					}

					if (contentUri != null) {
						Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						intent.setDataAndType(contentUri, "image/*");
						intent.putExtra("mimeType", "image/*");
						// The grant flags let whichever app is picked read and write the
						// MediaStore URI.
						intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
						Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
						chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						try {
							startActivity(chooserIntent);
						} catch (ActivityNotFoundException ex) {
							if (PermissionHelper.hasAlternative()){
								PermissionHelper.showAlternative(this);
							} else {
								try {
									if (imagePath != "") {
										wallpaperPending = true;

										InputStream inStream = getResources().getAssets().open(imagePath);
										WallpaperManager manager = WallpaperManager.getInstance(this);
										try {
											manager.setStream(inStream);
										} finally {
											inStream.close();
										}
									}
								} catch (IOException e) {
									wallpaperPending = false;
									Toast toast = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
									toast.show();
								} catch (NullPointerException nullEx) {
									// Ignored
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * The export writes to shared external storage, so WRITE_EXTERNAL_STORAGE is required. If it
	 * is granted, the wallpaper is set at once. If not, a rationale dialog is shown whose OK
	 * button requests it and whose Cancel does nothing, or the permission is requested directly.
	 * The answer arrives in onRequestPermissionsResult under code 2.
	 */
	private void checkPermissionAndSetWallpaper() {
		permissionRequestCode = 2;
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {

			// Should we show an explanation?
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

				// Show an explanation to the user; once it has been seen,
				// request the permission again.
				String message = getString(R.string.file_save_permission_request);

				DialogInterface.OnClickListener requestPermissionCallback = new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialog, int which) {
						// Prompt the user once explanation has been shown
						switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								ActivityCompat.requestPermissions(Gallery143623_Content.this,
										new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
										permissionRequestCode);
								break;
							case DialogInterface.BUTTON_NEGATIVE: {
							}
							break;
						}
					}
				};

				new android.support.v7.app.AlertDialog.Builder(this)
						.setMessage(message)
						.setPositiveButton(android.R.string.ok, requestPermissionCallback)
						.setNegativeButton(android.R.string.cancel, requestPermissionCallback)
						.create()
						.show();
			} else {
				// No explanation needed, we can request the permission.
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						2);
			}
		} else {
			setAsWallpaper(viewPager.getCurrentItem());
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 &&
						grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					// Uses the page that is current when the answer arrives, which may differ from
					// the page shown at request time.
					setAsWallpaper(viewPager.getCurrentItem());
				}
				return;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	private Uri exportImageToPictures(int index, boolean appendWallpaper) {
		Uri contentUri = null;

		final String imagePath = getImagePath(index);
		if (imagePath != "") {
			Uri fileUri = Uri.parse(imagePath);
			if (fileUri != null) {
				String fileName = fileUri.getLastPathSegment();
				// The extension runs from the last dot, so "sunset.png" gives ".png". Asset names
				// must contain a dot, or substring receives -1 and throws.
				String fileExt = fileName.substring(fileName.lastIndexOf("."));
				String wallpaperTag = "wallpaper";

				// Choose the base file name and extension
				if (appendWallpaper) {
					if (fileName != null && !"".equals(fileName)) {
						fileExt = fileName.substring(fileName.lastIndexOf("."));
						fileName = wallpaperTag;
					} else {
						fileName = wallpaperTag;
						fileExt = ".jpg";
					}
				} else {
					if (fileName == null || "".equals(fileName)) {
						fileName = "image";
						fileExt = ".jpg";
					}
				}

				File saveDir;
				// API 8 added getExternalStoragePublicDirectory; older builds assemble the same
				// Pictures path under the external storage root by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					saveDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Ninja Turtles Wallpapers");
				} else {
					saveDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Ninja Turtles Wallpapers");
				}

				if (!saveDir.exists()) {
					saveDir.mkdirs();
				}

				String dir = saveDir.getAbsolutePath();
				File wallpaperFile = null;

				if (dir != null) {
					// uniqueFileUri only checks existence at call time, so the chosen name can
					// still be taken before the copy runs.
					String newImagePath = uniqueFileUri(dir, fileName, fileExt);
					if (newImagePath != null) {
						contentUri = Uri.parse(newImagePath);
					}
					if (contentUri != null) {
						wallpaperFile = new File(contentUri.getPath());
					}
				}

				if (wallpaperFile != null) {
					try {
						// AssetManager.openFd throws FileNotFoundException, an IOException, for
						// assets stored compressed, so such photos land in the catch below.
						copyAssetToFile(getResources().getAssets().openFd(imagePath), wallpaperFile);

						// Inform the media scanner that the image has been saved
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri));
					} catch (IOException e) {
						// Failed to save: the partial file is removed, so it is neither indexed nor
						// offered, and the failure is shown
						e.printStackTrace();
						wallpaperFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}

		return contentUri;
	}

	/**
	 * Copies in 8 KiB chunks through buffered streams and closes both in finally. Errors are
	 * logged and rethrown to the caller.
	 */
	private static void copyAssetToFile(AssetFileDescriptor dataFD, File targetFile) throws IOException {
		// Write the data to the target file
		InputStream in = null;
		OutputStream out = null;
		try {
			byte[] buf = new byte[8192];
			in = new BufferedInputStream(dataFD.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(targetFile));

			int nbytes = 0;
			while ((nbytes = in.read(buf)) != -1) {
				out.write(buf, 0, nbytes);
			}

		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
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

	private static String uniqueFileUri(String dir, String fileName, String fileExt) {
		String name = fileName + fileExt;
		File file = new File(dir, name);

		int count = 0;
		while (file.exists()) {
			count++;
			name = fileName + count + fileExt;
			file = new File(dir, name);
		}

		return "file://" + dir + File.separator + name;
	}

	/**
	 * Handles every wallpaper change while the activity lives, but toasts only while a direct
	 * write is pending and then lowers the flag, so each such write gives at most one toast. The
	 * chooser path never raises the flag.
	 */
	private final class WallpaperResultReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast toast = Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG);
				toast.show();

				wallpaperPending = false;
			}
		}
	}

	@Override
	public final String[] getActivityClasses() {
		final Resources res = getResources();

		return res.getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery143623_activity_title);
	}

	@Override
	protected final boolean isSettingEnabled() {
		return sHelper.isEnabled(this, "none");
	}

	/**
	 * Swaps the two unpinned detail themes for their pinned counterparts and passes any other
	 * theme through unchanged.
	 */
	@Override
	protected final int getThemeStyle() {
		int theme = super.getThemeStyle();
		switch (theme) {
			case R.style.DetailOverrides_UnpinnedWithBackgroundImage:
				return R.style.DetailOverrides_PinnedWithBackgroundImage;
			case R.style.DetailOverrides_UnpinnedNoImage:
				return R.style.DetailOverrides_PinnedNoImage;
			default:
				return theme;
		}
	}
}
