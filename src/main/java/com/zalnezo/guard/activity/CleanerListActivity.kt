/*
 * Shows the junk items passed in through the intent as a toggle list with icons and a subtitle
 * that totals the sizes of the checked items. The edited list goes back to the caller with
 * RESULT_OK. onCreate builds an icon list that matches the items and gives both lists to
 * ToggleAdapter, along with a CleanerListCallback bound to this activity.
 */
package com.zalnezo.guard.activity

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.listener.CleanerListBackClick
import app.listener.CleanerListCallback
import app.guard.adapters.ToggleAdapter
import app.ui.binding.ItemListBinding
import app.guard.store.SettingsStore
import ui.model.JunkItem
import com.oddlyspaced.zalnezo.burnerguard.R

class CleanerListActivity : AppCompatActivity() {

    val vibrator by lazy { applicationContext.getSystemService(VIBRATOR_SERVICE) as Vibrator }
    val preferences by lazy { SettingsStore(applicationContext) }

    /**
     * Filled once in onCreate; the adapter, updateTotalSize and the returned result all share this
     * one list instance.
     */
    private val junkItems: ArrayList<JunkItem> = arrayListOf()

    private lateinit var adapter: ToggleAdapter
    private lateinit var binding: ItemListBinding

    private var totalBytes: Long = DEFAULT_VALUE.toLong()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ItemListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Requires an "item_list" extra holding an ArrayList of JunkItem; with no extras bundle
        // the !! throws before anything is shown.
        junkItems.addAll(intent.extras!!.get("item_list") as ArrayList<JunkItem>)
        // Every branch below adds exactly one drawable per item, so the icons stay index-aligned
        // with junkItems for the adapter.
        val iconList = arrayListOf<Drawable>()

        if (intent.extras!!.getBoolean("is_static_icon")) {
            // Falls back to ic_folder when no "icon_data" resource id was passed; one drawable
            // instance is reused for every row.
            val staticIcon = ContextCompat.getDrawable(applicationContext, intent.getIntExtra("icon_data", R.drawable.ic_folder))!!
            for (item in junkItems) {
                iconList.add(staticIcon)
            }
        } else {
            // Entries containing a path point to APK files, the others are installed package names
            for (item in junkItems) {
                if (item.extra.contains("/")) {
                    try {
                        val pkg = packageManager.getPackageArchiveInfo(item.extra, DEFAULT_VALUE)
                        // A null result from getPackageArchiveInfo throws here and falls through
                        // to the unknown icon. The icon is read from the APK at item.extra.
                        iconList.add(packageManager.getApplicationIcon(pkg!!.applicationInfo.apply { sourceDir = item.extra; publicSourceDir = item.extra }))
                    } catch (e: Exception) {
                        iconList.add(ContextCompat.getDrawable(applicationContext, R.drawable.ic_unknown)!!)
                    }
                } else {
                    Log.e("pkgName", item.extra)
                    try { iconList.add(packageManager.getApplicationIcon(packageManager.getApplicationInfo(item.extra, DEFAULT_VALUE))) }
                    catch (e: Exception) {
                        iconList.add(ContextCompat.getDrawable(applicationContext, R.drawable.ic_unknown)!!)
                    }
                }
                // Set only on this per-item path; items shown with the static icon keep their
                // incoming iconLoaded value.
                item.iconLoaded = true
            }
        }

        adapter = ToggleAdapter(junkItems, iconList, CleanerListCallback(this))
        binding.list.apply {
            layoutManager = LinearLayoutManager(applicationContext)
            setHasFixedSize(false)
        }

        binding.image.setOnClickListener(CleanerListBackClick(this))
        binding.titleText.text = intent.extras!!.getString("title")
        binding.list.adapter = adapter

        // Called once here so the subtitle already counts items that arrived checked.
        updateTotalSize()
    }

    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("item_list", junkItems)
        setResult(RESULT_OK, intent)
        super.onBackPressed()
    }

    fun updateTotalSize() {
        // Reset before summing so repeated calls do not accumulate.
        totalBytes = 0
        for (item in junkItems) {
            when (item.isChecked) {
                true -> totalBytes += item.rawSize
                else -> {}
            }
        }
        // Bytes become KB first, then each unit step divides by 1024 more, rounded to whole
        // numbers. For example, 5,242,880 bytes is 5120 KB, which fails the first test, and 5120 /
        // 1024 = 5 gives "5 MB". No checked items gives "0 KB".
        binding.subtitleText.text = (totalBytes / 1024.0).run {
            when {
                this < 1024.0 -> "${"%.0f".format(this)} KB"
                this / 1024.0 < 1024.0 -> "${"%.0f".format(this / 1024.0)} MB"
                else -> "${"%.0f".format((this / 1024.0) / 1024.0)} GB"
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
