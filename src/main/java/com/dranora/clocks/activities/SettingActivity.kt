/*
 * Settings screen where the user can remove the current wallpaper, set a wallpaper interval,
 * toggle a shake feature, and grant or revoke device admin rights for PhoneUnlockReceiver. It also
 * loads a native ad into a frame and releases it in onDestroy. Every switch gets its starting
 * state from AppController.preferences, the running services or the admin state before its
 * listener is attached. Listeners write the shared preferences, then stop, restart or update
 * WallPaperService. The admin request goes out with request code 1, and its outcome comes back
 * through onActivityResult.
 */
package com.dranora.clocks.activities

import android.app.Activity
import android.app.ActivityManager
import android.app.WallpaperManager
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.Toast
import app.main.AdActivity
import app.main.core.ads.AppUtils
import app.ads.NativeAdLoader
import com.dranora.clocks.R
import com.dranora.clocks.classes.AppController
import com.dranora.clocks.receiver.PhoneUnlockReceiver
import com.dranora.clocks.services.ClockWallpaperService
import com.dranora.clocks.services.WallPaperService
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import java.io.IOException

class SettingActivity : AdActivity() {
    /**
     * Assigned in onCreate and read again in onDestroy.
     */
    lateinit var nativeAdLoader: NativeAdLoader
    /**
     * Identifies PhoneUnlockReceiver as the admin component; it is set in onCreate before any
     * listener that checks, requests or removes admin rights can run.
     */
    private lateinit var componentName: ComponentName
    override fun onDestroy() {
        // The ad is released only if one was loaded; nativeAdLoader itself is assigned in onCreate.
        if (nativeAdLoader.currentNativeAd != null) {
            nativeAdLoader.currentNativeAd!!.a()
        }
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Code 1 is the request code used with startActivityForResult for the device admin prompt.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(this, "ThankYou For Permission", Toast.LENGTH_SHORT).show()
            } else {
                // Unchecking the switch in code calls its listener, so a refused prompt leads to
                // the removeActiveAdmin branch and the switch matches the real state.
                val sbPhoneUnlock = findViewById<SwitchMaterial>(R.id.sbPhoneUnlock)
                sbPhoneUnlock.isChecked = false
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)

        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        // This manager is captured by the phone-unlock listener below. That listener uses it both
        // to check admin state and to remove it.
        val manager = getSystemService(DEVICE_POLICY_SERVICE) as DevicePolicyManager
        componentName = ComponentName(this, PhoneUnlockReceiver::class.java)
        //Loading Native Ad
        nativeAdLoader = NativeAdLoader()
        val nativeLayout = findViewById<FrameLayout>(R.id.nativeAdSetting)
        val nativeId = resources.getString(R.string.nativeSetting)
        nativeAdLoader.loadExitAd(this, nativeLayout, nativeId)
        //Loading native ends here
        val time = AppUtils.wallpaperTime
        val etEnterTime = findViewById<TextInputEditText>(R.id.etEnterTime)
        etEnterTime.setText(time.toString())
        // sbRemove starts checked only when neither wallpaper service is running. It is set before
        // its listener is attached, so this assignment does not trigger the remove logic.
        if (!(AppUtils.isServiceRunning(WallPaperService::class.java, this)
                        || AppUtils.isServiceRunning(ClockWallpaperService::class.java, this))) {
            val sbRemove = findViewById<SwitchMaterial>(R.id.sbRemove)
            sbRemove.isChecked = true
        } else {
            val sbRemove = findViewById<SwitchMaterial>(R.id.sbRemove)
            sbRemove.isChecked = false
        }
        findViewById<SwitchMaterial>(R.id.sbRemove).setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            if (isChecked) {
                val wallpaperManager = WallpaperManager.getInstance(this@SettingActivity)
                try {
                    // clear() resets to the system wallpaper. An IOException is only logged, and
                    // the services below are still stopped.
                    wallpaperManager.clear()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                if (AppUtils.isServiceRunning(WallPaperService::class.java, this@SettingActivity)) {
                    stopService(Intent(this@SettingActivity, WallPaperService::class.java))
                }
                if (AppUtils.isServiceRunning(ClockWallpaperService::class.java, this@SettingActivity)) {
                    stopService(Intent(this@SettingActivity, ClockWallpaperService::class.java))
                }
            } else {
                // Both keys must exist before the service is started again; if either is missing,
                // only the toast is shown.
                if (AppController.preferences.contains("WALLPAPER_TIME") && AppController.preferences.contains("WALLPAPER_PATH")) {
                    var isServiceRunning = false
                    val manager = this@SettingActivity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
                    for (service in manager!!.getRunningServices(Int.MAX_VALUE)) {
                        if (WallPaperService::class.java.name == service.service.className) {
                            isServiceRunning = true
                            break
                        }
                    }
                    // A running instance is stopped before a new start is requested.
                    if (isServiceRunning) {
                        stopService(Intent(this@SettingActivity, WallPaperService::class.java))
                    }
                    // From Android O on, a service started this way must use
                    // startForegroundService.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(Intent(this@SettingActivity, WallPaperService::class.java))
                    } else {
                        startService(Intent(this@SettingActivity, WallPaperService::class.java))
                    }
                } else Toast.makeText(this@SettingActivity, "You have Not Set Any Wallpaper", Toast.LENGTH_SHORT).show()
            }
        }
        val btnSave = findViewById<MaterialButton>(R.id.btnSaveTime)
        btnSave.setOnClickListener { v: View? ->
            val timeField = findViewById<TextInputEditText>(R.id.etEnterTime)
            val timeText = timeField.text.toString()
            // Empty or non-numeric input counts as an incorrect time
            if ((timeText.toIntOrNull() ?: 0) > 0) {
                // toInt cannot fail here because toIntOrNull already succeeded. For example, "15"
                // is saved as 15, while "0", "-3" or a value too large for an Int falls back to
                // the toast.
                val intTime = timeText.toInt()
                AppController.preferences.edit().putInt("WALLPAPER_TIME", intTime).apply()
                val userInput = findViewById<TextInputEditText>(R.id.etEnterTime)
                // After a valid save the field is made non-focusable.
                userInput.isFocusable = false
                var isServiceRunning = false
                val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
                for (service in manager!!.getRunningServices(Int.MAX_VALUE)) {
                    if (WallPaperService::class.java.name == service.service.className) {
                        isServiceRunning = true
                        break
                    }
                }
                // Only a running WallPaperService is restarted so it picks up the new interval; if
                // it is not running, nothing is started.
                if (isServiceRunning) {
                    stopService(Intent(this@SettingActivity, WallPaperService::class.java))
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(Intent(this@SettingActivity, WallPaperService::class.java))
                    } else {
                        startService(Intent(this@SettingActivity, WallPaperService::class.java))
                    }
                }
            } else {
                Toast.makeText(this@SettingActivity, "You Enter InCorrect Time", Toast.LENGTH_SHORT).show()
            }
        }
        val sbShake = findViewById<SwitchMaterial>(R.id.sbShake)
        // The switch is set from the stored flag before the listener is attached, so no toast or
        // write happens here.
        sbShake.isChecked = AppController.preferences.getBoolean("MOTION_FEATURE_ON_OFF", false)
        findViewById<SwitchMaterial>(R.id.sbShake).setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            AppController.preferences.edit().putBoolean("MOTION_FEATURE_ON_OFF", isChecked).apply()
            Toast.makeText(this@SettingActivity, if (isChecked) "Activated ThankYou!" else "Deactivate!", Toast.LENGTH_SHORT).show()
            var isServiceRunning = false
            val manager = this@SettingActivity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            for (service in manager!!.getRunningServices(Int.MAX_VALUE)) {
                if (WallPaperService::class.java.name == service.service.className) {
                    isServiceRunning = true
                    break
                }
            }
            if (isServiceRunning) {
                // The flag just written is read back and pushed to the live service. If
                // WallPaperService.instance is null, nothing is called.
                val shakeActivation = AppController.preferences.getBoolean("MOTION_FEATURE_ON_OFF", false)
                Log.e("TAG", "onCreate: AlreadyRunning")
                WallPaperService.instance?.setActivated(shakeActivation)
            }
        }
        val sbPhoneUnlock = findViewById<SwitchMaterial>(R.id.sbPhoneUnlock)
        // The switch reflects the actual admin state, not a stored preference.
        sbPhoneUnlock.isChecked = manager.isAdminActive(componentName)
        findViewById<SwitchMaterial>(R.id.sbPhoneUnlock).setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                var isServiceRunning = false
                val activityManager = this.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
                for (service in activityManager!!.getRunningServices(Int.MAX_VALUE)) {
                    if (WallPaperService::class.java.name == service.service.className) {
                        isServiceRunning = true
                        break
                    }
                }
                // WallPaperService is stopped whenever this switch is turned on, even when admin
                // rights are already active.
                if (isServiceRunning) {
                    stopService(Intent(this, WallPaperService::class.java))
                }
                // The system prompt is shown only when admin rights are missing; its result
                // arrives in onActivityResult.
                if (!manager.isAdminActive(componentName)) {
                    val adminIntent: Intent = Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                    adminIntent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, componentName)
                    adminIntent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getString(R.string.DeviceAdminPermissionExplain))
                    startActivityForResult(adminIntent, 1)
                }
            } else {
                // Turning the switch off revokes this app's admin rights for the receiver
                // component.
                manager.removeActiveAdmin(componentName)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The action bar up arrow enabled in onCreate simply closes this screen.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
