/*
 * AppOpenManager holds at most one loaded app-open ad and shows it over the tracked activity
 * whenever the process returns to the foreground. The constructor registers for activity
 * callbacks, which keep currentActivity up to date, and for process ON_START, which calls
 * showAdIfAvailable. When no fresh ad exists (none loaded, or loaded four or more hours ago),
 * fetchAd loads one, and its success callback stores the ad, stamps loadTime and tries to show it
 * again. Closing the ad clears both the ad and the showing flag, so the next foreground start
 * loads a fresh one.
 */
package com.dranora.clocks.classes;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.dranora.clocks.R;

import java.util.Date;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import l.d.d;
import l.f.b.a.a.e;
import l.f.b.a.a.l_2;
import l.f.b.a.a.n_2;
import l.f.b.a.a.u.a;
import l.f.b.a.c.b;
import l.f.b.a.e.a.ck2;
import l.f.b.a.e.a.cl2;
import l.f.b.a.e.a.eg2;
import l.f.b.a.e.a.ek2;
import l.f.b.a.e.a.gg2;
import l.f.b.a.e.a.hn2;
import l.f.b.a.e.a.jb;
import l.f.b.a.e.a.nk2;
import l.f.b.a.e.a.ok2;
import l.f.b.a.e.a.pg2;
import l.f.b.a.e.a.sl2;
import l.f.b.a.e.a.tk2;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    public final AppController appController;

    /**
     * Null until a load succeeds, and set back to null when the shown ad is closed.
     */
    public a appOpenAd = null;

    /**
     * Epoch milliseconds of the last successful load, used by the four-hour freshness check.
     */
    public long loadTime = 0;
    /**
     * The ad is shown over this activity.
     */
    public Activity currentActivity;
    /**
     * Static, so it is shared across instances. It is true from a successful show call until the
     * close callback runs, and blocks a second show meanwhile.
     */
    public static boolean isShowingAd = false;

    public AppOpenManager(AppController appController) {
        this.appController = appController;
        this.appController.registerActivityLifecycleCallbacks(this);
        // ProcessLifecycleOwner sends ON_START once when the app as a whole comes to the
        // foreground, not for each activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }


    public void fetchAd() {
        // An ad that is still fresh is kept and not reloaded.
        if (isAdAvailable()) {
            Log.e("TAG", "fetchAd: Available");
            return;
        }

        a.a_2 loadCallback = new a.a_2() {

            @Override
            public void a(n_2 loadAdError) {
                Log.e("TAG", "onAppOpenAdFailedToLoad: " + loadAdError.c() + "=>" + loadAdError.b);
            }

            @Override
            public void b(a ad) {
                appOpenAd = ad;
                loadTime = (new Date()).getTime();
                Log.e("TAG", "onAppOpenAdLoaded: ");
                // The ON_START that led to this load has already returned, so the newly loaded ad
                // is shown from here.
                showAdIfAvailable();
            }
        };
        e request = new e.a().a();
        Application application = appController;
        String adUnitId = application.getString(R.string.AppOpen);
        d.g(application, "Context cannot be null.");
        d.g(adUnitId, "adUnitId cannot be null.");
        d.g(request, "AdRequest cannot be null.");
        hn2 requestData = request.a;
        jb adapterCreator = new jb();
        // Load the app open ad through the ads client.
        try {
            ek2 adSize = ek2.g();
            ok2 clientApi = cl2.j.b;
            sl2 adManager = (sl2) new tk2(clientApi, application, adSize, adUnitId, adapterCreator)
                    .b(application, false);
            adManager.v5(new nk2(1));
            adManager.m3(new eg2(loadCallback));
            adManager.e4(ck2.a(application, requestData));
        } catch (RemoteException exception) {
            l.f.b.a.b.k.d.l1("#007 Could not call remote method.", exception);
        }
    }


    public final boolean isAdAvailable() {
        if (appOpenAd != null) {
            // Example: an ad loaded 3h59m ago gives 14,340,000 ms, which is less than 14,400,000,
            // so it counts as available. At exactly four hours it does not.
            long dateDifference = (new Date()).getTime() - loadTime;
            long numMilliSecondsPerHour = 3600000;
            return (dateDifference < (numMilliSecondsPerHour * 4));
        }
        return false;
    }


    public void showAdIfAvailable() {

        // While an ad is showing, control goes to the else branch, and fetchAd then returns early
        // because the stored ad is still fresh.
        if (!isShowingAd && isAdAvailable()) {
            Log.e("TAG", "Will show ad.");

            l_2 fullScreenContentCallback =
                    new l_2() {
                        // Closed: the ad is used up, and the next start loads a fresh one.
                        @Override
                        public void a() {
                            appOpenAd = null;
                            isShowingAd = false;
                        }
                    };
            Activity activity = currentActivity;
            pg2 ad = (pg2) appOpenAd;
            try {
                ad.a.d5(new b<>(activity), new gg2(fullScreenContentCallback));
                // The flag is set only after the show call returns without throwing. A failed call
                // leaves it false.
                isShowingAd = true;
            } catch (RemoteException exception) {
                l.f.b.a.b.k.d.l1("#007 Could not call remote method.", exception);
            }
        } else {
            Log.e("TAG", "Can not show ad.");

            fetchAd();
        }
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The reference is cleared only when the destroyed activity is the one being tracked, so
        // destroying a background activity keeps the current one.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();

    }
}
