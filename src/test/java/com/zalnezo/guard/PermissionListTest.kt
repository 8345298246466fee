/*
 * Robolectric tests for the permission list screen and the app info screen it opens. openList
 * stores a category's apps in SettingsStore before starting AppPermissionList with that category,
 * then waits for the asynchronously built rows. listing writes a small JSON listing into the cache
 * directory under the package name, which tests write before opening an info screen. infoFor opens
 * AppInfoActivity with a status extra that selects its action, and waitFor hides the asynchronous
 * loading behind a polling loop. Several tests change installed packages, then pause and resume
 * the list to show how it reconciles rows and stored lists on return.
 */
package com.zalnezo.guard

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import app.guard.adapters.AppPermissionAdapter
import app.guard.store.SettingsStore
import com.zalnezo.guard.activity.AppInfoActivity
import com.zalnezo.guard.activity.AppPermissionList
import com.zalnezo.guard.modal.AppInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PermissionListTest {
    private val app = RuntimeEnvironment.getApplication()
    private val camera = "android.permission.CAMERA"
    private val contacts = "android.permission.READ_CONTACTS"

    /**
     * Polls for up to two minutes, draining the main looper every 5 ms until the condition holds.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 120_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    private fun stored(name: String, pkg: String, status: String = "") =
        AppInfo(name, pkg, status, arrayListOf(), arrayListOf(), "Org", "Tools", false)

    /**
     * The listing has category "Tools", origin "Org", not risky, and a single permissions entry.
     */
    private fun listing(pkg: String) =
        File(app.cacheDir, pkg).writeText("""{"category": "Tools", "permissions": [10], "origin": "Org", "isRisky": false}""")

    /** Opens the list as the dashboard's result card does, once its rows are shown. */
    private fun openList(category: String, apps: List<AppInfo>): ActivityController<AppPermissionList> {
        // The list is written before the activity is built so onCreate reads it.
        SettingsStore(app).putAppList(category, ArrayList(apps))
        val controller = Robolectric.buildActivity(AppPermissionList::class.java,
            Intent(app, AppPermissionList::class.java).putExtra("category", category)).setup()
        waitFor { controller.get().binding.list.adapter != null }
        return controller
    }

    /**
     * permissionEntries includes the single-letter header entries, so indexes here are adapter
     * positions.
     */
    private fun names(list: AppPermissionList) = list.permissionEntries.map { it.appName }

    private fun row(list: AppPermissionList, name: String): AppPermissionAdapter.AppViewHolder {
        val rv = list.binding.list
        // A forced 1080 by 4000 layout binds the holders before one is looked up by its entry
        // index.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        return rv.findViewHolderForAdapterPosition(names(list).indexOf(name)) as AppPermissionAdapter.AppViewHolder
    }

    private fun openInfo(intent: Intent): AppInfoActivity {
        val info = Robolectric.buildActivity(AppInfoActivity::class.java, intent).setup().get()
        waitFor { info.binding.loadingView.visibility == View.GONE }
        return info
    }

    /**
     * Status 0 shows Uninstall, 1 shows Revoke, and 2 hides the action button, as the tests below
     * show.
     */
    private fun infoFor(pkg: String, status: Int) = openInfo(Intent(app, AppInfoActivity::class.java)
        .putExtra("packageName", pkg).putExtra("status", status))

    @Test
    fun riskyListRowOpensAppInfo() {
        TestApps.install("com.sample.flashlight", "Flashlight", listOf(camera, contacts))
        // The checked-in listing supplies the developer line and per-permission data shown on the
        // info screen.
        File("stubs/data/listings/com.sample.flashlight").copyTo(File(app.cacheDir, "com.sample.flashlight"))
        val list = openList("risky", listOf(stored("Flashlight", "com.sample.flashlight", "Read Contacts"))).get()
        // A header entry carrying the initial letter precedes each run of names.
        assertEquals(listOf("F", "Flashlight"), names(list))

        row(list, "Flashlight").touchView.performClick()
        val intent = shadowOf(list).nextStartedActivity
        assertEquals("com.sample.flashlight", intent.getStringExtra("packageName"))
        // A row in the risky list opens the info screen with status 0.
        assertEquals(0, intent.getIntExtra("status", -1))

        val info = openInfo(intent)
        assertEquals("Flashlight", info.binding.appNameText.text.toString())
        assertEquals("Developer: Torch Labs", info.binding.devAddressText.text.toString())
        // The stored status becomes the flagged permission text, and its single permission gives
        // the count of 1. Camera appears as requested but safe.
        assertEquals("Read Contacts", info.binding.permissionText.text.toString())
        assertEquals("1", info.binding.countText.text.toString())
        assertEquals("Camera, Read Contacts", info.binding.requestedAllText.text.toString())
        assertEquals("Camera", info.binding.requestedSafeText.text.toString())
        assertEquals("Uninstall", info.binding.actionLabel.text.toString())
    }

    @Test
    fun headersBeforeEachInitialAndSearchByName() {
        for ((pkg, name) in listOf("a" to "A", "apple" to "Apple", "avast" to "Avast", "b" to "B", "bing" to "Bing"))
            TestApps.install("com.test.$pkg", name)
        val apps = listOf("Bing", "Zed", "Avast", "A", "Apple", "B").map { stored(it, "com.test." + it.lowercase()) }
        val list = openList("risky", apps).get()
        // Entries are sorted by name with a header before each initial letter. Zed is not
        // installed, so it is labelled "(Deleted)" under its own Z header.
        assertEquals(listOf("A", "A", "Apple", "Avast", "B", "B", "Bing", "Z", "Zed (Deleted)"), names(list))
        assertFalse(row(list, "Zed (Deleted)").touchView.hasOnClickListeners())
        // scrolled in a short list, the deleted app's row comes from an installed app's, and opens nothing
        list.binding.list.layout(0, 0, 1080, 300)
        list.binding.list.scrollBy(0, 4000)
        assertFalse((list.binding.list.findViewHolderForAdapterPosition(8) as AppPermissionAdapter.AppViewHolder).touchView.hasOnClickListeners())

        // The search is case-insensitive and leaves only Avast with its header.
        list.binding.input.setText("AV")
        list.binding.input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        assertEquals(listOf("A", "Avast"), names(list))
        assertEquals(2, list.binding.list.adapter!!.itemCount)

        // After bottomImage is used and the text is cleared, all nine entries return.
        list.binding.bottomImage.performClick()
        list.binding.input.setText("")
        list.binding.bottomImage.performClick()
        assertEquals(9, list.binding.list.adapter!!.itemCount)
    }

    @Test
    fun actionButtonPerStatus() {
        TestApps.install("com.test.app", "App", listOf(camera, contacts))
        listing("com.test.app")

        val uninstall = infoFor("com.test.app", 0)
        uninstall.binding.actionButton.performClick()
        val request = shadowOf(uninstall).nextStartedActivityForResult
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, request.intent.action)
        assertEquals("package:com.test.app", request.intent.dataString)
        // The uninstall request uses code 1001; a cancelled result keeps the screen open, and only
        // RESULT_OK finishes it.
        assertEquals(1001, request.requestCode)
        shadowOf(uninstall).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        assertFalse(uninstall.isFinishing)
        shadowOf(uninstall).receiveResult(request.intent, Activity.RESULT_OK, null)
        assertTrue(uninstall.isFinishing)

        val revoke = infoFor("com.test.app", 1)
        assertEquals("Revoke", revoke.binding.actionLabel.text.toString())
        revoke.binding.actionButton.performClick()
        val nm = app.getSystemService(NotificationManager::class.java)
        // Revoke posts exactly one notification listing the permissions to disable, then opens the
        // app's system details page and finishes.
        val note = shadowOf(nm).allNotifications.single()
        assertEquals("Disable the following permissions", note.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("- Camera\n- Contacts\n- Storage", note.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString())
        assertTrue(revoke.isFinishing)
        val settings = shadowOf(revoke).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:com.test.app", settings.dataString)

        assertEquals(View.INVISIBLE, infoFor("com.test.app", 2).binding.actionButton.visibility)
    }

    @Test
    fun changedExtraAppUpdatesItsOwnStoredEntry() {
        TestApps.install("com.test.alpha", "Alpha", listOf(camera, contacts))
        TestApps.install("com.test.bravo", "Bravo", listOf(contacts))
        listing("com.test.alpha"); listing("com.test.bravo")
        val controller = openList("extra", listOf(stored("Alpha", "com.test.alpha", "Camera, Read Contacts"),
            stored("Bravo", "com.test.bravo", "Read Contacts")))
        val list = controller.get()
        // Opening Alpha marks it as the row to re-check when the list resumes.
        row(list, "Alpha").touchView.performClick()

        // Reinstalling Alpha with only Camera changes its permissions before the list comes back.
        TestApps.install("com.test.alpha", "Alpha", listOf(camera))
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

        assertFalse(list.isFinishing)
        // Index 1 is Alpha, right after its "A" header. Only Alpha's entry and stored status
        // change, and Bravo keeps "Read Contacts".
        assertEquals("Camera", list.permissionEntries[1].permissions)
        assertEquals(listOf("Alpha" to "Camera", "Bravo" to "Read Contacts"),
            SettingsStore(app).getAppList("extra").map { it.appName to it.status })
    }

    @Test
    fun handledRowIsNotHandledAgainOnNextResume() {
        TestApps.install("com.test.zapper", "Zapper", listOf(contacts))
        TestApps.install("com.test.flashlight", "Flashlight", listOf(contacts))
        val risky = openList("risky", listOf(stored("Flashlight", "com.test.flashlight"), stored("Zapper", "com.test.zapper")))
        fun resume(controller: ActivityController<AppPermissionList>) {
            controller.pause().resume()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        // Flashlight is opened, then uninstalled before the list resumes.
        row(risky.get(), "Flashlight").touchView.performClick()
        shadowOf(app.packageManager).deletePackage("com.test.flashlight")
        resume(risky)
        // The deleted app and its now empty F header are dropped, and the second resume shows no
        // further change.
        assertEquals(listOf("F", "Z", "Zapper"), names(risky.get()))
        resume(risky)
        assertEquals(listOf("F", "Z", "Zapper"), names(risky.get()))
        assertEquals(listOf("Zapper"), SettingsStore(app).getAppList("risky").map { it.appName })

        TestApps.install("com.test.alpha", "Alpha", listOf(camera))
        listing("com.test.alpha")
        // Clearing safe first makes the later assertion count only what this test moves there.
        SettingsStore(app).putAppList("safe", arrayListOf())
        val extra = openList("extra", listOf(stored("Alpha", "com.test.alpha", "Camera"), stored("Zapper", "com.test.zapper", "Read Contacts")))
        row(extra.get(), "Alpha").touchView.performClick()
        // Alpha is reinstalled with no permissions, so on resume it leaves extra and is added to
        // safe once, even across two resumes.
        TestApps.install("com.test.alpha", "Alpha")
        resume(extra)
        resume(extra)
        assertFalse(extra.get().isFinishing)
        assertEquals(listOf("Alpha"), SettingsStore(app).getAppList("safe").map { it.appName })
        assertEquals(listOf("Zapper"), SettingsStore(app).getAppList("extra").map { it.appName })
    }
}
