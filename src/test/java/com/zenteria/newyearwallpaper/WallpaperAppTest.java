package com.zenteria.newyearwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.zenteria.newyearwallpaper.func.WallpaperItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** The app as a user drives it: started from the launcher, then used through its buttons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperAppTest {

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Starts the launcher activity and the detail screen it opens. */
    static WallpaperDetail launch() {
        WallpaperActivity launcher = Robolectric.setupActivity(WallpaperActivity.class);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(WallpaperDetail.class, next).setup().get();
    }

    static int rawColour(WallpaperItem item) {
        int id = Integer.parseInt(Uri.parse(item.url).getLastPathSegment());
        Bitmap raw = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), id);
        return raw.getPixel(raw.getWidth() / 2, raw.getHeight() / 2);
    }

    static int colour(ImageView image) {
        if (!(image.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The colour of the page the pager shows now, 0 while it has none. */
    static int shownColour(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return colour(pager.getChildAt(i).findViewById(R.id.imgpager));
            }
        }
        return 0;
    }

    @Test
    public void startOpensTheCatalogue() {
        WallpaperActivity launcher = Robolectric.setupActivity(WallpaperActivity.class);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WallpaperDetail.class.getName(), next.getComponent().getClassName());
        ArrayList<WallpaperItem> data = next.getParcelableArrayListExtra("data");
        assertEquals(97, data.size());
        assertEquals(0, next.getIntExtra("POSITION_ID", -1));
        assertEquals(data.get(0), WallpaperDetail.wallpaper);
        assertTrue(launcher.isFinishing());

        WallpaperDetail detail = Robolectric.buildActivity(WallpaperDetail.class, next).setup().get();
        assertEquals(97, ((ViewPager) detail.findViewById(R.id.viewpagers)).getAdapter().getCount());
    }

    @Test
    public void browseShowsEachPagesWallpaper() throws Exception {
        WallpaperDetail detail = launch();
        ViewPager pager = detail.findViewById(R.id.viewpagers);
        int first = rawColour(detail.wallpapers.get(0));
        waitFor(() -> shownColour(pager) == first);

        pager.setCurrentItem(5, false);
        int fifth = rawColour(detail.wallpapers.get(5));
        assertNotEquals(first, fifth);
        waitFor(() -> shownColour(pager) == fifth);
        assertEquals(5, detail.pagerPosition);
    }

    @Test
    public void backClosesTheScreen() {
        WallpaperDetail detail = launch();
        detail.findViewById(R.id.arrow_back).performClick();
        assertTrue(detail.isFinishing());
    }
}
