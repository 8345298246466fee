/*
 * Starts a listing fetch over the given packages and applies its results to the dashboard.
 * Progress reports are posted to the UI thread as DashboardProgressRunnable. On completion, the
 * three result lists are persisted, copied into the activity's risky, extra and safe lists, and a
 * DashboardFinishProgressRunnable carrying notifyOnFinish is posted. trackUpdates is only passed
 * through to the progress runnable.
 */
package app.listener

import android.content.pm.PackageInfo
import android.util.Log
import app.guard.store.FetchListingsJob
import com.zalnezo.guard.activity.DashboardActivity
import java.io.BufferedWriter
import java.io.File
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PackageLoadTask(private val activity: DashboardActivity,
                      private val packageList: ArrayList<PackageInfo>,
                      private val trackUpdates: Boolean,
                      private val notifyOnFinish: Boolean
)
{
  suspend fun invokeSuspend()
  {
      // invokeSuspend returns as soon as the job is launched and does not wait for the fetch to
      // finish.
      GlobalScope.launch {
          FetchListingsJob(
              packageList,
              activity.database,
              /*ProgressUpdater*/ { index, listings ->
                activity.runOnUiThread(DashboardProgressRunnable(trackUpdates, index, listings, activity))
              },
              { riskyList, extraList, safeList ->
                // Remember the date of the last database scan
                val dbFile = File(activity.database.context.cacheDir, "dbdate")
                // Overwrites dbdate with a yyyyMMdd stamp. use closes the writer, which flushes
                // the buffer, so the line actually reaches the file.
                PrintWriter(BufferedWriter(OutputStreamWriter(dbFile.outputStream(), Charsets.UTF_8), 8192)).use {
                  it.println(SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(Date()))
                }
                activity.preferences.putAppList("risky", riskyList)
                activity.preferences.putAppList("extra", extraList)
                activity.preferences.putAppList("safe", safeList)
                // The lists are cleared and refilled in place before the finish runnable is
                // posted, so that runnable sees the new contents.
                activity.risky.clear()
                activity.extra.clear()
                activity.safe.clear()
                activity.risky.addAll(riskyList)
                activity.extra.addAll(extraList)
                activity.safe.addAll(safeList)
                Log.d(activity.TAG, activity.risky.size.toString() + "   " + activity.extra.size + "   " + activity.safe.size)
                activity.runOnUiThread(DashboardFinishProgressRunnable(activity, notifyOnFinish))
              }
          ).run()
      }
  }
}
