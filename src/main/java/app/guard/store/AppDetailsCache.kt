/*
 * Maps each given app string to its permission list loaded from AppDatabaseManager; refresh
 * reloads them, and entries are never removed.
 */
package app.guard.store

import android.content.Context

class AppDetailsCache(context: Context, private val apps: ArrayList<String>) {

    private val settings = AppDatabaseManager(context)

    val cache = HashMap<String, ArrayList<String>>()

    init {
        for (app in apps) {
            cache[app] = settings.loadPermissions(app)
        }
    }

    fun refresh() {
        for (app in apps) {
            cache[app] = settings.loadPermissions(app)
        }
    }
}
