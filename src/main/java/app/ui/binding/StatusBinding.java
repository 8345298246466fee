package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oddlyspaced.zalnezo.burnerguard.R;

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

    /**
     * The touch area is found by its id, which the row's own root may carry.
     */
    @NonNull
    public static StatusBinding bind(@NonNull View rootView) {
        return new StatusBinding(null, find(rootView, R.id.root), null,
                find(rootView, R.id.labelOne), find(rootView, R.id.labelTwo));
    }

    /**
     * Looks up one kept view; a missing view fails at once with the resource name, rather than
     * leaving a null in a @NonNull field.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return view;
    }
}
