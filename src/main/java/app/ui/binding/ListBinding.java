package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds only four of the views passed to the constructor; the guideline, background image and
 * every text view are accepted but not kept.
 */
public final class ListBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView image;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final View container;

    public ListBinding(ConstraintLayout root, Guideline guideline, ImageView bg, ImageView image,
                       RecyclerView list, TextView heading, TextView nameOne, TextView png, TextView nameThree, TextView nameFour,
                       TextView png3, TextView nameDescription, View container) {
        // Stores the given views as they are, with no null check, so the @NonNull fields rely on
        // the caller.
        this.root = root;
        this.image = image;
        this.list = list;
        this.container = container;
    }
}
