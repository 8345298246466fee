package com.zalnezo.guard.activity

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.guard.store.SettingsStore
import app.listener.ThemeBackgroundColorUpdateListener
import app.listener.ThemeSwitchRunnable
import app.listener.ThemeTextColorUpdateListener
import app.ui.binding.RowBinding
import com.oddlyspaced.zalnezo.burnerguard.R

/**
 * Shown while the theme changes: the sun/moon icon animates and the background and text colours
 * fade from the old theme to the new one, then the screen closes.
 */
class ThemeChangePauseActivity : AppCompatActivity() {

    lateinit var binding: RowBinding

    val preferences: SettingsStore by lazy { SettingsStore(applicationContext) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RowBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The dark flag is already flipped, so a dark setting means the change is from day.
        val isDay = preferences.isDark()

        // Both fades run from the old theme's colour to the new one's. Each end is read with night
        // mode forced, so neither depends on the configuration currently applied.
        ValueAnimator.ofObject(ArgbEvaluator(), themeColor(!isDay, R.color.colorPrimary), themeColor(isDay, R.color.colorPrimary)).apply {
            duration = 600
            addUpdateListener(ThemeBackgroundColorUpdateListener(this@ThemeChangePauseActivity))
            start()
        }
        ValueAnimator.ofObject(ArgbEvaluator(), themeColor(!isDay, R.color.colorText), themeColor(isDay, R.color.colorText)).apply {
            duration = 600
            addUpdateListener(ThemeTextColorUpdateListener(this@ThemeChangePauseActivity))
            start()
        }

        // Posted rather than run here, so the switch happens after onCreate returns and both
        // animators have started.
        Handler(Looper.getMainLooper()).post(ThemeSwitchRunnable(this, isDay))
        // 1000 ms gives the 600 ms fades time to finish before the screen closes.
        Handler(Looper.getMainLooper()).postDelayed({ finish() }, 1000L)
    }

    /**
     * A colour as the night (true) or day (false) theme defines it.
     */
    private fun themeColor(night: Boolean, colorId: Int): Int {
        // A copy, so forcing night mode never changes the activity's own configuration.
        val config = Configuration(resources.configuration)
        // Only the night bits of uiMode are replaced; the UI_MODE_TYPE bits stay as they were.
        config.uiMode = (config.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or
                if (night) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO
        return createConfigurationContext(config).getColor(colorId)
    }
}
