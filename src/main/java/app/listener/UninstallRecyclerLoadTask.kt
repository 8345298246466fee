package app.listener

import com.zalnezo.guard.activity.UninstallActivity
import com.zalnezo.guard.modal.AppInfo
import app.guard.adapters.UninstallAdapter
import app.guard.store.OriginResolver
import ui.model.UninstallItem
import java.util.Locale

class UninstallRecyclerLoadTask(private val activity: UninstallActivity) {
    suspend fun invokeSuspend() {
        // appItems is rebuilt from stored lists on every search, so results never accumulate
        // across queries. The new items are gathered here and swapped in on the UI thread.
        val items = ArrayList<UninstallItem>()
        activity.risky = activity.storage.getAppList("risky")
        activity.extra = activity.storage.getAppList("extra")
        activity.safe =
            activity.storage.getAppList("safe")
        // Risky, extra, safe order only matters before sorting; with more than one item the list
        // is re-sorted by name.
        mutableListOf<AppInfo>().let {
            it.addAll(activity.risky)
            it.addAll(activity.extra)
            it.addAll(activity.safe)
            it
        }.forEach { appInfo ->
            if (appInfo.appName!!.lowercase(Locale.ROOT)
                    .contains(activity.searchQuery.lowercase(Locale.ROOT))
            ) {
                // Apps whose icon can't be loaded are no longer installed and are skipped
                try {
                    // Result unused; the call only serves as an installed check that throws for
                    // missing packages.
                    activity.packageManager.getApplicationIcon(appInfo.packageName)
                    items.add(
                        UninstallItem(
                            appInfo.appName,
                            appInfo.packageName,
                            OriginResolver
                                .resolve(
                                    appInfo.origin
                                )
                        )
                    )
                } catch (ignored: Exception) {
                }
            }
        }
        // Sorting is skipped for zero or one item, where order cannot change.
        if (items.size > 1) {
            items.sortWith(AppNameComparator())
        }
        // The list and adapter are replaced on the UI thread, and then attached by
        // UninstallListRunnable.
        activity.runOnUiThread {
            activity.appItems.clear()
            activity.appItems.addAll(items)
            activity.adapter = UninstallAdapter(activity.appItems, SelectionChangeHandler(activity))
        }
        activity.runOnUiThread(UninstallListRunnable(activity))
    }

    /**
     * Keeps packagesToUninstall in step with the checkboxes; a set or list decides whether
     * duplicates collapse.
     */
    class SelectionChangeHandler(private val activity: UninstallActivity) :
        (Boolean, String) -> Unit {
        override fun invoke(isChecked: Boolean, packageName: String) {
            if (isChecked) {
                activity.packagesToUninstall.add(packageName)
            } else {
                activity.packagesToUninstall.remove(packageName)
            }
        }
    }

    class AppNameComparator : Comparator<UninstallItem> {
        override fun compare(first: UninstallItem, second: UninstallItem): Int {
            // compareValues orders null names first, then by natural String order, which is
            // case-sensitive.
            return compareValues(first.app, second.app)
        }
    }
}
