/*
 * Robolectric tests that host the Mix tab's fragment in a bare AppCompatActivity and check each
 * row's title and four thumbnails against colours decoded from the local copy of the served files.
 * They then press a row's see-all and read the intent that was started. Each intent is parcelled
 * and unparcelled before it is read, so its extras are checked as a receiving activity would get
 * them. Downloads are awaited through the DOWNLOADED_COMPLETE preference and compared byte for
 * byte with the served originals. To make downloads fail, the content.root system property is
 * pointed at an empty folder, and it is cleared again in a finally block.
 */
package com.dranora.clocks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dranora.clocks.activities.WallpaperDetailActivity;
import com.dranora.clocks.classes.AppController;
import com.dranora.clocks.model.EndCategory;
import com.dranora.clocks.model.MidCategory;
import com.dranora.clocks.model.TopCategory;
import com.dranora.clocks.model.WallPaper;
import com.dranora.clocks.services.WallPaperService;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import wallpaper.mix.MixFragment;

/** Jobs 7-8: the Mix tab's rows and "see all", and the wallpaper detail screen. */
public class MixTest extends AppTest {
    /**
     * Folder, relative to the working directory the tests run in, that holds the expected bytes of
     * every served thumbnail and original; served() and the byte-for-byte download checks here and
     * in PreviewTest read from it.
     */
    static final String SERVED = "stubs/server/files/";
    private final Application app = RuntimeEnvironment.getApplication();

    /** Top category i of the catalogue the content server serves. */
    static TopCategory top(int i) throws Exception {
        // Fetches and parses the whole catalogue on every call, and try-with-resources closes the
        // stream; in these tests top(0) is Nature and top(1) is Cities.
        try (Reader in = new InputStreamReader(new URL("http://203.0.113.10/DranoRa/Thumb/wallpapers.json").openStream())) {
            return new Gson().fromJson(in, WallPaper.class).getTopCat().get(i);
        }
    }

