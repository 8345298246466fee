/*
 * On click, the device vibrates if that is enabled, and then the extra apps list is checked. An
 * empty list shows a Snackbar with custom colours and font on the extra card. Otherwise
 * AppPermissionList is opened with category "extra", expecting a result under request code 123.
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

class DashboardClickListener(private val activity: DashboardActivity) : View.OnClickListener {
    private companion object {
        /**
         * Used as the Snackbar duration; -1 is the Material library's LENGTH_SHORT value.
         */
        const val DEFAULT_FLAG: Int = -1
    }

    override fun onClick(view: View?) {
        activity.vibrateIfEnabled()
        val extraApps = activity.extra
        if (extraApps.size == 0) {
            val snackbar = Snackbar.make(
                this@DashboardClickListener.activity.binding.cvDashboardExtra
                , this@DashboardClickListener.activity.getString(R.string.dashboard_no_apps)
                , DEFAULT_FLAG
            )
            snackbar.setBackgroundTint(this@DashboardClickListener.activity.getColor(R.color.colorSnack))
            snackbar.setTextColor(this@DashboardClickListener.activity.getColor(R.color.colorText))
            // The message TextView is found through the library's snackbar_text id so that its
            // typeface can be replaced.
            val tv = snackbar.view.findViewById<View>(R.id.snackbar_text) as TextView
            // This later tint replaces the colorSnack one set above, so the bar ends up coloured
            // with colorPrimary.
            snackbar.setBackgroundTint(this@DashboardClickListener.activity.getColor(R.color.colorPrimary))
            tv.typeface = ResourcesCompat.getFont(this@DashboardClickListener.activity.applicationContext, R.font.medium)
            snackbar.show()
        } else {
            val intent = Intent(this@DashboardClickListener.activity.applicationContext, AppPermissionList::class.java)
            intent.putExtra("category", "extra")
            // Request code 123 identifies this launch when DashboardActivity receives the result.
            this@DashboardClickListener.activity.startActivityForResult(intent, 123)
        }
    }
}
