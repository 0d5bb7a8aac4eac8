/*
 * Shows a swipeable pager of wallpapers and lets the user save, share, preview or apply the one on
 * screen. onCreate builds the list from the launching intent plus
 * WallpaperActivity.buildWallpaperList, binds the pager and views, then attaches a click listener
 * to each button. Save and share first pass through checkStoragePermission; if that returns false,
 * pendingAction records which one to run once onRequestPermissionsResult reports a grant. Both
 * tasks write the chosen item to external storage, either as a GIF through GifSaver or as a JPEG
 * from a Glide bitmap. They use MediaStore Downloads on Android Q and later, and a file under
 * Pictures registered with DownloadManager before that.
 */
package com.zenteria.newyearwallpaper;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenteria.newyearwallpaper.ads.AdsHelper;
import com.zenteria.newyearwallpaper.func.Button;
import com.zenteria.newyearwallpaper.func.WallpaperItem;

import util.gif.GifSaver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Objects;

public class WallpaperDetail extends AppCompatActivity {

    /**
     * Static, so another class sets it before this activity starts; onCreate logs its url, so it
     * must be non-null by then.
     */
    public static WallpaperItem wallpaper;
    /**
     * Start index from the intent extra "POSITION_ID". Nothing in this class updates it when the
     * page changes, so the save and share buttons build their execute argument from the starting
     * item.
     */
    int currentPosition;
    /**
     * Index of the page on screen. It starts at the same extra as currentPosition and the pager
     * listener updates it. The tasks, the set-wallpaper button and the preview button all read
     * this one.
     */
    int pagerPosition;
    /**
     * Which action to resume after a permission grant: 0 is set by the download button and 1 by
     * the share button. onRequestPermissionsResult runs the share task only for 1 and the save
     * task for any other value.
     */
    int pendingAction;
    View clickedView;
    /**
     * Rationale text built on demand in checkStoragePermission from two string resources with the
     * app name between them.
     */
    String permissionMessage;
    /**
     * Shared list that the pager, the buttons and both tasks index by position.
     */
    ArrayList<WallpaperItem> wallpapers;
    /**
     * Full pre-Q target path. Each task's doInBackground writes it and the task's Glide callback
     * reads it, so a second task started meanwhile changes what the first writes to.
     */
    String filePath;
    /**
     * Subfolder "/Pictures/<app_name>/" under the external storage root, recomputed by each task.
     */
    String relativeDir;
    ImageView backButton;
    Button setWallpaperButton;
    ImageView wallpaperImage;
    ViewPager viewPager;
    ImageView downloadButton;
    ImageView previewButton;
    ImageView shareButton;

