/*
 * Holds typed references to the views of the cleaner screen layout, so callers need not look each
 * one up. inflate builds the layout with no parent and passes it to bind. bind finds every kept
 * view by resource id and, once all are present, calls the constructor with them in a fixed
 * positional order. The constructor has a slot for each view of the layout but stores only
 * nineteen, and bind passes null for the slots it does not look up. All fields are final and are
 * set once in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.zalnezo.guard.external.TransparentTextTextView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.oddlyspaced.zalnezo.burnerguard.R;

import me.itangqi.waveloadingview.WaveLoadingView;

public final class DashboardBinding {
    /**
     * bind casts the view it receives to ConstraintLayout, so a layout whose root is of another
     * type throws ClassCastException before any field is set.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final CardView cardOne;

    @NonNull
    public final CardView cardTwo;

    @NonNull
    public final CardView cardThree;

    @NonNull
    public final CardView cardFour;

    @NonNull
    public final CardView cardFive;

    /**
     * Filled from the fourth of the five guideline parameters; the other four guidelines are
     * accepted and then discarded.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final CircularProgressBar progressOne;

    @NonNull
    public final CircularProgressBar progressTwo;

    @NonNull
    public final CircularProgressBar progressThree;

    @NonNull
    public final CircularProgressBar progressFour;

    /**
     * Bound to R.id.touchCleanerBack and typed as a plain View, so a view of any class at that id
     * is accepted.
     */
    @NonNull
    public final View divider;

    /**
     * The local in bind has this type, so a view of another class at R.id.txCleanerStatus throws
     * ClassCastException at that assignment instead of returning null.
     */
    @NonNull
    public final TransparentTextTextView statusText;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelFour;

    /**
     * Taken from the parameter after extraLabel, which is dropped; bind passes the
     * R.id.txCleanerStatusLabel view in that slot.
     */
    @NonNull
    public final TextView labelFive;

    @NonNull
    public final WaveLoadingView waveView;

    /**
     * Fields are assigned by position, so callers must keep this parameter order. The icon, scroll
     * view, titles, descriptions, extra text, extra label and four of the guidelines are never
     * read, so null may be passed for them.
     */
    public DashboardBinding(ConstraintLayout root, CardView cardOne, CardView cardTwo, CardView cardThree,
                            CardView cardFour, CardView cardFive, Guideline guidelineOne, Guideline guidelineTwo, Guideline guidelineThree,
                            Guideline guideline, Guideline guidelineFive, ImageView titleIcon, CircularProgressBar progressOne,
                            CircularProgressBar progressTwo, CircularProgressBar progressThree,
                            CircularProgressBar progressFour, ScrollView scrollView, TextView titleOne,
                            TextView titleTwo, TextView titleThree, TextView descriptionOne, TextView descriptionTwo,
                            TextView descriptionThree, TextView descriptionFour, TextView descriptionFive, TextView extraText,
                            View divider, TransparentTextTextView statusText, TextView labelOne,
                            TextView labelTwo, TextView labelThree, TextView labelFour, TextView extraLabel,
                            TextView labelFive, WaveLoadingView waveView) {
        this.root = root;
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.cardThree = cardThree;
        this.cardFour = cardFour;
        this.cardFive = cardFive;
        this.guideline = guideline;
        this.progressOne = progressOne;
        this.progressTwo = progressTwo;
        this.progressThree = progressThree;
        this.progressFour = progressFour;
        this.divider = divider;
        this.statusText = statusText;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.waveView = waveView;
    }

    @NonNull
    public static DashboardBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false returns a root that is attached to no view, so the
        // caller must add binding.root to the screen itself.
        return bind(inflater.inflate(R.layout.activity_cleaner, null, false));
    }

    /**
     * Looks up each kept view; the first one missing fails at once with its resource name.
     */
    @NonNull
    public static DashboardBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block and set before each lookup, so after a break it
        // still holds the id of the view that was not found.
        int id;
        // A break leaves this block, skips the return and falls through to the error below; only a
        // run where every lookup succeeds returns from inside.
        missingId: {
            id = R.id.cardCleanerApk;
            CardView cardOne = rootView.findViewById(id);
            if (cardOne == null) break missingId;
            id = R.id.cardCleanerAppCache;
            CardView cardTwo = rootView.findViewById(id);
            if (cardTwo == null) break missingId;
            id = R.id.cardCleanerCacheFiles;
            CardView cardThree = rootView.findViewById(id);
            if (cardThree == null) break missingId;
            id = R.id.cardCleanerClean;
            CardView cardFour = rootView.findViewById(id);
            if (cardFour == null) break missingId;
            id = R.id.cardCleanerResidual;
            CardView cardFive = rootView.findViewById(id);
            if (cardFive == null) break missingId;
            id = R.id.guidelineCleaner;
            Guideline guideline = rootView.findViewById(id);
            if (guideline == null) break missingId;
            id = R.id.progressCleanerApk;
            CircularProgressBar progressOne = rootView.findViewById(id);
            if (progressOne == null) break missingId;
            id = R.id.progressCleanerAppCache;
            CircularProgressBar progressTwo = rootView.findViewById(id);
            if (progressTwo == null) break missingId;
            id = R.id.progressCleanerCacheFiles;
            CircularProgressBar progressThree = rootView.findViewById(id);
            if (progressThree == null) break missingId;
            id = R.id.progressCleanerResidual;
            CircularProgressBar progressFour = rootView.findViewById(id);
            if (progressFour == null) break missingId;
            id = R.id.touchCleanerBack;
            View divider = rootView.findViewById(id);
            if (divider == null) break missingId;
            id = R.id.txCleanerStatus;
            TransparentTextTextView statusText = rootView.findViewById(id);
            if (statusText == null) break missingId;
            id = R.id.txCleanerApkSize;
            TextView labelOne = rootView.findViewById(id);
            if (labelOne == null) break missingId;
            id = R.id.txCleanerAppCacheSize;
            TextView labelTwo = rootView.findViewById(id);
            if (labelTwo == null) break missingId;
            id = R.id.txCleanerCacheFilesSize;
            TextView labelThree = rootView.findViewById(id);
            if (labelThree == null) break missingId;
            id = R.id.txCleanerResidualSize;
            TextView labelFour = rootView.findViewById(id);
            if (labelFour == null) break missingId;
            id = R.id.txCleanerStatusLabel;
            TextView labelFive = rootView.findViewById(id);
            if (labelFive == null) break missingId;
            id = R.id.waveCleaner;
            WaveLoadingView waveView = rootView.findViewById(id);
            if (waveView == null) break missingId;
            // The nulls fill the dropped slots in order: three guidelines before guideline and one
            // after it, then the icon. After progressFour come ten more for the scroll view, three
            // titles, five descriptions and the extra text, and one for extraLabel.
            return new DashboardBinding((ConstraintLayout) rootView, cardOne, cardTwo, cardThree, cardFour, cardFive,
                    null, null, null, guideline, null, null, progressOne, progressTwo, progressThree, progressFour,
                    null, null, null, null, null, null, null, null, null, null, divider, statusText, labelOne,
                    labelTwo, labelThree, labelFour, null, labelFive, waveView);
        }
        // getResourceName gives the full package:type/entry name for the failing id. For example,
        // if the third card is absent, id still holds R.id.cardCleanerCacheFiles and the message
        // names that entry.
        String resourceName = rootView.getResources().getResourceName(id);
        // A layout that lacks a view therefore fails here, at bind time, instead of leaving a null
        // in a @NonNull field that would fail later where it is used.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
