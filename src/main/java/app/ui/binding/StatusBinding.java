package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The first argument, named binding, is dropped; root is filled from the second argument.
 */
public final class StatusBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    public StatusBinding(ConstraintLayout binding, ConstraintLayout root, ImageView heading,
                         TextView labelOne, TextView pngThree) {
        this.root = root;
        this.labelOne = labelOne;
        // labelTwo takes the pngThree argument, and the heading image is dropped.
        this.labelTwo = pngThree;
    }
}
