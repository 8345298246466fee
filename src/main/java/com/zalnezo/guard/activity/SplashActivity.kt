package com.zalnezo.guard.activity

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import app.guard.store.AppDatabaseManager
import app.guard.store.SettingsStore
import app.listener.SplashHeightAnimListener
import app.listener.SplashIconAnimationListener
import app.listener.SplashWidthAnimListener
import app.listener.VibrateOnClick
import app.ui.binding.SplashBinding

/**
 * Launcher: grows the splash view, shows the icon and logo, then either opens the dashboard or
 * shows a message with one button (see SplashLogoAnimationListener).
 */
class SplashActivity : AppCompatActivity() {

    lateinit var binding: SplashBinding

    @JvmField
    val themeSettings = lazy { SettingsStore(applicationContext) }

    /**
     * lazy so applicationContext is only read after the activity has a context, not during
     * construction.
     */
    val databaseManager = lazy { AppDatabaseManager(applicationContext) }

    @JvmField
    val vibrator = lazy { getSystemService(VIBRATOR_SERVICE) as Vibrator }

    override fun onCreate(savedInstanceState: Bundle?) {
        // the stored theme applies from the first screen on
        AppCompatDelegate.setDefaultNightMode(
            if (themeSettings.value.isDark()) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        )
        // The night mode is set before super.onCreate, so this activity is created in that mode
        // and not recreated after it.
        super.onCreate(savedInstanceState)
        binding = SplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The view grows once the screen has its size; the end of the height animation shows the
        // icon, then the logo, then runs the network check.
        binding.root.post {
            val params = binding.splashView.layoutParams
            // Both update listeners write to the same params object, one changing the width and
            // the other the height.
            ValueAnimator.ofInt(0, binding.root.width).apply {
                // Both animators run for 400 ms at the same time, so the width and height reach
                // full size together.
                duration = 400
                addUpdateListener(SplashWidthAnimListener(params, this@SplashActivity))
                start()
            }
            ValueAnimator.ofInt(0, binding.root.height).apply {
                duration = 400
                addUpdateListener(SplashHeightAnimListener(params, this@SplashActivity))
                // Only the height animator carries the end listener, so the icon step starts once,
                // not once per animator.
                addListener(SplashIconAnimationListener(this@SplashActivity))
                start()
            }
        }
    }

    /**
     * Shows the message and its one button; the button vibrates (when haptics are on) and runs the
     * navigator.
     */
    fun showMessage(message: String, buttonLabel: String, navigator: () -> Unit) {
        binding.txMessage.text = message
        binding.btnMessage.text = buttonLabel
        // setOnClickListener replaces any earlier listener, so calling showMessage again leaves
        // only the newest navigator on the button.
        binding.btnMessage.setOnClickListener(VibrateOnClick(this, navigator))
        binding.txMessage.visibility = View.VISIBLE
        binding.btnMessage.visibility = View.VISIBLE
    }
}
