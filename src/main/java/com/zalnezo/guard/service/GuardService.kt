package com.zalnezo.guard.service

import android.Manifest
import android.accessibilityservice.AccessibilityService
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.hardware.camera2.CameraManager
import android.location.GnssStatus
import android.location.LocationManager
import android.media.AudioManager
import android.media.AudioRecordingConfiguration
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import app.guard.store.ActivityLogger
import app.guard.store.AppDatabaseManager
import app.guard.store.ContextHelper
import app.guard.store.SettingsStore
import app.ui.binding.OverlayIndicatorBinding
import app.util.AppUtils
import com.zalnezo.guard.activity.IndicatorActivity
import com.oddlyspaced.zalnezo.burnerguard.R
import guard.task.ScaleRunnable

/**
 * The "Guard" accessibility service. While the indicator is on it shows the red dot overlay at the
 * stored position and size as long as the camera, the microphone or (with location access) GPS is
 * in use, and while logging is on it logs each permission the user allows in the system
 * permission dialog.
 */
class GuardService : AccessibilityService() {

    companion object {
        const val status = 0

        // packages that show the system permission dialog
        val permissionControllers = arrayListOf("com.google.android.permissioncontroller",
            "com.android.permissioncontroller", "com.android.packageinstaller")

        // texts of that dialog's buttons that grant the permission
        val allowTexts = arrayListOf(R.string.guard_allow, R.string.guard_allow_foreground,
            R.string.guard_allow_while_using, R.string.guard_allow_one_time)
    }

    lateinit var binding: OverlayIndicatorBinding
    lateinit var bitmap: Bitmap

    // the scale ScaleRunnable steps the dot towards; 0 hides it
    @JvmField var targetScale = 0f

    /**
     * Lazy because applicationContext is not yet set while the service is being constructed.
     */
    private val prefs by lazy { SettingsStore(applicationContext) }
    private val contextHelper by lazy { ContextHelper(applicationContext) }

    // runs only the ScaleRunnable steps, so a new target can drop the old steps
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var windowManager: WindowManager

    private val statusBarHeight by lazy { IndicatorActivity.statusBarHeightOf(resources) }

    /**
     * A set of camera ids, as each camera reports on its own. The dot stays while any id is
     * unavailable, and a repeated report for the same id counts once.
     */
    private val camerasInUse = HashSet<String>()
    private var microphoneInUse = false
    private var audioCallback: AudioManager.AudioRecordingCallback? = null
    private var gpsInUse = false
    private var gnssCallback: GnssStatus.Callback? = null

    // the app in front of the permission dialog, its granted permissions when the dialog showed,
    // and whether Allow was tapped since
    private var currentPackage = ""
    private var grantedBefore: List<String> = listOf()
    private var allowTapped = false

    private val cameraCallback = object : CameraManager.AvailabilityCallback() {
        override fun onCameraAvailable(cameraId: String) {
            camerasInUse.remove(cameraId)
            updateIndicator()
        }

        override fun onCameraUnavailable(cameraId: String) {
            camerasInUse.add(cameraId)
            updateIndicator()
        }
    }

