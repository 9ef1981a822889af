package com.dranora.clocks.classes;

import android.content.SharedPreferences;

import k.r.f;

import l.d.d;
import l.d.e;

public final class AppController extends f {
    public static AppController instance;
    public static int sessionCount = -1;
    public static SharedPreferences sharedpreference;

    public static final SharedPreferences getPreferences() {
        SharedPreferences sharedPreferences = sharedpreference;
        if (sharedPreferences != null) {
            return sharedPreferences;
        }
        m.m.c.f.j("sharedpreference");
        throw null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        new AppOpenManager(this);
        instance = this;
        SharedPreferences preference = getSharedPreferences("MY_PREF", 0);
        m.m.c.f.d(preference, "getSharedPreferences(\"MY_PREF\", MODE_PRIVATE)");
        sharedpreference = preference;
        final e.b builder = e.a();
        builder.b(true);

        // Initialize with the built configuration.
        d.l(getApplicationContext(), builder.a());
    }
}
