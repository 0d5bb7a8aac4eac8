/*
 * Drives the app the way a user would. Each test starts the launcher WallpaperActivity, follows
 * the intent it fires into WallpaperDetail, and then clicks that screen's buttons. Images are
 * compared by centre pixel: what is shown, saved or set must match the pixel decoded straight from
 * the item's raw resource. Results that arrive later, such as image loads, toasts, snackbars and
 * started activities, are awaited with waitFor, which alternates main-looper time with real
 * sleeps. Ads are checked through the "Ads" log tag, and wallpaper setting through the bitmap and
 * flags that ShadowWallpaperManager records.
 */
package com.zenteria.newyearwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;

import com.zenteria.newyearwallpaper.func.WallpaperItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The app as a user drives it: started from the launcher, then used through its buttons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperAppTest {

    /**
     * Polls up to 100 times. Each pass runs 50 ms of main-looper time and sleeps 20 ms of real
     * time so work on other threads can advance. The last assertTrue fails the test if the
     * condition never held, which is about 5 s of looper time at most.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Starts the launcher activity and the detail screen it opens. */
    static ActivityController<WallpaperDetail> start() {
        WallpaperActivity launcher = Robolectric.setupActivity(WallpaperActivity.class);
        // The launcher only forwards: the intent it started is replayed into a WallpaperDetail
        // that setup takes through create, start and resume.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(WallpaperDetail.class, next).setup();
    }

    static WallpaperDetail launch() {
        return start().get();
    }

    static int rawColour(WallpaperItem item) {
        // The url's last path segment must parse as an integer resource id, or parseInt throws;
        // the raw image with that id supplies the expected colour.
        int id = Integer.parseInt(Uri.parse(item.url).getLastPathSegment());
        return centre(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), id));
    }

    static int centre(Bitmap bitmap) {
        // Returns the ARGB pixel at the integer-halved centre; for a 4x3 bitmap that is (2, 1).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    static int colour(ImageView image) {
        // Any drawable other than a BitmapDrawable, or none, gives 0, so callers of waitFor treat
        // it as not loaded yet.
        if (!(image.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        return centre(((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    /** The colour of the page the pager shows now, 0 while it has none. */
    static int shownColour(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A ViewPager scrolls its content, so the page on screen is the child whose left edge
            // equals scrollX; neighbouring pages the pager keeps off screen fail this test.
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
        // The catalogue holds 97 wallpapers, and the detail screen is asked to open at index 0.
        assertEquals(97, data.size());
        assertEquals(0, next.getIntExtra("POSITION_ID", -1));
        // WallpaperItem does not override equals, so this asserts that the static
        // WallpaperDetail.wallpaper is already that very item before any detail screen is built.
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
        // Glide loads asynchronously, so the first page is awaited before the pager moves.
        waitFor(() -> shownColour(pager) == first);

        // Passing false skips the scroll animation, so the page and scrollX change at once.
        pager.setCurrentItem(5, false);
        int fifth = rawColour(detail.wallpapers.get(5));
        // The two colours must differ, or the next wait could pass while the old page is still
        // shown.
        assertNotEquals(first, fifth);
        waitFor(() -> shownColour(pager) == fifth);
        assertEquals(5, detail.pagerPosition);
    }

    @Test
    public void backClosesTheScreen() {
        WallpaperDetail detail = launch();
        // The arrow finishes the detail screen itself; it starts no other activity.
        detail.findViewById(R.id.arrow_back).performClick();
        assertTrue(detail.isFinishing());
    }

    static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Moves to the page without animation, so later clicks act on that page's item.
     */
    static WallpaperDetail launchOnPage(int page) {
        WallpaperDetail detail = launch();
        ((ViewPager) detail.findViewById(R.id.viewpagers)).setCurrentItem(page, false);
        return detail;
    }

    /** The centre colours of the MediaStore Downloads rows with that name. */
    static List<Integer> downloads(String displayName) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        List<Integer> colours = new ArrayList<>();
        // Queries only _ID for an exact DISPLAY_NAME, then decodes each matching row's content; an
        // empty list means nothing was saved under that name, and more than one row means a
        // duplicate.
        try (Cursor cursor = resolver.query(MediaStore.Downloads.EXTERNAL_CONTENT_URI, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DISPLAY_NAME + "=?", new String[]{displayName}, null)) {
            while (cursor.moveToNext()) {
                Uri row = ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                try (InputStream in = resolver.openInputStream(row)) {
                    colours.add(centre(BitmapFactory.decodeStream(in)));
                }
            }
        }
        return colours;
    }

    /** One Downloads row holds the item's JPEG; quality 50 moves its colour a little. */
    static void assertDownloadedOnce(WallpaperItem item) throws Exception {
        List<Integer> saved = downloads(item.fileName + ".jpg");
        assertEquals(1, saved.size());
        for (int shift = 0; shift < 24; shift += 8) {
            // Shifts 0, 8 and 16 select blue, green and red, and alpha is left out. Each channel
            // may differ by at most 6: a raw red of 200 accepts a saved 194 but rejects 193.
            assertTrue(Math.abs((rawColour(item) >> shift & 0xFF) - (saved.get(0) >> shift & 0xFF)) <= 6);
        }
    }

    static void assertProgressClosed() throws InterruptedException {
        // Fails if any ProgressDialog ever shown is still showing once the action has ended.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    @Test
    public void saveWritesTheShownWallpaperToDownloads() throws Exception {
        // The grant comes before launch, so the click saves at once without asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        WallpaperDetail detail = launchOnPage(3);
        WallpaperItem item = detail.wallpapers.get(3);
        detail.findViewById(R.id.download).performClick();
        // The toast naming the item's file is the signal that the save finished.
        waitFor(() -> ShadowToast.showedToast("saved : " + item.fileName));
        assertDownloadedOnce(item);
        assertProgressClosed();
    }

    @Test
    public void storagePermissionIsAskedAndTheActionResumesOnlyOnAGrant() throws Exception {
        WallpaperDetail detail = launchOnPage(1);
        WallpaperItem item = detail.wallpapers.get(1);
        detail.findViewById(R.id.download).performClick();
        // Without the grant, the click asks for storage permission instead of saving.
        assertEquals(STORAGE, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        detail.onRequestPermissionsResult(0, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(detail.getString(R.string.no_permission), ShadowToast.getTextOfLatestToast());
        // An empty result, as a cancelled request gives, does not resume the save: a second of
        // looper time passes and still no row exists.
        detail.onRequestPermissionsResult(0, new String[]{STORAGE}, new int[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, downloads(item.fileName + ".jpg").size());

        // The application-level grant goes in before the result is delivered, so the action
        // resumed by that result finds the permission held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        detail.onRequestPermissionsResult(0, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(detail.getString(R.string.received_permission), ShadowToast.getTextOfLatestToast());
        waitFor(() -> ShadowToast.showedToast("saved : " + item.fileName));
        // Exactly one row proves that the earlier denied and empty results saved nothing.
        assertEquals(1, downloads(item.fileName + ".jpg").size());

        // With a rationale to show, a dialog explains first, and its OK asks for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        shadowOf(detail.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        detail.findViewById(R.id.wallstuffshare).performClick();
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(detail.getString(R.string.storage_required_title), shadowOf(rationale).getTitle());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // OK in the rationale dialog sends the request with code 0, the same code the results here
        // deliver.
        assertEquals(0, shadowOf(detail).getLastRequestedPermission().requestCode);

        // A grant now resumes the pending share, not a save.
        shadowOf(detail).clearNextStartedActivities();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        detail.onRequestPermissionsResult(0, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Because the pending action is now the share, the grant starts a chooser instead of a
        // second save.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(detail).getNextStartedActivity().getAction());
    }

    @Test
    public void shareSendsTheShownWallpaperThroughAChooser() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        WallpaperDetail detail = launchOnPage(4);
        WallpaperItem item = detail.wallpapers.get(4);
        detail.findViewById(R.id.wallstuffshare).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The shared stream is a file uri for fileName.jpg in the public Downloads folder.
        File shared = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), item.fileName + ".jpg");
        assertEquals(Uri.fromFile(shared), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Sharing also stores the image, as exactly one Downloads row.
        assertDownloadedOnce(item);
        assertProgressClosed();
    }

    @Test
    public void previewShowsThePageTheUserIsOn() throws Exception {
        WallpaperDetail detail = launchOnPage(6);
        detail.findViewById(R.id.preview).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(WallpaperPreview.class.getName(), next.getComponent().getClassName());
        // The preview intent carries the pager's current page as pos_now.
        assertEquals(6, next.getIntExtra("pos_now", -1));
        WallpaperPreview preview = Robolectric.buildActivity(WallpaperPreview.class, next).setup().get();
        int expected = rawColour(detail.wallpapers.get(6));
        // Waiting on the preview's own image checks that WallpaperPreview picks the item on that
        // page.
        waitFor(() -> colour(preview.findViewById(R.id.imgpager)) == expected);
    }

    @Test
    public void setWallpaperAppliesTheShownPageToTheChosenScreens() throws Exception {
        ActivityController<WallpaperDetail> controller = start();
        WallpaperDetail detail = controller.get();
        ((ViewPager) detail.findViewById(R.id.viewpagers)).setCurrentItem(2, false);
        View button = detail.findViewById(R.id.setwallpaper);
        assertEquals(View.VISIBLE, button.getVisibility());
        // The extracted shadow records the bitmap and flags of the last setBitmap call.
        ShadowWallpaperManager wallpaperManager = Shadow.extract(WallpaperManager.getInstance(detail));
        // Dialog item i maps to screens[i] and messages[i]: 0 is home, 1 is lock, and 2 is both,
        // whose flags are ORed.
        int[] screens = {WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK, WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK};
        int[] messages = {R.string.home_set, R.string.lock_set, R.string.both_set};
        for (int choice = 0; choice < 3; choice++) {
            button.performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(detail.getString(R.string.set_wallpaper), shadowOf(dialog).getTitle());
            assertEquals(3, shadowOf(dialog).getItems().length);
            shadowOf(dialog).clickOnItem(choice);
            assertEquals(screens[choice], wallpaperManager.which);
            assertEquals(rawColour(detail.wallpapers.get(2)), centre(wallpaperManager.bitmap));
            String message = detail.getString(messages[choice]);
            // The snackbar is found by the material library's snackbar_text id, and its text must
            // match the chosen item's message.
            waitFor(() -> detail.findViewById(com.google.android.material.R.id.snackbar_text) != null
                    && message.equals(((TextView) detail.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString()));
        }

        // A rotation while the dialog is open recreates the screen; the dialog, its bitmap gone, closes.
        button.performClick();
        // The choice dialog is a framework fragment tagged "wallselectdialog", so it is looked up
        // through getFragmentManager.
        waitFor(() -> detail.getFragmentManager().findFragmentByTag("wallselectdialog") != null);
        // recreate destroys and rebuilds the activity as a configuration change does; after
        // idling, the rebuilt screen holds no such fragment.
        WallpaperDetail rotated = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(rotated.getFragmentManager().findFragmentByTag("wallselectdialog"));
    }

    static long interstitialsShown() {
        // InterstitialAd.show writes one "interstitial shown" line each time it shows, so the
        // count of those lines is the number of shows.
        return ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.startsWith("interstitial shown")).count();
    }

    @Test
    public void adsFillTheBannerAndShowAnInterstitialEveryThirdStep() {
        WallpaperDetail detail = launch();
        LinearLayout unitads = detail.findViewById(R.id.unitads);
        assertEquals(1, unitads.getChildCount());
        assertTrue(unitads.getChildAt(0) instanceof AdView);
        // The banner's load is logged with the unit id taken from WallpaperActivity.
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.equals("banner loaded: " + WallpaperActivity.bannerAdUnitId)));
        // The setup is step 1; each preview click counts one more.
        List<Integer> shownAt = new ArrayList<>();
        // Steps continue the count that setup began, so showing on every third step gives 3 and 6
        // among steps 2 to 7.
        for (int step = 2; step <= 7; step++) {
            long before = interstitialsShown();
            detail.findViewById(R.id.preview).performClick();
            // A step is recorded only if its click raised the count, so a due step with no ready
            // ad would be missing from the list.
            if (interstitialsShown() > before) {
                shownAt.add(step);
            }
        }
        assertEquals(Arrays.asList(3, 6), shownAt);
    }
}
