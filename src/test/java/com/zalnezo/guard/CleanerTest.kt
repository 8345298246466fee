/*
 * Robolectric tests for the cache cleaner screen. They write zero-filled junk files under external
 * storage, open CleanerActivity, and wait for its background scan by stepping a paused frame
 * clock. They then check how files fall into the app-cache, cache-file, residual and APK groups,
 * with their byte totals. The list screen is driven through parcelled copies of intents, so ticks
 * changed there return as an activity result, and cleaning is judged by which files still exist.
 * pauseFrames() must run before any activity is built so that waitFor() and frames() alone move
 * time; the last test calls the size, grouping, safety and shortening helpers directly.
 */
package com.zalnezo.guard

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.InsetDrawable
import android.os.Environment
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.guard.adapters.NestedJunkAdapter
import com.google.android.material.shape.MaterialShapeDrawable
import com.oddlyspaced.zalnezo.burnerguard.R
import com.zalnezo.guard.activity.CleanerActivity
import com.zalnezo.guard.activity.CleanerListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import ui.model.JunkItem
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CleanerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is a getter, so each use fetches the shadow of the current main looper.
     */
    private val main get() = shadowOf(Looper.getMainLooper())
    private val read = Manifest.permission.READ_EXTERNAL_STORAGE

    // frames only as the clock moves: the scan spinners would otherwise keep idle() busy forever
    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    private fun open(): CleanerActivity =
        Robolectric.buildActivity(CleanerActivity::class.java, Intent(app, CleanerActivity::class.java)).setup().get()

    /**
     * Loops on real time for at most 20 s. Each turn sleeps 20 ms so scan threads can post, then
     * runs one 16 ms frame. check() throws IllegalStateException "timed out" once the deadline
     * passes.
     */
    private fun waitFor(ok: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!ok()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            frames(16)
        }
    }

    /**
     * Runs whole 16 ms frames only: frames(1000) runs 62 frames (992 ms), and any value under 16
     * runs none.
     */
    private fun frames(ms: Int) = repeat(ms / 16) { main.idleFor(Duration.ofMillis(16)) }

    /**
     * The bytes are all zero, so length() equals the requested size, and missing parent folders
     * are created first.
     */
    private fun file(path: String, bytes: Int) =
        File(Environment.getExternalStorageDirectory(), path).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(bytes)) }

    // extras cross to the other screen and back as parcelled copies, as between activities on a phone
    private fun copied(intent: Intent): Intent {
        val parcel = Parcel.obtain()
        // The parcel must be rewound to position 0 before reading back. The class loader lets the
        // JunkItem extras unparcel, and the parcel is recycled only after the copy is made.
        intent.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return Intent.CREATOR.createFromParcel(parcel).apply { setExtrasClassLoader(JunkItem::class.java.classLoader); parcel.recycle() }
    }

    /**
     * Reads only the most recent dialog, cast to the AppCompat AlertDialog; which is one of the
     * DialogInterface.BUTTON_* constants.
     */
    private fun dialogButton(which: Int) = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which)

    @Test
    fun scanEditListAndCleanDeletesOnlySelected() {
        // The permission is granted before open(), so the scan begins on creation.
        shadowOf(app).grantPermissions(read)
        val notes = TestApps.install("com.sample.notes", "Notes")
        val notesCache = file("Android/data/com.sample.notes/cache/blob", 3000)
        val goneCache = file("Android/data/com.gone.app/cache/blob", 4000)
        val thumb = file("Pictures/thumb_1", 2000)
        val log = file(".log_main", 1500)
        val residual = file("Tencent/msc_cfg", 2500)
        val apk = file("Apps/notes.apk", 5000)
        // Archive info ties the .apk file to the Notes package, which is why the APK row below is
        // titled Notes.
        shadowOf(app.packageManager).setPackageArchiveInfo(apk.path, notes)
        // The Download file is checked at the end to still exist after cleaning.
        val download = file("Download/cache_x", 2000)
        // Each expected app-cache figure adds the cache folder's own length() to its file. For
        // example, the unticked app contributes 4000 plus the length of
        // Android/data/com.gone.app/cache.
        val goneBytes = goneCache.length() + goneCache.parentFile!!.length()
        val appCacheBytes = goneBytes + notesCache.length() + notesCache.parentFile!!.length()

        val cleaner = open()
        // Waits for any nonzero total, then runs 3 s more frames so the rest of the scan lands.
        waitFor { cleaner.totalSize > 0 }
        frames(3000)
        // An installed package is titled by its label, and the uninstalled one by its package
        // name.
        assertEquals(listOf("Notes's Junk", "com.gone.app's Junk"), cleaner.appCacheItems.map { it.title })
        // The top-level log file keeps its own name, while the thumbnail is grouped under its
        // first folder, Pictures.
        assertEquals(listOf(".log_main", "Pictures"), cleaner.cacheItems.map { it.title })
        assertEquals(listOf("Tencent"), cleaner.residualItems.map { it.title })
        assertEquals(listOf("Notes"), cleaner.apkItems.map { it.title })
        // Cache files total 1500 + 2000 = 3500, residual is 2500 and the APK is 5000.
        assertEquals(listOf(appCacheBytes, 3500L, 2500L, 5000L),
            listOf(cleaner.appCacheSize, cleaner.cacheFilesSize, cleaner.residualSize, cleaner.apkSize))
        // The 11000 is 3500 + 2500 + 5000, and the app-cache bytes are added on top.
        assertEquals(appCacheBytes + 11000L, cleaner.totalSize)
        // labelThree shows the cache-file total in the whole-number format, and statusText shows
        // the grand total with two decimals.
        assertEquals(cleaner.formatSize(3500L), cleaner.binding.labelThree.text.toString())
        assertEquals(cleaner.formatSizePrecise(cleaner.totalSize), cleaner.binding.statusText.text.toString())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        // the app cache card opens its list; untick the uninstalled app's row and go back
        cleaner.binding.cardTwo.performClick()
        // The card starts the list for a result, and its request code must be appCacheRequestCode
        // so the returned ticks reach the app-cache group.
        val started = shadowOf(cleaner).nextStartedActivityForResult
        assertEquals(cleaner.appCacheRequestCode, started.requestCode)
        // The list is built from a parcelled copy of the started intent, so it edits its own
        // objects rather than the cleaner's.
        val list = Robolectric.buildActivity(CleanerListActivity::class.java, copied(started.intent)).setup().get()
        frames(1000)
        val rows = list.findViewById<RecyclerView>(R.id.rvCleanerList)
        // Returns the bound row view at adapter position i; the !! fails if that row is not laid
        // out.
        fun row(i: Int) = rows.findViewHolderForAdapterPosition(i)!!.itemView
        assertEquals("com.gone.app's Junk", row(1).findViewById<TextView>(R.id.txJunkTitle).text.toString())
        // Row 1 is com.gone.app, as the previous assertion confirms.
        row(1).findViewById<CheckBox>(R.id.toggleJunk).performClick()
        frames(1000)
        // opening both file lists must leave the ticks alone
        for (i in 0..1) {
            row(i).findViewById<View>(R.id.imgExpand).performClick()
            frames(1000)
        }
        // Each expanded row lists 2 entries for its app.
        assertEquals(listOf(2, 2), (0..1).map { row(it).findViewById<RecyclerView>(R.id.rvJunkNested).adapter!!.itemCount })
        // The subtitle now counts only the ticked Notes row: the app-cache total minus the
        // unticked app's bytes.
        val notesBytes = appCacheBytes - goneBytes
        assertEquals(cleaner.formatSize(notesBytes), list.findViewById<TextView>(R.id.txCleanerListSubtitle).text.toString())
        list.findViewById<View>(R.id.imgCleanerListBack).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(list).resultCode)
        // The result is copied through a parcel as well, just like the trip forward.
        shadowOf(cleaner).receiveResult(started.intent, Activity.RESULT_OK, copied(shadowOf(list).resultIntent))
        assertEquals(listOf(true, false), cleaner.appCacheItems.map { it.isChecked })

        cleaner.binding.cardFour.performClick()
        frames(6000)
        // The whole Notes cache folder is deleted along with the other ticked groups. The unticked
        // app's cache and the Download file stay.
        listOf(notesCache.parentFile!!, thumb, log, residual, apk).forEach { assertFalse(it.path, it.exists()) }
        assertTrue(goneCache.exists())
        assertTrue(download.exists())
        assertEquals(goneBytes, cleaner.junkCleanedSize)
        assertEquals(cleaner.formatSizePrecise(goneBytes), cleaner.binding.statusText.text.toString())
    }

    @Test
    fun permissionDialogDenyClosesGrantScans() {
        val denied = open()
        // Tapping the negative button on the permission dialog finishes the activity.
        dialogButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        frames(100)
        assertTrue(denied.isFinishing)

        val cleaner = open()
        // The dialog background is an InsetDrawable that wraps a MaterialShapeDrawable. Its fill
        // colour must differ from the positive button's text colour.
        val inset = ShadowDialog.getLatestDialog().window!!.decorView.background as InsetDrawable
        assertNotEquals((inset.drawable as MaterialShapeDrawable).fillColor!!.defaultColor,
            dialogButton(DialogInterface.BUTTON_POSITIVE).currentTextColor)
        dialogButton(DialogInterface.BUTTON_POSITIVE).performClick()
        frames(100)
        // The positive button's request must carry permissionRequestCode and include
        // READ_EXTERNAL_STORAGE.
        val asked = shadowOf(cleaner).lastRequestedPermission
        assertEquals(cleaner.permissionRequestCode, asked.requestCode)
        assertTrue(read in asked.requestedPermissions)
        // The grant goes into the shadow before the callback, and the callback gets
        // PERMISSION_GRANTED for every requested entry. The single 1500-byte file is all the scan
        // can find.
        shadowOf(app).grantPermissions(read)
        file(".log_main", 1500)
        cleaner.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        // under 2 KB of junk counts as nothing to clean: the scan ends straight in the done state, which then closes
        waitFor { cleaner.binding.statusText.text.toString() == "Done" }
        frames(1500)
        assertTrue(cleaner.isFinishing)
    }

    @Test
    fun longGroupIsCleanedWholeWhileItsRowShowsTen() {
        shadowOf(app).grantPermissions(read)
        // Twelve 1000-byte files in one folder form a single Pictures group.
        val thumbs = (1..12).map { file("Pictures/thumb_$it", 1000) }
        val cleaner = open()
        waitFor { cleaner.totalSize > 0 }
        frames(3000)
        cleaner.binding.cardThree.performClick()
        val started = shadowOf(cleaner).nextStartedActivityForResult
        val list = Robolectric.buildActivity(CleanerListActivity::class.java, copied(started.intent)).setup().get()
        frames(1000)
        // Position 0 is the only group in this list.
        val row = list.findViewById<RecyclerView>(R.id.rvCleanerList).findViewHolderForAdapterPosition(0)!!.itemView
        row.findViewById<View>(R.id.imgExpand).performClick()
        frames(1000)
        val nested = row.findViewById<RecyclerView>(R.id.rvJunkNested)
        val shown = nested.adapter as NestedJunkAdapter
        // There are 11 entries: the first ten files plus one summary line.
        assertEquals(11, shown.itemCount)
        // The last position is bound into a holder created by hand, so its text can be read
        // without scrolling the nested list.
        val last = shown.createViewHolder(nested, 0).also { shown.bindViewHolder(it, 10) }
        assertEquals("... and 2 more", last.nestedText.text.toString())

        cleaner.binding.cardFour.performClick()
        frames(6000)
        // All twelve files are deleted, not only the ten that the row shows.
        thumbs.forEach { assertFalse(it.path, it.exists()) }
        assertEquals("Done", cleaner.binding.statusText.text.toString())
    }

    @Test
    fun sizesFoldersAndSafety() {
        // The activity is built but not set up; these helpers need no lifecycle.
        val c = Robolectric.buildActivity(CleanerActivity::class.java).get()
        // The whole-number format rounds and stops at GB. For example, 1023 B becomes 1 KB, 1 536
        // 000 B (about 1.46 MB) becomes 1 MB, and 2^41 B reads 2048 GB.
        assertEquals(listOf("0 KB", "1 KB", "1023 KB", "1 MB", "1 MB", "1 GB", "2048 GB"),
            listOf(0L, 1023L, 1023L * 1024, 1024L * 1024, 1536000L, 1L shl 30, 1L shl 41).map { c.formatSize(it) })
        // The two-decimal format gives 512 B as 0.50 KB. 1 536 000 / 1 048 576 = 1.4648 becomes
        // 1.46 MB, and 1023 MB stays in MB because it is below 2^30 bytes.
        assertEquals(listOf("0.50 KB", "1023.00 KB", "1.00 MB", "1.46 MB", "1023.00 MB", "1.00 GB"),
            listOf(512L, 1023L * 1024, 1L shl 20, 1536000L, 1023L shl 20, 1L shl 30).map { c.formatSizePrecise(it) })

        val root = Environment.getExternalStorageDirectory()
        // A file groups under its first folder below external storage at any depth. A file placed
        // directly in storage groups under its own name, and a path outside storage goes to
        // "Misc.".
        val grouped = c.groupByFolder(arrayListOf(File(root, "DCIM/a/thumb1"), File(root, "DCIM/thumb2"),
            File(root, "taobao_x"), File("/x")))
        assertEquals(mapOf("DCIM" to listOf("$root/DCIM/a/thumb1", "$root/DCIM/thumb2"),
            "taobao_x" to listOf("$root/taobao_x"), "Misc." to listOf("/x")), grouped)

        // A thumb_ file in that folder may be cleaned. Download files, Android/data caches, camera
        // images, backup temp files, documents and presentation files are all refused.
        assertTrue(c.isSafeToClean(File(root, "Tencent/thumb_1")))
        listOf("Download/cache_1", "Android/data/p/cache", "DCIM/a.JPG", "Backup/x.tmp", "docs/important", "a.pptx")
            .forEach { assertFalse(it, c.isSafeToClean(File(root, it))) }

        val ten = ArrayList((1..10).map { "f$it" })
        // Ten entries or fewer come back as the very same list object. With 25 entries, the first
        // ten are kept plus "... and 15 more".
        assertSame(ten, CleanerActivity.shortenList(ten))
        val many = CleanerActivity.shortenList(ArrayList((1..25).map { "f$it" }))
        assertEquals(ten + "... and 15 more", many)
    }
}
