/*
 * Saves a received database version, truncated to Int, under the "db" preference key that the
 * update check compares against.
 */
package app.listener

import com.zalnezo.guard.activity.DashboardActivity

class DatabaseVersionSaver(private val activity: DashboardActivity) : (Number) -> Unit {
    override fun invoke(p1: Number) {
        val newVersion = p1.toInt()
        activity.preferences.getEditor().putInt("db", newVersion)
        activity.preferences.getEditor().apply()
    }
}
