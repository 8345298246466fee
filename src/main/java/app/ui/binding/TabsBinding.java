package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

/**
 * Keeps four of the six views passed in; the hint text and the view pager are accepted but
 * dropped.
 */
public final class TabsBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final CardView cardLeft;

    @NonNull
    public final CardView cardRight;

    @NonNull
    public final TextView label;

    public TabsBinding(ConstraintLayout root, CardView cardLeft, CardView cardRight,
                       TextView hint, TextView label, ViewPager pager) {
        this.root = root;
        this.cardLeft = cardLeft;
        this.cardRight = cardRight;
        this.label = label;
    }
}
