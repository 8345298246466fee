/*
 * Robolectric tests for the floating indicator dot, its settings screen and the permission log.
 * connectedService() creates GuardService and calls its onServiceConnected through reflection.
 * Camera use is simulated by removing or re-adding camera 0 on the CameraManager shadow, and GPS
 * use through the LocationManager shadow. The tests read the dot's scale and window layout params,
 * the SettingsStore values written by the IndicatorActivity controls, and the lines in
 * cacheDir/activitylog that LogActivity lists newest first. Looper time advances in 10 ms slices
 * so that animations step.
 */
package com.zalnezo.guard

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.hardware.camera2.CameraManager
import android.location.LocationManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import app.guard.store.AppDatabaseManager
import app.guard.store.SettingsStore
import app.onboarding.OnboardingData
import app.ui.binding.LogItemBinding
import com.oddlyspaced.zalnezo.burnerguard.R
import com.zalnezo.guard.activity.IndicatorActivity
import com.zalnezo.guard.activity.LogActivity
import com.zalnezo.guard.activity.LogOnboardingActivity
import com.zalnezo.guard.service.GuardService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.time.Duration
import java.time.Instant
import java.time.ZoneOffset
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class GuardTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is a getter, so each use builds a new SettingsStore that reads the current values.
     */
    private val prefs get() = SettingsStore(app)
    private val camera = "android.permission.CAMERA"
    private val pkg = "com.example.cam"
    private val logFile get() = File(app.cacheDir, "activitylog")
    /**
     * Looks up the platform's status_bar_height dimen by name, in pixels.
     */
    private val statusBar get() = app.resources.getDimensionPixelSize(app.resources.getIdentifier("status_bar_height", "dimen", "android"))

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    // the clock in 10 ms steps, so each overlay frame and each ScaleRunnable step gets its turn
    private fun idleUntil(done: () -> Boolean) = repeat(2000) { if (!done()) idle(10) }

    /**
     * A value under 10 does nothing; advance(3000) runs 300 steps.
     */
    private fun advance(ms: Int) = repeat(ms / 10) { idle(10) }

    // what the system does once the user enables the service
    private fun connectedService() = Robolectric.setupService(GuardService::class.java).also {
        // getDeclaredMethod finds this method only because GuardService declares it, and
        // isAccessible lifts the protected access of the AccessibilityService override.
        GuardService::class.java.getDeclaredMethod("onServiceConnected").apply { isAccessible = true }.invoke(it)
    }

    // the preview's pulse restarts itself while the indicator is on: frames run only as the clock advances
    private fun indicator() = ShadowChoreographer.setPaused(true).let { Robolectric.buildActivity(IndicatorActivity::class.java, Intent(app, IndicatorActivity::class.java)).setup() }

    private fun openLog() = Robolectric.buildActivity(LogActivity::class.java, Intent(app, LogActivity::class.java)).setup()

    /**
     * Returns only the rows attached to the RecyclerView, in child order.
     */
    private fun rows(log: LogActivity) = log.binding.recycler.let { list -> (0 until list.childCount).map { LogItemBinding.bind(list.getChildAt(it)) } }

    // another app takes the camera (Robolectric reports a removed camera as unavailable), or gives it back
    private fun cameraInUse(inUse: Boolean) = shadowOf(app.getSystemService(CameraManager::class.java)).run {
        if (inUse) removeCamera("0") else addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
    }

    // the app asks for the camera, the user taps Allow in the system dialog and the system grants it
    private fun allowCamera(service: GuardService) {
        val dialog = "com.google.android.permissioncontroller"
        fun send(type: Int, from: String, text: String? = null) = service.onAccessibilityEvent(
            AccessibilityEvent.obtain(type).apply { packageName = from; if (text != null) this.text.add(text) })
        // The order matters: first the app's window, then the system permission dialog's window,
        // then a click on Allow.
        send(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, pkg)
        send(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, dialog)
        send(AccessibilityEvent.TYPE_VIEW_CLICKED, dialog, "Allow")
        // The package is reinstalled with camera in its last list only after the Allow click,
        // before the app's window returns.
        TestApps.install(pkg, "Cam App", listOf(camera), listOf(camera))
        send(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, pkg)
    }

    @Test
    fun indicatorPositionAndServiceDot() {
        val service = connectedService()
        val screen = indicator()
        val b = screen.get().binding
        // X is set to 120 and "+" makes it 121; Y is set to 300 and "−" makes it 299; a size of 10
        // is stored as a scale of 0.1.
        b.scaleX.value = 120f
        b.viewXInc.performClick()
        b.scaleY.value = 300f
        b.viewYDec.performClick()
        b.scaleSize.value = 10f
        assertEquals("121", b.txX.text.toString())
        assertEquals("299", b.txY.text.toString())
        assertEquals(121, prefs.getIndicatorX())
        assertEquals(299, prefs.getIndicatorY())
        assertEquals(0.1f, prefs.getIndicatorScale(), 0.0001f)
        idle(100)
        val dot = service.binding.rootView
        // After 100 ms the service dot's window x follows the stored 121.
        assertEquals(121, (dot.layoutParams as WindowManager.LayoutParams).x)

        screen.pause().stop().destroy()
        // The camera is re-added and then removed, so the service sees a fresh change to in use.
        cameraInUse(false)
        cameraInUse(true)
        // The dot grows until it reaches at least 0.14, its full scale per the assertion below.
        idleUntil { dot.scaleX >= 0.14f }
        advance(3000)
        // the closed screen's pulse has stopped
        val pulse = b.overlayRoot.scaleX
        advance(500)
        assertEquals(pulse, b.overlayRoot.scaleX)
        assertEquals(0.14f, dot.scaleX, 0.001f)
        cameraInUse(false)
        // Once the camera is free again, the dot shrinks back to 0 or below.
        idleUntil { dot.scaleX <= 0f }
        assertTrue(dot.scaleX <= 0f)
    }

    @Test
    fun buttonsStopAtTheSliderEnds() {
        // X − at its 0 end and Y + at 2000 both leave the stored values unchanged.
        prefs.setIndicatorY(2000)
        val screen = indicator().get()
        screen.binding.viewXDec.performClick()
        screen.binding.viewYInc.performClick()
        screen.window.decorView.draw(Canvas(Bitmap.createBitmap(1080, 2400, Bitmap.Config.ARGB_8888)))
        assertEquals(listOf(0, 2000), listOf(prefs.getIndicatorX(), prefs.getIndicatorY()))
        assertEquals("0", screen.binding.txX.text.toString())
    }

    @Test
    fun switchOffDisablesControlsAndDot() {
        val service = connectedService()
        val screen = indicator()
        val b = screen.get().binding
        assertTrue(b.scaleX.isEnabled)
        assertEquals(View.GONE, b.consOverlay.visibility)
        // Turning the switch off stores false, broadcasts indicator_toggle, disables the three
        // sliders and shows consOverlay.
        b.switchIndicator.performClick()
        idle(100)
        assertFalse(prefs.isIndicatorEnabled())
        assertEquals("indicator_toggle", shadowOf(app).broadcastIntents.last().action)
        listOf(b.scaleX, b.scaleY, b.scaleSize).forEach { assertFalse(it.isEnabled) }
        assertEquals(View.VISIBLE, b.consOverlay.visibility)
        // a tap on "+" meets the layer over the controls
        val at = IntArray(2).also { b.viewXInc.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            screen.get().window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 20f, at[1] + 20f, 0))
        idle(100)
        // X stays 0 because the overlay layer took the tap.
        assertEquals(0, prefs.getIndicatorX())

        // A new screen reads the stored off state back into the switch, the sliders and the
        // overlay.
        val again = indicator()
        val b2 = again.get().binding
        assertFalse(b2.switchIndicator.isChecked)
        listOf(b2.scaleX, b2.scaleY, b2.scaleSize).forEach { assertFalse(it.isEnabled) }
        assertEquals(View.VISIBLE, b2.consOverlay.visibility)

        screen.pause().stop().destroy()
        again.pause().stop().destroy()
        cameraInUse(false)
        cameraInUse(true)
        advance(3000)
        // With the indicator off, camera use leaves the dot at scale 0 or below.
        assertTrue(service.binding.rootView.scaleX <= 0f)
    }

    @Test
    fun gpsInUseShowsDotOnceLocationIsGranted() {
        // Location is granted before the service connects.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val dot = connectedService().binding.rootView
        val gps = shadowOf(app.getSystemService(LocationManager::class.java))
        // A GNSS start shows the dot, and a GNSS stop hides it again.
        gps.simulateGnssStatusStarted()
        idleUntil { dot.scaleX > 0f }
        assertTrue(dot.scaleX > 0f)
        gps.simulateGnssStatusStopped()
        idleUntil { dot.scaleX <= 0f }
        assertTrue(dot.scaleX <= 0f)
    }

    @Test
    fun overlayPositionLeavesOutStatusBar() {
        assertTrue(statusBar > 0)
        prefs.setIndicatorX(40)
        // Y is half the status bar height, and both windows get y equal to Y minus the bar height.
        // For example, with a 24 px bar, 12 − 24 = −12.
        prefs.setIndicatorY(statusBar / 2)
        // The first params come from the indicator screen's preview, and the second from the
        // service's dot.
        val preview = indicator().get().overlayView.rootView.layoutParams as WindowManager.LayoutParams
        val dot = connectedService().binding.rootView.layoutParams as WindowManager.LayoutParams
        for (params in listOf(preview, dot)) {
            assertEquals(40, params.x)
            assertEquals(statusBar / 2 - statusBar, params.y)
        }
    }

    @Test
    fun allowedPermissionIsLoggedAndListed() {
        TestApps.install(pkg, "Cam App", listOf(), listOf(camera))
        AppDatabaseManager(app).writeJsonFile(pkg, "Photography", arrayListOf(4), "Play Store", false)
        // logged at half past noon in a zone picked for it: the 12-hour clock reads 12, not 00
        val zone = TimeZone.getDefault()
        val utc = Instant.now().atZone(ZoneOffset.UTC)
        // The offset in minutes is (12 − UTC hour)·60 + 30 − UTC minute, times 60000 ms. At 08:10
        // UTC that is 260 minutes, so local time reads 12:30.
        TimeZone.setDefault(SimpleTimeZone(((12 - utc.hour) * 60 + 30 - utc.minute) * 60000, "noon"))
        // The Calendar is taken under the shifted zone, so its day and month match the ones the
        // log line records.
        val today = Calendar.getInstance()
        // The default zone is restored even if the events throw.
        try { allowCamera(connectedService()) } finally { TimeZone.setDefault(zone) }
        // the line ends with the day and the month
        assertTrue(logFile.readText().trim().endsWith(";${today[Calendar.DAY_OF_MONTH]} ${today[Calendar.MONTH] + 1}"))
        val log = openLog().get()
        idle(100)
        val row = rows(log).single()
        // Any minute from 30 to 39 is accepted, in case the clock moved on while the events ran.
        assertTrue(row.txTime.text.matches(Regex("12:3\\d PM")))
        assertEquals("Cam App ${app.getString(R.string.permission_granted)} ${app.getString(R.string.permission_camera)}", row.txStatus.text.toString())
        assertEquals(app.getColor(R.color.colorGreen), (row.viewStatus.background as ColorDrawable).color)
        assertEquals(R.drawable.ic_perm_camera, shadowOf(row.imgPerm.drawable).createdFromResId)
    }

    @Test
    fun logLinesNewestFirstUnknownLabelAndMalformedLine() {
        TestApps.install(pkg, "Cam App")
        // Fields are separated by ';' and lines are written oldest first. Per the assertions, a
        // leading 0 shows as denied in red.
        logFile.writeText("1;$pkg;09:00 AM;${app.getString(R.string.permission_camera)};1 1\n0;gone.app;10:00 AM;Bogus;1 1\n")
        val log = openLog().get()
        idle(100)
        val rows = rows(log)
        // Newest first, so the second line is shown at the top.
        assertEquals(listOf("10:00 AM", "09:00 AM"), rows.map { it.txTime.text.toString() })
        // A package that is no longer installed reads "Deleted app". The unknown label Bogus is
        // shown as written, with the telephone icon.
        assertEquals("Deleted app ${app.getString(R.string.permission_denied)} Bogus", rows[0].txStatus.text.toString())
        assertEquals(app.getColor(R.color.colorRed), (rows[0].viewStatus.background as ColorDrawable).color)
        assertEquals(R.drawable.ic_perm_telephone, shadowOf(rows[0].imgPerm.drawable).createdFromResId)

        // a line with fewer than four fields ends the whole load, as LogLoader says
        logFile.appendText("1;$pkg\n")
        val broken = Robolectric.buildActivity(LogActivity::class.java, Intent(app, LogActivity::class.java))
        assertThrows(NoSuchElementException::class.java) { broken.setup(); idle(100) }
        // The progress view stays visible because the load never completes.
        assertEquals(View.VISIBLE, broken.get().binding.progress.visibility)
    }

    @Test
    fun loggingSwitchedOffWritesNothing() {
        TestApps.install(pkg, "Cam App", listOf(), listOf(camera))
        val log = openLog().get()
        idle(100)
        assertEquals(View.VISIBLE, log.binding.header.visibility)
        // Turning logging off stores false and broadcasts log_toggle. The Allow sequence that
        // follows then creates no log file.
        log.binding.toggle.performClick()
        assertFalse(prefs.isLogEnabled())
        assertEquals("log_toggle", shadowOf(app).broadcastIntents.last().action)
        allowCamera(connectedService())
        assertFalse(logFile.exists())
    }

    @Test
    fun onboardingLastPageOpensLog() {
        val log = openLog().get()
        // iconRight starts the onboarding screen.
        log.binding.iconRight.performClick()
        val onboarding = Robolectric.buildActivity(LogOnboardingActivity::class.java, shadowOf(log).nextStartedActivity).setup().get()
        // One tap per step except the last turns the button label into Done.
        repeat(OnboardingData.stepTexts.size - 1) { onboarding.binding.cardRight.performClick(); idle(1000) }
        assertEquals("Done", onboarding.binding.label.text.toString())
        // The final tap finishes the onboarding and starts LogActivity.
        onboarding.binding.cardRight.performClick()
        assertTrue(onboarding.isFinishing)
        assertEquals(LogActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component!!.className)
        // OnboardingNextClick stores "log" as false
        assertFalse(prefs.isLogEnabled())
    }
}
