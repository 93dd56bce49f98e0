/*
 * Template for the app's activities. onCreate applies the theme and then the layout, both supplied
 * by subclasses, and setupActionBar fills the bar from the abstract getters. Up returns to the
 * first class that getActivityClasses names and clears the screens above it; SettingsHelper reads
 * boolean switches from the default preferences.
 */
package com.mivorio.dev708064.app777417;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * The base of the app's screens: applies the screen's theme and layout, and sets up the action bar
 * with its title, subtitle and Up arrow.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Tells whether a named setting is on; settings are stored in the default shared preferences.
     */
    public static class SettingsHelper {
        public boolean isEnabled(Context context, String name) {
            // A name that was never stored reads as false.
            return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(name, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before the window is made.
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
        // Called after super.onCreate so that the themed window already exists.
        setMainLayout();
    }

    protected int getThemeStyle() {
        // Default theme; a subclass overrides it, as the viewer does with the pinned variant.
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // With no action bar, the titles and the Up arrow are skipped silently.
        if (actionBar != null) {
            actionBar.setTitle(getActivityTitle());
            actionBar.setSubtitle(getScreenTitle());
            actionBar.setDisplayHomeAsUpEnabled(isHomeEnabled());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up leads to the first screen that activity_000_classes names, the photo index.
            Intent intent = new Intent().setClassName(this, getActivityClasses()[0]);
            // CLEAR_TOP brings back an existing instance of that screen and finishes those above
            // it, instead of stacking another copy.
            startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            return true;
        }
        // Other items fall through so that subclasses and fragments can handle them.
        return super.onOptionsItemSelected(item);
    }

    protected abstract boolean isHomeEnabled();

    public abstract String[] getActivityClasses();

    protected abstract String getScreenTitle();

    protected abstract String getActivityTitle();

    protected abstract boolean isSettingEnabled();

    protected abstract void setMainLayout();

    public void loadAdBanner() {
    }
}
