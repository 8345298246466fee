/*
 * Binds R.layout.activity_uninstall, which inflate builds detached, and fills eleven final fields.
 * bind passes one find call per kept view as a constructor argument. The calls run left to right,
 * so the first missing id, checked from blurView onwards, ends the call with a
 * NullPointerException naming it. The constructor also accepts a first guideline and two text
 * views that it does not store.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.oddlyspaced.zalnezo.burnerguard.R;

import com.chauthai.overscroll.RecyclerViewBouncy;

import eightbitlab.com.blurview.BlurView;

public final class ScannerBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final BlurView blurView;

    @NonNull
    public final CardView cardOne;

    @NonNull
    public final CardView cardTwo;

    @NonNull
    public final CardView cardThree;

    @NonNull
    public final EditText input;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageView imageLeft;

    @NonNull
    public final ImageView imageRight;

    @NonNull
    public final ProgressBar progress;

    /**
     * The view at R.id.recycler must be a RecyclerViewBouncy or a subclass of it; a plain
     * RecyclerView there throws ClassCastException in bind.
     */
    @NonNull
    public final RecyclerViewBouncy recycler;

    public ScannerBinding(ConstraintLayout root, BlurView blurView, CardView cardOne,
                          CardView cardTwo, CardView cardThree, EditText input, Guideline guidelineOne, Guideline guideline,
                          ImageView imageLeft, ImageView imageRight, ProgressBar progress, RecyclerViewBouncy recycler,
                          TextView pngOne, TextView pngThree) {
        this.root = root;
        this.blurView = blurView;
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.cardThree = cardThree;
        this.input = input;
        // Stored from the second guideline parameter; guidelineOne is dropped.
        this.guideline = guideline;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.progress = progress;
        this.recycler = recycler;
    }

    @NonNull
    public static ScannerBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_uninstall, null, false));
    }

    /**
     * The root must be the layout's ConstraintLayout; the dropped guideline and text views are
     * passed as null.
     */
    @NonNull
    public static ScannerBinding bind(@NonNull View rootView) {
        // Each find call is inferred to the parameter type of its slot, so a view of the wrong
        // class at an id throws ClassCastException at that argument.
        return new ScannerBinding((ConstraintLayout) rootView, find(rootView, R.id.blurView),
                find(rootView, R.id.cardOne), find(rootView, R.id.cardTwo), find(rootView, R.id.cardThree),
                find(rootView, R.id.input), null, find(rootView, R.id.guideline),
                find(rootView, R.id.imageLeft), find(rootView, R.id.imageRight), find(rootView, R.id.progress),
                find(rootView, R.id.recycler), null, null);
    }

    /**
     * Looks up one kept view; a missing view fails at once with the resource name, rather than
     * leaving a null in a @NonNull field.
     */
    private static <T extends View> T find(View rootView, int id) {
        // The cast to T happens at the call site, not here, so this method only detects a missing
        // view, not a view of the wrong class.
        T view = rootView.findViewById(id);
        if (view == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            // For example, if R.id.cardTwo is absent, the blurView and cardOne lookups have
            // already succeeded and the message names the cardTwo entry.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return view;
    }
}