    /** Adds the fragment to a plain activity (app theme) and idles. */
    static <F extends Fragment> F host(F fragment) {
        // setup() takes the activity through create, start and resume, so the fragment is added to
        // a live activity; commitNow applies the transaction synchronously, so requireView() works
        // as soon as this returns.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    /** Colour of a served image, at the RGB565 precision the app's Glide options decode to. */
    static int served(String path) throws IOException {
        byte[] png = Files.readAllBytes(new File(SERVED + path).toPath());
        // Keeps the top 5 red, 6 green and 5 blue bits and drops alpha, so colours survive the
        // app's lossy decode; for example, pixel 0xFF123456 becomes 0x103450.
        return BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(0, 0) & 0xF8FCF8;
    }

    /** Colour an ImageView shows, -1 while it holds no bitmap. */
    static int shown(ImageView image) {
        Drawable d = image.getDrawable();
        // A masked colour is never negative, so -1 never equals a served() value, and a wait keeps
        // polling while the view is empty or shows a drawable that is not a bitmap.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getPixel(0, 0) & 0xF8FCF8 : -1;
    }

    /** The started activity's intent as Android delivers it: parcelled across processes. */
    static Intent delivered(Intent sent) {
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // The read position must be rewound to the start, or createFromParcel would begin reading
        // at the end of what was written.
        parcel.setDataPosition(0);
        Intent got = Intent.CREATOR.createFromParcel(parcel);
        // Without the test's class loader, the app's Parcelable extras such as EndCategory and
        // MidCategory could not be unparcelled when read.
        got.setExtrasClassLoader(MixTest.class.getClassLoader());
        parcel.recycle();
        return got;
    }

    private Intent seeAll(RecyclerView rows, int row) {
        // Throws NullPointerException if that row has no bound view holder; cvSellAll is the row's
        // see-all view.
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.cvSellAll).performClick();
        idle();
        // getNextStartedActivity removes the intent it returns, so each call sees the next start;
        // if no activity was started it returns null, and delivered() then throws.
        return delivered(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void mixRowsShowThumbnailsAndSeeAllDownloadsOnceThenReusesTheFiles() throws Exception {
        TopCategory nature = top(0);
        RecyclerView rows = host(new MixFragment(nature)).requireView().findViewById(R.id.rvMixWallpaper);
        // Nature has two mid categories, so there are two rows.
        assertEquals(2, rows.getAdapter().getItemCount());
        int[] images = {R.id.ivFirst, R.id.ivSecond, R.id.ivThird, R.id.ivForth};
        for (int row = 0; row < 2; row++) {
            View item = rows.findViewHolderForAdapterPosition(row).itemView;
            MidCategory mid = nature.getMidCategory().get(row);
            assertEquals(mid.getName(), ((TextView) item.findViewById(R.id.tvName)).getText().toString());
            for (int i = 0; i < 4; i++) {
                ImageView image = item.findViewById(images[i]);
                // Thumbnail i of a row comes from the i-th end category of that row's mid
                // category.
                String path = "DranoRa/Thumb/Nature/" + mid.getName() + "/" + mid.getEndCategory().get(i).getName();
                int colour = served(path);
                // Glide loads asynchronously, so each image is awaited separately until it shows
                // the served thumbnail's colour.
                waitUntil(path, () -> shown(image) == colour);
            }
        }

        // Row 0 goes through the interstitial, which closes at once and then opens the category.
        Intent first = seeAll(rows, 0);
        assertEquals(WallpaperDetailActivity.class.getName(), first.getComponent().getClassName());
        // Sea Side is the name of row 0's mid category.
        assertEquals("Sea Side", first.getStringExtra("LIST_MCAT_NAME"));
        assertEquals(4, first.<EndCategory>getParcelableArrayListExtra("SERVER_LIST").size());
        // Downloads continue after the intent is started, so the flag is awaited before the files
        // are read.
        waitUntil("downloads", () -> AppController.getPreferences().getBoolean("DOWNLOADED_COMPLETE", false));
        // Originals are saved under the files directory, in a folder named after the mid category,
        // one file per end category name.
        File folder = new File(app.getFilesDir(), "Sea Side");
        for (String end : new String[] {"Rock", "Wave", "Sand", "Shell"}) {
            assertArrayEquals(Files.readAllBytes(new File(SERVED + "DranoRa/Original/Nature/Sea Side/" + end).toPath()),
                    Files.readAllBytes(new File(folder, end).toPath()));
        }

        Intent second = seeAll(rows, 0);
        // Once the files are downloaded, see-all sends the local paths instead of the server list,
        // so no second download starts.
        assertNull(second.getParcelableArrayListExtra("SERVER_LIST"));
        assertEquals(4, second.getStringArrayListExtra("DOWNLOADED_LIST").size());
    }

    @Test
    public void rowOfAMidWithFewerThanFourEndCategoriesShowsThoseItHas() throws Exception {
        RecyclerView rows = host(new MixFragment(top(1))).requireView().findViewById(R.id.rvMixWallpaper);
        View paris = rows.findViewHolderForAdapterPosition(0).itemView; // two end categories
        int bridge = served("DranoRa/Thumb/Cities/Paris/Bridge");
        waitUntil("second thumbnail", () -> shown(paris.findViewById(R.id.ivSecond)) == bridge);
    }

    @Test
    public void detailSetsTheWallpaperOnlyOnceTheDownloadsCompleted() throws Exception {
        RecyclerView rows = host(new MixFragment(top(0))).requireView().findViewById(R.id.rvMixWallpaper);
        Intent failing;
        // An empty root makes every request for served content fail, which the four onError log
        // lines confirm.
        System.setProperty("content.root", Files.createTempDirectory("empty").toString());
        try {
            failing = seeAll(rows, 1); // odd row: no interstitial
            // Expects one onError line, logged under the tag "TAG", for each of Forest's four end
            // categories.
            waitUntil("four failed downloads", () -> ShadowLog.getLogsForTag("TAG").stream()
                    .filter(log -> log.msg.startsWith("onError")).count() == 4);
        } finally {
            System.clearProperty("content.root");
        }
        // Even after failed downloads, the intent opens the detail screen, and its grid shows the
        // server thumbnails.
        WallpaperDetailActivity detail = Robolectric.buildActivity(WallpaperDetailActivity.class, failing).setup().get();
        assertEquals("Forest", ((TextView) detail.findViewById(R.id.tvCatName)).getText().toString());
        RecyclerView grid = detail.findViewById(R.id.rvWallpaperDetail);
        assertEquals(4, grid.getAdapter().getItemCount());
        int oak = served("DranoRa/Thumb/Nature/Forest/Oak");
        waitUntil("server thumbnail", () -> shown(grid.getChildAt(0).findViewById(R.id.ivMixDetail)) == oak);
        View set = detail.findViewById(R.id.btnSetWallPaper);
        set.performClick();
        // The downloads failed and the completion flag is not set, so the wallpaper is not
        // applied.
        assertEquals("WallPaper is Still Downloading", ShadowToast.getTextOfLatestToast());

        // Nothing was downloaded, so the server list is sent again, which starts the downloads
        // anew.
        assertEquals(4, seeAll(rows, 1).getParcelableArrayListExtra("SERVER_LIST").size());
        waitUntil("downloads", () -> AppController.getPreferences().getBoolean("DOWNLOADED_COMPLETE", false));
        set.performClick(); // through the interstitial, which closes at once
        idle();
        File folder = new File(app.getFilesDir(), "Forest");
        List<String> paths = new ArrayList<>();
        for (String end : new String[] {"Fern", "Moss", "Oak", "Pine"}) paths.add(new File(folder, end).getPath());
        // The saved paths form a JSON array of the four files in the order Fern, Moss, Oak, Pine.
        // The same button that refused earlier now succeeds, so the state is checked when the
        // click happens.
        assertEquals(new Gson().toJson(paths), AppController.getPreferences().getString("WALLPAPER_PATH", null));
        assertEquals(WallPaperService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // A running changer is stopped and started again.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, WallPaperService.class);
        // With this service listed as running, the next click must stop the changer before
        // starting it again.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        set.performClick();
        assertEquals(WallPaperService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(WallPaperService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        Intent downloaded = seeAll(rows, 1);
        // Once the downloads are complete, see-all carries exactly the saved file paths.
        assertEquals(paths, downloaded.getStringArrayListExtra("DOWNLOADED_LIST"));
        RecyclerView local = Robolectric.buildActivity(WallpaperDetailActivity.class, downloaded).setup().get()
                .findViewById(R.id.rvWallpaperDetail);
        int fern = served("DranoRa/Original/Nature/Forest/Fern");
        // A detail screen built from the local list shows the downloaded original, not the server
        // thumbnail.
        waitUntil("local image", () -> shown(local.getChildAt(0).findViewById(R.id.ivMixDetail)) == fern);
        // listFiles() returns null if the folder is missing, which fails the test here; each
        // delete must also succeed.
        for (File file : folder.listFiles()) assertTrue(file.delete());
        set.performClick();
        // With the saved files gone, setting the wallpaper is refused.
        assertEquals("WallPaper Is Not Available", ShadowToast.getTextOfLatestToast());
    }
}
