/*
 * Chains the splash sequence after the icon: the logo fades and slides into place, and then a
 * nested listener decides where the app goes. That decision combines two checks: whether the
 * active network has a cellular, Wi-Fi or Ethernet transport, and whether the database manager
 * already holds cached listings. Without cached listings, the user gets an Exit or a Start message
 * depending on connectivity. With cached listings, the dashboard opens directly.
 */
package app.listener

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_ETHERNET
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.view.View
import com.zalnezo.guard.activity.DashboardActivity
import com.zalnezo.guard.activity.SplashActivity
import unnamed.SplashNavigator

class SplashLogoAnimationListener(private val activity: SplashActivity) :
    Animator.AnimatorListener {
    override fun onAnimationStart(p0: Animator) {
    }

    override fun onAnimationEnd(p0: Animator) {
        // Scaling y by -0.2 places the logo above its spot: a top of 200 gives y -40 and
        // translationY -240, which is animated back to 0.
        activity.binding.imgLogo.y *= -0.2f
        activity.binding.imgLogo.alpha = 0f
        activity.binding.imgLogo.visibility = View.VISIBLE

        // This animation is started explicitly, and its end triggers the routing check below.
        activity.binding.imgLogo.animate()
            .setDuration(250)
            .translationY(0.0f)
            .alpha(1f)
            .setStartDelay(100)
            .setListener(SplashNetworkCheckListener(activity))
            .start()
    }

    override fun onAnimationCancel(p0: Animator) {
    }

    override fun onAnimationRepeat(p0: Animator) {
    }

    /**
     * Runs after the logo animation ends; only onAnimationEnd does anything.
     */
    class SplashNetworkCheckListener(private val activity: SplashActivity) :
        Animator.AnimatorListener {
        override fun onAnimationEnd(p0: Animator) {
            // Offline with no cache shows the Exit message. A null capability result, as when
            // there is no active network, counts as offline.
            if (!activity.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE).let {
                    val cm = it as ConnectivityManager
                    val cap = cm.getNetworkCapabilities(cm.activeNetwork)
                    (cap != null && (cap.hasTransport(TRANSPORT_CELLULAR) ||
                            cap.hasTransport(TRANSPORT_WIFI) ||
                            cap.hasTransport(TRANSPORT_ETHERNET)))
                } &&
                !activity.databaseManager.value.hasCachedListings()
            ) {
                activity.showMessage(
                    message = "First launch needs internet connection\nPlease launch app again after connecting to internet",
                    buttonLabel = "Exit",
                    navigator = SplashNavigator(0, activity)
                )
            } else {
                // This branch is reached when online or cached. Online without a cache shows the
                // Start prompt, so cached listings skip both messages whatever the connectivity.
                if (activity.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE).let {
                        val cm = it as ConnectivityManager
                        val cap = cm.getNetworkCapabilities(cm.activeNetwork)
                        (cap != null && (cap.hasTransport(TRANSPORT_CELLULAR) ||
                                cap.hasTransport(TRANSPORT_WIFI) ||
                                cap.hasTransport(TRANSPORT_ETHERNET)))
                    } &&
                    !activity.databaseManager.value.hasCachedListings()
                ) {
                    activity.showMessage(
                        message = "To start the app please tap the Start scan button",
                        buttonLabel = "Start",
                        navigator = SplashNavigator(1, activity)
                    )
                } else {
                    // With cached listings, the splash is closed and the dashboard opens, marked
                    // as not a first launch.
                    activity.finish()
                    activity.startActivity(
                        Intent(
                            activity.applicationContext,
                            DashboardActivity::class.java
                        ).let {
                            it.putExtra("first_time", false)
                            it
                        }
                    )
                }
            }
        }

        override fun onAnimationStart(p0: Animator) {
        }

        override fun onAnimationCancel(p0: Animator) {
        }

        override fun onAnimationRepeat(p0: Animator) {
        }
    }
}
