package app.guard.store

import android.content.Context
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.PrintWriter
import java.util.Calendar

// Basic utility class for writing to activitylog file
class ActivityLogger(private val context: Context) {

    /**
     * Writes to activitylog file
     * @param isAppListed Written to the log as 1 or 0
     * @param packageName The packagename which a logging is requested for
     * @param permission Permission name
     */
    fun writeLog(isAppListed: Boolean, packageName: String, permission: String) {

        // Open the log file in append mode
        val logFile = PrintWriter(BufferedWriter(FileWriter(File(context.cacheDir, "activitylog"), true)))

        // Current time
        val currentTime = Calendar.getInstance()

        // Construct the time
        val timestamp = String.format("%02d", (currentTime[Calendar.HOUR] + 11) % 12 + 1).plus(':').plus(String.format("%02d", currentTime[Calendar.MINUTE]))
                .plus(' ').plus (when (currentTime[Calendar.AM_PM]) {
                        // HOUR is the 12-hour field and runs 0 to 11, so 0 is written as 12:
                        // 12:05 after noon is 12:05 PM.
                        Calendar.AM -> "AM"
                        // AM_PM holds only AM or PM, so the empty-string branch is not reached in
                        // practice.
                        Calendar.PM -> "PM"
                        else -> ""
                })

        // Construct the date: day and month, which Calendar counts from 0
        val dateStamp = currentTime[Calendar.DAY_OF_MONTH].toString().plus(' ').plus((currentTime[Calendar.MONTH] + 1).toString())

        // Write to log file with defined format
        logFile.println((if (isAppListed) 1 else 0).toString() + ";" + packageName + ";" + timestamp + ";" + permission + ";" + dateStamp)

        // Close the log file
        logFile.close()
    }
}
