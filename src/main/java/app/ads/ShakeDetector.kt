/*
 * Turns accelerometer readings into shake callbacks. A reading counts when its total acceleration
 * exceeds 2 g, counted shakes must be at least 500 ms apart, and the count restarts after more
 * than 3 s without a counted shake. Nothing is reported unless listener is set and shakeEnabled is
 * true.
 */
package app.ads

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.dranora.clocks.classes.AppController

object ShakeDetector : SensorEventListener {
    var shakeEnabled = false
    var sensorManager: SensorManager
    var accelerometer: Sensor

    var listener: ShakeListener? = null
    var shakeCount = 0
    var lastShakeTime: Long = 0

    init {
        // Resolved once, on first access to the object, so AppController.instance must exist by
        // then.
        sensorManager = AppController.instance.getSystemService(Context.SENSOR_SERVICE)!! as SensorManager
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    }

    override fun onSensorChanged(sensorEvent: SensorEvent) {
        if (listener != null && shakeEnabled) {
            val x = sensorEvent.values[0]
            val y = sensorEvent.values[1]
            val z = sensorEvent.values[2]

            // G-Force for each axis
            val gX = x / SensorManager.GRAVITY_EARTH
            val gY = y / SensorManager.GRAVITY_EARTH
            val gZ = z / SensorManager.GRAVITY_EARTH

            // Total G-Force
            val gForce = Math.sqrt((gX * gX + gY * gY + gZ * gZ).toDouble()).toFloat()

            if (gForce > 2) {
                val now: Long = System.currentTimeMillis()

                // ignore shake events too close to each other (500ms)
                if (lastShakeTime + 500 > now) {
                    // Returns without updating lastShakeTime, so for shakes at 0, 300 and 600 ms,
                    // only the first and third are counted.
                    return
                }

                // reset the shake count after 3 seconds of no shakes
                if (lastShakeTime + 3000 < now) {
                    shakeCount = 0
                }

                lastShakeTime = now
                shakeCount++

                listener!!.onShake(shakeEnabled)
            }
        }
    }
    interface ShakeListener {
        fun onShake(enable: Boolean)
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }
}
