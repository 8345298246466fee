/*
 * Binds a row with a checkbox, an icon and two labels, taken from a view inflated elsewhere. bind
 * calls find once per view. Java evaluates arguments left to right, so the checkbox is checked
 * first, and the first missing id stops the call with a NullPointerException naming it. The
 * constructor drops its first parameter, so no root is kept.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oddlyspaced.zalnezo.burnerguard.R;

public final class OptionBinding {
    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    public OptionBinding(ConstraintLayout binding, CheckBox checkBox, ImageView icon,
                         TextView labelOne, TextView nameDescription) {
        this.checkBox = checkBox;
        this.icon = icon;
        this.labelOne = labelOne;
        // nameDescription becomes labelTwo; bind passes the R.id.labelTwo view in that slot.
        this.labelTwo = nameDescription;
    }

    @NonNull
    public static OptionBinding bind(@NonNull View rootView) {
        // null fills the root slot that the constructor never reads.
        return new OptionBinding(null, find(rootView, R.id.checkBox), find(rootView, R.id.icon),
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
