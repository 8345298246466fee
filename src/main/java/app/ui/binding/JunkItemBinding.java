/*
 * Keeps typed references to the seven child views of one junk row and its ConstraintLayout root.
 * There is no inflate here, so callers inflate the row themselves and pass its top view to bind.
 * bind checks the children in a fixed order inside a labelled block and leaves at the first null.
 * When none is missing, it casts the root and hands the views to the constructor, which only
 * stores them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.oddlyspaced.zalnezo.burnerguard.R;

/**
 * One junk row of the cleaner list (item_junk): icon, title, size, check box, expand button and the
 * expandable nested file list.
 */
public final class JunkItemBinding {
    /**
     * The row view given to bind, cast only after every child lookup succeeded.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout consExpand;

    @NonNull
    public final ImageView imgExpand;

    @NonNull
    public final ImageView imgJunkIcon;

    /**
     * The nested list inside the row; it is found like any other child, so this binding holds only
     * the view itself.
     */
    @NonNull
    public final RecyclerView rvJunkNested;

    /**
     * Typed as CheckBox, so a different widget under R.id.toggleJunk throws ClassCastException at
     * the assignment in bind.
     */
    @NonNull
    public final CheckBox toggleJunk;

    @NonNull
    public final TextView txJunkSize;

    @NonNull
    public final TextView txJunkTitle;

    /**
     * Assigns each argument unchecked; only bind ensures that none is null.
     */
    public JunkItemBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout consExpand,
                           @NonNull ImageView imgExpand, @NonNull ImageView imgJunkIcon,
                           @NonNull RecyclerView rvJunkNested, @NonNull CheckBox toggleJunk,
                           @NonNull TextView txJunkSize, @NonNull TextView txJunkTitle) {
        this.root = root;
        this.consExpand = consExpand;
        this.imgExpand = imgExpand;
        this.imgJunkIcon = imgJunkIcon;
        this.rvJunkNested = rvJunkNested;
        this.toggleJunk = toggleJunk;
        this.txJunkSize = txJunkSize;
        this.txJunkTitle = txJunkTitle;
    }

    /**
     * Looks up each view; the first one missing fails at once with its resource name.
     */
    @NonNull
    public static JunkItemBinding bind(@NonNull View rootView) {
        // Declared before the block so that, after a break, it still holds the id that failed.
        int id;
        // Each null check jumps past the rest of the block, skipping the later lookups and the
        // return.
        missingId: {
            id = R.id.consExpand;
            ConstraintLayout consExpand = rootView.findViewById(id);
            if (consExpand == null) break missingId;
            id = R.id.imgExpand;
            ImageView imgExpand = rootView.findViewById(id);
            if (imgExpand == null) break missingId;
            id = R.id.imgJunkIcon;
            ImageView imgJunkIcon = rootView.findViewById(id);
            if (imgJunkIcon == null) break missingId;
            id = R.id.rvJunkNested;
            RecyclerView rvJunkNested = rootView.findViewById(id);
            if (rvJunkNested == null) break missingId;
            id = R.id.toggleJunk;
            CheckBox toggleJunk = rootView.findViewById(id);
            if (toggleJunk == null) break missingId;
            id = R.id.txJunkSize;
            TextView txJunkSize = rootView.findViewById(id);
            if (txJunkSize == null) break missingId;
            id = R.id.txJunkTitle;
            TextView txJunkTitle = rootView.findViewById(id);
            if (txJunkTitle == null) break missingId;
            // Reached only when all seven lookups returned a view; the root cast happens here and
            // not before.
            return new JunkItemBinding((ConstraintLayout) rootView, consExpand, imgExpand, imgJunkIcon,
                    rvJunkNested, toggleJunk, txJunkSize, txJunkTitle);
        }
        // For example, with imgExpand missing, id equals R.id.imgExpand and this resolves it to
        // that view's full resource name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
