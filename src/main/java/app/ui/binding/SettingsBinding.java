/*
 * Holds the header, two icons, a progress bar, a bouncy recycler and a switch from the layout
 * built from R.layout.activity_log. bind resolves them through find one statement at a time,
 * header first, so the first missing id throws with its resource name before any later lookup
 * runs. The constructor takes fourteen parameters and keeps seven of them, matched by position.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.chauthai.overscroll.RecyclerViewBouncy;
import com.oddlyspaced.zalnezo.burnerguard.R;

public final class SettingsBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout header;

    @NonNull
    public final ImageView iconLeft;

    @NonNull
    public final ImageView iconRight;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerViewBouncy recycler;

    /**
     * An android.widget.Switch; a view of another class at R.id.toggle fails with
     * ClassCastException in bind.
     */
    @NonNull
    public final Switch toggle;

    public SettingsBinding(ConstraintLayout root, CardView cardView, ConstraintLayout header, Guideline guideline, Guideline guidelineRight, ImageView imageBar, ImageView leftImage, ImageView iconRight, ProgressBar progress, RecyclerViewBouncy recycler, Switch switchToggle, TextView header1, TextView valueLeft, TextView valueRight) {
        this.root = root;
        this.header = header;
        // iconLeft comes from leftImage, the seventh parameter, while imageBar, the sixth, is
        // dropped. bind must therefore place the R.id.iconLeft view after the third null that
        // follows header.
        this.iconLeft = leftImage;
        this.iconRight = iconRight;
        this.progress = progress;
        this.recycler = recycler;
        this.toggle = switchToggle;
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, binding.root is returned unattached and must be added by the caller.
        return bind(inflater.inflate(R.layout.activity_log, null, false));
    }

    /**
     * Casts the given view to ConstraintLayout, so the root of the layout must be one. The views
     * this class does not keep are passed as null.
     */
    @NonNull
    public static SettingsBinding bind(@NonNull View rootView) {
        ConstraintLayout header = find(rootView, R.id.header);
        ImageView iconLeft = find(rootView, R.id.iconLeft);
        ImageView iconRight = find(rootView, R.id.iconRight);
        ProgressBar progress = find(rootView, R.id.progress);
        RecyclerViewBouncy recycler = find(rootView, R.id.recycler);
        Switch toggle = find(rootView, R.id.toggle);
        // The nulls fill cardView, guideline, guidelineRight and imageBar, and after toggle they
        // fill header1, valueLeft and valueRight.
        return new SettingsBinding((ConstraintLayout) rootView, null, header, null, null, null, iconLeft, iconRight,
                progress, recycler, toggle, null, null, null);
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