    // "update_overlay": position or size changed; "indicator_toggle": the indicator switch
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only "update_overlay" moves or resizes the window; both actions then recompute
            // whether the dot shows.
            if (intent.action == "update_overlay") windowManager.updateViewLayout(binding.rootView, buildOverlayParams())
            updateIndicator()
        }
    }

    // the indicator screen coming to or leaving the front; kept in a field as prefs holds it weakly
    private val foregroundListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == "indicator_foreground") updateIndicator()
    }

    override fun onServiceConnected() {
        super.onServiceConnected()
        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Inflated without a parent because the window manager attaches it as its own window.
        binding = OverlayIndicatorBinding.bind(View.inflate(this, R.layout.overlay_indicator, null))
        bitmap = IndicatorActivity.drawDot()
        binding.indicator.setImageBitmap(bitmap)
        // hidden until the camera, microphone or GPS is in use
        binding.rootView.scaleX = 0f
        binding.rootView.scaleY = 0f
        // The view and binding exist before any callback is registered below, as every callback
        // calls updateIndicator, which reads binding.
        windowManager.addView(binding.rootView, buildOverlayParams())

        registerReceiver(receiver, IntentFilter().apply {
            addAction("update_overlay")
            addAction("indicator_toggle")
        })
        prefs.prefs.registerOnSharedPreferenceChangeListener(foregroundListener)
        (getSystemService(Context.CAMERA_SERVICE) as CameraManager).registerAvailabilityCallback(cameraCallback, null)
        // recording callbacks exist from API 24 (N)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioCallback = object : AudioManager.AudioRecordingCallback() {
                override fun onRecordingConfigChanged(configs: MutableList<AudioRecordingConfiguration>?) {
                    // A null or empty list means no app is recording.
                    microphoneInUse = !configs.isNullOrEmpty()
                    updateIndicator()
                }
            }
            // With a null handler the changes arrive on the main thread, where the view and the
            // other flags are also handled.
            audioManager.registerAudioRecordingCallback(audioCallback!!, null)
            // The callback reports only changes, so the state at start is read once here.
            microphoneInUse = audioManager.activeRecordingConfigurations.isNotEmpty()
            updateIndicator()
        }
        // GPS status callbacks exist from API 24 and need the location permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
            checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            gnssCallback = object : GnssStatus.Callback() {
                override fun onStarted() { gpsInUse = true; updateIndicator() }
                override fun onStopped() { gpsInUse = false; updateIndicator() }
            }
            (getSystemService(Context.LOCATION_SERVICE) as LocationManager).registerGnssStatusCallback(gnssCallback!!, null)
        }
    }

    override fun onDestroy() {
        // binding is set only once onServiceConnected has run. A service destroyed before that
        // registered nothing, and unregisterReceiver would throw for a receiver that was never
        // registered.
        if (::binding.isInitialized) {
            // Pending ScaleRunnable steps would otherwise run against the removed view.
            handler.removeCallbacksAndMessages(null)
            unregisterReceiver(receiver)
            prefs.prefs.unregisterOnSharedPreferenceChangeListener(foregroundListener)
            (getSystemService(Context.CAMERA_SERVICE) as CameraManager).unregisterAvailabilityCallback(cameraCallback)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && audioCallback != null)
                (getSystemService(Context.AUDIO_SERVICE) as AudioManager).unregisterAudioRecordingCallback(audioCallback!!)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && gnssCallback != null)
                (getSystemService(Context.LOCATION_SERVICE) as LocationManager).unregisterGnssStatusCallback(gnssCallback!!)
            // Removed last, after every source that could call updateIndicator has been
            // unregistered.
            windowManager.removeView(binding.rootView)
        }
        super.onDestroy()
    }

    override fun onInterrupt() {}

    /**
     * Order of a grant: a window change in an ordinary app sets currentPackage, the dialog's
     * window change snapshots its grants, a click on Allow sets the flag, and the next event of
     * any package logs what was added.
     */
    override fun onAccessibilityEvent(event: AccessibilityEvent) {
        // With logging off nothing is updated, so currentPackage and the snapshot keep their old
        // values until it is turned back on.
        if (!prefs.isLogEnabled()) return
        val packageName = event.packageName?.toString() ?: return
        // the permission Allow granted shows in the package once the dialog has moved on
        if (allowTapped) logGranted()
        if (permissionControllers.contains(packageName)) {
            if (event.eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED)
                // The dialog's own window never replaces currentPackage, so the snapshot is of the
                // app behind it.
                grantedBefore = grantedPermissions(currentPackage)
            else if (event.eventType == AccessibilityEvent.TYPE_VIEW_CLICKED && isAllow(event))
                allowTapped = true
        } else if (event.eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            currentPackage = packageName
        }
    }

    private fun isAllow(event: AccessibilityEvent): Boolean {
        // Only the clicked view's first text is compared; a click without text is never an Allow.
        val text = event.text.firstOrNull()?.toString()
        return allowTexts.any { AppUtils.isStringEqualToResource(this, it, text) }
    }

    // granted risky permissions; none for a package that is not installed
    private fun grantedPermissions(packageName: String): List<String> =
        try { contextHelper.getDevPermissions(packageName) } catch (e: Exception) { listOf() }

    /**
     * Writes one log line per permission group granted since the dialog showed: listed when the
     * app's cached listing names the permission (an app without a listing names none).
     */
    private fun logGranted() {
        allowTapped = false
        val granted = grantedPermissions(currentPackage)
        // A failed load counts as an empty listing, so every permission is then logged as not
        // listed.
        val listed = try { AppDatabaseManager(applicationContext).loadPermissions(currentPackage) } catch (e: Exception) { arrayListOf<String>() }
        // Permissions sharing a label give one line: two new grants with the same label write one
        // entry, not two.
        granted.filter { !grantedBefore.contains(it) }
            .groupBy { contextHelper.getPermissionLabel(it) }
            .forEach { (label, permissions) ->
                ActivityLogger(applicationContext).writeLog(permissions.any { listed.contains(it) }, currentPackage, label)
            }
        // The snapshot moves on, so a later Allow for the same app logs only what that tap added.
        grantedBefore = granted
    }

    /**
     * Shows the dot at the same size as the indicator screen's preview while the indicator is on,
     * the camera, microphone or GPS is in use and the indicator screen (which draws its own preview) is
     * not in front; hides it otherwise.
     */
    fun updateIndicator() {
        val show = prefs.isIndicatorEnabled() && !prefs.prefs.getBoolean("indicator_foreground", false) &&
                (camerasInUse.isNotEmpty() || microphoneInUse || gpsInUse)
        targetScale = if (show) prefs.getIndicatorScale() + 0.04f else 0f
        // Drops the steps still pending, so only one chain of steps runs, towards the new target.
        handler.removeCallbacksAndMessages(null)
        val scale = binding.rootView.scaleX
        // a dot larger than the new size starts from the new size, as ScaleRunnable only grows it
        scaleTo(if (show) minOf(scale, targetScale) else scale)
    }

    /**
     * One step of the dot's grow or shrink, 10 ms from now.
     */
    fun scaleTo(scale: Float) { handler.postDelayed(ScaleRunnable(this, scale), 10) }

    /**
     * An accessibility overlay that takes no touches, at the stored position; the stored Y is
     * measured from the very top of the screen, as on the indicator screen.
     */
    fun buildOverlayParams(): WindowManager.LayoutParams = IndicatorActivity.overlayParams(
        WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY, prefs.getIndicatorX(), -statusBarHeight + prefs.getIndicatorY())
}
