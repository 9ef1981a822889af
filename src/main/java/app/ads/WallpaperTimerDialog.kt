/*
 * Lets the user pick a whole number and a time unit, then saves that interval in seconds, along
 * with the wallpaper paths as JSON, to shared preferences and starts WallPaperService.
 * showTimeDialog builds the dialog and registers this object as the spinner listener.
 * onItemSelected keeps timeMultiplier at the seconds for the chosen unit. The Yes button parses
 * the number and hands it to setWallpaperTime, which multiplies it by that unit.
 */
package app.ads

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.Toast
import com.dranora.clocks.R
import com.dranora.clocks.classes.AppController
import com.dranora.clocks.services.WallPaperService
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson

class WallpaperTimerDialog(val context: Context, val wallPaperFullPath: List<String>) :
    AdapterView.OnItemSelectedListener {
    /**
     * Holds the seconds per selected unit until setWallpaperTime multiplies it in place, so after
     * a save it holds the full interval.
     */
    private var timeMultiplier = 0
    /**
     * The order here sets the spinner positions that onItemSelected indexes into, so the first
     * entry shown is "Min".
     */
    private val timeUnits = arrayOf("Min", "Sec", "Hrs")
    class DismissClickListener(private val dialog: androidx.appcompat.app.AlertDialog) : View.OnClickListener {
        override fun onClick(view: View?) {
            dialog.dismiss()
        }
    }
    fun showTimeDialog() {
        val builder = MaterialAlertDialogBuilder(context)
        val dialogView = View.inflate(context, R.layout.dialog_set_time, null)
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Because the dialog can't be cancelled, only the Yes and No buttons can close it.
        dialog.setCancelable(false)
        val etEnterTime = dialogView.findViewById<TextInputEditText>(R.id.etEnterTime)
        val spinner = dialogView.findViewById<Spinner>(R.id.spinner)
        val btnYes = dialogView.findViewById<MaterialButton>(R.id.btnYes)
        val btnNo = dialogView.findViewById<MaterialButton>(R.id.btnNo)
        val adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, timeUnits)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter
        //set spinner item listener
        spinner.onItemSelectedListener = this

        dialog.setView(dialogView)
        dialog.show()

        btnYes.setOnClickListener {
            val fieldValue = etEnterTime.text.toString()

            // An empty field keeps the dialog open with a toast, so the user can type a value and
            // try again.
            if (fieldValue != "" && fieldValue.isNotEmpty()) {
                try {
                    // toInt throws for text that isn't an integer, such as "abc" or " 5", and for
                    // values beyond Int range; the catch then shows a toast and closes the dialog.
                    setWallpaperTime(fieldValue.toInt(), dialogView)
                    dialog.dismiss()
                } catch (e: NumberFormatException) {
                    Toast.makeText(context, "You Enter InCorrect Time", Toast.LENGTH_SHORT).show()
                    dialog.dismiss()
                }
            } else {
                Toast.makeText(context, "Field is Empty", Toast.LENGTH_SHORT).show()
            }
        }

        btnNo.setOnClickListener(DismissClickListener(dialog))
    }
    private fun setWallpaperTime(amount: Int, view: View) {
        val sdk = Build.VERSION.SDK_INT
        // For example, 5 with "Min" selected gives 60 × 5 = 300 seconds stored under
        // WALLPAPER_TIME.
        timeMultiplier *= amount
        AppController.preferences!!.edit().putInt("WALLPAPER_TIME", timeMultiplier).apply()

        // set path in json format
        val jsonPath = Gson().toJson(wallPaperFullPath)

        AppController.preferences!!.edit().putString("WALLPAPER_PATH", jsonPath).apply()

        val wallPaperChangerService = Intent(context, WallPaperService::class.java)
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        // The service counts as running if any entry from ActivityManager has WallPaperService's
        // class name.
        val isServiceRunning =
            manager.getRunningServices(Int.MAX_VALUE).any { service ->
                WallPaperService::class.java.name == service.service.className
            }
        // Android O and later need startForegroundService to start a service from the background.
        // The Snackbar appears only on a fresh start.
        if (!isServiceRunning) {
            if (sdk >= Build.VERSION_CODES.O) {
                context.startForegroundService(wallPaperChangerService)
            } else {
                context.startService(wallPaperChangerService)
            }
            Snackbar.make(view, "Done ThankYou..!", Snackbar.LENGTH_LONG).show()
        } else {
            // A running service is stopped and started again after the new time and paths are
            // saved.
            context.stopService(wallPaperChangerService)
            if (sdk >= Build.VERSION_CODES.O) {
                context.startForegroundService(wallPaperChangerService)
            } else {
                context.startService(wallPaperChangerService)
            }
        }
        Toast.makeText(view.context, "WallPaper Set", Toast.LENGTH_SHORT).show()
    }

    // get the spinner value on item selection
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Each position maps to seconds per unit: Sec is 1, Min is 60, Hrs is 3600.
        val unit = timeUnits[position]
        when (unit) {
            "Sec" -> {
                timeMultiplier = 1
            }
            "Min" -> {
                timeMultiplier = 60
            }
            "Hrs" -> {
                timeMultiplier = 3600
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
