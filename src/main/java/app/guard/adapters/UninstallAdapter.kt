/*
 * Lists apps as rows with an icon, name, origin text and a checkbox whose state mirrors
 * packagesToUninstall in UninstallActivity. The adapter must sit inside that activity, because
 * binding casts its context to it. Checkbox changes go to a ToggleCheckedListener built from this
 * adapter and the row's item.
 */
package app.guard.adapters

import android.content.Context
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.OptionBinding
import com.zalnezo.guard.activity.UninstallActivity
import com.oddlyspaced.zalnezo.burnerguard.R
import ui.model.UninstallItem
import java.util.ArrayList

class UninstallAdapter(val list: ArrayList<UninstallItem>, val onClick: (Boolean, String) -> Unit): RecyclerView.Adapter<UninstallAdapter.UninstallViewHolder>() {

    lateinit var context: Context
    lateinit var vibrator: Vibrator

    override fun onBindViewHolder(holder: UninstallViewHolder, position: Int) {
        holder.apply {
            val item = list[position]
            appName.text = item.app
            iconView.setImageDrawable(context.packageManager.getApplicationIcon(item.packageName))
            addressText.text = item.origin
            // The old listener is cleared first, so restoring the checked state of a recycled row
            // does not fire the previous item's listener.
            uninstallCheckBox.setOnCheckedChangeListener(null)
            // The checked state is read from the activity on every bind, so selections survive row
            // recycling.
            uninstallCheckBox.isChecked = (context as UninstallActivity).packagesToUninstall.contains(item.packageName)
            uninstallCheckBox.setOnCheckedChangeListener(ToggleCheckedListener(this@UninstallAdapter, item))
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UninstallViewHolder {
            // This context is kept for every later bind.
            context = parent.context
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        return UninstallViewHolder(LayoutInflater.from(context).inflate(R.layout.item_uninstall, parent, false))
    }

    inner class UninstallViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            val binding = OptionBinding.bind(itemView)
            val appName = binding.labelOne
            val iconView = binding.icon
            val uninstallCheckBox = binding.checkBox
            val addressText = binding.labelTwo
    }

}
