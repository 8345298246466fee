/*
 * Hosts the log settings screen: a switch bound to the stored log preference, two header icons
 * with click listeners, and a prompt to enable the accessibility service. onCreate shows an
 * indefinite snackbar when GuardService is not enabled and posts LogLoader to run shortly
 * afterwards. Listeners receive this activity and can reach settingsStore and vibrateIfEnabled.
 */
package com.zalnezo.guard.activity

import android.accessibilityservice.AccessibilityServiceInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.accessibility.AccessibilityManager
import android.widget.TextView
import com.zalnezo.guard.service.GuardService
import com.google.android.material.snackbar.Snackbar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import app.listener.LogCloseClickListener
import app.listener.LogToggleListener
import app.listener.LogLoader
import app.listener.LogOnboardingClickListener
import app.listener.AccessibilitySettingsClickListener
import app.ui.binding.SettingsBinding
import app.guard.store.SettingsStore
import com.oddlyspaced.zalnezo.burnerguard.R

class LogActivity : AppCompatActivity() {

    private val vibrator by lazy { getSystemService(VIBRATOR_SERVICE) as Vibrator }
    private val cacheManager by lazy { SettingsStore(applicationContext) }

    lateinit var binding: SettingsBinding
    /**
     * Stays null when the service was already enabled at creation; the safe call in onResume
     * handles that case.
     */
    private var snackbar: Snackbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.iconLeft.setOnClickListener(LogCloseClickListener(this))
        binding.iconRight.setOnClickListener(LogOnboardingClickListener(this))
        // The switch is set from the store before its listener is attached, so restoring the
        // stored value does not fire LogToggleListener.
        binding.toggle.isChecked = settingsStore().isLogEnabled()
        binding.toggle.setOnCheckedChangeListener(LogToggleListener(this))

        if (!isAccessibilityServiceEnabled()) {
            snackbar = Snackbar.make(binding.recycler, getString(R.string.service_help), Snackbar.LENGTH_INDEFINITE)
            snackbar!!.setBackgroundTint(getColor(R.color.colorSnack))
            snackbar!!.setTextColor(getColor(R.color.colorText))
            val textView = snackbar!!.view.findViewById<TextView>(R.id.snackbar_text)
            val viewAction = snackbar!!.view.findViewById<TextView>(R.id.snackbar_action)
            snackbar!!.setBackgroundTint(getColor(R.color.colorPrimary))
            textView.typeface = ResourcesCompat.getFont(applicationContext, R.font.medium)
            viewAction.typeface = ResourcesCompat.getFont(applicationContext, R.font.medium)
            viewAction.setTextColor(getColor(R.color.colorAccent))
            snackbar!!.setAction(getString(R.string.enable), AccessibilitySettingsClickListener(this))
            snackbar!!.show()
        }

        // The 10 ms delay makes LogLoader run on this thread's looper after onCreate has returned,
        // not inside it.
        Handler(Looper.myLooper()!!).postDelayed(
            LogLoader(this), 10
        )
    }

    override fun onResume() {
        super.onResume()
        // Covers returning from system settings after the snackbar action: the check runs again
        // and hides the prompt.
        if (isAccessibilityServiceEnabled()) snackbar?.dismiss()
    }

    fun settingsStore() = cacheManager

    fun isAccessibilityServiceEnabled(): Boolean {
        val am: AccessibilityManager =
            applicationContext.getSystemService(ACCESSIBILITY_SERVICE) as AccessibilityManager
        return am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK).any {
            Log.e("pkg", it.resolveInfo.serviceInfo.name)
            // Matching is by substring of the service class name, so any enabled service whose
            // class name contains GuardService's simple name counts.
            it.resolveInfo.serviceInfo.name.contains(GuardService::class.simpleName.toString())
        }
    }

    fun vibrateIfEnabled() {
        if (settingsStore().isHapticEnabled()) {
            // VibrationEffect exists from API 26; older devices use the long-based vibrate call
            // with the same 50 ms.
            if (Build.VERSION.SDK_INT >= 26) {
                vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
            } else vibrator.vibrate(50)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
