/*
 * Shows tool cards in a RecyclerView, each with the title, description and icon of its ToolItem.
 * onCreateViewHolder stores the context, vibrator and SettingsStore that the click handler reads,
 * so a holder must be created before any tap.
 */
package app.guard.adapters

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.guard.store.SettingsStore
import app.ui.binding.ItemCardBinding
import com.oddlyspaced.zalnezo.burnerguard.R
import ui.model.ToolItem
import java.util.ArrayList

/**
 * Each card runs its item's onClick() action when tapped.
 */
class ToolsAdapter(val list: ArrayList<ToolItem>): RecyclerView.Adapter<ToolsAdapter.ToolViewHolder>() {

    lateinit var context: Context
    lateinit var vibrator: Vibrator
    lateinit var preferences: SettingsStore

    override fun onBindViewHolder(holder: ToolViewHolder, position: Int) {
        holder.apply {
            val item = list[position]
            titleText.text = item.title
            descText.text = item.desc
            iconView.setImageDrawable(item.icon)
            // A new listener replaces the old one on every bind, so a recycled card always runs
            // the action of the item it now shows.
            cardView.setOnClickListener {
                if(preferences.isHapticEnabled()) {
                    // The 50 ms vibration happens before the action and only when haptics are
                    // enabled; API 26 and later use a one-shot at default amplitude.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) vibrator.vibrate(
                        VibrationEffect.createOneShot(50, -1)
                    )
                    else vibrator.vibrate(50)
                }
                item.onClick()
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToolViewHolder {
            // Each new holder overwrites these fields with its parent's context.
            context = parent.context
            vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            preferences = SettingsStore(context)
        return ToolViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tool, parent, false))
    }

    class ToolViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            val binding = ItemCardBinding.bind(itemView)
            val titleText = binding.labelOne
            val descText = binding.labelTwo
            val iconView = binding.icon
            val cardView = binding.card
    }

}
