/*
 * An Android screen for a storage junk cleaner, which checks read access to external storage when
 * it is created and then either starts a background scan or shows a permission dialog that cannot
 * be dismissed. Its public lists, maps and size counters are mutable state, and it hands itself to
 * the scan coroutine, click listeners and animator listener it creates, which gives them access to
 * that state. Results from the item list screens come back through onActivityResult and replace
 * the matching JunkItem list. The remaining methods are helpers for byte formatting, grouping
 * paths by top-level folder, path filtering, recursive deletion and haptic feedback.
 */
package com.zalnezo.guard.activity

import android.Manifest
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.ui.binding.DashboardBinding
import app.listener.CleanerCancelClick
import app.listener.CleanerGuidelineListener
import app.listener.CleanerScanClick
import app.listener.ScanCoroutine
import app.listener.StoragePermissionRequestClick
import ui.model.JunkItem
import app.guard.store.InstalledPackages
import app.guard.store.SettingsStore
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import java.util.Locale

class CleanerActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any listener or scan is started, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DashboardBinding

    val TAG = "CleanActivity"
    val cacheKeywords = arrayListOf("cache", "CACHE", ".tmp", ".log", ".temp", ".trash",
        "ad", "thumb", ".temporary", "thumb*.db", "lost", "LOST", "advertisement",
        ".ks", "bug", "bugreport", ".apk")

    val residualKeywords = arrayListOf("thumb", ".temporary", "thumb*.db", "lost", "LOST",
        "advertisement", ".ks", "bug", "bugreport", "taobao", "ContextData.xml", "alvin.xml",
        "msc", "imp", "important")

    /**
     * Merged with excludedFolders in isSafeToClean, where both the path and each entry are
     * lowercased, so case variants such as ".JPG" and ".jpg" match the same paths there.
     */
    val junkExtensions = arrayListOf(".mov", ".opus", ".vcf", ".VCF", ".JPG", ".PNG", ".JPEG", ".png", ".jpg", ".jpeg",
        ".xd", ".docx", ".doc", ".ppt", ".pptx", ".mp3", ".mp4", ".pdf", ".txt", ".vcf", ".ogg", ".gif", ".webp", ".obb",".xd", ".wps",
        ".rar", ".zip", ".odt", ".dat", ".pps", ".ppt", "pptx", ".xls", ".bak", ".7z")

    val excludedFolders = arrayListOf("adaway", "adobe", "imp", "important", "backup", "donotdelete", "Android", "Download")


    /**
     * Raw File results for each category, kept apart from the JunkItem lists below.
     */
    val cacheFiles = ArrayList<File>()
    val apkFiles = ArrayList<File>()
    val residualFiles = ArrayList<File>()
    val appCacheFiles = ArrayList<File>()

    /**
     * Keyed by top-level folder name, in the shape that groupByFolder returns.
     */
    val groupedFolders = HashMap<String, ArrayList<String>>()

    /**
     * Each list is replaced wholesale in onActivityResult when its list screen returns RESULT_OK.
     */
    val cacheItems = ArrayList<JunkItem>()
    val apkItems = ArrayList<JunkItem>()
    val residualItems = ArrayList<JunkItem>()
    val appCacheItems = ArrayList<JunkItem>()

    /**
     * Lazy, so applicationContext is first read on use after the activity is attached, and the
     * instance is built only once.
     */
    val scanner by lazy {
        InstalledPackages(applicationContext)
    }

    val vibrator by lazy {
        applicationContext.getSystemService(VIBRATOR_SERVICE) as Vibrator
    }

    val settingsStore by lazy {
        SettingsStore(applicationContext)
    }

    /**
     * The request codes must stay distinct, because the two result callbacks choose a branch by
     * comparing for equality against them.
     */
    val permissionRequestCode = 0b1100101
    val cacheRequestCode = 0b1101111
    val apkRequestCode = 0b1111001
    val residualRequestCode = 0b10000011
    val appCacheRequestCode = 0b10001101

    /**
     * All sizes are byte counts; showDone compares junkCleanedSize against 2048.
     */
    var totalSize = 0L
    var appCacheSize = 0L
    var apkSize = 0L
    var residualSize = 0L
    var cacheFilesSize = 0L
    var junkCleanedSize = 0L

    companion object {
        const val ZERO_VALUE = 0

        /**
         * Caps display lists at ten entries plus a summary line: for 13 entries it returns the
         * first 10 and "... and 3 more", 11 in all. A list of ten or fewer is returned as the same
         * instance.
         */
        fun shortenList(list: ArrayList<String>): ArrayList<String> {
            if (list.size > 10) {
               val shortList = ArrayList<String>()
               shortList.addAll(list.subList(0, 10)) // 0 -> 9 = 10 items
               shortList.add("... and ${list.size - 10} more")
               return shortList
            }
            return list
        }
    }


    /**
     * Gives a 50 ms pulse only while haptics are enabled in the settings store; API 26 and later
     * use VibrationEffect, older versions use the millisecond overload.
     */
    fun vibrate() {
        if (settingsStore.isHapticEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vibrator.vibrate(50)
            }
        }
    }

    /**
     * File.length returns 0 for a path that does not exist, so such entries add nothing to the
     * total.
     */
    fun sumFileSizes(filePaths: ArrayList<String>): Long {
        var totalSize = 0L
        for (path in filePaths) {
            val file = File(path)
            totalSize += file.length()
        }
        return totalSize
    }

    @SuppressLint("DefaultLocale")
    fun formatSize(size: Long): String {
        // Each unit is divided by 1024 and rounded to no decimals, e.g. 1536000 bytes are 1500 KB,
        // which is not under 1024, so it shows "1 MB". Values at or above 1024 GB stay in GB.
        val kiloBytesSize = size / 1024.0
        if (kiloBytesSize < 1024) {
            return "${String.format("%.0f", kiloBytesSize)} KB"
        }

        val megaBytesSize = kiloBytesSize / 1024.0
        if (megaBytesSize < 1024) {
            return "${String.format("%.0f", megaBytesSize)} MB"
        }

        val gigaBytesSize = megaBytesSize / 1024.0
        return "${String.format("%.0f", gigaBytesSize)} GB"
    }

    @SuppressLint("DefaultLocale")
    fun formatSizePrecise(size: Long): String {
        val kiloBytesSize = size / 1024.0
        if (kiloBytesSize < 1024) {
            return "${String.format("%.2f", kiloBytesSize)} KB"
        }

        val megaBytesSize = kiloBytesSize / 1024.0
        if (megaBytesSize < 1024) {
            return "${String.format("%.2f", megaBytesSize)} MB"
        }

        val gigaBytesSize = megaBytesSize / 1024.0
        return "${String.format("%.2f", gigaBytesSize)} GB"
    }

    // Groups file paths by their first folder below external storage
    fun groupByFolder(files: ArrayList<File>): HashMap<String, ArrayList<String>> {
        val groupedFilesList = HashMap<String, ArrayList<String>>()
        val externalPath = Environment.getExternalStorageDirectory().path.toString()


        for (file in files) {
            val folderName = try {
                // The storage path plus its slash is cut off, then the text up to the next slash
                // is kept: with "/storage/emulated/0/DCIM/a.jpg" the remainder "DCIM/a.jpg" gives
                // "DCIM". For a file at the storage root, indexOf returns -1 and substring throws,
                // so the whole remainder such as "x.log" becomes the key; a path too short to cut
                // falls back to "Misc.".
                val size = file.path.toString().substring(externalPath.length + 1).run {
                    try {
                        this.substring(0, this.indexOf("/"))
                    } catch (e: Exception) {
                        this.toString()
                    }
                }
                size
            } catch (e: Exception) {
                "Misc."
            }

            val filePath = file.path
            // New keys start a one-element list and later paths are appended, which keeps input
            // order within each group.
            if (groupedFilesList[folderName] == null) {
                groupedFilesList[folderName] = arrayListOf(filePath)
            } else {
                groupedFilesList[folderName]?.add(filePath)
            }
        }

        return groupedFilesList
    }

    fun showDone() {
        // The completion state shows only when under 2 KB of junk remains (the displayed size the
        // clean animations count down), the same limit under which a scan counts as nothing to
        // clean; otherwise the current display is left unchanged.
        if (junkCleanedSize < 2048L) {
            binding.waveView.setProgressValue(100)
            binding.statusText.text = "Done"

            binding.labelFive.alpha = 0F

            // Fades from 0.3 to 0.9 over 500 ms, with each frame handled by
            // CleanerGuidelineListener, which receives this activity.
            val alphaAnimator = ValueAnimator.ofFloat(0.3f, 0.9f)
            alphaAnimator.duration = 500

            alphaAnimator.addUpdateListener(CleanerGuidelineListener(this))
            alphaAnimator.start()
        }
    }

    /**
     * Permission is re-read through checkSelfPermission instead of grantResults; if it is refused,
     * the activity is closed.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == permissionRequestCode) {
            if (ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // GlobalScope.launch without a dispatcher runs the scan on Dispatchers.Default,
                // off the main thread.
                GlobalScope.launch { ScanCoroutine(this@CleanerActivity).scan() }
            } else {
                finish()
            }
        }
    }

    fun isSafeToClean(file: File): Boolean {
        // The combined list is rebuilt on each call, so edits to either source list take effect on
        // the next check.
        val junkEntries = ArrayList<String>(junkExtensions + excludedFolders)

        for (extension in junkEntries) {
            // Matching is a substring test on the lowercased whole path, so any path containing
            // ".png", "imp", "backup" or "android" anywhere is kept.
            if (file.path.lowercase(Locale.getDefault()).contains(extension.lowercase(Locale.getDefault()))) {
                return false
            }
        }

        return true
    }

    /**
     * The Boolean from deleteRecursively is not checked, so the loop moves on to the next path
     * even when a deletion partly fails.
     */
    fun deleteDirs(dirs: List<String>) {
        for (directory in dirs) {
            File(directory).deleteRecursively()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result with no data or no extras returns here, which leaves every item list unchanged.
        if (data == null || data.extras == null) return

        // Only a RESULT_OK for a known code replaces a list, using the "item_list" extra cast to
        // ArrayList<JunkItem>; other codes fall through and are ignored.
        if (requestCode == cacheRequestCode) {
            if (resultCode == RESULT_OK) {
                cacheItems.clear()
                cacheItems.addAll(data.extras!!.get("item_list") as ArrayList<JunkItem>)
            }
        } else if (requestCode == apkRequestCode) {
            if (resultCode == RESULT_OK) {
                apkItems.clear()
                apkItems.addAll(data.extras!!.get("item_list") as ArrayList<JunkItem>)
            }
        } else if (requestCode == residualRequestCode) {
            if (resultCode == RESULT_OK) {
                residualItems.clear()
                residualItems.addAll(data.extras!!.get("item_list") as ArrayList<JunkItem>)
            }
        } else if (requestCode == appCacheRequestCode) {
            if (resultCode == RESULT_OK) {
                appCacheItems.clear()
                appCacheItems.addAll(data.extras!!.get("item_list") as ArrayList<JunkItem>)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is set before the click listener and scan are started, so both can use it
        // from the first callback.
        binding = DashboardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.divider.setOnClickListener(CleanerScanClick(this))

        // With access already granted the scan starts at once; otherwise setCancelable(false)
        // forces a choice between Grant and Deny.
        if (ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            GlobalScope.launch { ScanCoroutine(this@CleanerActivity).scan() }
        } else {
            MaterialAlertDialogBuilder(this).apply {
                setTitle("Storage Permission Required")
                setMessage("Cache Cleaner requires access to your Storage in order to scan files, and won't work without it. Please grant Storage Permission to this App.")
                setCancelable(false)
                setPositiveButton("Grant", StoragePermissionRequestClick(this@CleanerActivity))
                setNegativeButton("Deny", CleanerCancelClick(this@CleanerActivity))
            }.show()
        }
    }

}
