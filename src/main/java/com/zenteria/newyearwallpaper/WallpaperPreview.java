/*
 * Opens one wallpaper full screen by reading the parcelled "data" list and the "pos_now" index
 * from its start intent, then having Glide load that item's url into the single image of the
 * pager-item layout.
 */
package com.zenteria.newyearwallpaper;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenteria.newyearwallpaper.func.WallpaperItem;

import java.util.ArrayList;

/**
 * Shows the wallpaper at "pos_now" of the "data" list full screen.
 */
public class WallpaperPreview extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.viewpager_item);
        ArrayList<WallpaperItem> wallpapers = getIntent().getParcelableArrayListExtra("data");
        // A missing "pos_now" falls back to 0, the first item; a null list or an index past its
        // end throws here.
        WallpaperItem wallpaper = wallpapers.get(getIntent().getIntExtra("pos_now", 0));
        GlideApp.with(this).load(wallpaper.url).placeholder(R.drawable.ic_placeholder_wallpaper_head).into((ImageView) findViewById(R.id.imgpager));
    }
}
