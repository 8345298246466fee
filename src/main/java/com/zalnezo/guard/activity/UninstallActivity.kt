/*
 * Uninstalls a queue of packages one at a time through the system uninstall dialog, then rebuilds
 * the on-screen list and rewrites three stored app lists without the removed packages.
 * packagesToUninstall and uninstallListID are parallel lists indexed by uninstallIndex.
 * uninstallNext launches the current entry, and onActivityResult records the outcome, advances the
 * index and either launches the next entry or finishes the batch. Confirmed removals are returned
 * to the caller as the "uninstalled_apps" extra. A back press first hides cardTwo before leaving
 * the screen.
 */
package com.zalnezo.guard.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalnezo.guard.modal.AppInfo
import app.guard.store.SettingsStore
import app.ui.binding.ScannerBinding
import app.guard.adapters.UninstallAdapter
import app.listener.UninstallCloseClickListener
import app.listener.UninstallRecyclerLoadTask
import app.listener.UninstallSearchClick
import app.listener.UninstallSearchKeyListener
import app.listener.UninstallSelectedClick
import app.listener.UninstallSelectionListener
import ui.model.UninstallItem

import androidx.appcompat.app.AppCompatActivity

import eightbitlab.com.blurview.RenderScriptBlur

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Every click, key and load helper is built with this activity, so the public fields here are the
 * state those helpers can reach.
 */
class UninstallActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    val logTag = "UninstallActivity"

    /**
     * Created on first use from applicationContext; it supplies the haptic setting and stores the
     * pruned lists.
     */
    val storage by lazy { SettingsStore(applicationContext) }
    val inputMethodManager by lazy { getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager }

    // Package names queued for uninstall and the request code used for each of them.
    @JvmField val packagesToUninstall = ArrayList<String>()
    /**
     * Entry i pairs with packagesToUninstall[i]. onActivityResult handles only request codes found
     * here and leaves any other code to super.
     */
    @JvmField val uninstallListID = ArrayList<Int>()
    // Items shown in the uninstall list
    @JvmField val appItems = ArrayList<UninstallItem>()
    open        var adapter : UninstallAdapter? = null

    /**
     * These three lists must be assigned before removeUninstalledFromLists runs, since reading a
     * lateinit property earlier throws UninitializedPropertyAccessException.
     */
    lateinit    var risky : ArrayList<AppInfo>
    lateinit    var extra : ArrayList<AppInfo>
    lateinit    var safe : ArrayList<AppInfo>

    // Data Storing & Loading
    open        var uninstallIndex = 0
    /**
     * This list is not cleared when a batch ends, so later filtering of appItems also drops
     * packages removed in earlier batches.
     */
    val uninstalledPackages = ArrayList<String>()
    val resultPackages = ArrayList<String>()    // List of packages for which the user confirmed uninstallation
    var searchQuery = ""
    val vibrator by lazy { getSystemService(VIBRATOR_SERVICE) as Vibrator }        // Used by vibrateIfEnabled() for haptic feedback

    // UI Handling
    lateinit var binding: ScannerBinding

    open override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only one uninstall dialog is open at a time, so uninstallIndex still points at the
        // package this result belongs to.
        if (requestCode in uninstallListID) {
            when (resultCode) {
                RESULT_OK -> {
                    Log.d(logTag, "Uninstalled")
                    uninstalledPackages.add(packagesToUninstall[uninstallIndex])
                    resultPackages += packagesToUninstall[uninstallIndex]
                    val returnIntent = Intent()
                    // The whole cumulative list is put again after each success, so the latest
                    // result intent always holds every confirmed package so far.
                    returnIntent.putExtra("uninstalled_apps", resultPackages)
                    setResult(1002, returnIntent)
                }
                // A cancel is only logged; the index still advances, so the batch goes on with the
                // next package.
                Activity.RESULT_CANCELED -> Log.d(logTag, "Cancelled $uninstallIndex")
            }
            // With three queued packages the index goes 0, 1, 2, launching each in turn; after the
            // third result it reaches 3, equal to the size, and cleanup runs.
            uninstallIndex++
            if (uninstallIndex < packagesToUninstall.size) {
                uninstallNext()
            } else {
                // everything is done
                packagesToUninstall.clear()
                uninstallListID.clear()
                // The filter keeps the original order. For example, items [a, b, c] with b
                // uninstalled become [a, c].
                val tempList = ArrayList<UninstallItem>()
                for (i in appItems) {
                    if (!uninstalledPackages.contains(i.packageName)) {
                        tempList.add(i)
                    }
                }
                appItems.clear()
                appItems.addAll(tempList)
                adapter = UninstallAdapter(appItems, UninstallSelectionListener(this))
                binding.recycler.adapter = adapter
                binding.progress.visibility = View.GONE
                binding.recycler.visibility = View.VISIBLE
                removeUninstalledFromLists()
            }
        }
    }

    /**
     * While cardTwo is shown, a back press only moves the guideline to 90% and fades the card out
     * over 100 ms, then marks it GONE; otherwise the default back handling runs.
     */
    override fun onBackPressed() {
        if (binding.cardTwo.visibility == View.VISIBLE) {
            binding.guideline.setGuidelinePercent(0.9f)
            binding.cardTwo.let {
                // Alpha is set to 1 first so the fade always starts from fully opaque.
                it.alpha = 1.0f
                it.animate()
                    .alpha(0.0f)
                    .setDuration(100)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            binding.cardTwo.visibility = View.GONE
                        }
                    })
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is assigned inside also, before its root is passed on, so every later binding
        // access in onCreate sees it set.
        setContentView(ScannerBinding.inflate(layoutInflater).also { binding = it }.root)

        // Blur the window background behind the list container
        val rootView = window.decorView
        binding.blurView.setupWith(binding.cardOne)
            .setFrameClearDrawable(rootView.background)
            .setBlurAlgorithm(RenderScriptBlur(this))
            .setBlurRadius(1.0f)
            .setHasFixedTransformationMatrix(false)

        binding.recycler.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.cardThree.setOnClickListener(UninstallSelectedClick(this))
        binding.imageRight.setOnClickListener(UninstallSearchClick(this))
        binding.input.setOnKeyListener(UninstallSearchKeyListener(this))
        binding.imageLeft.setOnClickListener(UninstallCloseClickListener(this))

        // GlobalScope.launch runs on Dispatchers.Default by default, so onCreate returns without
        // waiting for the list to load.
        GlobalScope.launch { UninstallRecyclerLoadTask(this@UninstallActivity).invokeSuspend() }
    }

    /**
     * Each stored AppInfo whose packageName is in resultPackages is dropped from all three lists.
     * The lists are then written back under the keys "risky", "extra" and "safe".
     */
    fun removeUninstalledFromLists() {
        try {
            for (i in resultPackages) {
                // Remove the uninstalled package from the safe, risky and extra lists
                for (j in safe) {
                    if (j.packageName == i) safe.remove(j)
                }
                for (j in risky) {
                    if (j.packageName == i) risky.remove(j)
                }
                for (j in extra) {
                    if (j.packageName == i) extra.remove(j)
                }
            }
            storage.putAppList("risky", risky)
            storage.putAppList("extra", extra)
            storage.putAppList("safe", safe)

        } catch (e: Exception) {
            e.printStackTrace()
            // Retry the whole pass after a failure
            removeUninstalledFromLists()
        }
    }

    /**
     * Requires uninstallIndex to be below the size of both parallel lists. EXTRA_RETURN_RESULT
     * makes the system report the outcome back to onActivityResult under this entry's request
     * code.
     */
    fun uninstallNext() {
        val intent = Intent(Intent.ACTION_UNINSTALL_PACKAGE)
        intent.data = Uri.parse("package:" + packagesToUninstall[uninstallIndex])
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true)
        Log.d(logTag, "PACKAGES " + packagesToUninstall[uninstallIndex])
        startActivityForResult(intent, uninstallListID[uninstallIndex])
    }

    /**
     * Vibrates for 50 ms only when the haptic setting is on. On API 26 and later, -1 is
     * VibrationEffect.DEFAULT_AMPLITUDE.
     */
    fun vibrateIfEnabled() {
        if (storage.isHapticEnabled()) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(50, -1))
            } else {
                vibrator.vibrate(50)
            }
        }
    }
}
