/*
 * Keeps a page indicator in step with the tools list: on each scroll it maps the first fully
 * visible item to an indicator, marks only that one true, and refreshes the indicator adapter.
 */
package app.listener

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalnezo.guard.activity.DashboardActivity

class IndicatorScrollListener(val activity: DashboardActivity, val indicators: ArrayList<Boolean>) :
    View.OnScrollChangeListener {

    override fun onScrollChange(view: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val manager = activity.binding.rvTools.layoutManager as LinearLayoutManager

        // Each indicator covers two items
        var pos = manager.findFirstCompletelyVisibleItemPosition() / 2

        if(activity.indicatorPosition != pos) {
            // If no item is fully visible the position is -1, and -1 / 2 is 0; a position equal to
            // the size is clamped to the last indicator.
            if (pos == indicators.size) {
                pos = indicators.size - 1
            }

            activity.indicatorPosition = pos

            var i = 0
            val size = indicators.size

            if (size > 0) {
                do {
                    indicators[i] = false
                } while (++i < size)
            }

            try {
                indicators[pos] = true
            } catch (e: Exception) {
            }

            activity.indicatorAdapter.notifyDataSetChanged()
        }
    }
}
