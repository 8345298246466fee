/*
 * Robolectric tests for the first-launch flow, the dashboard screen and the listing fetch. The
 * companion runs one ListingServer on stubs/data for the whole class, and each test first points
 * the guard.server property at it. Tests install sample packages, build each activity from the
 * intent the previous screen started, and step the main looper until dashboard flags such as
 * scanDone and scanning settle. State is checked in the "shared_preference" preferences
 * (privacy_policy, db, haptic, dark, system), in SettingsStore lists and in per-package files in
 * cacheDir.
 */
package com.zalnezo.guard

import ListingServer
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Animatable
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.guard.adapters.ToolsAdapter
import app.guard.store.AppDatabaseManager
import app.guard.store.FetchListingsJob
import app.guard.store.SettingsStore
import com.oddlyspaced.zalnezo.burnerguard.R
import com.zalnezo.guard.activity.*
import com.zalnezo.guard.modal.AppInfo
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.ServerSocket
import java.nio.file.Paths
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DashTest {
    companion object {
        private val server by lazy { ListingServer(Paths.get("stubs/data"), 0) }
        /**
         * This runs once after all tests, and would start the lazy server just to stop it if no
         * test had touched it.
         */
        @AfterClass @JvmStatic fun stopServer() { server.stop() }
        const val CAMERA = "android.permission.CAMERA"
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is a getter, so each read opens the preferences of the current test's application.
     */
    private val prefs get() = app.getSharedPreferences("shared_preference", 0)

    @Before
    fun pointAtStandIn() { System.setProperty("guard.server", server.address()) }

    private fun installSamples() {
        TestApps.install("com.sample.flashlight", "Flashlight", listOf(CAMERA))
        TestApps.install("com.sample.weather", "Weather", listOf("android.permission.ACCESS_FINE_LOCATION", CAMERA))
        TestApps.install("com.sample.notes", "Notes", listOf("android.permission.READ_EXTERNAL_STORAGE"))
        TestApps.install("com.sample.chat", "Chat", listOf("android.permission.RECORD_AUDIO"))
        TestApps.install("com.sample.none", "None")
        // Installed as a system app, this package appears in none of the three lists checked in
        // the first test.
        TestApps.install("com.vendor.tool", "Vendor Tool", system = true)
    }

    /**
     * The default of 0 runs only what is already due, without moving the clock.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Waits up to 90 s of real time. Each turn runs 50 ms of looper time and then sleeps 20 ms so
     * fetch threads can progress.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 90_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            idle(50)
            Thread.sleep(20)
        }
    }

    private fun dashboard(firstTime: Boolean): DashboardActivity = Robolectric.buildActivity(DashboardActivity::class.java,
        Intent(app, DashboardActivity::class.java).putExtra("first_time", firstTime)).setup().get()

    /**
     * Idles 2 s of looper time before returning the splash screen.
     */
    private fun splash(): SplashActivity = Robolectric.buildActivity(SplashActivity::class.java).setup().get().also { idle(2000) }

    /**
     * Returns null when no snackbar view is present.
     */
    private fun snackbar(activity: Activity) = activity.window.decorView.findViewById<TextView>(R.id.snackbar_text)?.text?.toString()

    /**
     * Each call takes the next started intent, so calls must follow the order in which the starts
     * happened.
     */
    private fun started(activity: Activity) = shadowOf(activity).nextStartedActivity

    @Test
    fun firstLaunchScansSampleAppsOverStandIn() {
        installSamples()
        val splash = splash()
        assertEquals("Start", splash.binding.btnMessage.text.toString())
        splash.binding.btnMessage.performClick()
        val policy = Robolectric.buildActivity(PrivacyPolicyActivity::class.java, started(splash)).setup().get()
        policy.binding.card.performClick()
        assertTrue(prefs.getBoolean("privacy_policy", false))

        val dash = Robolectric.buildActivity(DashboardActivity::class.java, started(policy)).setup().get()
        // Also waits for db to become 3, the listing version that the later test shows
        // ListingServer reporting.
        idleUntil { dash.scanDone && prefs.getInt("db", -1) == 3 }
        with(dash.binding) {
            // The counts are risky 1 (Flashlight), extra 1 (Weather, flagged Camera) and safe 4
            // (this app, Notes, Chat and the package with no listing).
            assertEquals(listOf("1", "1", "4"), listOf(txResultRiskyCount, txResultExtraCount, txResultSafeCount).map { it.text.toString() })
            assertEquals("1 Risky App is installed!", txDashboardStatusSmall.text.toString())
        }
        val store = SettingsStore(app)
        assertEquals(listOf("com.sample.flashlight"), store.getAppList("risky").map { it.packageName })
        assertEquals(listOf("Camera"), store.getAppList("extra").map { it.status })
        assertEquals(setOf(app.packageName, "com.sample.notes", "com.sample.chat", "com.sample.none"),
            store.getAppList("safe").map { it.packageName }.toSet())
    }

    @Test
    fun fetchFallsBackFromCacheToListingToStorePageToOthers() {
        installSamples()
        val db = AppDatabaseManager(app)
        // A cached entry for Flashlight makes the first package resolve from the cache.
        db.writeJsonFile("com.sample.flashlight", "Cached", arrayListOf(), "Me", false)
        val packages = listOf("com.sample.flashlight", "com.sample.notes", "com.sample.chat", "com.sample.none")
        val progress = ArrayList<Int>()
        // run() executes on this thread; the progress callback records 1 to 4 in order, and the
        // final callback is ignored.
        FetchListingsJob(ArrayList(packages.map { app.packageManager.getPackageInfo(it, 0) }), db, { i, _ -> progress.add(i) }, { _, _, _ -> }).run()

        val found = packages.map { db.appInfoCache[it]!! }
        // Each package resolves from a different source, ending at "Others" and "Unknown" when
        // nothing is found.
        assertEquals(listOf("Cached", "Productivity", "Communication", "Others"), found.map { it.category })
        assertEquals(listOf("Me", "Paper Apps", "Chat Corp", "Unknown"), found.map { it.origin })
        assertTrue(found[2].allowedPermissions.containsAll(listOf("android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE")))
        // Chat's allowed list covers RECORD_AUDIO, the one permission it requests, and its status
        // is empty.
        assertEquals("", found[2].status)
        assertEquals(listOf<String>(), found[3].allowedPermissions)
        assertEquals(listOf(1, 2, 3, 4), progress)
    }

    @Test
    fun cacheAppInfoSortsTrustedThenRiskyThenByStatus() {
        val packages = listOf("com.example.guard", "com.t.risky", "com.t.extra", "com.t.safe")
        // Every package requests CAMERA.
        packages.forEach { TestApps.install(it, it, listOf(CAMERA)) }
        val db = AppDatabaseManager(app)
        db.writeJsonFile("com.example.guard", "Tools", arrayListOf(), "x", true)
        db.writeJsonFile("com.t.risky", "Tools", arrayListOf(), "x", true)
        // Per the assertions below, the list [6] leaves CAMERA out, so com.t.extra gets status
        // Camera, while [4, 7] reads back as CAMERA and RECORD_AUDIO.
        db.writeJsonFile("com.t.extra", "Tools", arrayListOf(6), "x", false)
        // The quotes and backslashes in the category and origin must survive the JSON file round
        // trip.
        db.writeJsonFile("com.t.safe", "Say \"hi\" \\o/", arrayListOf(4, 7), "A \"B\" \\ C", false)
        packages.forEach { db.cacheAppInfo(it) }

        assertEquals(listOf("com.t.risky"), db.riskyApps.map { it.packageName })
        assertEquals(listOf("com.t.extra"), db.safeApps.map { it.packageName })
        // com.example.guard is written with the same true flag as com.t.risky, yet it ends up
        // among uncategorizedApps alongside com.t.safe.
        assertEquals(listOf("com.example.guard", "com.t.safe"), db.uncategorizedApps.map { it.packageName })
        assertEquals("Camera", db.appInfoCache["com.t.extra"]!!.status)
        val read = db.appInfoCache["com.t.safe"]!!
        assertEquals("Say \"hi\" \\o/" to "A \"B\" \\ C", read.category to read.origin)
        // The file in cacheDir named after the package is valid JSON and holds the unescaped
        // origin.
        assertEquals(read.origin, JSONObject(File(app.cacheDir, "com.t.safe").readText()).getString("origin"))
        assertEquals(listOf(CAMERA, "android.permission.RECORD_AUDIO"), read.allowedPermissions)
    }

    @Test
    fun offlineFirstLaunchEndsAtExitMessage() {
        // No active default network for this test.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        val first = splash()
        assertTrue(first.binding.txMessage.text.startsWith("First launch needs internet connection"))
        assertEquals("Exit", first.binding.btnMessage.text.toString())
        // Exit finishes the splash without starting another screen.
        first.binding.btnMessage.performClick()
        assertTrue(first.isFinishing)
        assertNull(started(first))

        // With this file present, the next splash (still offline) starts the dashboard with
        // first_time false.
        File(app.cacheDir, "com.sample.notes").writeText("{}")
        val next = started(splash())
        assertEquals(DashboardActivity::class.java.name, next.component!!.className)
        assertFalse(next.getBooleanExtra("first_time", true))
    }

    @Test
    fun dashboardToolsAndSidePanel() {
        // The preferences are set as they would be after the policy was accepted with database
        // version 3 stored.
        prefs.edit().putBoolean("privacy_policy", true).putInt("db", 3).commit()
        File(app.cacheDir, "com.sample.notes").writeText("{}")
        val dash = dashboard(false)
        idle(2000)
        // Tools 0 to 3 open the same classes that ToolClickListener maps from its index. Each row
        // is scrolled into view first so that its holder exists.
        listOf(IndicatorActivity::class.java, CleanerActivity::class.java, UninstallActivity::class.java, LogActivity::class.java).forEachIndexed { i, tool ->
            dash.binding.rvTools.scrollToPosition(i)
            idle()
            (dash.binding.rvTools.findViewHolderForAdapterPosition(i) as ToolsAdapter.ToolViewHolder).cardView.performClick()
            assertEquals(tool.name, started(dash).component!!.className)
        }
        assertEquals(1, dash.indicatorPosition)

        dash.binding.cbDashboardVibration.performClick()
        // The read defaults to true, so false proves the tap stored it.
        assertFalse(prefs.getBoolean("haptic", true))
        dash.binding.consShare.performClick()
        // The share intent is a chooser, and its EXTRA_INTENT carries the share message as
        // EXTRA_TEXT.
        assertEquals(app.getString(R.string.share_message), started(dash).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        val theme = Robolectric.buildActivity(ThemeChangePauseActivity::class.java).setup().get()
        idle(1500)
        // When opened alone, the pause screen shows an animated icon and has finished itself
        // within 1.5 s.
        assertTrue(theme.binding.icon.drawable is Animatable)
        assertTrue(theme.isFinishing)
        // the night-mode switch it posts is left unrun: it would recreate other tests' stale activities
        dash.binding.cvTheme.performClick()
        assertTrue(prefs.getBoolean("dark", false))
        assertEquals(ThemeChangePauseActivity::class.java.name, started(dash).component!!.className)

        dash.binding.consClearDatabase.performClick()
        // Clearing the database empties cacheDir, finishes the dashboard and starts the splash.
        assertEquals(0, app.cacheDir.list()!!.size)
        assertTrue(dash.isFinishing)
        assertEquals(SplashActivity::class.java.name, started(dash).component!!.className)
    }

    @Test
    fun launchRescansOrReusesByInstalledCount() {
        prefs.edit().putBoolean("privacy_policy", true).putInt("db", 2).commit()
        TestApps.install("com.sample.notes", "Notes")
        TestApps.install("com.sample.chat", "Chat")
        // three user apps (with this one) against none stored: rescan, and the cards wait for it
        val rescan = dashboard(false)
        // scanning is already true when setup() returns.
        assertTrue(rescan.scanning)
        assertEquals(app.getString(R.string.dashboard_db_fetching), rescan.binding.txDashboardStatus.text.toString())
        rescan.binding.cvDashboardRisky.performClick()
        idle(1000)
        // A tap on the risky card during the scan shows the scan-incomplete snackbar.
        assertEquals(app.getString(R.string.dashboard_scan_incomplete), snackbar(rescan))
        idleUntil { rescan.scanDone }

        // two fewer stored than installed: reuse, then the stand-in's version 3 differs from the stored 2
        SettingsStore(app).putAppList("safe", arrayListOf(AppInfo("Notes", "com.sample.notes", "", arrayListOf(), arrayListOf(), "", "", false)))
        val reuse = dashboard(false)
        assertFalse(reuse.scanning)
        idle(1100)
        assertEquals("Loaded previous scan result", reuse.binding.txDashboardStatus.text.toString())
        idleUntil { snackbar(reuse) == "Database Update detected!" }
        // The snackbar action stores version 3 and starts a rescan.
        reuse.window.decorView.findViewById<View>(R.id.snackbar_action).performClick()
        assertEquals(3, prefs.getInt("db", -1))
        assertTrue(reuse.scanning)
        idleUntil { !reuse.scanning }

        // with the server gone the version check gives up quietly instead of crashing the app
        val crashes = ArrayList<Throwable>()
        // Uncaught exceptions on any thread are collected here instead of ending the run, and the
        // previous handler is restored in finally.
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        // ServerSocket(0) takes a free port and closes it at once, which leaves an address with
        // nothing listening.
        System.setProperty("guard.server", "http://127.0.0.1:" + ServerSocket(0).use { it.localPort })
        // 1.1 s of looper time plus 1 s of real time give the version check its chance to fail.
        try { dashboard(false); idle(1100); Thread.sleep(1000) } finally { Thread.setDefaultUncaughtExceptionHandler(handler) }
        assertEquals(listOf<Throwable>(), crashes)
    }

    @Test
    fun systemAppsToggleRescansWithoutVendorPrefixes() {
        prefs.edit().putBoolean("privacy_policy", true).putInt("db", 3).commit()
        TestApps.install("com.vendor.tool", "Vendor Tool", system = true)
        // Each package here is installed as a system app under one of the excluded prefixes.
        listOf("com.android.x", "com.qualcomm.x", "com.google.x", "com.goodix.x", "com.qti.x", "android.x", "org.codeaurora.x")
            .forEach { TestApps.install(it, it, system = true) }
        val dash = dashboard(false)
        idle(2000)
        dash.binding.consListSystemApps.performClick()
        assertTrue(prefs.getBoolean("system", false))
        assertEquals("System apps: Enabled", dash.binding.txSystemStatus.text.toString())
        idleUntil { !dash.scanning }
        // After the rescan, only this app and com.vendor.tool are cached, so every prefixed
        // package was left out.
        assertEquals(setOf(app.packageName, "com.vendor.tool"), dash.database.appInfoCache.keys)
    }
}
