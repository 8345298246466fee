/*
 * Shows the stored apps for one category, taken from the launching intent, as an alphabetical list
 * with a one-letter header row before each run of names that share a first letter. loadPermissions
 * rebuilds the shared permissionEntries list from SettingsStore, keeps only names matching
 * searchQuery, and marks apps whose icon can't be loaded as deleted. validatePosition reads that
 * list, so it needs loadPermissions to have filled it first. onResume schedules a
 * PermissionListRefresher with this activity, and onBackPressed dismisses the bottom card before
 * it lets the activity close.
 */
package com.zalnezo.guard.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import com.zalnezo.guard.modal.AppInfo
import com.oddlyspaced.zalnezo.burnerguard.R
import eightbitlab.com.blurview.RenderScriptBlur
import app.guard.adapters.AppPermissionAdapter
import app.guard.store.ContextHelper
import app.guard.store.InstalledPackages
import app.guard.store.SettingsStore
import app.listener.initPermissions
import app.listener.PermissionListRefresher
import app.ui.binding.MainLayoutBinding
import ui.model.PermissionItem
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Comparator
import java.util.Locale
import java.util.StringTokenizer

class AppPermissionList : AppCompatActivity() {

    @JvmField val TAG = "AppPermissionList"

    /**
     * These helpers are created from applicationContext on first access, so they hold the
     * application context rather than the activity.
     */
    val contextHelper : ContextHelper by lazy {
        ContextHelper(applicationContext)
    }

    val packageHelper : InstalledPackages by lazy {
        InstalledPackages(applicationContext)
    }

    val permissionStore : SettingsStore by lazy {
        SettingsStore(applicationContext)
    }

    val inputMethodManager : InputMethodManager by lazy {
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    /**
     * Set in onCreate; any access before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding : MainLayoutBinding

    /**
     * Assigned only by loadPermissions, from the "category" intent extra.
     */
    lateinit var category : String
    @JvmField var appInfoList = ArrayList<AppInfo>()
    /**
     * Holds header rows (itemType 1) and app rows (itemType 2) together, and is cleared and
     * refilled in place by every loadPermissions call, so anyone holding this same list sees the
     * changes.
     */
    @JvmField val permissionEntries = ArrayList<PermissionItem>()
    @JvmField var permissionAdapter : AppPermissionAdapter? = null

    @JvmField var permissionEntry : PermissionItem? = null
    @JvmField var loaded = false
    /**
     * Starts at -1, one below the first valid index.
     */
    @JvmField var selectedPosition = ZERO_VALUE.minus(1)

    @JvmField val filteredAppInfoList = ArrayList<AppInfo>()
    /**
     * Read only by loadPermissions, so a new query takes effect the next time that method runs.
     */
    var searchQuery : String = ""

    val vibrator: Vibrator by lazy {
        getSystemService(VIBRATOR_SERVICE) as Vibrator
    }

    override fun onBackPressed() {
        // While the bottom card shows, back hides it instead of leaving. The guideline jumps to
        // 90% at once, the card fades from 1 to 0 over 100 ms and becomes GONE only when the fade
        // ends, so a second press during the fade starts it again.
        if (binding.bottomCard.visibility == View.VISIBLE) {
            binding.guideline.setGuidelinePercent(0.9F)

            binding.bottomCard.apply {
                alpha = 1.0F
                animate().alpha(0.0F).setDuration(100).setListener(object: AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        binding.bottomCard.visibility = View.GONE
                    }
                })
            }

        }else{
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MainLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.decorView.apply {
            // ViewGroup you want to start blur from. Choose root as close to BlurView in hierarchy as possible.
            val rootView: ViewGroup = binding.topCard

            // Optional:
            // Set drawable to draw in the beginning of each blurred frame.
            // Can be used in case your layout has a lot of transparent space and your content
            // gets a too low alpha value after blur is applied.
            val windowBackground: Drawable? = background

            binding.blurView.setupWith(rootView)
                .setFrameClearDrawable(windowBackground) // Optional
                .setBlurAlgorithm(RenderScriptBlur(this@AppPermissionList))
                .setBlurRadius(1f)
                .setHasFixedTransformationMatrix(false)
        }

        // GlobalScope.launch with no dispatcher runs initPermissions on Dispatchers.Default, off
        // the main thread, and the job is not tied to the activity's lifecycle.
        GlobalScope.launch {
            initPermissions()
        }
    }

    override fun onResume() {
        super.onResume()
        Log.e(TAG,"onResume Called")
        // The 10 ms delay on the main looper makes the refresher run after onResume returns, on
        // every resume, and it receives this activity.
        Handler(Looper.getMainLooper()).postDelayed(
            PermissionListRefresher(
                this
            ), 10)
    }

    /**
     * Casts both arguments to PermissionItem, so using it on any other element type throws
     * ClassCastException. compareValues orders by name and is case-sensitive.
     */
    class AlphabeticalComparator<T> : Comparator<T> {

        override fun compare(p0: T, p1: T): Int {
            val permission1 = (p0 as PermissionItem)
            val permission2 = (p1 as PermissionItem)
            return compareValues(permission1.appName, permission2.appName)
        }

    }

