package app.ui.binding;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Like the card binding, the leading ConstraintLayout is dropped, so this binding exposes no root
 * view.
 */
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
        // labelTwo is filled from the nameDescription argument.
        this.labelTwo = nameDescription;
    }
}
