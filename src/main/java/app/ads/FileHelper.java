package app.ads;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.dranora.clocks.classes.AppController;
import com.dranora.clocks.services.WallPaperService;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.main.core.ads.AppUtils;

/**
 * Downloaded wallpapers live in folders of the app's files directory; this lists them, applies a
 * folder through WallPaperService and copies single files into the shared Pictures storage.
 */
public final class FileHelper {

    public static File getDownloadDirectory(Context context) {
        return context.getFilesDir();
    }

    // Absolute paths of the files in the folder name, sorted by name; empty when there are none.
    public static List<String> getDownloadedPaths(String name, Context context) {
        List<String> paths = new ArrayList<>();
        File[] files = new File(getDownloadDirectory(context), name).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        Collections.sort(paths);
        return paths;
    }

    // Saves the folder's files as WALLPAPER_PATH and (re)starts WallPaperService to cycle them.
    public static void setWallpaper(String name, Context context) {
        String json = new Gson().toJson(getDownloadedPaths(name, context));
        AppController.getPreferences().edit().putString("WALLPAPER_PATH", json).apply();
        Intent service = new Intent(context, WallPaperService.class);
        if (AppUtils.isServiceRunning(WallPaperService.class, context)) {
            context.stopService(service);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(service);
        } else {
            context.startService(service);
        }
    }

    // API 29+: inserts the image into the shared Pictures collection. The flag changes nothing.
    public static void saveToMediaStore(String path, boolean flag, String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType(name));
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Wallpapers");
        Uri uri = AppController.instance.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return;
        }
        try (OutputStream out = AppController.instance.getContentResolver().openOutputStream(uri)) {
            copy(new File(path), out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Below API 29: copies the file into the public Pictures directory and has it scanned. The
    // flag changes nothing.
    public static void copyToGallery(File file, Context context, boolean flag) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File target = new File(dir, file.getName());
        try (OutputStream out = new FileOutputStream(target)) {
            copy(file, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{target.getPath()}, new String[]{mimeType(file.getName())}, null);
    }

    private static String mimeType(String name) {
        String type = URLConnection.guessContentTypeFromName(name);
        return type != null ? type : "image/jpeg";
    }

    private static void copy(File file, OutputStream out) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
