package app.listener

import android.os.Environment
import android.util.Log
import ui.model.CleanerItem
import com.zalnezo.guard.activity.CleanerActivity
import unnamed.ModeComparator
import java.io.File

/**
 * Fills the activity's file lists and item lists, then posts CleanerAnimationRunnable to the UI
 * thread, so it does so even when nothing is found.
 */
class ScanCoroutine(private val activity: CleanerActivity) {
    fun scan() {
        // the first readable directory is collected whole, then the walk stops
        for (file in Environment.getExternalStorageDirectory().walkTopDown()) {
            // walkTopDown yields its start directory first. If the storage root is readable, the
            // whole tree is collected on the first pass and the loop ends.
            if (file.isDirectory && activity.isReadable(file)) {
                file.walkTopDown().forEach { _file ->
                    activity.scannedFiles.add(_file)
                }
                break
            } else if (file.isFile && activity.isReadable(file)) {
                activity.scannedFiles.add(file)
            }
        }
        // Index runs from 0 to size-1, so the logged value tops out below 100; for 200 files,
        // index 50 logs 25. An empty list never enters the body, so there is no division by zero.
        activity.scannedFiles.forEachIndexed { index, file ->
            if (activity.isReadable(file)) {
                if (file.name.endsWith(".apk")) {
                    try {
                        // Returns null for an archive it cannot parse; the !! below then throws
                        // and the file is skipped.
                        val info = activity.packageManager.getPackageArchiveInfo(
                            file.path,
                            0
                        )
                        // If this lookup throws, the APK is left out of apkFiles.
                        activity.installedPackages.value.getPackageInfo(info!!.packageName)
                        activity.apkFiles.add(file)
                    } catch (_: Exception) {
                    }
                } else {
                    // Names are matched by prefix, and documents are tested first, so a name
                    // matching both lists counts only as a document.
                    if (activity.documentNames.any { file.name.startsWith(it) }) {
                        activity.documentFiles.add(file)
                    } else if (activity.mediaNames.any { file.name.startsWith(it) }) {
                        activity.mediaFiles.add(file)
                    }
                }
            }
            Log.e(activity.TAG, "Percent ${((100 * index)) / (activity.scannedFiles.size)}")
        }
        // cache
        val externalStorage = Environment.getExternalStorageDirectory().path
        val androidDir = File(externalStorage, "Android/data")
        // listFiles returns null when the directory is missing or unreadable; the cache step is
        // then skipped.
        androidDir.listFiles()?.forEach { appDir ->
            val cacheDir = File(appDir.path, "cache")
            if (cacheDir.exists()) {
                val list = ArrayList<String>()
                cacheDir.walkTopDown().forEach {
                    list.add(it.path)
                }
                // Keyed by the app directory's name, which is later passed to getApplicationInfo
                // as a package name.
                activity.cacheDirs[appDir.name] = list
            }
        }
        val anyScan =
            activity.cacheDirs.size + activity.apkFiles.size + activity.documentFiles.size + activity.mediaFiles.size
        if (anyScan != 0) {
            if (activity.cacheDirs.size > 0) {
                activity.cacheDirs.forEach {
                    try {
                        val packageInfo =
                            activity.packageManager.getApplicationInfo(it.key, 0)
                        activity.cacheItems.add(
                            CleanerItem(
                                title = "${
                                    activity.packageManager.getApplicationLabel(packageInfo)
                                }'s Junk",
                                paths = activity.toPathList(it.value),
                                size = activity.formatSize(activity.totalSize(it.value)),
                                sizeInInt = activity.totalSize(it.value),
                                true,
                                true,
                                packageName = it.key
                            )
                        )
                    } catch (_: Exception) {
                        activity.cacheItems.add(
                            CleanerItem(
                                title = "${it.key}'s Junk",
                                paths = activity.toPathList(it.value),
                                size = activity.formatSize(activity.totalSize(it.value)),
                                sizeInInt = activity.totalSize(it.value),
                                true,
                                true,
                                packageName = it.key
                            )
                        )
                    }
                }
                // Sorting is skipped for zero or one item.
                if (activity.cacheItems.size > 1)
                    activity.cacheItems.sortWith(ModeComparator(0))
            }
            if (activity.mediaFiles.size > 0) {
                activity.groupByParent(activity.mediaFiles).forEach {
                    activity.mediaItems.add(
                        CleanerItem(
                            title = it.key,
                            paths = activity.toPathList(it.value),
                            size = activity.formatSize(activity.totalSize(it.value)),
                            sizeInInt = activity.totalSize(it.value),
                            true,
                            true
                        )
                    )
                }
                if (activity.mediaItems.size > 1)
                    activity.mediaItems.sortWith(ModeComparator(1))
            }
            if (activity.documentFiles.size > 0) {
                activity.groupByParent(activity.documentFiles).forEach {
                    activity.documentItems.add(
                        CleanerItem(
                            title = it.key,
                            paths = activity.toPathList(it.value),
                            size = activity.formatSize(activity.totalSize(it.value)),
                            sizeInInt = activity.totalSize(it.value),
                            true,
                            true
                        )
                    )
                }
                if (activity.documentItems.size > 1)
                    activity.documentItems.sortWith(ModeComparator(2))
            }
            if (activity.apkFiles.size > 0) {
                activity.apkFiles.forEach {
                    try {
                        val packageInfo =
                            activity.packageManager.getPackageArchiveInfo(it.path, 0)!!
                        activity.apkItems.add(
                            CleanerItem(
                                title = "${
                                    activity.packageManager.getApplicationLabel(
                                        packageInfo.applicationInfo
                                    )
                                }",
                                paths = arrayListOf(it.path),
                                size = activity.formatSize(it.length()),
                                sizeInInt = activity.totalSize(arrayListOf(it.path)),
                                true,
                                true,
                                packageName = it.path
                            )
                        )
                    } catch (e: Exception) {
                        activity.apkItems.add(
                            CleanerItem(
                                title = it.name,
                                paths = arrayListOf(it.path),
                                size = activity.formatSize(it.length()),
                                sizeInInt = activity.totalSize(arrayListOf(it.path)),
                                true,
                                true,
                                packageName = it.path
                            )
                        )
                    }
                }
                if (activity.apkItems.size > 1)
                    activity.apkItems.sortWith(ModeComparator(3))
            }
        }
        activity.runOnUiThread(
            CleanerAnimationRunnable(
                activity
            )
        )
    }
}
