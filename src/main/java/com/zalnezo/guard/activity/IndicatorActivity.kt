/*
 * Shows a settings screen where the user turns a red dot indicator on or off and sets its position
 * and size, with a live preview drawn as a separate window over this activity. onCreate loads the
 * saved X, Y and scale from SettingsStore into fields and sliders, and hands the activity to
 * listener classes that edit those fields. drawOverlay turns the fields into a window through
 * buildOverlayParams, adding the window on first use and updating it after that. onResume sets a
 * foreground flag in the store and onPause and onDestroy clear it. A pulse animator repeats while
 * the switch is on.
 */
package com.zalnezo.guard.activity

import android.Manifest
import android.accessibilityservice.AccessibilityServiceInfo
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.zalnezo.guard.service.GuardService
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.oddlyspaced.zalnezo.burnerguard.R
import app.ui.binding.IndicatorBinding
import app.ui.binding.OverlayIndicatorBinding
import app.listener.IndicatorCloseListener
import app.listener.AccessibilitySettingsClick
import app.listener.LocationPermissionDialogClick
import app.listener.IndicatorToggleListener
import app.listener.LogOnboardingClick
import app.listener.IndicatorScaleRunnable
import app.listener.IndicatorTouchListener
import app.listener.IndicatorScaleListener
import app.listener.IndicatorSizeSliderListener
import app.listener.IndicatorXSliderListener
import app.listener.IndicatorYSliderListener
import app.listener.IndicatorXDecrementClick
import app.listener.IndicatorXIncrementClick
import app.listener.IndicatorYDecrementClick
import app.listener.IndicatorYIncrementClick
import app.guard.store.SettingsStore

class IndicatorActivity : AppCompatActivity() {

    companion object {
        const val STATUS_REQUEST_NONE = 0

        /**
         * Looks up the platform dimen by name; getIdentifier returns 0 when it is missing, so the
         * height falls back to 0 px and buildOverlayParams then shifts nothing.
         */
        fun statusBarHeightOf(res: Resources): Int {
            val resourceId =
                res.getIdentifier("status_bar_height", "dimen", "android")
            return if (resourceId > 0) res.getDimensionPixelSize(resourceId) else 0
        }

        // A filled circle centred in a 500x500 bitmap, which matches the window size used in
        // overlayParams; the preview here and GuardService's dot both use it.
        fun drawDot(): Bitmap {
            val b = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888)
            val paint = Paint()
            paint.color = Color.parseColor("#e81c27")
            paint.isAntiAlias = true
            paint.style = Paint.Style.FILL
            // A freshly created ARGB_8888 bitmap starts fully transparent, so everything outside
            // the circle stays see-through in the overlay.
            Canvas(b).drawCircle(250f, 250f, 181.81818f, paint)
            return b
        }

