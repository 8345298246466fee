package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.oddlyspaced.zalnezo.burnerguard.R;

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

    /**
     * The root must be the layout's ConstraintLayout; the views the binding does not keep are
     * passed as null.
     */
    @NonNull
    public static ListBinding bind(@NonNull View rootView) {
        return new ListBinding((ConstraintLayout) rootView, null, null, find(rootView, R.id.image),
                find(rootView, R.id.list), null, null, null, null, null, null, null,
                find(rootView, R.id.container));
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
