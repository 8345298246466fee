/*
 * Shows a mixed list of header rows and app rows, with the item's itemType choosing the kind and 1
 * meaning header. onCreateViewHolder stores the context, vibrator and SettingsStore that
 * onBindViewHolder later reads, so binding relies on RecyclerView creating a holder first. App
 * rows show the icon, permission text and a count shaped by status. Tapping an app row may
 * vibrate, then reports the position through onTouchItem and opens AppInfoActivity for that
 * package.
 */
package app.guard.adapters

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.guard.store.AppCategories
import app.guard.store.ContextHelper
import app.guard.store.InstalledPackages
import app.guard.store.SettingsStore
import app.ui.binding.AppItemBinding
import com.zalnezo.guard.activity.AppInfoActivity
import com.oddlyspaced.zalnezo.burnerguard.R
import ui.model.PermissionItem
import java.util.ArrayList
import java.util.HashMap

/**
 * list is read by index on every bind, so it must not change size without notifying the adapter.
 */
class AppPermissionAdapter(val list: ArrayList<PermissionItem>, val onTouchItem: (position: Int) -> Unit): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set from the parent's context in each onCreateViewHolder call; these lateinit fields throw
     * if read before any holder exists.
     */
    lateinit var context: Context
    lateinit var vibrator: Vibrator
    lateinit var sharedPreferenceManager: SettingsStore

    override fun getItemViewType(position: Int): Int {
        // onCreateViewHolder makes a header holder for 1 and an app holder for 2, and throws for
        // any other value.
        return list[position].itemType
    }

    override fun onBindViewHolder(hol: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        // Binding only tells 1 apart from everything else, so a type-2 item takes the else branch
        // as an AppViewHolder.
        when(item.itemType) {
            1 -> {
                (hol as HeaderViewHolder).headerText.text = item.appName
            }
            else -> {
                (hol as AppViewHolder).apply {
                    appName.text = item.appName
                    try {
                        // getApplicationIcon throws when the package is not installed, which skips
                        // setting the listener and jumps to the catch.
                        appIcon.setImageDrawable(context.packageManager.getApplicationIcon(item.packageName))
                        touchView.setOnClickListener {
                            if(sharedPreferenceManager.isHapticEnabled()) {
                                // On API 26 and later this is a 50 ms one-shot at the default
                                // amplitude (-1); older versions use the plain 50 ms vibrate call.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) vibrator.vibrate(
                                    VibrationEffect.createOneShot(50, -1)
                                )
                                else vibrator.vibrate(50)
                            }
                            // The callback runs before the activity starts, and it gets the
                            // position captured when the row was bound.
                            onTouchItem(position)
                            context.startActivity(Intent(context, AppInfoActivity::class.java).apply {
                                this.putExtra("packageName", item.packageName)
                                this.putExtra("status", item.status)
                            })
                        }
                    }
                    catch (e: Exception) {
                        // no package found; a recycled row drops the listener of the app it showed
                        appIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_unknown))
                        touchView.setOnClickListener(null)
                    }
                    permissionText.text = item.permissions
                    countText.text = item.count.toString()
                    // Both views are made visible on every bind because a recycled row may still
                    // be hidden from an earlier status-2 item.
                    permissionText.visibility = View.VISIBLE
                    cardCount.visibility = View.VISIBLE
                    // Status 2 hides the permission text but keeps its space, and removes the
                    // count card; status 0 shows "!" instead of the number.
                    when (item.status) {
                        2 -> {
                            permissionText.visibility = View.INVISIBLE
                            cardCount.visibility = View.GONE
                        }
                        0 -> {
                            countText.text = "!"
                        }
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        sharedPreferenceManager = SettingsStore(context)
        val appCategories = AppCategories(context)
        val contextHelper = ContextHelper(context)
        val installedPackages = InstalledPackages(context)

        val appNameMap = HashMap<String, String>()
        val frequentList = ArrayList<String>()
        val travelList = ArrayList<String>()
        val readList = ArrayList<String>()
        val storageList = listOf(
            "com.example.guard",
            "com.example.bits",
            "com.example.freshwalls",
            "com.example.wallpaper",
            "com.example.scanner.pdfeditor.android"
        )

        return when(viewType) {
            1 -> {
                HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_header, parent, false))
            }
            2 -> {
                AppViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false))
            }
            else -> {
                throw Exception("Unknown item type for Permission List!")
            }
        }
    }

    class HeaderViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        /**
         * If the header layout lacks txHead, findViewById returns null and creation fails at once
         * with the resource name.
         */
        val headerText = itemView.findViewById<TextView>(R.id.txHead)
            ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.txHead))
    }

    class AppViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val binding = AppItemBinding.bind(itemView)
        val appName = binding.txApp
        val permissionText = binding.txPerm
        val countText = binding.txCount
        val cardCount = binding.cardCount
        val appIcon = binding.imgIcon
        val touchView = binding.viewTouchPermission
    }
}
