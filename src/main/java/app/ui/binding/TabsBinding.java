package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.oddlyspaced.zalnezo.burnerguard.R;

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

    @NonNull
    public static TabsBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_log_onboarding, null, false));
    }

    /**
     * Casts the given view to ConstraintLayout, so the root of the layout must be one. The views
     * this class does not keep are passed as null.
     */
    @NonNull
    public static TabsBinding bind(@NonNull View rootView) {
        CardView cardLeft = find(rootView, R.id.cardLeft);
        CardView cardRight = find(rootView, R.id.cardRight);
        TextView label = find(rootView, R.id.label);
        return new TabsBinding((ConstraintLayout) rootView, cardLeft, cardRight, null, label, null);
    }

    // A missing view fails at once with the resource name, rather than leaving a null in a
    // @NonNull field.
    private static <T extends View> T find(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return view;
    }
}
