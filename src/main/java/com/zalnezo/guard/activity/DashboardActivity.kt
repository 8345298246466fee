/*
 * Runs the dashboard screen. On creation it sets up the tool carousel and its page indicator, the
 * side drawer and the three result cards, then either starts a fresh package scan or reuses the
 * risky, extra and safe lists held in SettingsStore. A scan clears AppDatabaseManager's
 * collections and hands the package list to PackageLoadTask on a coroutine. Results reach the
 * screen through showResults, either directly or after animateProgressThenFinish fills the
 * progress bar. Until showResults runs, the cards use the scan-incomplete listeners from
 * bindClickListeners; showResults replaces them, clears scanning and sets scanDone, which later
 * makes onResume reload and redraw.
 */
package com.zalnezo.guard.activity

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.zalnezo.guard.modal.AppInfo
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.oddlyspaced.zalnezo.burnerguard.R

import app.listener.DashboardAnimationListener
import app.listener.CardPressRunnable
import app.listener.ScanClickListener
import app.listener.DashboardSafeScanIncompleteClick
import app.listener.DashboardSafeAppsClick
import app.listener.IndicatorScrollListener
import app.listener.DashboardThemeToggleClick
import app.listener.DashboardNoOpClick
import app.listener.DashboardExtraScanIncompleteClick
import app.listener.ScanAgainHintRunnable
import app.listener.ClearCacheClick
import app.listener.DashboardThemeScanIncompleteClick
import app.listener.DrawerOpenClick
import app.listener.PackageLoadTask
import app.listener.HapticToggleListener
import app.listener.DashboardRiskyScanIncompleteClick
import app.listener.ShareAppClick
import app.listener.DashboardAboutClickListener
import app.listener.DashboardDrawerListener
import app.listener.DashboardRiskClickListener
import app.listener.DashboardClickListener
import app.listener.DatabaseUpdateCallback
import app.listener.DatabaseVersionSaver
import app.guard.adapters.ToolsAdapter
import app.ui.binding.ActivityDashboardBinding
import app.guard.adapters.IndicatorAdapter
import ui.model.ToolItem
import app.guard.store.SettingsStore
import app.guard.store.AppDatabaseManager
import app.guard.store.InstalledPackages

import unnamed.ToolClickListener

import java.util.ArrayList

