/*
 * Drives the app in Robolectric from its launch intent to the dashboard, and for each screen
 * writes a PNG and prints its visible texts. start() runs ListingServer on stubs/data, puts its
 * address in the guard.server system property and installs the sample packages. It then builds
 * splash, privacy policy and dashboard in turn, each from the intent the previous activity
 * started. open() builds and settles one activity, and settle() moves the main looper clock while
 * letting background threads post. show() draws the decor view into a bitmap and gathers texts()
 * recursively from the view tree.
 */
package com.zalnezo.guard

import ListingServer
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalnezo.guard.activity.DashboardActivity
import com.zalnezo.guard.activity.PrivacyPolicyActivity
import com.zalnezo.guard.activity.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.nio.file.Paths
import java.time.Duration

/**
 * The start command (README "Start"): runs the app from its launcher activity against the stand-in
 * server, with the sample apps installed, taps through as a new user and saves each screen under
 * target/screens/. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class AppHost {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun start() {
        // The address is read back from the server through address() rather than fixed here, and
        // the same value feeds the property below.
        val server = ListingServer(Paths.get("stubs/data"), 0)
        System.setProperty("guard.server", server.address())
        println("Stand-in server at ${server.address()}")
        TestApps.install("com.sample.flashlight", "Flashlight", listOf("android.permission.CAMERA"))
        TestApps.install("com.sample.weather", "Weather", listOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.CAMERA"))
        TestApps.install("com.sample.notes", "Notes", listOf("android.permission.READ_EXTERNAL_STORAGE"))
        TestApps.install("com.sample.chat", "Chat", listOf("android.permission.RECORD_AUDIO"))
        TestApps.install("com.sample.none", "No Listing")

        // The !! stops the run at once if the package declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = open(launch, "splash") as SplashActivity
        splash.binding.btnMessage.performClick()
        val policy = open(shadowOf(splash).nextStartedActivity, "privacy_policy") as PrivacyPolicyActivity
        policy.binding.card.performClick()
        // The name is null, so nothing is captured yet: the dashboard is captured only after its
        // scan has finished, below.
        val dashboard = open(shadowOf(policy).nextStartedActivity, null) as DashboardActivity
        val end = System.currentTimeMillis() + 120_000
        // Polls for at most 120 000 ms of wall time, running 200 ms of looper time per turn. If
        // scanDone never turns true, the screenshot is still taken.
        while (!dashboard.scanDone && System.currentTimeMillis() < end) settle(200)
        settle(1500)
        show(dashboard, "dashboard")
        dashboard.binding.imgNav.performClick()
        settle(1000)
        show(dashboard, "dashboard_drawer")
        server.stop()
    }

    private fun open(intent: android.content.Intent, name: String?): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        settle(3000)
        if (name != null) show(activity, name)
        return activity
    }

    private fun settle(millis: Long) {
        // Runs the given millis of looper time, then gives background threads 50 ms of real time
        // to post results. The final idle() runs what they posted without moving the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun show(activity: Activity, name: String) {
        val root = activity.window.decorView
        // The bitmap takes the laid-out decor view's size. A view that was never laid out has
        // width 0, which createBitmap rejects.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // mkdirs creates target/screens on first use; later calls overwrite a PNG of the same
        // name.
        val file = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen ${activity.javaClass.simpleName} ($file): ${texts(root).joinToString(" | ")}")
    }

    private fun texts(view: View): List<String> = when {
        // isShown also checks every ancestor, so a hidden branch adds nothing, whatever its
        // children hold.
        !view.isShown -> listOf()
        // Newlines become spaces so each screen prints on one line, and blank texts are dropped.
        view is TextView -> listOf(view.text.toString().replace('\n', ' ')).filter { it.isNotBlank() }
        // Children are visited in index order, so texts come out in the order the layout holds
        // them.
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }
}
