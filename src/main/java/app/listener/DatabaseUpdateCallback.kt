/*
 * Compares a reported latest database version with the one stored under the "db" preference. When
 * they differ, it shows a styled snackbar whose "Update" action is bound to that latest version.
 */
package app.listener

import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.zalnezo.guard.activity.DashboardActivity
import com.google.android.material.snackbar.Snackbar
import com.oddlyspaced.zalnezo.burnerguard.R

class DatabaseUpdateCallback(private val activity: DashboardActivity) : (Number) -> Unit {
    override fun invoke(p1: Number) {
        val latest = p1.toInt()
        // Defaults to -1 when nothing is stored, so a first check always prompts unless latest is
        // -1. Any difference, older or newer, prompts as well.
        val ver = activity.preferences.prefs.getInt("db", -1)
        if (ver != latest) {
            val snackbar = Snackbar.make(
                activity.binding.rvTools,
                "Database Update detected!",
                Snackbar.LENGTH_INDEFINITE
            )
            // Replaces LENGTH_INDEFINITE with a 10000 ms timeout.
            snackbar.duration = 10000
            snackbar.setBackgroundTint(activity.getColor(R.color.colorSnack))
            snackbar.setTextColor(activity.getColor(R.color.colorText))
            val tv = snackbar.view.findViewById<View>(R.id.snackbar_text) as TextView
            snackbar.setBackgroundTint(activity.getColor(R.color.colorPrimary))
            tv.typeface = ResourcesCompat.getFont(activity.applicationContext, R.font.medium)
            val action = snackbar.view.findViewById<View>(R.id.snackbar_action) as TextView
            action.setTextColor(activity.getColor(R.color.colorAccent))
            snackbar.setAction("Update", DashboardItemClickListener(activity, latest))
            snackbar.show()
        }
    }
}
