/*
 * Keeps the root, an inner container, an icon and a label, and stores every view its constructor
 * receives. inflate builds R.layout.activity_theme_change_pause detached from any parent and
 * passes it to bind. bind looks up container, icon and label in that order and throws at the first
 * absent one, naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oddlyspaced.zalnezo.burnerguard.R;

public final class RowBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * A nested ConstraintLayout found by R.id.container. The local in bind has this type, so a
     * view of another class at that id throws ClassCastException.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView label;

    public RowBinding(ConstraintLayout root, ConstraintLayout container, ImageView icon, TextView label) {
        this.root = root;
        this.container = container;
        this.icon = icon;
        this.label = label;
    }

    @NonNull
    public static RowBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the returned root is attached to nothing, so the caller must attach
        // binding.root.
        return bind(inflater.inflate(R.layout.activity_theme_change_pause, null, false));
    }

    /**
     * Binds the theme change pause layout, whose root must be a ConstraintLayout.
     */
    @NonNull
    public static RowBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it names the view that was not found.
        int id;
        missingId: {
            id = R.id.container;
            ConstraintLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }
            id = R.id.icon;
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.label;
            TextView label = rootView.findViewById(id);
            if (label == null) {
                break missingId;
            }
            return new RowBinding((ConstraintLayout) rootView, container, icon, label);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
