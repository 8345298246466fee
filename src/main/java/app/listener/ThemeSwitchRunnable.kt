/*
 * Swaps the theme screen's icon for an animated vector and starts it. isDay picks the day-to-night
 * animation when true and night-to-day when false.
 */
package app.listener

import android.graphics.drawable.Animatable
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.zalnezo.guard.activity.ThemeChangePauseActivity
import com.oddlyspaced.zalnezo.burnerguard.R

class ThemeSwitchRunnable(private val activity: ThemeChangePauseActivity, private val isDay: Boolean) :
    Runnable {
    override fun run() {
        val context = activity.applicationContext
        val icon: AnimatedVectorDrawableCompat? =
            AnimatedVectorDrawableCompat.create(
                context,
                when (isDay) {
                    true -> R.drawable.anim_day_night
                    false -> R.drawable.anim_night_day
                }
            )
        // AnimatedVectorDrawableCompat implements Animatable, which lets the drawable be started
        // through the cast below.
        activity.binding.icon.setImageDrawable(icon)
        (activity.binding.icon.drawable as Animatable).start()
    }
}
