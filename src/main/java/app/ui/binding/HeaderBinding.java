package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Keeps the root, the card and the last text argument; the other four text views are dropped.
 */
public final class HeaderBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final CardView card;

    @NonNull
    public final TextView label;

    public HeaderBinding(ConstraintLayout root, CardView card, TextView title, TextView subtitle,
                         TextView titleTwo, TextView subtitleTwo, TextView label) {
        this.root = root;
        this.card = card;
        // The label is the seventh argument, after both title and subtitle pairs.
        this.label = label;
    }
}