    /**
     * For a non-negative curPos this reads permissionEntries[curPos].itemType, so curPos must be
     * below permissionEntries.size. A negative value, such as selectedPosition's initial -1, comes
     * back unchanged without touching the list.
     */
    fun validatePosition(curPos: Int) : Int {
        var prevPos = curPos
        if (curPos >= ZERO_VALUE){
            loop@ for (i in 0..curPos){
                if (i == curPos){
                    when (permissionEntries[i].itemType) {
                        1 -> {
                            prevPos = curPos
                        }
                        2 -> {
                            break@loop
                        }
                    }
                }
            }
        }
        return prevPos
    }

    fun loadPermissions(){
        permissionEntries.clear()
        // Both !! throw NullPointerException when the intent has no extras or no "category"
        // string.
        category = intent.extras!!.getString("category")!!

        // Only "extra" and "safe" set the header texts; any other category leaves the layout's
        // texts as they are.
        if (category == "extra") {
            binding.subtitle.text = getString(R.string.app_info_extra)
            binding.title.text = getString(R.string.permlist_desc_extra)
        }else if (category == "safe"){
            binding.subtitle.text = getString(R.string.app_info_safe)
            binding.title.text = getString(R.string.permlist_desc_safe)
        }

        appInfoList = permissionStore.getAppList(category)

        for (appInfo in  appInfoList){  // only add apps matching the search query
            // Lowercasing both sides with Locale.ROOT turns this into a case-insensitive substring
            // test, e.g. query "MAP" matches "Street Maps".
            if (appInfo.appName.lowercase(Locale.ROOT)
                    .contains(searchQuery.lowercase(Locale.ROOT), ignoreCase = false)) {
                try {
                    // throws if the app is no longer installed
                    packageManager.getApplicationIcon(
                        appInfo.packageName
                    )
                    // status comes from the screen's category, not from appInfo.category: "risky"
                    // gives 0, "extra" 1, "safe" 2 and anything else -1. count is the number of
                    // comma-separated tokens in status; "a,b,,c" gives 3 because StringTokenizer
                    // skips empty tokens.
                    permissionEntries.add(PermissionItem(
                        appName = appInfo.appName,
                        packageName = appInfo.packageName,
                        category = appInfo.category,
                        permissions = appInfo.status,
                        count = StringTokenizer(appInfo.status, ",").countTokens(),
                        status = when (category) {
                            "risky" -> 0
                            "extra" -> 1
                            "safe" -> 2
                            else -> -1
                        },
                        itemType = 2
                    ))
                }catch (e: Exception){
                    // An uninstalled app keeps its row, with " (Deleted)" added to its name and an
                    // empty packageName.
                    permissionEntries.add(PermissionItem(
                        appName = "${appInfo.appName} (Deleted)",
                        packageName = "",
                        category = appInfo.category,
                        permissions = appInfo.status,
                        count = StringTokenizer(appInfo.status, ",").countTokens(),
                        status = when (category) {
                            "risky" -> 0
                            "extra" -> 1
                            "safe" -> 2
                            else -> -1
                        },
                        itemType = 2
                    ))
                }
            }
        }

        // loaded becomes true before sorting and header insertion have run.
        loaded = true

        if (permissionEntries.size > 1)
            // The sort is case-sensitive, so uppercase initials come before lowercase ones and
            // "Zoo" precedes "apple". The headers follow this order.
            permissionEntries.sortWith(AlphabeticalComparator())

        // insert a letter header before the first entry of each initial letter
        var prevFirstLetter = '-'
        // For ["Alpha","Beta"]: at i=0 "A" is inserted, giving [A, Alpha, Beta]; at i=1 Alpha
        // matches 'A'; at i=2 Beta differs, so "B" is inserted at 2; at i=3 Beta matches. The
        // result is [A, Alpha, B, Beta]. Inserting at i moves the app row to i+1, where it matches
        // prevFirstLetter, so each letter gets one header.
        var i = 0
        while (i < permissionEntries.size){
            // Because prevFirstLetter starts as '-', the first row gets a header unless its name
            // starts with '-'. Header rows carry count and status -1 and an empty packageName.
            if (permissionEntries[i].appName[0] != prevFirstLetter){
                prevFirstLetter = permissionEntries[i].appName[0]
                val alphabet = permissionEntries[i].appName[0].toString()
                permissionEntries.add(i, PermissionItem(
                    appName = alphabet,
                    packageName = "",
                    category = "",
                    permissions = "",
                    count = -1,
                    status = -1,
                    itemType = 1
                ))
            }
            i++
        }
    }

    fun vibrateFeedback(){
        // Vibrates only when haptics are enabled in SettingsStore. API 26 and later use a 50 ms
        // one-shot effect at default amplitude; older versions call the long-based vibrate for 50
        // ms.
        if (permissionStore.isHapticEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vibrator.vibrate(50)
            }
        }
    }

    companion object {
        /**
         * Used as the lower bound in validatePosition and to derive selectedPosition's starting
         * -1.
         */
        const val ZERO_VALUE = 0
    }

}
