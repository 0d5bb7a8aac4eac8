package com.zenteria.newyearwallpaper;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;

/**
 * The lint check is silenced because this fragment takes its inputs through a constructor with
 * arguments rather than an arguments bundle. The framework recreates it (after a rotation or a
 * restore) through the no-argument constructor, without those inputs.
 */
@SuppressLint("ValidFragment")
public class WallpaperDialog extends DialogFragment  {
    Context context;
    Bitmap bitmap;
    View anchorView;

    public WallpaperDialog() {
    }

    /**
     * Holds the context, the image to apply and the view the confirmation message is attached to;
     * all three are used later without null checks.
     */
    public WallpaperDialog(Context context, Bitmap bitmap, View anchorView) {
        this.context = context;
        this.bitmap = bitmap;
        this.anchorView = anchorView;
    }

    /**
     * Sets the held bitmap as the wallpaper of the given screens (WallpaperManager flags; before
     * API 24 there is one wallpaper for both) and, only if that succeeds, shows a short message
     * anchored to the stored view. An IOException is printed and otherwise swallowed, so the user
     * sees no message on failure.
     */
    private void applyWallpaper(int which, int messageResId) {
        try {
            WallpaperManager manager = WallpaperManager.getInstance(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                manager.setBitmap(bitmap, null, true, which);
            } else {
                manager.setBitmap(bitmap);
            }
            Snackbar.make(anchorView, messageResId, Snackbar.LENGTH_SHORT)
                    .show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the framework, the dialog has no bitmap to apply, so it closes.
        if (bitmap == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.set_wallpaper)
                .setItems(R.array.set_wallpaper_options, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The choices are the home screen, the lock screen and both; any other index
                        // does nothing.
                        switch (which) {
                            case 0:
                                applyWallpaper(WallpaperManager.FLAG_SYSTEM, R.string.home_set);
                                break;
                            case 1:
                                applyWallpaper(WallpaperManager.FLAG_LOCK, R.string.lock_set);
                                break;
                            case 2:
                                applyWallpaper(WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK, R.string.both_set);
                                break;
                        }
                    }
                });
        return builder.create();
    }
}
