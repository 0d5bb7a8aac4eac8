/*
 * Builds a shuffled list of wallpaper entries that point at images bundled in the app's own
 * package, hands it to WallpaperDetail and closes itself. onCreate calls buildWallpaperList,
 * stores the list's first entry in WallpaperDetail's static wallpaper field, and passes the whole
 * list plus a starting position of 0 through the Intent. The static field and the extra must
 * therefore agree on which entry comes first. The class also holds public static settings for
 * contact and ad configuration that other classes can read or overwrite at run time.
 */
package com.zenteria.newyearwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenteria.newyearwallpaper.func.WallpaperItem;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Has no layout of its own and finishes within onCreate after preparing data and launching the
 * detail screen, so the user never sees this activity itself.
 */
public class WallpaperActivity extends Activity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A new shuffled list is built on each creation, so each launch, and each recreation of
        // this activity, can open on a different wallpaper.
        ArrayList<WallpaperItem> wallpapers = buildWallpaperList(this);
        // Set before startActivity so the static field already holds the chosen entry when
        // WallpaperDetail starts. It is the same object as element 0 of the list sent in the
        // Intent, matching POSITION_ID 0. get(0) always finds an element because
        // buildWallpaperList adds 97 entries.
        WallpaperDetail.wallpaper = wallpapers.get(0);
        // The list travels under the key "data" and the index under "POSITION_ID", and
        // WallpaperDetail must read these exact keys. putParcelableArrayListExtra only accepts a
        // list of Parcelable elements, so WallpaperItem has to stay Parcelable for this line to
        // compile.
        startActivity(new Intent(this, WallpaperDetail.class).putParcelableArrayListExtra("data", wallpapers).putExtra("POSITION_ID", 0));
        // Finishing right after the launch removes this activity from the back stack. Pressing
        // back on the detail screen then leaves that screen instead of returning here.
        finish();
    }

    /**
     * Builds 97 entries, indices 0 to 96, each an android.resource URI into the calling app's
     * package, then shuffles them. The context is used only for getPackageName, so any Context of
     * this app gives the same URIs. Each call returns a fresh mutable list, so a caller may change
     * its copy without affecting later calls.
     */
    public static final ArrayList<WallpaperItem> buildWallpaperList(Context context) {
        ArrayList<WallpaperItem> wallpaperList = new ArrayList<>();
        wallpaperList.add(new WallpaperItem("wallpaper0", "android.resource://" + context.getPackageName() + "/2131755009", "wallp0", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper1", "android.resource://" + context.getPackageName() + "/2131755010", "wallp1", "jpg", 0));
        // The ids do not rise with the index: wallpaper2 takes the id ending 021 while wallpaper10
        // takes the one ending 011. Across all 97 entries each number from 2131755009 to
        // 2131755105 is used exactly once. A new entry therefore needs its own id matched to its
        // image, not simply the next number after the previous line.
        wallpaperList.add(new WallpaperItem("wallpaper2", "android.resource://" + context.getPackageName() + "/2131755021", "wallp2", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper3", "android.resource://" + context.getPackageName() + "/2131755032", "wallp3", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper4", "android.resource://" + context.getPackageName() + "/2131755043", "wallp4", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper5", "android.resource://" + context.getPackageName() + "/2131755054", "wallp5", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper6", "android.resource://" + context.getPackageName() + "/2131755065", "wallp6", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper7", "android.resource://" + context.getPackageName() + "/2131755076", "wallp7", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper8", "android.resource://" + context.getPackageName() + "/2131755087", "wallp8", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper9", "android.resource://" + context.getPackageName() + "/2131755098", "wallp9", "jpg", 0));
        // From here the ids run in steps of one, skipping each id already given to wallpaper2
        // through wallpaper9. For example, wallpaper19 ends in 020, then wallpaper20 jumps to 022
        // because 021 belongs to wallpaper2.
        wallpaperList.add(new WallpaperItem("wallpaper10","android.resource://" + context.getPackageName() + "/2131755011", "wallp10", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper11","android.resource://" + context.getPackageName() + "/2131755012", "wallp11", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper12","android.resource://" + context.getPackageName() + "/2131755013", "wallp12", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper13","android.resource://" + context.getPackageName() + "/2131755014", "wallp13", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper14","android.resource://" + context.getPackageName() + "/2131755015", "wallp14", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper15","android.resource://" + context.getPackageName() + "/2131755016", "wallp15", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper16","android.resource://" + context.getPackageName() + "/2131755017", "wallp16", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper17","android.resource://" + context.getPackageName() + "/2131755018", "wallp17", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper18","android.resource://" + context.getPackageName() + "/2131755019", "wallp18", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper19","android.resource://" + context.getPackageName() + "/2131755020", "wallp19", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper20","android.resource://" + context.getPackageName() + "/2131755022", "wallp20", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper21","android.resource://" + context.getPackageName() + "/2131755023", "wallp21", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper22","android.resource://" + context.getPackageName() + "/2131755024", "wallp22", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper23","android.resource://" + context.getPackageName() + "/2131755025", "wallp23", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper24","android.resource://" + context.getPackageName() + "/2131755026", "wallp24", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper25","android.resource://" + context.getPackageName() + "/2131755027", "wallp25", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper26","android.resource://" + context.getPackageName() + "/2131755028", "wallp26", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper27","android.resource://" + context.getPackageName() + "/2131755029", "wallp27", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper28","android.resource://" + context.getPackageName() + "/2131755030", "wallp28", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper29","android.resource://" + context.getPackageName() + "/2131755031", "wallp29", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper30","android.resource://" + context.getPackageName() + "/2131755033", "wallp30", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper31","android.resource://" + context.getPackageName() + "/2131755034", "wallp31", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper32","android.resource://" + context.getPackageName() + "/2131755035", "wallp32", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper33","android.resource://" + context.getPackageName() + "/2131755036", "wallp33", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper34","android.resource://" + context.getPackageName() + "/2131755037", "wallp34", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper35","android.resource://" + context.getPackageName() + "/2131755038", "wallp35", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper36","android.resource://" + context.getPackageName() + "/2131755039", "wallp36", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper37","android.resource://" + context.getPackageName() + "/2131755040", "wallp37", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper38","android.resource://" + context.getPackageName() + "/2131755041", "wallp38", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper39","android.resource://" + context.getPackageName() + "/2131755042", "wallp39", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper40","android.resource://" + context.getPackageName() + "/2131755044", "wallp40", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper41","android.resource://" + context.getPackageName() + "/2131755045", "wallp41", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper42","android.resource://" + context.getPackageName() + "/2131755046", "wallp42", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper43","android.resource://" + context.getPackageName() + "/2131755047", "wallp43", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper44","android.resource://" + context.getPackageName() + "/2131755048", "wallp44", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper45","android.resource://" + context.getPackageName() + "/2131755049", "wallp45", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper46","android.resource://" + context.getPackageName() + "/2131755050", "wallp46", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper47","android.resource://" + context.getPackageName() + "/2131755051", "wallp47", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper48","android.resource://" + context.getPackageName() + "/2131755052", "wallp48", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper49","android.resource://" + context.getPackageName() + "/2131755053", "wallp49", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper50","android.resource://" + context.getPackageName() + "/2131755055", "wallp50", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper51","android.resource://" + context.getPackageName() + "/2131755056", "wallp51", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper52","android.resource://" + context.getPackageName() + "/2131755057", "wallp52", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper53","android.resource://" + context.getPackageName() + "/2131755058", "wallp53", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper54","android.resource://" + context.getPackageName() + "/2131755059", "wallp54", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper55","android.resource://" + context.getPackageName() + "/2131755060", "wallp55", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper56","android.resource://" + context.getPackageName() + "/2131755061", "wallp56", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper57","android.resource://" + context.getPackageName() + "/2131755062", "wallp57", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper58","android.resource://" + context.getPackageName() + "/2131755063", "wallp58", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper59","android.resource://" + context.getPackageName() + "/2131755064", "wallp59", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper60","android.resource://" + context.getPackageName() + "/2131755066", "wallp60", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper61","android.resource://" + context.getPackageName() + "/2131755067", "wallp61", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper62","android.resource://" + context.getPackageName() + "/2131755068", "wallp62", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper63","android.resource://" + context.getPackageName() + "/2131755069", "wallp63", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper64","android.resource://" + context.getPackageName() + "/2131755070", "wallp64", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper65","android.resource://" + context.getPackageName() + "/2131755071", "wallp65", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper66","android.resource://" + context.getPackageName() + "/2131755072", "wallp66", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper67","android.resource://" + context.getPackageName() + "/2131755073", "wallp67", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper68","android.resource://" + context.getPackageName() + "/2131755074", "wallp68", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper69","android.resource://" + context.getPackageName() + "/2131755075", "wallp69", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper70","android.resource://" + context.getPackageName() + "/2131755077", "wallp70", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper71","android.resource://" + context.getPackageName() + "/2131755078", "wallp71", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper72","android.resource://" + context.getPackageName() + "/2131755079", "wallp72", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper73","android.resource://" + context.getPackageName() + "/2131755080", "wallp73", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper74","android.resource://" + context.getPackageName() + "/2131755081", "wallp74", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper75","android.resource://" + context.getPackageName() + "/2131755082", "wallp75", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper76","android.resource://" + context.getPackageName() + "/2131755083", "wallp76", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper77","android.resource://" + context.getPackageName() + "/2131755084", "wallp77", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper78","android.resource://" + context.getPackageName() + "/2131755085", "wallp78", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper79","android.resource://" + context.getPackageName() + "/2131755086", "wallp79", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper80","android.resource://" + context.getPackageName() + "/2131755088", "wallp80", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper81","android.resource://" + context.getPackageName() + "/2131755089", "wallp81", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper82","android.resource://" + context.getPackageName() + "/2131755090", "wallp82", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper83","android.resource://" + context.getPackageName() + "/2131755091", "wallp83", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper84","android.resource://" + context.getPackageName() + "/2131755092", "wallp84", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper85","android.resource://" + context.getPackageName() + "/2131755093", "wallp85", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper86","android.resource://" + context.getPackageName() + "/2131755094", "wallp86", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper87","android.resource://" + context.getPackageName() + "/2131755095", "wallp87", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper88","android.resource://" + context.getPackageName() + "/2131755096", "wallp88", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper89","android.resource://" + context.getPackageName() + "/2131755097", "wallp89", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper90","android.resource://" + context.getPackageName() + "/2131755099", "wallp90", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper91","android.resource://" + context.getPackageName() + "/2131755100", "wallp91", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper92","android.resource://" + context.getPackageName() + "/2131755101", "wallp92", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper93","android.resource://" + context.getPackageName() + "/2131755102", "wallp93", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper94","android.resource://" + context.getPackageName() + "/2131755103", "wallp94", "jpg", 0));
        wallpaperList.add(new WallpaperItem("wallpaper95","android.resource://" + context.getPackageName() + "/2131755104", "wallp95", "jpg", 0));
        // The last entry, index 96, takes the highest id, ending in 105, bringing the list to 97
        // items before the shuffle.
        wallpaperList.add(new WallpaperItem("wallpaper96","android.resource://" + context.getPackageName() + "/2131755105", "wallp96", "jpg", 0));
        // Shuffles in place with a default random source, so afterwards the list position no
        // longer matches the number in each name; element 0 may be wallpaper57. Code that looks
        // for a particular entry must go by its fields, not by its position.
        Collections.shuffle(wallpaperList);
        return wallpaperList;
    }

/**
 * Public, static and non-final: one value shared across the process that any class may read or
 * reassign.
 */
public static String contactEmail = "support@mail.example";
    /**
     * A mutable static int starting at 3, shared across the process; this class only declares it
     * and never reads or changes it.
     */
    public static int adFrequency = 3;

    /**
     * Ad unit identifier strings, starting with "ca-app-pub-" followed by two parts split by a
     * slash. Like the other fields here they are public non-final statics, so a reassignment at
     * run time is seen by every reader in the process.
     */
    public static String bannerAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String interstitialAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
}
