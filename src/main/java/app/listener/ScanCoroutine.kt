/*
 * Scans external storage for cleanable junk and fills the cleaner activity's collections: loose
 * files and APKs found by a storage walk, and per-app cache folders under Android/data. Found
 * files are split by name prefix into cache, residual or APK lists. Each list then becomes
 * JunkItem rows with formatted and raw sizes, sorted by its own ModeComparator mode. It only
 * appends to the activity's lists and never clears them, so items from earlier calls stay. When
 * done, it posts CleanerAnimationRunnable to the UI thread whether or not anything was found.
 */
package app.listener

import android.os.Environment
import android.util.Log
import ui.model.JunkItem
import com.zalnezo.guard.activity.CleanerActivity
import unnamed.ModeComparator
import java.io.File

class ScanCoroutine(private val activity: CleanerActivity) {
    fun scan() {
        // the first readable directory is collected whole, then the walk stops
        for (file in Environment.getExternalStorageDirectory().walkTopDown()) {
            if (file.isDirectory && activity.isSafeToClean(file)) {
                // The directory itself is included, so appCacheFiles can hold directories as well
                // as files.
                file.walkTopDown().forEach { _file ->
                    activity.appCacheFiles.add(_file)
                }
                break
            } else if (file.isFile && activity.isSafeToClean(file)) {
                activity.appCacheFiles.add(file)
            }
        }
        activity.appCacheFiles.forEachIndexed { index, file ->
            if (activity.isSafeToClean(file)) {
                if (file.name.endsWith(".apk")) {
                    try {
                        val info = activity.packageManager.getPackageArchiveInfo(
                            file.path,
                            0
                        )
                        // If the archive can't be parsed, info is null and !! throws. That, or any
                        // exception from the scanner lookup, leaves the APK out of apkFiles.
                        activity.scanner.getPackageInfo(info!!.packageName)
                        activity.apkFiles.add(file)
                    } catch (_: Exception) {
                    }
                } else {
                    // Names are matched by prefix, and cache keywords are tested first, so a name
                    // matching both lists counts only as a cache file.
                    if (activity.cacheKeywords.any { file.name.startsWith(it) }) {
                        activity.cacheFiles.add(file)
                    } else if (activity.residualKeywords.any { file.name.startsWith(it) }) {
                        activity.residualFiles.add(file)
                    }
                }
            }
            // Integer percentage of entries checked: with 200 entries, index 50 logs 25 and the
            // last logs 99, never 100. An empty list never reaches this line.
            Log.e(activity.TAG, "Percent ${((100 * index)) / (activity.appCacheFiles.size)}")
        }
        // cache
        val externalStorage = Environment.getExternalStorageDirectory().path
        val androidDir = File(externalStorage, "Android/data")
        // listFiles returns null when the folder is missing or unreadable, which skips this step.
        androidDir.listFiles()?.forEach { appDir ->
            val cacheDir = File(appDir.path, "cache")
            if (cacheDir.exists()) {
                val list = ArrayList<String>()
                // The walk includes the cache folder itself as the first path.
                cacheDir.walkTopDown().forEach {
                    list.add(it.path)
                }
                // Keyed by the app folder name, which is later looked up as a package name for the
                // title.
                activity.groupedFolders[appDir.name] = list
            }
        }
        // Only decides whether any items get built; the individual counts are checked again below.
        val anyScan =
            activity.groupedFolders.size + activity.apkFiles.size + activity.cacheFiles.size + activity.residualFiles.size
        if (anyScan != 0) {
            if (activity.groupedFolders.size > 0) {
                activity.groupedFolders.forEach {
                    try {
                        val packageInfo =
                            activity.packageManager.getApplicationInfo(it.key, 0)
                        activity.appCacheItems.add(
                            JunkItem(
                                title = "${
                                    activity.packageManager.getApplicationLabel(packageInfo)
                                }'s Junk",
                                files = it.value,
                                totalSize = activity.formatSize(activity.sumFileSizes(it.value)),
                                rawSize = activity.sumFileSizes(it.value),
                                true,
                                true,
                                extra = it.key
                            )
                        )
                    } catch (_: Exception) {
                        // Reached when getApplicationInfo throws, for example when no installed
                        // package has that name; the folder name stands in for the label.
                        activity.appCacheItems.add(
                            JunkItem(
                                title = "${it.key}'s Junk",
                                files = it.value,
                                totalSize = activity.formatSize(activity.sumFileSizes(it.value)),
                                rawSize = activity.sumFileSizes(it.value),
                                true,
                                true,
                                extra = it.key
                            )
                        )
                    }
                }
                // Sorting is skipped for zero or one item; each list uses its own ModeComparator
                // mode.
                if (activity.appCacheItems.size > 1)
                    activity.appCacheItems.sortWith(ModeComparator(0))
            }
            if (activity.residualFiles.size > 0) {
                // groupByFolder's keys become the row titles, one row per group.
                activity.groupByFolder(activity.residualFiles).forEach {
                    activity.residualItems.add(
                        JunkItem(
                            title = it.key,
                            files = it.value,
                            totalSize = activity.formatSize(activity.sumFileSizes(it.value)),
                            rawSize = activity.sumFileSizes(it.value),
                            true,
                            true
                        )
                    )
                }
                if (activity.residualItems.size > 1)
                    activity.residualItems.sortWith(ModeComparator(1))
            }
            if (activity.cacheFiles.size > 0) {
                activity.groupByFolder(activity.cacheFiles).forEach {
                    activity.cacheItems.add(
                        JunkItem(
                            title = it.key,
                            files = it.value,
                            totalSize = activity.formatSize(activity.sumFileSizes(it.value)),
                            rawSize = activity.sumFileSizes(it.value),
                            true,
                            true
                        )
                    )
                }
                if (activity.cacheItems.size > 1)
                    activity.cacheItems.sortWith(ModeComparator(2))
            }
            if (activity.apkFiles.size > 0) {
                activity.apkFiles.forEach {
                    try {
                        val packageInfo =
                            activity.packageManager.getPackageArchiveInfo(it.path, 0)!!
                        activity.apkItems.add(
                            JunkItem(
                                title = "${
                                    activity.packageManager.getApplicationLabel(
                                        packageInfo.applicationInfo
                                    )
                                }",
                                files = arrayListOf(it.path),
                                totalSize = activity.formatSize(it.length()),
                                rawSize = activity.sumFileSizes(arrayListOf(it.path)),
                                true,
                                true,
                                extra = it.path
                            )
                        )
                    } catch (e: Exception) {
                        activity.apkItems.add(
                            JunkItem(
                                title = it.name,
                                files = arrayListOf(it.path),
                                totalSize = activity.formatSize(it.length()),
                                rawSize = activity.sumFileSizes(arrayListOf(it.path)),
                                true,
                                true,
                                extra = it.path
                            )
                        )
                    }
                }
                if (activity.apkItems.size > 1)
                    activity.apkItems.sortWith(ModeComparator(3))
            }
        }
        // Runs on every call, even after an empty scan, so the activity always gets its animation
        // step.
        activity.runOnUiThread(
            CleanerAnimationRunnable(
                activity
            )
        )
    }
}
