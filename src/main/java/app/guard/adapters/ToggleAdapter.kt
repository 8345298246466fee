/*
 * Lists junk categories. Each row has an icon, a title, a total size, a checkbox and a collapsible
 * section holding a nested list of the category's files. Checkbox changes and expand clicks go to
 * listener objects that receive the bound item and this adapter, and the expand listener also gets
 * the row position. iconList is read by the same position as list, so it must hold at least as
 * many drawables.
 */
package app.guard.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oddlyspaced.zalnezo.burnerguard.R
import app.ui.binding.JunkItemBinding
import com.zalnezo.guard.activity.CleanerActivity
import ui.model.JunkItem

class ToggleAdapter(private val list: ArrayList<JunkItem>,
                    private val iconList: ArrayList<Drawable>,
                    val onCheckboxChanged: (Boolean) -> Unit) :
    RecyclerView.Adapter<ToggleAdapter.JunkHolder>() {
    private lateinit var context: Context

    class JunkHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = JunkItemBinding.bind(itemView)
        val titleText: TextView = binding.txJunkTitle
        val iconView: ImageView = binding.imgJunkIcon
        val toggle: CheckBox = binding.toggleJunk
        val sizeText: TextView = binding.txJunkSize
        val expandButton: ImageView = binding.imgExpand
        val expandLayout: ConstraintLayout = binding.consExpand
        val nestedList: RecyclerView = binding.rvJunkNested
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: JunkHolder, position: Int) {
        val item = list[position]
        holder.titleText.text = item.title
        holder.iconView.setImageDrawable(iconList[position])
        holder.sizeText.text = item.totalSize
        // Clearing the listener before setting isChecked stops the previous item's listener, left
        // on a recycled holder, from firing for this item's state.
        holder.toggle.setOnCheckedChangeListener(null)
        holder.toggle.isChecked = item.isChecked
        holder.toggle.setOnCheckedChangeListener ( ItemCheckedListener(item, this) )

        // When isHidden is true, GONE collapses the section so it takes no space in the row.
        holder.expandLayout.visibility = if (item.isHidden) View.GONE else View.VISIBLE
        holder.expandButton.setOnClickListener( ItemToggleClickListener(item, this, position) )
        // set up inner recycler view
        holder.nestedList.setHasFixedSize(true)
        // Turned off so the inner list does not scroll on its own inside the outer list.
        holder.nestedList.isNestedScrollingEnabled = false
        holder.nestedList.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Every bind creates a new adapter over item.files, shortened to what the row shows.
        holder.nestedList.adapter = NestedJunkAdapter(CleanerActivity.shortenList(item.files))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JunkHolder {
        context = parent.context
        val layout = LayoutInflater.from(context).inflate(R.layout.item_junk, parent, false)
        return JunkHolder(layout)
    }
}
