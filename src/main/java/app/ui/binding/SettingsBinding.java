package app.ui.binding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.chauthai.overscroll.RecyclerViewBouncy;

/**
 * Keeps seven of the fourteen views passed in; the card, both guidelines, the image bar and the
 * three text views are dropped.
 */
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

    @NonNull
    public final Switch toggle;

    public SettingsBinding(ConstraintLayout root, CardView cardView, ConstraintLayout header, Guideline guideline, Guideline guidelineRight, ImageView imageBar, ImageView leftImage, ImageView iconRight, ProgressBar progress, RecyclerViewBouncy recycler, Switch switchToggle, TextView header1, TextView valueLeft, TextView valueRight) {
        this.root = root;
        this.header = header;
        // The left icon field is filled from the leftImage argument, not from imageBar, which
        // comes just before it.
        this.iconLeft = leftImage;
        this.iconRight = iconRight;
        this.progress = progress;
        this.recycler = recycler;
        // The switch is exposed under the name toggle.
        this.toggle = switchToggle;
    }
}
