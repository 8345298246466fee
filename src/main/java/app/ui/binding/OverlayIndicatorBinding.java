/*
 * Wraps a layout whose root is a ConstraintLayout holding one indicator image. bind looks up
 * R.id.imgIndicator and throws a NullPointerException with its resource name if that view is
 * absent; otherwise it casts the root and stores both views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oddlyspaced.zalnezo.burnerguard.R;

public final class OverlayIndicatorBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView indicator;

    public OverlayIndicatorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView indicator) {
        this.rootView = rootView;
        this.indicator = indicator;
    }

    @NonNull
    public static OverlayIndicatorBinding bind(@NonNull View rootView) {
        ImageView indicator = rootView.findViewById(R.id.imgIndicator);
        if (indicator == null) {
            String resourceName = rootView.getResources().getResourceName(R.id.imgIndicator);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The cast throws ClassCastException if the given view is not a ConstraintLayout, even
        // when the indicator was found.
        return new OverlayIndicatorBinding((ConstraintLayout) rootView, indicator);
    }
}
