package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The first ConstraintLayout argument is dropped, so this binding exposes no root view, only the
 * card and its contents.
 */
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
        // labelTwo is filled from the nameDescription argument.
        this.labelTwo = nameDescription;
    }
}