        /**
         * Sizes the overlay window to the 500x500 bitmap, at x and y from the top left; the
         * window of the given type takes no touches.
         */
        fun overlayParams(type: Int, x: Int, y: Int): WindowManager.LayoutParams {
            // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen edges, so large or
            // negative x and y can push the dot partly off screen; FLAG_NOT_FOCUSABLE leaves key
            // focus with the activity underneath.
            val params = WindowManager.LayoutParams(
                500,
                500,
                type,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
                    .or(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                    .or(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
                    .or(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                    .or(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE),
                PixelFormat.TRANSLUCENT
            )
            params.y = y
            params.x = x
            params.gravity = Gravity.START or Gravity.TOP
            return params
        }
    }

    /**
     * overlayView is inflated on its own rather than into the activity layout, so it reaches the
     * screen only through windowManager; both bindings are set in onCreate before anything else
     * reads them.
     */
    lateinit var binding: IndicatorBinding
    lateinit var overlayView: OverlayIndicatorBinding

    // bitmap backing the overlay ImageView; null until first draw
    @JvmField var overlayBitmap: Bitmap? = null

    /**
     * Lazy, so applicationContext is first read after the activity is attached, during onCreate,
     * not while the object is being constructed.
     */
    val prefs by lazy { SettingsStore(applicationContext) }

    val statusBarHeight by lazy { statusBarHeightOf(applicationContext.resources) }

    val vibrator by lazy { getSystemService(Context.VIBRATOR_SERVICE) as Vibrator }

    /**
     * Fraction of full size; the size slider shows it times 100, so 0.2 appears as 20. The
     * starting value is replaced from the store in onCreate.
     */
    @JvmField var overlayScale = 0.01f

    var snack: Snackbar? = null

    /**
     * onRequestPermissionsResult only acts on results carrying this code.
     */
    @JvmField val permissionRequestCode = 111

    @JvmField var overlayX = 0
    @JvmField var overlayY = 0

    /**
     * Set to 0 in onCreate when the indicator starts switched off.
     */
    @JvmField var pulseScale = 0.0f

    /**
     * Matches by class name, not package: any enabled service whose class name contains
     * GuardService's simple name counts. Every enabled service name is logged along the way.
     */
    fun isAccessibilityServiceEnabled(): Boolean {
        val am = applicationContext.getSystemService(ACCESSIBILITY_SERVICE) as AccessibilityManager
        val rList = am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)

        for (rInfo in rList) {
            Log.e("pkg", rInfo.resolveInfo.serviceInfo.name)
            val rInfoPkg = rInfo.resolveInfo.serviceInfo.name
            if (rInfoPkg.contains(GuardService::class.simpleName.toString()))
                return true
        }

        return false
    }

    fun drawOverlay() {
        // A new bitmap replaces overlayBitmap on every call.
        val b = drawDot()

        overlayBitmap = b
        overlayView.indicator.setImageBitmap(b)

        // The 0.04 offset keeps a scale of 0 visible; with a stored 0.1 the view is drawn at 0.14,
        // so the 181.8 px radius shows as about 25 px.
        overlayView.rootView.scaleX = overlayScale + 0.04f
        overlayView.rootView.scaleY = overlayScale + 0.04f

        // updateViewLayout throws for a view that is not yet attached, so the first call falls
        // through to addView and later calls move or resize the existing window.
        try
        {
            windowManager.updateViewLayout(overlayView.rootView, buildOverlayParams())
        }
        catch (ignored: Exception)
        {
            windowManager.addView(overlayView.rootView, buildOverlayParams())
        }
    }

    /**
     * API 26 and up need a VibrationEffect; older versions use the millisecond overload. Both give
     * 50 ms.
     */
    fun vibrateShort() { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE)) else vibrator.vibrate(50) }

    fun vibrateIfPrivacyEnabled() {
        // Only vibrates when the store's haptic setting is on, and then for 1 ms.
        if (prefs.isHapticEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) vibrator.vibrate(VibrationEffect.createOneShot(1, VibrationEffect.DEFAULT_AMPLITUDE)) else vibrator.vibrate(1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = IndicatorBinding.inflate(layoutInflater)
        overlayView = OverlayIndicatorBinding.bind(View.inflate(applicationContext, R.layout.overlay_indicator, null))
        setContentView(binding.root)

        // The snackbar never times out; onResume dismisses it once the service is found enabled.
        // If the service is already on here, snack stays null.
        if (!isAccessibilityServiceEnabled()) {
            snack = Snackbar.make(
                binding.cvIndicatorSettings,
                "Enable service to enable Privacy Indication functioning",
                Snackbar.LENGTH_INDEFINITE
            )
            snack!!.setBackgroundTint(getColor(R.color.colorSnack))
            snack!!.setTextColor(getColor(R.color.colorText))
            val textView = snack!!.view.findViewById<View>(R.id.snackbar_text) as TextView
            val action = snack!!.view.findViewById<View>(R.id.snackbar_action) as TextView
            snack!!.setBackgroundTint(getColor(R.color.colorPrimary))
            textView.typeface = ResourcesCompat.getFont(applicationContext, R.font.medium)
            action.typeface = ResourcesCompat.getFont(applicationContext, R.font.medium)
            action.setTextColor(getColor(R.color.colorAccent))
            snack!!.setAction(getString(R.string.enable), AccessibilitySettingsClick(this))
            snack!!.show()
        }

        overlayX = prefs.getIndicatorX()
        overlayY = prefs.getIndicatorY()
        overlayScale = prefs.getIndicatorScale()

        // Sliders mirror the stored values, and size is shown as scale times 100. The preview
        // image uses value / 20 + 0.5, so a stored scale of 0.2 gives slider 20 and image scale
        // 1.5.
        binding.scaleX.value = overlayX.toFloat()
        binding.scaleY.value = overlayY.toFloat()
        binding.scaleSize.value = overlayScale * 100
        binding.txX.text = overlayX.toString()
        binding.txY.text = overlayY.toString()
        binding.imgBonk.scaleX = (binding.scaleSize.value / 20f) + 0.5f
        binding.imgBonk.scaleY = (binding.scaleSize.value / 20f) + 0.5f

        // Assigning isChecked here happens before IndicatorToggleListener is attached, so loading
        // the saved state triggers no listener.
        binding.switchIndicator.isChecked = prefs.isIndicatorEnabled()
        // When the switch is off, a 10 ms delayed runnable sets the target scale to 0 and the
        // pulse animator is never started.
        if (!binding.switchIndicator.isChecked) { pulseScale = 0f; scheduleOverlayScale(0f) }
        binding.scaleX.isEnabled = binding.switchIndicator.isChecked
        binding.scaleY.isEnabled = binding.switchIndicator.isChecked
        binding.scaleSize.isEnabled = binding.switchIndicator.isChecked
        startPulseAnimation(binding.switchIndicator.isChecked)
        // consOverlay is shown only while the indicator is off; its touch listener is attached
        // below.
        binding.consOverlay.visibility = if (binding.switchIndicator.isChecked) View.GONE else View.VISIBLE

        // Below API 24 only the guidelines are moved and the location card is left alone; from API
        // 24 the card shows and is clickable until fine location is granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            binding.guidelineThirdFirst.setGuidelinePercent(0.333f)
            binding.guidelineThirdSecond.setGuidelinePercent(0.333f)
            binding.guidelineThirdLast.setGuidelinePercent(0.333f)
            binding.guidelineTwoThirdsLast.setGuidelinePercent(0.666f)
            binding.guidelineTwoThirdsFirst.setGuidelinePercent(0.666f)
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                binding.consGpsInfo.visibility = View.GONE
            else {
                binding.consGpsInfo.visibility = View.VISIBLE
                binding.consGpsInfo.setOnClickListener(LocationPermissionDialogClick(this))
            }
        }
        binding.consOverlay.setOnTouchListener(IndicatorTouchListener(this))

        binding.switchIndicator.setOnCheckedChangeListener(IndicatorToggleListener(this))
        binding.scaleX.addOnChangeListener(IndicatorXSliderListener(this))
        binding.scaleY.addOnChangeListener(IndicatorYSliderListener(this))
        binding.scaleSize.addOnChangeListener(IndicatorSizeSliderListener(this))

        binding.imgBack.setOnClickListener(IndicatorCloseListener(this))
        binding.imgInfo.setOnClickListener(LogOnboardingClick(this))
        binding.viewXDec.setOnClickListener(IndicatorXDecrementClick(this))
        binding.viewXInc.setOnClickListener(IndicatorXIncrementClick(this))
        binding.viewYDec.setOnClickListener(IndicatorYDecrementClick(this))
        binding.viewYInc.setOnClickListener(IndicatorYIncrementClick(this))

        // Runs last, so the first addView uses the position and scale loaded from the store above.
        drawOverlay()
    }

    /**
     * Both onDestroy and onPause clear the foreground flag, so it is false whenever this screen is
     * not in front. onDestroy also takes the preview overlay off the window.
     */
    override fun onDestroy() { windowManager.removeViewImmediate(overlayView.rootView); super.onDestroy(); prefs.setIndicatorForeground(false) }

    /**
     * super runs first here, while onDestroy takes the overlay away before calling super.
     */
    override fun onPause() { super.onPause(); prefs.setIndicatorForeground(false) }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Acts only when the first result is a grant; a denial or an empty result leaves the
        // location card visible.
        if (requestCode == permissionRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The dialog appears only when the service is already running, and its positive
                // button opens the system accessibility settings.
                if (isAccessibilityServiceEnabled()) {
                    val builder = MaterialAlertDialogBuilder(this)
                    builder.setTitle("Restart Service")
                    builder.setMessage("Please restart the Guard Service to properly apply changes.")
                    builder.setPositiveButton(
                        "Open"
                    ) { dialog, which -> startActivity(Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS)) }
                    builder.setNegativeButton(
                        "Later"
                    ) { dialog, which ->
                        dialog.dismiss()
                    }
                    builder.show().getButton(DialogInterface.BUTTON_POSITIVE)
                        .setTextColor(
                            getColor(R.color.colorAccent)
                        )
                }
                // Hidden on any grant, whether or not the dialog was shown.
                binding.consGpsInfo.visibility = View.GONE
            }
        }
    }

    /**
     * The safe call covers the case where no snackbar was created in onCreate.
     */
    override fun onResume() { super.onResume(); prefs.setIndicatorForeground(true); if (isAccessibilityServiceEnabled()) snack?.dismiss() }

    /**
     * Each call builds a new Handler on the calling thread's looper; myLooper() is null on a
     * thread without one, and the !! then throws.
     */
    fun scheduleOverlayScale(targetScale: Float) { Handler(Looper.myLooper()!!).postDelayed(IndicatorScaleRunnable(this, targetScale), 10) }

    fun startPulseAnimation(enabled: Boolean) {
        if (enabled) {
            // REVERSE with repeatCount 1 plays 0.8 to 1 and back to 0.8, so one cycle takes 2000
            // ms before onAnimationEnd decides whether to start again.
            val valueAnimator = ValueAnimator.ofFloat(0.8f, 1f)
            valueAnimator.repeatMode = ValueAnimator.REVERSE
            valueAnimator.repeatCount = 1
            valueAnimator.duration = 1000
            valueAnimator.addUpdateListener(
                IndicatorScaleListener(
                    this
                )
            )
            valueAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {
                    // Restarts the cycle only while the switch stays on and the screen is not
                    // destroyed. Turning it off lets the current cycle finish and then stops.
                    if (binding.switchIndicator.isChecked && !isDestroyed) valueAnimator.start()
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
            valueAnimator.start()
        }
    }

    /**
     * Sends an implicit broadcast with action update_overlay and no extras; the receiver is
     * expected to read the new values from the shared store.
     */
    fun sendOverlayUpdateBroadcast() { sendBroadcast(Intent("update_overlay")) }

    fun buildOverlayParams(): WindowManager.LayoutParams {
        // y is raised by the status bar height; with a 63 px bar and overlayY 100 the window lands
        // at y = 37, and with overlayY 0 at -63.
        return overlayParams(WindowManager.LayoutParams.TYPE_APPLICATION, overlayX, -statusBarHeight + overlayY)
    }
}
