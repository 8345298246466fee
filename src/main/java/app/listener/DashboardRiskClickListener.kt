/*
 * Handles taps on the dashboard's risk card. After an optional vibration, it shows a styled
 * snackbar when the activity's risky list is empty. Otherwise it opens the app permission list for
 * the risky category. It reads the risky list and binding straight from the activity, so both must
 * be ready before a tap.
 */
package app.listener

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.zalnezo.guard.activity.AppPermissionList
import com.zalnezo.guard.activity.DashboardActivity
import com.google.android.material.snackbar.Snackbar
import com.oddlyspaced.zalnezo.burnerguard.R

class DashboardRiskClickListener(private val activity: DashboardActivity) :
    View.OnClickListener{
    override fun onClick(view: View) {
        activity.vibrateIfEnabled()
        when {
            activity.risky.size == 0 -> {
                // no risky apps, show a snackbar
                val snackbar = Snackbar.make(
                    activity.binding.cvDashboardExtra, 
                    activity.getString(R.string.dashboard_no_apps), 
                    Snackbar.LENGTH_SHORT
                )
                snackbar.setBackgroundTint(activity.getColor(R.color.colorSnack))
                snackbar.setTextColor(activity.getColor(R.color.colorText))
                val tv = snackbar.view.findViewById<View>(R.id.snackbar_text) as TextView
                // Set after the colorSnack tint, so colorPrimary is the background that actually
                // shows.
                snackbar.setBackgroundTint(activity.getColor(R.color.colorPrimary))
                tv.typeface = ResourcesCompat.getFont(activity.applicationContext, R.font.medium)
                snackbar.show()
            }
            else -> {
                // risky apps, go to app list
                val intent = Intent(activity.applicationContext, AppPermissionList::class.java)
                // put category
                intent.putExtra("category", "risky")
                // start activity
                activity.startActivityForResult(intent, 123)
            }
        }
    }
}