    /**
     * The save task runs at once only when permission is already held. Otherwise a request is now
     * pending and pendingAction 0 makes onRequestPermissionsResult start the save later. The
     * interstitial is shown on every click either way.
     */
    private void setupDownloadButton() {
        this.downloadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                WallpaperDetail.this.clickedView = view;
                if (WallpaperDetail.this.checkStoragePermission()) {
                    // The task takes its item from pagerPosition inside doInBackground, not from
                    // this argument.
                    new SaveWallpaperTask(WallpaperDetail.this).execute(new String[]{WallpaperDetail.this.wallpapers.get(WallpaperDetail.this.currentPosition).url+".jpg"});
                } else {
                    WallpaperDetail.this.pendingAction = 0;
                }
                AdsHelper.showInterstitial(true);
            }
        });
    }

    /**
     * Opens WallpaperPreview with the whole list under "data" and the page on screen under
     * "pos_now", then shows an interstitial.
     */
    private void setupPreviewButton() {
        this.previewButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(WallpaperDetail.this, WallpaperPreview.class);
                intent.putExtra("pos_now", WallpaperDetail.this.pagerPosition);
                intent.putParcelableArrayListExtra("data", WallpaperDetail.this.wallpapers);
                WallpaperDetail.this.startActivity(intent);
                AdsHelper.showInterstitial(true);
            }
        });
    }

    private void setupBackButton() {
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                WallpaperDetail.this.onBackPressed();
            }
        });
    }

    /**
     * Same permission gate as download, but it records pendingAction 1 and shows no interstitial.
     */
    private void setupShareButton() {
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // When this returns false, a permission dialog or request is now on screen and the
                // share runs from onRequestPermissionsResult.
                if (WallpaperDetail.this.checkStoragePermission())
                    new ShareWallpaperTask(WallpaperDetail.this).execute(new String[]{ wallpapers.get(currentPosition).url + ".jpg"});
                else
                    WallpaperDetail.this.pendingAction = 1;
            }
        });
    }

    /**
     * Must run after setContentView, because every lookup here reads from the inflated layout.
     */
    private void bindViews() {
        this.wallpaperImage = findViewById(R.id.wallstuffimage);
        this.backButton = findViewById(R.id.arrow_back);
        this.downloadButton = findViewById(R.id.download);
        this.previewButton = findViewById(R.id.preview);
        this.setWallpaperButton = findViewById(R.id.setwallpaper);
        // The set-wallpaper button is shown; setupSetWallpaperButton gives it its listener.
        this.setWallpaperButton.setVisibility(View.VISIBLE);
        this.shareButton = findViewById(R.id.wallstuffshare);
    }

    /**
     * Each click loads the page on screen as a Bitmap through Glide, with disk caching for both
     * source and transformed data, and opens WallpaperDialog only when the bitmap arrives. A
     * failed load opens no dialog.
     */
    private void setupSetWallpaperButton() {
        this.setWallpaperButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            GlideApp.with(getApplicationContext()).asBitmap().load(wallpapers.get(pagerPosition).url).diskCacheStrategy(DiskCacheStrategy.ALL).into(
                    new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
            // The clicked view is handed to the dialog along with the decoded bitmap.
            WallpaperDialog wallSelectDialog = new WallpaperDialog(WallpaperDetail.this, bitmap, view);
            // Uses the framework fragment manager, not the support one, under the tag
            // "wallselectdialog".
            wallSelectDialog.show(getFragmentManager(), "wallselectdialog");
        }
    });
            }
        });
        // Sits outside the click listener, so it runs once while onCreate wires the buttons, not
        // on each click.
        AdsHelper.showInterstitial(true);
    }

    /**
     * Returns true only when writing may go ahead now. A false result always means a request is
     * pending or the user may still cancel, and the answer arrives later in
     * onRequestPermissionsResult with request code 0.
     */
    private boolean checkStoragePermission() {
        // Before Marshmallow the manifest grant is enough, so there is no runtime check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return true;

        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // When the system says the user denied before, an explanation dialog comes first. Its OK
        // button issues the real request, while Cancel just closes it, which leaves pendingAction
        // set but never acted on.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            this.permissionMessage = getResources().getString(R.string.storage_explanation_1) + " " + getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.storage_explanation_2);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(this.permissionMessage).setTitle(R.string.storage_required_title).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    ActivityCompat.requestPermissions(WallpaperDetail.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            builder.create().show();
            return false;
        }
        // First-time case, with no rationale: the request goes straight to the system dialog.
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
        return false;
    }

    /**
     * Writes the page on screen to storage behind a modal progress dialog. A GIF item is saved
     * from a raw resource, and any other item is fetched as a bitmap through Glide and written as
     * JPEG in the Glide callback. Every outcome is reported with a toast.
     */
    public class SaveWallpaperTask extends AsyncTask<String, String, String> {
        /**
         * Holds the File that GifSaver returned for GIF items, or the planned pre-Q path
         * otherwise. Only logging reads it here.
         */
        File outputFile;
        private Context context;
        private ProgressDialog mProgressDialog;

        public SaveWallpaperTask(Context context) {
            this.context = context;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("Loading ...");
            mProgressDialog.setIndeterminate(false);
            // Not cancelable, so the user cannot dismiss it by tapping outside or pressing back
            // while the task runs.
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        protected String doInBackground(String... arg0) {
            // Example: with app_name "Wallpapers" this gives "/Pictures/Wallpapers/", appended to
            // the external storage root.
            relativeDir = "/Pictures/"+getResources().getString(R.string.app_name)+"/";
            File newfile = new File(Environment.getExternalStorageDirectory()+relativeDir);
            // mkdirs creates any missing parents, such as Pictures itself. Its boolean result is
            // not checked.
            if(!newfile.exists()){
                Log.d("hgs", "doInBackground: " + newfile);
                newfile.mkdirs();
            }
            filePath = String.valueOf(Environment.getExternalStorageDirectory()) + relativeDir +wallpapers.get(pagerPosition).fileName+".jpg";
            outputFile = new File(filePath);
            // Compares fileType exactly, so "GIF" in capitals takes the JPEG branch.
            if (wallpapers.get(pagerPosition).fileType.equals("gif")) {
                // The raw resource is found by name at run time. If resourceName matches nothing,
                // getIdentifier returns 0 and openRawResource throws Resources.NotFoundException.
                outputFile = GifSaver.save(WallpaperDetail.this, WallpaperDetail.this.getResources().openRawResource(WallpaperDetail.this.getResources().getIdentifier(wallpapers.get(pagerPosition).resourceName, "raw", WallpaperDetail.this.getPackageName())), wallpapers.get(pagerPosition).fileName);
                Log.d("hgs", "doInBackground: " + outputFile);
            } else {
                outputFile = new File(filePath);
                Log.d("hgs", "doInBackground: " + outputFile);
                // The bitmap is written later, inside this callback, and doInBackground returns
                // without waiting for it.
                GlideApp.with(getApplicationContext()).asBitmap().load(wallpapers.get(pagerPosition).url).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        try {
                            // From Q on, the file goes through MediaStore into the public
                            // Downloads folder rather than the Pictures path held in filePath.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                // Used only as an existence test: if Downloads already has
                                // <fileName>.jpg, no new MediaStore row is inserted and the user
                                // still sees "saved".
                                File newfile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/"+wallpapers.get(pagerPosition).fileName+".jpg");
                                Log.d("hgs", "onResourceReady: " + newfile);

                                if (!newfile.exists()) {

                                    Uri extrenalUrl = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
                                    ContentResolver  resolver = WallpaperDetail.this.getApplicationContext().getContentResolver();
                                    ContentValues contentValues = new ContentValues();
                                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, wallpapers.get(pagerPosition).fileName+".jpg");
                                    // The bytes below are JPEG at quality 50.
                                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                                    // insert may return null. requireNonNull then throws
                                    // NullPointerException, which the IOException catch below does
                                    // not handle.
                                    Uri imageUri = resolver.insert(extrenalUrl, contentValues);

                                    OutputStream fos = resolver.openOutputStream(Objects.requireNonNull(imageUri));
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                                    Objects.requireNonNull(fos).close();
                                    WallpaperDetail.this.runOnUiThread(new Runnable() {
                                        public void run() {
                                            // runOnUiThread keeps the toast on the main thread.
                                            Toast.makeText(WallpaperDetail.this, "saved : "+wallpapers.get(pagerPosition).fileName, Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }else{
                                    WallpaperDetail.this.runOnUiThread(new Runnable() {
                                        public void run() {
                                            Toast.makeText(WallpaperDetail.this, "saved : "+wallpapers.get(pagerPosition).fileName, Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            }else{
                                // Before Q the bitmap goes to filePath directly, and an existing
                                // file there counts as already saved.
                                File file = new File(filePath);
                                Log.d("hgs2", "onResourceReady: " + file);
                                if (file.exists()) {
                                    WallpaperDetail.this.runOnUiThread(new Runnable() {
                                        public void run() {
                                            Toast.makeText(WallpaperDetail.this, "saved : "+wallpapers.get(pagerPosition).fileName, Toast.LENGTH_LONG).show();
                                        }
                                    });

                                }else{
                                    // Pixel buffer size, not the JPEG size. For example, a
                                    // 1080x1920 bitmap at four bytes per pixel gives 8,294,400,
                                    // which is then passed to DownloadManager as the length.
                                    long length = bitmap.getByteCount();
                                    try {
                                        FileOutputStream out = new FileOutputStream(file);
                                        // JPEG at quality 100, as the .jpg path and the type
                                        // registered below say.
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                        out.close();
                                        WallpaperDetail.this.runOnUiThread(new Runnable() {
                                            public void run() {
                                                Toast.makeText(WallpaperDetail.this, "saved : "+wallpapers.get(pagerPosition).fileName, Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                        // FileNotFoundException is an IOException, so this rethrow
                                        // lands in the outer catch and shows "not saved".
                                        throw e;
                                    }
                                    DownloadManager dm = (DownloadManager) WallpaperDetail.this.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
                                    // Registers the written file with DownloadManager so it
                                    // appears in the Downloads list: the title is fileName, the
                                    // description is "By" plus resourceName, it is scannable by
                                    // the media scanner, and no notification is shown. A second
                                    // "saved" toast follows the one above.
                                    dm.addCompletedDownload(wallpapers.get(pagerPosition).fileName, "By" + wallpapers.get(pagerPosition).resourceName, true, "image/jpg", filePath, length, false);
                                    WallpaperDetail.this.runOnUiThread(new Runnable() {
                                        public void run() {
                                            Toast.makeText(WallpaperDetail.this, "saved : "+wallpapers.get(pagerPosition).fileName, Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }

                            }
                        } catch (IOException e2) {
                            // Glide delivers onResourceReady on the main thread, so this toast
                            // needs no runOnUiThread.
                            Toast.makeText(WallpaperDetail.this, "not saved : "+wallpapers.get(pagerPosition).fileName, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
            return null;
        }


        /**
         * Runs once doInBackground returns. For JPEG items that is after the Glide request is
         * started, since the bitmap is handled in its own callback.
         */
        protected void onPostExecute(String result) {
            this.mProgressDialog.dismiss();
        }
    }

    /**
     * Calls must stay in this order: setContentView before any findViewById, the list before the
     * pager, and setupViewPager before bindViews and the listener setup.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wallpaper_detail);
        // Reads the list passed by the launching activity under "data". A missing extra yields
        // null, and the addAll below then throws.
        wallpapers = getIntent().getParcelableArrayListExtra("data");
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Appends the built list after the items from the intent, so the list holds the intent
        // items first and then the built ones.
        wallpapers.addAll( WallpaperActivity.buildWallpaperList(this));
        // Both logs read index 0, so the lists must be non-empty at this point.
        Log.d("mnmn", "onCreate: " + wallpapers.get(0).fileName);
        Log.d("mnmn", "SettingsClasse.data: " + WallpaperActivity.buildWallpaperList(this).get(0).fileName);
        AdsHelper.loadBanner(this,findViewById(R.id.unitads));
        this.viewPager = findViewById(R.id.viewpagers);
        Intent intent = getIntent();
        // Both positions start from the same extra and default to 0 when it is absent.
        this.currentPosition = intent.getIntExtra("POSITION_ID", 0);
        this.pagerPosition = intent.getIntExtra("POSITION_ID", 0);
        setupViewPager();
        bindViews();
        // Dereferences the static wallpaper field, so it must have been set before this activity
        // was launched.
        Log.d("urlllll", "onCreate: " + wallpaper.url);
        setupDownloadButton();
        setupBackButton();
        setupPreviewButton();
        setupSetWallpaperButton();
        setupShareButton();
    }

    /**
     * The adapter and start page are set before the listener. Until the first page change,
     * pagerPosition keeps the value onCreate gave it.
     */
    public void setupViewPager() {
        WallpaperPagerAdapter adapter = new WallpaperPagerAdapter();
        this.viewPager.setAdapter(adapter);
        // Moves the pager to the start index from the intent. Because the listener is attached
        // only afterwards, this call does not change pagerPosition.
        this.viewPager.setCurrentItem(this.currentPosition);
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Reads the item from the pager, which equals position here.
                WallpaperDetail.this.pagerPosition = WallpaperDetail.this.viewPager.getCurrentItem();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Handles only request code 0, the code that checkStoragePermission uses. On a grant it
     * resumes the action that pendingAction records.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 0) {
            return;
        }
        // An empty grantResults array means the request was interrupted, and it is treated the
        // same as a denial.
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, R.string.no_permission, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, R.string.received_permission, Toast.LENGTH_SHORT).show();
        if (pendingAction == 1) {
            // Like the button handlers, this passes currentPosition's url, while the task itself
            // works on pagerPosition.
            new ShareWallpaperTask(WallpaperDetail.this).execute(new String[]{ wallpapers.get(currentPosition).url + ".jpg"});
        } else {
            new SaveWallpaperTask(this).execute(new String[]{ wallpapers.get(currentPosition).url + ".jpg"});
        }
    }

    /**
     * Page views come from viewpager_item, and each one loads its image by position. The inflated
     * view is itself the key that instantiateItem returns, which is why isViewFromObject compares
     * the view with the object directly.
     */
    private class WallpaperPagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        public WallpaperPagerAdapter() {
            this.inflater = WallpaperDetail.this.getLayoutInflater();
        }

        @Override
        public int getCount() {
            // Calls buildWallpaperList again on every call and returns its size, not the size of
            // wallpapers.
            return WallpaperActivity.buildWallpaperList(getApplicationContext()).size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View imageLayout = this.inflater.inflate(R.layout.viewpager_item, container, false);

            ImageView imageView = imageLayout.findViewById(R.id.imgpager);
            // Shows the same placeholder while loading and on error. Disk caching ALL lets the
            // set-wallpaper button and the tasks reuse the cached data for the same url.
            GlideApp.with(getApplicationContext()).load(wallpapers.get(position).url).placeholder(R.drawable.ic_placeholder_wallpaper_head).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.ic_placeholder_wallpaper_head).into(imageView);
            // Index 0 puts the new page first among the container's children; the pager lays pages
            // out by position, not by child order.
            container.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Mirrors SaveWallpaperTask, writing the file the same way, but each branch ends in shareFile
     * instead of a "saved" toast. A file that already exists is shared without being rewritten.
     * Errors show "not shared".
     */
    public class ShareWallpaperTask extends AsyncTask<String, String, String> {
        File outputFile;
        private Context context;
        private ProgressDialog mProgressDialog;

        public ShareWallpaperTask(Context context) {
            this.context = context;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("Loading ...");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        protected String doInBackground(String... arg0) {
            relativeDir = "/Pictures/"+getResources().getString(R.string.app_name)+"/";
            File newfile = new File(Environment.getExternalStorageDirectory()+relativeDir);
            if(!newfile.exists()){
                Log.d("hgs", "doInBackground: " + newfile);
                newfile.mkdirs();
            }
            filePath = String.valueOf(Environment.getExternalStorageDirectory()) + relativeDir +wallpapers.get(pagerPosition).fileName+".jpg";
            outputFile = new File(filePath);
            if (wallpapers.get(pagerPosition).fileType.equals("gif")) {
                outputFile = GifSaver.save(WallpaperDetail.this, WallpaperDetail.this.getResources().openRawResource(WallpaperDetail.this.getResources().getIdentifier(wallpapers.get(pagerPosition).resourceName, "raw", WallpaperDetail.this.getPackageName())), wallpapers.get(pagerPosition).fileName);
                // A GIF item is shared straight from doInBackground, right after GifSaver returns
                // its File.
                shareFile(outputFile);
            } else {
                outputFile = new File(filePath);
                Log.d("hgs", "doInBackground: " + outputFile);
                GlideApp.with(getApplicationContext()).asBitmap().load(wallpapers.get(pagerPosition).url).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        try {
                            // As in SaveWallpaperTask, Q and later write through a MediaStore
                            // Downloads row, while older versions write to filePath.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                File newfile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/"+wallpapers.get(pagerPosition).fileName+".jpg");
                                Log.d("hgs", "onResourceReady: " + newfile);

                                if (!newfile.exists()) {

                                    Uri extrenalUrl = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
                                    ContentResolver resolver = WallpaperDetail.this.getApplicationContext().getContentResolver();
                                    ContentValues contentValues = new ContentValues();
                                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, wallpapers.get(pagerPosition).fileName+".jpg");
                                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                                    Uri imageUri = resolver.insert(extrenalUrl, contentValues);

                                    OutputStream fos = resolver.openOutputStream(Objects.requireNonNull(imageUri));
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                                    Objects.requireNonNull(fos).close();
                                    // Shares the Downloads file that the MediaStore entry just
                                    // inserted names.
                                    shareFile(newfile);
                                }else{
                                    shareFile(newfile);
                                }
                            }else{
                                File file = new File(filePath);
                                Log.d("hgs2", "onResourceReady: " + file);
                                // An existing file at filePath is shared as-is, without being
                                // written again or registered with DownloadManager.
                                if (file.exists()) {
                                    shareFile(file);
                                    Toast.makeText(WallpaperDetail.this, "sharing..", Toast.LENGTH_SHORT).show();
                                }else{
                                    // As in SaveWallpaperTask, this is the bitmap's in-memory byte
                                    // count, passed as the length to DownloadManager.
                                    long length = bitmap.getByteCount();
                                    try {
                                        FileOutputStream out = new FileOutputStream(file);
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                        out.close();
                                        Toast.makeText(WallpaperDetail.this, "sharing..", Toast.LENGTH_SHORT).show();
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                        throw e;
                                    }
                                    DownloadManager dm = (DownloadManager) WallpaperDetail.this.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
                                    // Same DownloadManager record as the save task, so a shared
                                    // image also appears in Downloads before the share sheet
                                    // opens.
                                    dm.addCompletedDownload(wallpapers.get(pagerPosition).fileName, "By" + wallpapers.get(pagerPosition).resourceName, true, "image/jpg", filePath, length, false);
                                    Toast.makeText(WallpaperDetail.this, "sharing..", Toast.LENGTH_SHORT).show();
                                    shareFile(file);
                                }

                            }
                        } catch (IOException e2) {
                            // Catches the rethrown FileNotFoundException as well, since it extends
                            // IOException.
                            Toast.makeText(WallpaperDetail.this, "not shared : "+wallpapers.get(pagerPosition).fileName, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
            return null;
        }

        /**
         * As in the save task, the dialog closes when doInBackground returns, not when the share
         * sheet appears.
         */
        protected void onPostExecute(String result) {
            this.mProgressDialog.dismiss();
        }
    }

    public void shareFile(File filePath) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/*");
        intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(filePath));
        intent.putExtra("android.intent.extra.TEXT", "share ..");
        startActivity(Intent.createChooser(intent, "Share the photo"));
    }
}
