/*
 * Launches the activity the manifest marks as the launcher and checks that it is the splash
 * screen. After the main looper drains, its splash view should span the root's width, and its icon
 * and logo should be visible.
 */
package com.zalnezo.guard

import android.app.Activity
import android.os.Looper
import android.view.View
import com.zalnezo.guard.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    @Test
    fun launcherFromManifestShowsSplash() {
        val app = RuntimeEnvironment.getApplication()
        // Resolving the launch intent through the package manager tests the manifest entry itself,
        // and the !! fails the test when no launcher is declared.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get() as SplashActivity
        shadowOf(Looper.getMainLooper()).idle()

        // the splash view has grown to the screen and the icon and logo are shown
        assertEquals(activity.binding.root.width, activity.binding.splashView.layoutParams.width)
        // A zero root width would let the equality above pass trivially.
        assertTrue(activity.binding.root.width > 0)
        assertEquals(View.VISIBLE, activity.binding.imgIcon.visibility)
        assertEquals(View.VISIBLE, activity.binding.imgLogo.visibility)
    }
}
