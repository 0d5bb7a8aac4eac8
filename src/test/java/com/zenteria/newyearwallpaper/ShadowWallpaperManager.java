package com.zenteria.newyearwallpaper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test-side replacement for Robolectric 4.18.1's own WallpaperManager shadow, which names an
 * API-36 class and so breaks WallpaperManager on SDK 35; robolectric.properties registers it for
 * every test. It keeps the bitmap it is given and the screens it is set on.
 */
@Implements(WallpaperManager.class)
public class ShadowWallpaperManager {
    /**
     * Both fields hold the last setBitmap call's values. Tests reach them through Shadow.extract.
     */
    Bitmap bitmap;
    int which;

    @Implementation
    protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
        this.bitmap = bitmap;
        this.which = which;
        // This is a fixed id, the same for every call.
        return 1;
    }
}
