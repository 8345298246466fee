/*
 * Shows a row of indicator dots, one per Boolean in the list. A true value tints the dot's
 * background with the accent color, and a false value tints it with the darker primary color.
 * Binding resolves those colors through the Context saved in onCreateViewHolder, which
 * RecyclerView calls before it binds any holder.
 */
package app.guard.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.oddlyspaced.zalnezo.burnerguard.R

class IndicatorAdapter(private val list: ArrayList<Boolean>) :
    RecyclerView.Adapter<IndicatorAdapter.IndicatorHolder>() {
    private lateinit var context: Context

    class IndicatorHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Found once per holder. A layout without this ID fails at creation, and the error names
         * the missing resource.
         */
        val indicatorView: View = itemView.findViewById<View>(R.id.viewIndicator)
            ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.viewIndicator))

        init {
            // the item layout's root must be a ConstraintLayout
            itemView as ConstraintLayout
        }
    }


    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: IndicatorHolder, position: Int) {
        val item = list[position]

        // For a list of [true, false], position 0 gets the accent tint and position 1 gets the
        // darker one.
        if (item) {
            holder.indicatorView.background.setTint(ContextCompat.getColor(context, R.color.colorAccent))
        } else {
            holder.indicatorView.background.setTint(ContextCompat.getColor(context, R.color.colorPrimarySecondDark))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndicatorHolder {
        context = parent.context
        val layout = LayoutInflater.from(context).inflate(R.layout.item_indicator_position, parent, false)
        return IndicatorHolder(layout)
    }
}
