/*
 * Lists library entries as two-line rows of title and description. Each row is clickable through a
 * ShareClickListener built from this adapter and the bound item. onCreateViewHolder fills the
 * public context, vibrator and helper fields from the parent view. They stay uninitialized until
 * the first holder is created, and they are replaced each time another holder is made.
 */
package app.guard.adapters

import android.content.Context
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.oddlyspaced.zalnezo.burnerguard.R
import app.guard.store.SettingsStore
import app.ui.binding.StatusBinding
import ui.model.LibraryItem as LibraryInfo

class LibraryAdapter(private val list: ArrayList<LibraryInfo>) :
    RecyclerView.Adapter<LibraryAdapter.OslHolder>() {
    lateinit var context: Context
    lateinit var vibrator: Vibrator
    lateinit var helper: SettingsStore

    class OslHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = StatusBinding.bind(itemView)
        val titleText: TextView = binding.labelOne
        val descriptionText: TextView = binding.labelTwo
        val container: ConstraintLayout = binding.root
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: OslHolder, position: Int) {
        val item = list[position]

        holder.titleText.text = item.title
        holder.descriptionText.text = item.desc

        // This is set on every bind, so a recycled row's old listener is replaced by one for its
        // current item.
        holder.container.setOnClickListener(ShareClickListener(this, item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OslHolder {
        context = parent.context
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        helper = SettingsStore(context)
        val layout = LayoutInflater.from(context).inflate(R.layout.item_osl, parent, false)
        return OslHolder(layout)
    }
}
