/*
 * Shows a plain list of strings, one TextView per entry, with no click handling and no stored
 * Context. ToggleAdapter builds one of these for each row it binds, over that row's shortened
 * files list.
 */
package app.guard.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.oddlyspaced.zalnezo.burnerguard.R

class NestedJunkAdapter(private val list: ArrayList<String>) :
    RecyclerView.Adapter<NestedJunkAdapter.NestedJunkHolder>() {

    class NestedJunkHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Found once per holder. A layout without this ID fails at creation, and the error gives
         * the missing resource's name.
         */
        val nestedText: TextView = itemView.findViewById<TextView>(R.id.txJunkNested)
            ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.txJunkNested))

        init {
            // the item layout's root must be a ConstraintLayout
            itemView as ConstraintLayout
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: NestedJunkHolder, position: Int) {
        // An empty list gives zero rows.
        holder.nestedText.text = list[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NestedJunkHolder {
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.item_junk_nested, parent, false)
        return NestedJunkHolder(layout)
    }
}
