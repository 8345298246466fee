/*
 * Renders permission log entries. Each row shows a sentence made of the app name, a granted or
 * denied label and the permission, plus the entry's time, a color bar, the app's icon and a
 * permission icon. Binding resolves resources through the Context saved in onCreateViewHolder.
 */
package app.guard.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.oddlyspaced.zalnezo.burnerguard.R
import app.ui.binding.LogItemBinding
import ui.model.LogItem

class LogAdapter(private val list: ArrayList<LogItem>) :
    RecyclerView.Adapter<LogAdapter.LogHolder>() {
    private lateinit var context: Context

    class LogHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = LogItemBinding.bind(itemView)
        val appIcon: ImageView = binding.imgIcon
        val permissionIcon: ImageView = binding.imgPerm
        val statusText: TextView = binding.txStatus
        val timeText: TextView = binding.txTime
        val statusView: View = binding.viewStatus
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: LogHolder, position: Int) {
        val item = list[position]

        // With appName "Maps", allowed true and permission "Camera", this gives "Maps", the
        // granted string and "Camera", joined by spaces.
        val status = "${item.appName} ${context.getString(if (item.allowed) R.string.permission_granted else R.string.permission_denied)} ${item.permission}"

        // statusColor is a color resource ID, resolved here to an actual color.
        holder.statusView.setBackgroundColor(context.getColor(item.statusColor))
        holder.statusText.text = status
        holder.timeText.text = item.time

        // getApplicationIcon throws when the package is not installed, so entries for removed apps
        // get the unknown icon instead.
        try {
            holder.appIcon.setImageDrawable(context.packageManager.getApplicationIcon(item.packageName))
        } catch (e: Exception) {
            holder.appIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_unknown))
        }

        holder.permissionIcon.setImageDrawable(ContextCompat.getDrawable(context, item.permIcon))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogHolder {
        context = parent.context
        val layout = LayoutInflater.from(context).inflate(R.layout.item_log, parent, false)
        return LogHolder(layout)
    }
}
