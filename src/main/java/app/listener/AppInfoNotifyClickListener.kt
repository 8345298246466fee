/*
 * When the button is tapped, vibrates if that is enabled, then builds a bulleted list of labels
 * for the risky permissions and posts it as a high-priority notification that clears when tapped.
 * It then finishes the activity and opens the system app-details settings screen for packageName
 * in a new task.
 */
package app.listener

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.guard.store.ContextHelper
import com.zalnezo.guard.activity.AppInfoActivity
import com.oddlyspaced.zalnezo.burnerguard.R

class AppInfoNotifyClickListener(private val activity: AppInfoActivity, private val risky: ArrayList<String>, private val packageName: String) : View.OnClickListener {
    override fun onClick(v: View?) {
        // vibrate
        activity.vibrateIfEnabled()

        // show all risky permissions in a notification, finish activity & open app settings
        val contextHelper = ContextHelper(context = activity.applicationContext)
        // Each label is added with a leading newline, so labels A and B give "\n- A\n- B". The
        // expanded style trims that first newline, but the collapsed text keeps it. With an empty
        // risky list the text stays empty, and the notification is still posted.
        var text = ""
        risky.forEach {
            // Skips a label already present, so permissions that share a label are listed once;
            // this compares whole lines.
            if (!text.lines().contains("- " + contextHelper.getPermissionLabel(it)))
                text = "$text\n- " + contextHelper.getPermissionLabel(it)
        }
        text.also { message ->
            with(NotificationCompat.Builder(activity.applicationContext, activity.channelId)) {
                setSmallIcon(R.drawable.ic_logo_notif)
                setContentTitle("Disable the following permissions")
                setContentText(message)
                setStyle(NotificationCompat.BigTextStyle().bigText(message.trim()))
                setPriority(NotificationCompat.PRIORITY_HIGH)
                setAutoCancel(true)
                setWhen(System.currentTimeMillis())
                with(NotificationManagerCompat.from(activity.applicationContext)) {
                    // The ID is always 1, so a later notification from here replaces one that is
                    // still showing.
                    notify(1, build())
                }
            }

            activity.finish()

            with(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)) {
                data = Uri.parse("package:${packageName}")
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_HISTORY
                activity.startActivity(this)
            }
        }
    }
}
