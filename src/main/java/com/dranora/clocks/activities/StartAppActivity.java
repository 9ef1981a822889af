/*
 * Second launch screen. It loads an interstitial and a native ad, shows btnStartApp after three
 * seconds, and on a tap moves to MainActivity once both storage permissions are held. onCreate
 * builds the native ad request and registers a NativeAdLoadedListener built with nativeAdLoader
 * and the startNativeAd frame. onDestroy calls a() on any ad still held by nativeAdLoader.
 * checkStoragePermissionsAndProceed either navigates directly or calls requestStoragePermissions
 * with request code 0, and onRequestPermissionsResult navigates when that request is granted.
 */
package com.dranora.clocks.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.main.AdActivity;
import app.main.EmptyListener;
import app.ads.EmptyAdListener;
import app.main.core.ads.NativeAdLoadedListener;
import app.ads.NativeAdLoader;

import com.dranora.clocks.R;
import com.dranora.clocks.activities.main.MainActivity;
import com.google.android.material.button.MaterialButton;

import java.util.HashMap;

import l.f.b.a.a.c;
import l.f.b.a.a.d;
import l.f.b.a.a.e;
import l.f.b.a.a.m_2;
import l.f.b.a.e.a.cl2;
import l.f.b.a.e.a.i5;
import l.f.b.a.e.a.jb;
import l.f.b.a.e.a.kl2;
import l.f.b.a.e.a.ok2;
import l.f.b.a.e.a.yj2;
import l.f.b.a.e.a.yk2;

public final class StartAppActivity extends AdActivity {

    /**
     * Assigned in onCreate and read in onDestroy for its currentNativeAd.
     */
    public NativeAdLoader nativeAdLoader;
    public HashMap<Integer, View> viewCache;

    /**
     * Navigates only when READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE are both granted. If
     * either is missing, a toast appears when the system says a rationale should be shown for
     * either one. The permission request is made in both of those cases.
     */
    public static void checkStoragePermissionsAndProceed(StartAppActivity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
            // getBaseContext is the Intent's context. Finishing removes this screen so Back from
            // MainActivity does not return here.
            activity.startActivity(new Intent(activity.getBaseContext(), MainActivity.class));
            activity.finish();
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(
                        activity,
                        "We need Permission, unless we cant do anything for you",
                        Toast.LENGTH_SHORT
                ).show();
            }
            activity.requestStoragePermissions();
        }
    }

    /**
     * Request code 0 has to match the check in onRequestPermissionsResult. Both permissions are
     * asked for in one request.
     */
    public final void requestStoragePermissions() {
        ActivityCompat.requestPermissions(
                this,
                new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                },
                0
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_app);

        m_2 interstitial = loadInterstitial(getResources().getString(R.string.interstitialStartApp));

        // After 3000 ms the start button is made visible and the progress bar hidden. The button's
        // click listener is attached later in onCreate, right away, but the button only appears
        // here.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Button btnStartApp = (MaterialButton) findCachedViewById(R.id.btnStartApp);
            btnStartApp.setVisibility(View.VISIBLE);
            ProgressBar progressBar = (ProgressBar) findCachedViewById(R.id.progressBar);
            progressBar.setVisibility(View.INVISIBLE);
        }, 3000L);

        nativeAdLoader = new NativeAdLoader();
        // This stays null if building the loader throws, and a null loader skips the ad request
        // below.
        d adLoader = null;
        FrameLayout startNativeAd = (FrameLayout) findCachedViewById(R.id.startNativeAd);
        String nativeId = getResources().getString(R.string.nativeStart);

        // Build the native ad loader for the start screen and request an ad
        l.e.a.a.k(this, EmptyListener.INSTANCE);
        l.d.d.g(this, "context cannot be null");
        ok2 adManager = cl2.j.b;
        jb adapterCreator = new jb();
        kl2 adLoaderBuilder = (kl2) new yk2(adManager, this, nativeId, adapterCreator).b(this, false);
        NativeAdLoadedListener loadedListener = new NativeAdLoadedListener(nativeAdLoader, this, startNativeAd);
        // Each builder step has its own try block, so a RemoteException in one step is logged and
        // the next steps still run. Only a successful N2() produces a loader.
        try {
            adLoaderBuilder.L1(new i5(loadedListener));
        } catch (RemoteException ex) {
            l.f.b.a.b.k.d.i1("Failed to add google native ad listener", ex);
        }
        EmptyAdListener adListener = new EmptyAdListener();
        try {
            adLoaderBuilder.I1(new yj2(adListener));
        } catch (RemoteException ex) {
            l.f.b.a.b.k.d.i1("Failed to set AdListener.", ex);
        }
        try {
            adLoader = new d(this, adLoaderBuilder.N2());
        } catch (RemoteException ex) {
            l.f.b.a.b.k.d.e1("Failed to build AdLoader.", ex);
        }
        // The ad request is sent only when the loader was built. Build failures are only logged
        // and the user sees nothing.
        if (adLoader != null) {
            adLoader.a(new e.a().a());
        }

        ((MaterialButton) findCachedViewById(R.id.btnStartApp)).setOnClickListener(view -> {
            // When interstitial.a() is true, navigation waits for n() of the callback given to
            // c(). That n() first calls interstitial.b with a new request and then runs the
            // permission check.
            if (interstitial.a()) {
                interstitial.f();
                interstitial.c(new c() {
                    @Override
                    public void n() {
                        interstitial.b(new e.a().a());
                        checkStoragePermissionsAndProceed(StartAppActivity.this);
                    }
                });
            } else {
                checkStoragePermissionsAndProceed(StartAppActivity.this);
            }
        });
    }

    @Override
    public void onDestroy() {
        // If nativeAdLoader holds an ad, a() is called on it before the superclass teardown.
        l.f.b.a.a.w.j_2 currentNativeAd = nativeAdLoader.currentNativeAd;
        if (currentNativeAd != null) {
            currentNativeAd.a();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only grantResults[0] is checked, which is READ_EXTERNAL_STORAGE in the order requested.
        // An empty array, which the platform delivers when the request is interrupted, counts as
        // denial.
        if (requestCode == 0) {
            if (grantResults.length != 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(getBaseContext(), MainActivity.class));
                finish();
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Looks up a view once and keeps it for later calls
    public View findCachedViewById(int id) {
        // Views that are not found are stored as null, and get returns null for them, so those
        // lookups repeat.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
