/*
 * Holds the back image, the list and two text views of the cleaner list screen. inflate builds
 * R.layout.activity_cleaner_list detached and hands it to bind. bind looks up the four kept views
 * in order and stops at the first missing one, naming it in a NullPointerException. The
 * constructor has ten slots but keeps five; bind fills the card, three guideline and textContainer
 * slots with null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.oddlyspaced.zalnezo.burnerguard.R;

public final class ItemListBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView image;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    public ItemListBinding(ConstraintLayout root, CardView cardView, Guideline guidelineLeft, Guideline guideline, Guideline guidelineRight, ImageView image, RecyclerView recyclerView, TextView textContainer, TextView textTwo, TextView text) {
        this.root = root;
        this.image = image;
        this.list = recyclerView;
        // The title comes from the ninth parameter, textTwo, and the subtitle from the tenth,
        // text; textContainer is ignored. Swapping the last two arguments in a call swaps the two
        // fields.
        this.titleText = textTwo;
        this.subtitleText = text;
    }

    @NonNull
    public static ItemListBinding inflate(@NonNull LayoutInflater inflater) {
        // The null parent leaves the returned root attached to no view, so the caller must attach
        // binding.root.
        return bind(inflater.inflate(R.layout.activity_cleaner_list, null, false));
    }

    /**
     * Looks up each kept view; the first one missing fails at once with its resource name.
     */
    @NonNull
    public static ItemListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.imgCleanerListBack;
            ImageView image = rootView.findViewById(id);
            if (image == null) break missingId;
            id = R.id.rvCleanerList;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) break missingId;
            id = R.id.txCleanerListTitle;
            TextView textTwo = rootView.findViewById(id);
            if (textTwo == null) break missingId;
            id = R.id.txCleanerListSubtitle;
            TextView text = rootView.findViewById(id);
            if (text == null) break missingId;
            // The cast requires the root of the given view to be a ConstraintLayout; otherwise
            // ClassCastException is thrown before the constructor runs.
            return new ItemListBinding((ConstraintLayout) rootView, null, null, null, null, image, recyclerView, null, textTwo, text);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
