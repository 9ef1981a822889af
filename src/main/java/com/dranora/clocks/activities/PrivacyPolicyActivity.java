/*
 * Shows the privacy policy and records consent. Tapping btnAccept stores AGREE_POLICY as true in
 * the app preferences, opens StartAppActivity and finishes this screen. SplashActivity reads the
 * same flag to choose between this screen and StartAppActivity.
 */
package com.dranora.clocks.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.main.AdActivity;

import com.dranora.clocks.R;
import com.dranora.clocks.classes.AppController;
import com.google.android.material.button.MaterialButton;

import java.util.HashMap;

public final class PrivacyPolicyActivity extends AdActivity {
    public HashMap<Integer, View> viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // This is the same lazy cache lookup as findCachedViewById in the other activities,
        // written inline here.
        View btnAccept = viewCache.get(R.id.btnAccept);
        if (btnAccept == null) {
            btnAccept = findViewById(R.id.btnAccept);
            viewCache.put(R.id.btnAccept, btnAccept);
        }
        ((MaterialButton) btnAccept).setOnClickListener(view -> {
            AppController.getPreferences().edit().putBoolean("AGREE_POLICY", true).apply();
            startActivity(new Intent(PrivacyPolicyActivity.this, StartAppActivity.class));
            finish();
        });
    }
}
