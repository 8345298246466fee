/*
 * Gives typed access to the card, icon, title and description of a tool row, taken from a view
 * inflated elsewhere, since this class has no inflate method. bind finds the four views by id in
 * that order and throws with the name of the first missing one. The constructor stores those four
 * and discards its first parameter, so no root is kept.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oddlyspaced.zalnezo.burnerguard.R;

public final class ItemCardBinding {
    @NonNull
    public final CardView card;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    public ItemCardBinding(ConstraintLayout binding, CardView card, ImageView icon,
                           TextView labelOne, TextView nameDescription) {
        this.card = card;
        this.icon = icon;
        this.labelOne = labelOne;
        // The last parameter, named nameDescription, becomes labelTwo; bind passes the
        // R.id.txToolDesc view in that slot.
        this.labelTwo = nameDescription;
    }

    /**
     * Binds the item_tool layout; the root is not kept, so null is passed for it.
     */
    @NonNull
    public static ItemCardBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so a break leaves the failing id for the error
        // message below the block.
        missingId: {
            id = R.id.cvTool;
            CardView card = rootView.findViewById(id);
            if (card == null) {
                break missingId;
            }
            id = R.id.imgToolIcon;
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.txToolTitle;
            TextView labelOne = rootView.findViewById(id);
            if (labelOne == null) {
                break missingId;
            }
            id = R.id.txToolDesc;
            TextView labelTwo = rootView.findViewById(id);
            if (labelTwo == null) {
                break missingId;
            }
            return new ItemCardBinding(null, card, icon, labelOne, labelTwo);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
