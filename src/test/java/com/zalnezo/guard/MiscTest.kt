/*
 * Robolectric tests for the bulk uninstall tool and the about screen. openUninstall installs three
 * packages and writes four entries into the "risky", "extra" and "safe" lists of the shared
 * SettingsStore before starting UninstallActivity. rows forces a layout so every row is bound, and
 * check ticks a bound row, so rows must run before check can find a holder. The list loads and
 * searches off the main thread, so idleUntil drains the main looper until the posted result shows,
 * and the uninstall flow is driven by feeding results back through the activity's shadow.
 */
package com.zalnezo.guard

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.guard.store.SettingsStore
import com.oddlyspaced.zalnezo.burnerguard.R
import com.zalnezo.guard.activity.AboutActivity
import com.zalnezo.guard.activity.UninstallActivity
import com.zalnezo.guard.modal.AppInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MiscTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The store wraps the same application the activities run in, so lists written here are the
     * ones they read back.
     */
    private val store = SettingsStore(app)

    /**
     * The origin fills a row's second label and defaults to "Dev <name>", so Beta's row reads
     * "Beta|Dev Beta".
     */
    private fun info(name: String, pkg: String, origin: String = "Dev $name") =
        AppInfo(name, pkg, "", arrayListOf(), arrayListOf(), origin, "Tools", false)

    /**
     * Polls for up to 10 seconds and fails with a message naming what it waited for. Each round
     * drains the main looper, then sleeps 10 ms so background work can post to it.
     */
    private fun idleUntil(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Stores risky [Beta], extra [Alpha], safe [Charlie, Gone] (Gone not installed), opens the tool as the dashboard does. */
    private fun openUninstall(): UninstallActivity {
        for ((pkg, name) in listOf("b.beta" to "Beta", "a.alpha" to "Alpha", "c.charlie" to "Charlie")) TestApps.install(pkg, name)
        store.putAppList("risky", arrayListOf(info("Beta", "b.beta")))
        // Alpha's blank origin is shown as "Unknown" in its row.
        store.putAppList("extra", arrayListOf(info("Alpha", "a.alpha", "  ")))
        // Gone is stored but not installed, so it never gets a row, yet it must survive in the
        // stored safe list.
        store.putAppList("safe", arrayListOf(info("Charlie", "c.charlie"), info("Gone", "g.gone")))
        val activity = Robolectric.buildActivity(UninstallActivity::class.java, Intent(app, UninstallActivity::class.java)).setup().get()
        // The list is filled asynchronously; both a set adapter and a visible recycler are needed
        // before rows can be read.
        idleUntil("the list") { activity.binding.recycler.adapter != null && activity.binding.recycler.visibility == View.VISIBLE }
        return activity
    }

    private fun rows(activity: UninstallActivity): List<String> {
        shadowOf(Looper.getMainLooper()).idle()
        val recycler = activity.binding.recycler
        // Without a measure and layout the recycler binds no holders and
        // findViewHolderForAdapterPosition returns null. A fixed 480 by 2000 box is used here to
        // bind all three rows.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 480, 2000)
        return (0 until recycler.adapter!!.itemCount).map {
            val row = recycler.findViewHolderForAdapterPosition(it)!!.itemView
            // Each row is reduced to "first label|second label", which makes the order assertions
            // readable.
            row.findViewById<TextView>(R.id.labelOne).text.toString() + "|" + row.findViewById<TextView>(R.id.labelTwo).text
        }
    }

    /**
     * The position must already be bound, so callers run rows first or rely on an earlier layout.
     */
    private fun check(activity: UninstallActivity, position: Int) =
        activity.binding.recycler.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<CheckBox>(R.id.checkBox).performClick()

    private fun names(key: String) = store.getAppList(key).map { it.packageName }

    @Test
    fun bulkUninstallRemovesOnlyConfirmedApps() {
        val activity = openUninstall()
        assertEquals(listOf("Alpha|Unknown", "Beta|Dev Beta", "Charlie|Dev Charlie"), rows(activity))
        // Ticking Beta at position 1 before Alpha at 0 queues b.beta first, so it gets request
        // code 100.
        check(activity, 1)
        check(activity, 0)
        activity.binding.cardThree.performClick()
        val shadow = shadowOf(activity)
        val first = shadow.nextStartedActivityForResult
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, first.intent.action)
        assertEquals(Uri.parse("package:b.beta"), first.intent.data)
        assertTrue(first.intent.getBooleanExtra(Intent.EXTRA_RETURN_RESULT, false))
        assertEquals(100, first.requestCode)
        assertEquals(View.VISIBLE, activity.binding.progress.visibility)

        // RESULT_OK for Beta advances to Alpha with code 101; cancelling Alpha ends the queue with
        // nothing further started.
        shadow.receiveResult(first.intent, Activity.RESULT_OK, null)
        val second = shadow.nextStartedActivityForResult
        assertEquals(Uri.parse("package:a.alpha"), second.intent.data)
        assertEquals(101, second.requestCode)
        shadow.receiveResult(second.intent, Activity.RESULT_CANCELED, null)
        assertNull(shadow.nextStartedActivityForResult)

        // Only the confirmed Beta leaves the rows, the risky list and the returned
        // "uninstalled_apps" extra. Cancelled Alpha stays in extra, and safe keeps the uninstalled
        // Gone.
        assertEquals(listOf("Alpha|Unknown", "Charlie|Dev Charlie"), rows(activity))
        assertEquals(View.GONE, activity.binding.progress.visibility)
        assertEquals(listOf<String>(), names("risky"))
        assertEquals(listOf("a.alpha"), names("extra"))
        assertEquals(listOf("c.charlie", "g.gone"), names("safe"))
        assertEquals(listOf("b.beta"), shadow.resultIntent.getStringArrayListExtra("uninstalled_apps"))
    }

    @Test
    fun searchFiltersByNameIgnoringCase() {
        val activity = openUninstall()
        // Opens the search card, types the text and presses Enter, snapshotting the adapter and
        // the shown items first.
        fun search(text: String): List<String> {
            activity.binding.imageRight.performClick()
            assertEquals(View.VISIBLE, activity.binding.cardTwo.visibility)
            activity.binding.input.setText(text)
            val old = activity.adapter
            val shown = ArrayList(activity.appItems)
            shadowOf(Looper.getMainLooper()).idle()
            activity.binding.input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
            // the shown list changes only on the UI thread, once the search has posted its result
            val end = System.currentTimeMillis() + 5_000
            // Waits until the background search has posted work to the main looper. The shown
            // items are then checked before that work is drained, proving they only change on the
            // UI thread.
            while (shadowOf(Looper.getMainLooper()).isIdle && System.currentTimeMillis() < end) Thread.sleep(5)
            assertEquals(shown, activity.appItems)
            // A new adapter instance marks the search result as applied.
            idleUntil("search $text") { activity.binding.recycler.adapter !== old }
            return rows(activity).map { it.substringBefore("|") }
        }
        check(activity, 0)
        // The query is trimmed and compared ignoring case, so " HA " matches alpHA and cHArlie but
        // not Beta.
        assertEquals(listOf("Alpha", "Charlie"), search(" HA "))
        assertEquals(listOf<String>(), search("zzz"))
        assertEquals(listOf("Alpha", "Beta", "Charlie"), search(""))
        // a ticked app stays ticked, and queued once, across searches
        assertTrue(activity.binding.recycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<CheckBox>(R.id.checkBox).isChecked)
        // Alpha was ticked once before three searches and appears exactly once in the queue.
        assertEquals(listOf("a.alpha"), activity.packagesToUninstall)
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
    }

    @Test
    fun requestCodeQueue() {
        val activity = openUninstall()
        val shadow = shadowOf(activity)
        // an empty queue does nothing
        activity.binding.cardThree.performClick()
        assertNull(shadow.nextStartedActivityForResult)
        assertEquals(View.VISIBLE, activity.binding.recycler.visibility)
        // unchecking takes a package out of the queue; three packages get 100, 101, 102 in queue order
        rows(activity)
        // The ticks add Alpha, add Beta, remove Beta, add Charlie and add Beta again. The queue is
        // therefore a.alpha, c.charlie, b.beta.
        check(activity, 0); check(activity, 1); check(activity, 1); check(activity, 2); check(activity, 1)
        assertEquals(listOf("a.alpha", "c.charlie", "b.beta"), activity.packagesToUninstall)
        activity.binding.cardThree.performClick()
        assertEquals(listOf(100, 101, 102), activity.uninstallListID)
        val first = shadow.nextStartedActivityForResult
        assertEquals(Uri.parse("package:a.alpha"), first.intent.data)
        // a result for a code outside the queue is ignored
        activity.startActivityForResult(Intent("other"), 7)
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        assertNull(shadow.nextStartedActivityForResult)
        assertEquals(0, activity.uninstallIndex)
        // a failed uninstall moves on like a cancelled one
        shadow.receiveResult(first.intent, Activity.RESULT_FIRST_USER, null)
        assertEquals(101, shadow.nextStartedActivityForResult.requestCode)
    }

    @Test
    fun removeUninstalledFromListsPrunesEveryList() {
        val activity = openUninstall()
        // The activity's in-memory safe list now holds Charlie, Gone, D, E and F. The results mix
        // entries from several lists with x.unknown, which is in none.
        activity.safe.addAll(listOf(info("D", "d.d"), info("E", "e.e"), info("F", "f.f")))
        activity.resultPackages.addAll(listOf("c.charlie", "e.e", "b.beta", "x.unknown"))
        activity.removeUninstalledFromLists()
        assertEquals(listOf<String>(), names("risky"))
        assertEquals(listOf("a.alpha"), names("extra"))
        // Removal keeps the remaining order: Charlie and E drop out of Charlie, Gone, D, E, F.
        // Risky loses Beta, and extra is untouched.
        assertEquals(listOf("g.gone", "d.d", "f.f"), names("safe"))
    }

    @Test
    fun aboutListsLibrariesOpensLinksAndFeedback() {
        val activity = Robolectric.buildActivity(AboutActivity::class.java, Intent(app, AboutActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.list)
        val titles = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.labelOne).text.toString() }
        // The library rows are read from the laid-out children, in the order the screen lists
        // them.
        assertEquals(listOf("Gson", "Anko", "Jsoup", "Klaxon", "CircularProgressBar", "BlurView", "Overscroll Bouncy Android", "Wave Loading View"), titles)

        // The third row opens its library page with ACTION_VIEW.
        list.getChildAt(2).performClick()
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(Uri.parse("https://jsoup.org/"), view.data)

        // Tapping the container opens a chooser that wraps a SENDTO mailto intent; tapping the
        // image finishes the screen.
        activity.findViewById<View>(R.id.container).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)

        activity.findViewById<View>(R.id.image).performClick()
        assertTrue(activity.isFinishing)
    }
}
