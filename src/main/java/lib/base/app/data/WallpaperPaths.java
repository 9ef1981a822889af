package lib.base.app.data;

import com.dranora.clocks.classes.AppController;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallpaper paths saved under WALLPAPER_PATH (a JSON array of strings).
 */
public final class WallpaperPaths {
    private static List<String> paths;

    // The saved list, read from the preferences once and kept until initialize(); empty when none.
    public static List<String> getPaths() {
        if (paths == null) {
            String json = AppController.getPreferences().getString("WALLPAPER_PATH", null);
            List<String> saved = json == null ? null
                    : new Gson().<List<String>>fromJson(json, new TypeToken<List<String>>() {}.getType());
            paths = saved != null ? saved : new ArrayList<>();
        }
        return paths;
    }

    // Drops the kept list, so the next getPaths() reads the list saved by then.
    public static void initialize() {
        paths = null;
    }
}
