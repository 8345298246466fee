package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Keeps all four views it is given, each in the field of the same name.
 */
public final class RowBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView label;

    public RowBinding(ConstraintLayout root, ConstraintLayout container, ImageView icon, TextView label) {
        // No null checks are made, so the @NonNull fields depend on the caller.
        this.root = root;
        this.container = container;
        this.icon = icon;
        this.label = label;
    }
}