import kotlin.math.abs

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DashboardActivity : AppCompatActivity() {
    val TAG = "DashboardActivity"

    val PERMISSION_REQUEST_CODE = 101
    @JvmField var pendingState = 0

    @JvmField var scanning = false
    /**
     * Stays false until the first showResults call. That first call alone shows the "previous
     * result" message and hint, and onResume reloads only once it is true.
     */
    var scanDone = false

    lateinit var binding: ActivityDashboardBinding

    lateinit var adapter: ToolsAdapter

    lateinit var indicatorAdapter: IndicatorAdapter
    var indicatorPosition = -1

    /**
     * All three are filled by loadAppLists in onCreate before either branch reads their sizes.
     * Reading a lateinit property before that throws UninitializedPropertyAccessException.
     */
    lateinit var risky: ArrayList<AppInfo>
    lateinit var extra: ArrayList<AppInfo>
    lateinit var safe: ArrayList<AppInfo>

    @JvmField val maxSpan = 6

    /**
     * Built on first access from the application context, so these helpers never receive the
     * activity itself.
     */
    val packageScanner: InstalledPackages by lazy {
        InstalledPackages(applicationContext)
    }

    val database: AppDatabaseManager by lazy {
        AppDatabaseManager(applicationContext)
    }

    val preferences: SettingsStore by lazy {
        SettingsStore(applicationContext)
    }

    /**
     * startScan adds filtered system packages only when this is true. onCreate sets it from
     * SettingsStore only on the first-time path.
     */
    @JvmField var showSystemApps: Boolean = false

    val vibrator: Vibrator by lazy {
        getSystemService(VIBRATOR_SERVICE) as Vibrator
    }

    /**
     * Replaces the three list references with whatever SettingsStore holds now under the keys
     * "risky", "extra" and "safe".
     */
    fun loadAppLists() {
        risky = preferences.getAppList("risky")
        extra = preferences.getAppList("extra")
        safe = preferences.getAppList("safe")
        Log.d(TAG, "${risky.size}   ${extra.size}   ${safe.size}")
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDashboardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The policy screen opens on top when its flag is unset, but the rest of onCreate still
        // runs underneath it.
        if (!preferences.prefs.getBoolean("privacy_policy", false)) {
            Intent(applicationContext, PrivacyPolicyActivity::class.java).apply {
                startActivity(this)
            }
        }

        // apply theme icon
        binding.imgTheme.setImageDrawable(
            ContextCompat.getDrawable(
                applicationContext,
                if (preferences.isDark()) R.drawable.ic_sun else R.drawable.ic_moon
            )
        )

        // side panel
        binding.txSystemStatus.text = getString(
            R.string.dashboard_system_app,
            getString(if (preferences.isSystemAppsShown()) R.string.enabled else R.string.disabled)
        )
        // The drawer rows get their handlers here, before any scan, so they work whether or not
        // results have loaded.
        binding.consListSystemApps.setOnClickListener(DashboardDrawerListener(this));

        binding.consClearDatabase.setOnClickListener(ClearCacheClick(this))
        binding.consAbout.setOnClickListener(DashboardAboutClickListener(this))
        binding.consShare.setOnClickListener(ShareAppClick(this))

        // Each tool's ToolClickListener index, 0 to 3, matches its position in this list. The
        // privacy text mentions the mic only on API level N and above.
        val allClasses = arrayListOf(
            ToolItem(
                "Privacy Indicator", "Get notified when camera ${if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) "" else "or mic"} is in use",
                ContextCompat.getDrawable(applicationContext, R.drawable.ic_tool_privacy)!!,
                ToolClickListener(0, this)
            ),
                       ToolItem(
                "Cache\nCleaner", "Clean cache files to free up storage",
                ContextCompat.getDrawable(applicationContext, R.drawable.ic_tool_cache)!!,
                ToolClickListener(1, this)
            ),
            ToolItem(
                "Bulk Uninstall", "Uninstall multiple apps at once easily",
                ContextCompat.getDrawable(applicationContext, R.drawable.ic_tool_uninstall)!!,
                ToolClickListener(2, this)
            ),
            ToolItem(
                "App's\nPermissions", "Keep track record of permissions when you allow them to an app",
                ContextCompat.getDrawable(applicationContext, R.drawable.ic_tool_log)!!,
                ToolClickListener(3, this)
            )
        )

        adapter = ToolsAdapter(allClasses)
        binding.rvTools.apply {
            layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.HORIZONTAL, false)
            setHasFixedSize(true)
            adapter = this@DashboardActivity.adapter
        }

        // one indicator entry for every two tools
        val trackingList = ArrayList<Boolean>()
        // This adds one entry per two tools: with 4 tools, i takes 0 and 2, giving 2 entries; with
        // 5 tools, i takes 0, 2 and 4, giving 3.
        for (i in 0 until allClasses.size step 2) {
            trackingList.add(false)
        }
        indicatorAdapter = IndicatorAdapter(trackingList)
        binding.rvIndicator.apply {
            layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.HORIZONTAL, false)
            setHasFixedSize(true)
            adapter = indicatorAdapter
        }

        // The scroll listener gets the same trackingList instance that indicatorAdapter displays,
        // so both work on one shared list.
        binding.rvTools.setOnScrollChangeListener(IndicatorScrollListener(this, trackingList))

        // A transparent scrim and zero elevation keep the content behind the open drawer undimmed
        // and unshadowed.
        binding.drawerLayout.setScrimColor(getColor(android.R.color.transparent))
        binding.drawerLayout.elevation = 0f

        binding.imgNav.setOnClickListener(DrawerOpenClick(this))

        binding.cbDashboardVibration.apply {
            isChecked = preferences.isHapticEnabled()

            setOnCheckedChangeListener(HapticToggleListener(this@DashboardActivity))
        }

        binding.viewScan.setOnClickListener(ScanClickListener(this))

        // The cards get their scan-incomplete handlers before any branch below can start a scan or
        // show results.
        bindClickListeners()
        // This must come before the branch, because the non-first-time path adds up the stored
        // list sizes.
        loadAppLists()

        if (intent.extras!!.getBoolean("first_time")) {
            //full scan
            val manufacturer = Build.MANUFACTURER.toString().lowercase()
            // On a match against this lowercased manufacturer string, an advisory dialog is shown
            // on each first-time run; it does not block the scan below.
            if (manufacturer.contains("xiaomi")) {
                MaterialAlertDialogBuilder(this).also { builder ->
                    builder.apply {
                        setTitle("Xiaomi Phone Detected")
                        setMessage("MIUI often stops background apps to increase battery life. In order to ensure proper working of BurnerGuard please lock the app in recents!")
                        setPositiveButton("OK", DashboardNoOpClick.instance)
                    }

                    val dialog: AlertDialog = builder.show()
                    // The button is recoloured only after show(), because AlertDialog.getButton
                    // returns null until the dialog has been created.
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getColor(R.color.colorAccent))
                }
            }

            // The system-app preference is copied before startScan, which reads showSystemApps to
            // decide whether to add system packages.
            showSystemApps = preferences.isSystemAppsShown()
            startScan(updateUi = true, old = false)
            // The first sync is requested after the scan has started, and its result goes to
            // DatabaseVersionSaver.
            database.detectDatabaseVersion(DatabaseVersionSaver(this))
        } else {
            // Quick mode skips the count comparison and goes straight to the stored result, with a
            // zero-length animation.
            if (preferences.isQuickEnabled()) {
                animateProgressThenFinish(old = true)
            } else {
                val installedPackages = packageScanner.getUserApps().size
                val scannedPackages = risky.size + extra.size + safe.size

                // rescan only when the installed app count differs noticeably from the stored result
                if (abs(installedPackages - scannedPackages) >= 3) {
                    startScan(updateUi = false, old = true)
                } else {
                    animateProgressThenFinish(old = true)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // On the first resume after onCreate, scanDone is still false, so this only acts when
        // returning to a dashboard that has already shown results.
        if (scanDone) {
            loadAppLists()
            showResults(old = true)
        }

    }

    /**
     * These handlers stand in for the cards until showResults installs the result listeners;
     * startScan calls this again to restore them.
     */
    fun bindClickListeners() {
        binding.cvDashboardRisky.setOnClickListener(DashboardRiskyScanIncompleteClick(this))
        binding.cvDashboardExtra.setOnClickListener(DashboardExtraScanIncompleteClick(this))
        binding.cvDashboardSafe.setOnClickListener(DashboardSafeScanIncompleteClick(this))
        binding.cvTheme.setOnClickListener(DashboardThemeScanIncompleteClick(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 123 is handled; a null data intent or a missing refresh_snack extra
        // shows nothing.
        if (requestCode == 123) {
            data?.let {
                if (it.getBooleanExtra("refresh_snack", false)) {
                    showSnackbar("A database refresh is needed in order to properly load the permissions!", false)
                }
            }
        }
    }

    fun showSnackbar(text: String, shortDelay: Boolean) {
        // The snackbar is anchored to the tools list. shortDelay picks LENGTH_SHORT, otherwise
        // LENGTH_LONG.
        val progressSnackbar = Snackbar.make(binding.rvTools, text, if (shortDelay) Snackbar.LENGTH_SHORT else Snackbar.LENGTH_LONG)
        progressSnackbar.setBackgroundTint(getColor(R.color.colorSnack))
        progressSnackbar.setTextColor(getColor(R.color.colorText))

        progressSnackbar.view.findViewById<TextView>(R.id.snackbar_text).apply {
            progressSnackbar.setBackgroundTint(getColor(R.color.colorPrimary))
            typeface = ResourcesCompat.getFont(applicationContext, R.font.medium)
        }
        progressSnackbar.show()
    }

    fun startScan(updateUi: Boolean, old: Boolean) {
        // Resetting the listeners and blanking the counts to "-" keeps the cards from acting on
        // lists that are about to be rebuilt.
        scanning = true
        bindClickListeners()
        binding.txResultRiskyCount.text = "-"
        binding.txResultExtraCount.text = "-"
        binding.txResultSafeCount.text = "-"
        binding.txDashboardStatus.text = getString(R.string.dashboard_db_fetching)
        binding.txDashboardStatusSmall.text = ""
        var installedPackages: ArrayList<PackageInfo> = packageScanner.getUserApps()
        if (showSystemApps) {
            // add system apps, leaving out platform and vendor packages
            installedPackages.addAll(ArrayList<PackageInfo>().apply {
                for (info in packageScanner.getInstalledPackages()) {
                    val appInfo = info.applicationInfo
                    // FLAG_SYSTEM is tested as a bit mask. Of the system packages, those matching
                    // any listed prefix are left out; for example com.android.settings is dropped,
                    // while a system package under another prefix is added.
                    if (appInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
                        val packageName = info.packageName
                        if (!packageName.startsWith("com.android") &&
                            !packageName.startsWith("com.qualcomm") &&
                            !packageName.startsWith("com.google") &&
                            !packageName.startsWith("com.goodix") &&
                            !packageName.startsWith("com.qti") &&
                            !packageName.startsWith("android") &&
                            !packageName.startsWith("org.codeaurora")
                        ) {
                            add(info)
                        }
                    }
                }
            })
        }
        // All four collections are cleared on the calling thread before the coroutine launches, so
        // PackageLoadTask starts from empty collections.
        database.apply {
            appInfoCache.clear()
            riskyApps.clear()
            safeApps.clear()
            uncategorizedApps.clear()
        }.also {
            // GlobalScope is not tied to this activity's lifecycle, so the task keeps running if
            // the screen is closed. updateUi and old are passed through unchanged.
            GlobalScope.launch {
                PackageLoadTask(this@DashboardActivity, installedPackages, updateUi, old).invokeSuspend()
            }

        }
    }

    fun showResults(old: Boolean) {
        binding.txDashboardStatus.text = "Scanning Done!"

        // The "previous result" message and the 5000 ms hint appear only on the first showResults
        // call, and only when old is true.
        if (!scanDone) {
            if (old) {
                binding.txDashboardStatus.text = "Loaded previous scan result"
                Handler(Looper.getMainLooper()).postDelayed(
                    ScanAgainHintRunnable(this),
                    5000L
                )
            }
        }

        scanDone = true
        binding.txResultRiskyCount.text = risky.size.toString()
        binding.txResultExtraCount.text = extra.size.toString()
        binding.txResultSafeCount.text = safe.size.toString()
        // Risky apps take precedence over extra ones. For example, 1 risky app gives "1 Risky App
        // is installed!" and 3 give "3 Risky Apps are installed!"; the "!" progress mark is set
        // only in this case.
        if (risky.size > 0) {
            binding.txProgress.text = "!"
            val s2 = "${risky.size} Risky App${if (risky.size == 1) "" else "s"} ${if (risky.size == 1) "is" else "are"} installed!"
            binding.txDashboardStatusSmall.text = s2
        } else if (extra.size > 0) {
            val s2 = "${extra.size} Apps have access to unsafe permissions!"
            binding.txDashboardStatusSmall.text = s2
        } else {
            binding.txDashboardStatusSmall.text = "No issues found!"
        }

        // The theme card switches from its scan-incomplete handler to the toggle only once results
        // are shown.
        binding.cvTheme.setOnClickListener(DashboardThemeToggleClick(this))

        val outdatedDb = database.isDatabaseOutdated()
        if (outdatedDb) {
            showSnackbar("Database seems to be out of date!\n Please refresh it by using \"Clear Database\"", false)
        }

        binding.cvDashboardRisky.setOnClickListener(DashboardRiskClickListener(this))
        binding.cvDashboardExtra.setOnClickListener(DashboardClickListener(this))
        // These three listeners replace the scan-incomplete handlers that bindClickListeners
        // installed.
        binding.cvDashboardSafe.setOnClickListener(DashboardSafeAppsClick(this))
        scanning = false


        // With no active network, getNetworkCapabilities yields null and the version check is
        // skipped. Other transports, such as VPN-only, also skip it.
        val connManager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities = connManager.getNetworkCapabilities(connManager.activeNetwork)

        if (networkCapabilities != null &&
            (
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    )
        ) {
            // network available
            database.detectDatabaseVersion(DatabaseUpdateCallback(this))
        }

        pendingState = PERMISSION_REQUEST_CODE
        pendingState = 0
        // Both cards are unpressed first, then the risky card is highlighted if it has entries,
        // otherwise the extra card if it does; with neither, no card is highlighted.
        binding.cvDashboardRisky.isPressed = false
        binding.cvDashboardExtra.isPressed = false
        if (risky.isNotEmpty()) {
            highlightCard(binding.cvDashboardRisky)
        } else if (extra.isNotEmpty()) {
            highlightCard(binding.cvDashboardExtra)
        }
    }

    /**
     * Vibrates for 50 ms only when haptics are enabled. From API O it uses VibrationEffect; older
     * levels use the millisecond overload.
     */
    fun vibrateIfEnabled() {
        if (preferences.isHapticEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vibrator.vibrate(50)
            }
        }
    }

    /**
     * The press effect runs 250 ms later on the main looper, so it starts after the result views
     * have been updated.
     */
    fun highlightCard(sampleCard: CardView) {
        Handler(Looper.getMainLooper()).postDelayed(CardPressRunnable(this, sampleCard), 250)
    }

    /**
     * Fills the progress bar from its current value to 100, then shows the results once the
     * animation ends.
     */
    fun animateProgressThenFinish(old: Boolean) {
        binding.txDashboardStatus.text = "Finishing Scan"
        binding.txDashboardStatusSmall.text = "Waiting for scan to complete..."
        ValueAnimator.ofFloat(binding.pbLoading.progress, 100f).apply {
            // With quick mode on the duration is 0, so the end callback fires almost at once;
            // otherwise it takes 1000 ms.
            duration = if (preferences.isQuickEnabled()) 0L else 1000L
            duration = if (!preferences.isQuickEnabled()) 1000L else 0L
            addUpdateListener(DashboardAnimationListener(this@DashboardActivity))
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {}

                // The quick flag is written false before showing results, so the next launch runs
                // with the one-second animation unless the flag is set again.
                override fun onAnimationEnd(p0: Animator) {
                    with(preferences) {
                        getEditor().putBoolean("quick", false)
                        getEditor().apply()
                    }
                    showResults(old)
                }

                override fun onAnimationCancel(p0: Animator) {}
                override fun onAnimationRepeat(p0: Animator) {}
            })
            start()
        }
    }
}
