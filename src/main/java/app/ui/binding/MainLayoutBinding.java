/*
 * Exposes the twelve kept views of the main layout as final fields. inflate builds
 * R.layout.main_layout with no parent and passes the result to bind. bind looks up eleven children
 * by id in a fixed order, from blurView to subtitle, and at the first absent one throws a
 * NullPointerException naming that id. When all are found, it casts the root to ConstraintLayout
 * and builds the binding. It passes null for three guideline slots that the constructor never
 * reads.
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
import androidx.recyclerview.widget.RecyclerView;

import com.oddlyspaced.zalnezo.burnerguard.R;

import eightbitlab.com.blurview.BlurView;

public final class MainLayoutBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final BlurView blurView;

    /**
     * Bound to the view at R.id.cvRvContainer; no id matching this field's name is looked up.
     */
    @NonNull
    public final CardView topCard;

    @NonNull
    public final CardView bottomCard;

    @NonNull
    public final EditText input;

    /**
     * Filled from the fourth guideline parameter. bind passes the R.id.guideline view in that slot
     * and null in the three before it.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageView topImage;

    @NonNull
    public final ImageView bottomImage;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    /**
     * Fields are assigned by position, so arguments must follow this order. guidelineOne to
     * guidelineThree are accepted and dropped, so null passed for them has no effect.
     */
    public MainLayoutBinding(ConstraintLayout root, BlurView blurView, CardView topCard, CardView bottomCard,
                             EditText input, Guideline guidelineOne, Guideline guidelineTwo, Guideline guidelineThree, Guideline guidelineFour,
                             ImageView topImage, ImageView bottomImage, ProgressBar progress, RecyclerView list,
                             TextView title, TextView subtitle) {
        this.root = root;
        this.blurView = blurView;
        this.topCard = topCard;
        this.bottomCard = bottomCard;
        this.input = input;
        // Only guidelineFour is kept. If bind passed the R.id.guideline view in any other
        // guideline slot, this @NonNull field would be null.
        this.guideline = guidelineFour;
        this.topImage = topImage;
        this.bottomImage = bottomImage;
        this.progress = progress;
        this.list = list;
        this.title = title;
        this.subtitle = subtitle;
    }

    @NonNull
    public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // attachToRoot is false and the parent is null, so the returned root is not attached to
        // any view and the caller adds binding.root itself.
        return bind(inflater.inflate(R.layout.main_layout, null, false));
    }

    /**
     * Casts the given view to ConstraintLayout; the three guidelines the class drops are not looked
     * up and are passed as null.
     */
    @NonNull
    public static MainLayoutBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block, so its last value survives a break and identifies
        // the missing view.
        int id;
        missingId: {
            id = R.id.blurView;
            BlurView blurView = rootView.findViewById(id);
            if (blurView == null) break missingId;
            id = R.id.cvRvContainer;
            CardView topCard = rootView.findViewById(id);
            if (topCard == null) break missingId;
            id = R.id.bottomCard;
            CardView bottomCard = rootView.findViewById(id);
            if (bottomCard == null) break missingId;
            id = R.id.editTxSearch;
            EditText input = rootView.findViewById(id);
            if (input == null) break missingId;
            id = R.id.guideline;
            Guideline guideline = rootView.findViewById(id);
            if (guideline == null) break missingId;
            id = R.id.topImage;
            ImageView topImage = rootView.findViewById(id);
            if (topImage == null) break missingId;
            id = R.id.bottomImage;
            ImageView bottomImage = rootView.findViewById(id);
            if (bottomImage == null) break missingId;
            id = R.id.progress;
            ProgressBar progress = rootView.findViewById(id);
            if (progress == null) break missingId;
            id = R.id.list;
            RecyclerView list = rootView.findViewById(id);
            if (list == null) break missingId;
            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) break missingId;
            id = R.id.subtitle;
            TextView subtitle = rootView.findViewById(id);
            if (subtitle == null) break missingId;
            // The three nulls fill guidelineOne to guidelineThree, and the found guideline goes in
            // the fourth slot.
            return new MainLayoutBinding((ConstraintLayout) rootView, blurView, topCard, bottomCard, input,
                    null, null, null, guideline, topImage, bottomImage, progress, list, title, subtitle);
        }
        // For example, if R.id.progress is absent, the checks from blurView to bottomImage have
        // passed and id holds R.id.progress, so this yields that entry's full resource name for
        // the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
