/*
 * Shows details for one installed package. onCreate registers a notification channel, then reads
 * the package name and status from the launching intent on a GlobalScope coroutine. That coroutine
 * loads the label, details and permission lists, joins them into three comma-separated strings and
 * hands everything to AppInfoBindRunnable on the UI thread. The page closes itself when a result
 * for request 1001 comes back OK, and vibrateIfEnabled gives a short pulse only when the haptic
 * setting is on.
 */
package com.zalnezo.guard.activity

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import app.ui.binding.ActivityAppInfoBinding
import app.listener.AppInfoBindRunnable
import app.guard.store.AppDatabaseManager
import app.guard.store.ContextHelper
import app.guard.store.SettingsStore
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AppInfoActivity : AppCompatActivity() {
    lateinit var binding: ActivityAppInfoBinding
    private val logTag = "AppInfoActivity"
    /**
     * ID of the channel that onCreate registers.
     */
    val channelId = "111"
    /**
     * Built on first use, so settings are read only once vibrateIfEnabled runs.
     */
    private val vibrationSupportLazy = lazy {
        SettingsStore(applicationContext)
    }

    private val vibratorLazy = lazy {
        // Obtaining a reference to the vibrator
        (applicationContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code or result leaves the page open.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            Log.d(logTag, "Uninstalled")
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Channels exist only from Android O. Creating one again with the same ID keeps the user's
        // changes to it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, "Permissions Revoke", NotificationManager.IMPORTANCE_HIGH)
            channel.description = "Notifies what permissions to revoke when opening the app info page."
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
        // Package manager and database lookups run off the main thread; only the final binding
        // goes back to the UI thread.
        GlobalScope.launch {
            val ctxHelper = ContextHelper(applicationContext)
            val dbManager = AppDatabaseManager(applicationContext)

            // Retrieve appInfo for the package passed in the intent
            val packageName = intent.extras!!.getString("packageName")!!
            val appInfo = packageManager.getApplicationInfo(packageName, 0)
            val appName = packageManager.getApplicationLabel(appInfo)

            val appPermsText = ctxHelper.getAppDetails(packageName)
            val devName = dbManager.loadAppInfo(packageName).origin
            // Bundle.getInt gives 0 when the extra is absent, the same value as DEFAULT_STATUS.
            val status = intent.extras!!.getInt("status")
            var appReqPerms = ""
            var appSafePerms = ""
            var appExtraPerms = ""

            // Collect permissions based on attained info
            val appReqPermsList = ctxHelper.getRequestedPermissions(packageName)
            val devPermsList = ctxHelper.getDevPermissions(packageName)
            val idiotList = dbManager.loadPermissions(packageName)

            // Combine both permission lists
            val declList = arrayListOf<String>()
            // The two lists are concatenated, so a permission in both appears twice.
            devPermsList.let { declList.addAll(it) }
            idiotList.let { declList.addAll(it) }

            // Keep only the permissions present in both lists
            val safePerms = idiotList
            // safePerms is the same list object as idiotList, so this also shrinks idiotList;
            // declList was filled first and keeps the full contents.
            safePerms.retainAll(devPermsList)

            //Create Strings from the list by iterating over it and storing their string forms
            for (i in appReqPermsList) {
                appReqPerms = "$appReqPerms" + ctxHelper.getPermissionName(i) + ", "
            }

            //Removing the trailing ', '
            if (appReqPerms.isNotEmpty()) {
                // Drops the last ", ". For names A and B the loop builds "A, B, " (length 6), and
                // substring(0, 4) gives "A, B".
                appReqPerms = appReqPerms.substring(0, appReqPerms.length - 2)
            }

            for (i in declList) {
                appExtraPerms = "$appExtraPerms" + ctxHelper.getPermissionName(i) + ", "
            }

            if (appExtraPerms.isNotEmpty()) {
                appExtraPerms = appExtraPerms.substring(0, appExtraPerms.length - 2)
            }

            for (i in safePerms) {
                appSafePerms = "$appSafePerms" + ctxHelper.getPermissionName(i) + ", "
            }
            if (appSafePerms.isNotEmpty()) {
                appSafePerms = appSafePerms.substring(0, appSafePerms.length - 2)
            }

            // Every value is computed before this call, so the runnable only binds finished data.
            runOnUiThread(AppInfoBindRunnable(this@AppInfoActivity, appName, appPermsText, devName, appReqPerms, appSafePerms, appExtraPerms, packageName, status, declList))
        }
    }

    /**
     * Sends a 50 ms pulse, through VibrationEffect on Android O and later and the older overload
     * before that.
     */
    fun vibrateIfEnabled() {
        if (vibrationSupportLazy.value.isHapticEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibratorLazy.value.vibrate(VibrationEffect.createOneShot(50L, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                @Suppress("DEPRECATION")
                vibratorLazy.value.vibrate(50L)
            }
        }
    }

    companion object {
        const val DEFAULT_STATUS = 0
    }
}
