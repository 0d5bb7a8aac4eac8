package util.gif;

import android.content.Context;
import android.os.Environment;

import com.zenteria.newyearwallpaper.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GifSaver {

    /**
     * Copies a GIF stream into Pictures/<app name>/<fileName>.gif under external storage, the
     * folder the save and share tasks use, and returns that file. The stream is closed.
     */
    public static File save(Context context, InputStream gif, String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory() + "/Pictures/" + context.getString(R.string.app_name) + "/");
        dir.mkdirs();
        // An existing file with this name is overwritten.
        File file = new File(dir, fileName + ".gif");
        // Listing gif as a resource closes the caller's stream too, on every path.
        try (InputStream in = gif; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            // read blocks until it has at least one byte, so this stops only at end of stream
            // (-1).
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
