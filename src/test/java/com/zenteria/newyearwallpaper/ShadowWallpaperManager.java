package com.zenteria.newyearwallpaper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test-side replacement for Robolectric 4.18.1's own WallpaperManager shadow, which names an
 * API-36 class and so breaks WallpaperManager on SDK 35; robolectric.properties registers it for
 * every test. It keeps the bitmap it is given.
 */
@Implements(WallpaperManager.class)
public class ShadowWallpaperManager {
    Bitmap bitmap;

    @Implementation
    protected void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
