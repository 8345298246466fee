package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps five of the ten views passed in; the card, all three guidelines and the text container are
 * dropped.
 */
public final class ItemListBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView image;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    public ItemListBinding(ConstraintLayout root, CardView cardView, Guideline guidelineLeft, Guideline guideline, Guideline guidelineRight, ImageView image, RecyclerView recyclerView, TextView textContainer, TextView textTwo, TextView text) {
        this.root = root;
        this.image = image;
        this.list = recyclerView;
        // The title comes from the argument textTwo and the subtitle from text, so the names do
        // not line up with the parameters one to one.
        this.titleText = textTwo;
        this.subtitleText = text;
    }
}
