package app.main.core.ads

import android.app.ActivityManager
import android.content.Context
import com.dranora.clocks.classes.AppController

object AppUtils {
    /** Seconds between two wallpapers of WallPaperService: the saved WALLPAPER_TIME, else 60. */
    @JvmStatic
    val wallpaperTime: Int
        get() = AppController.preferences.getInt("WALLPAPER_TIME", 60)

    /** Whether a service of this class is running, as ActivityManager reports it. */
    @JvmStatic
    fun isServiceRunning(serviceClass: Class<*>, context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return manager.getRunningServices(Int.MAX_VALUE).any { service ->
            serviceClass.name == service.service.className
        }
    }
}
