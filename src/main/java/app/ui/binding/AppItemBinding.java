/*
 * Holds typed references to the six child views of one app row, together with the row's
 * ConstraintLayout root. There is no inflate here, so the caller supplies an already inflated row
 * view to bind. bind looks up each child by id in turn and throws at the first one missing;
 * otherwise it casts the root and builds the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oddlyspaced.zalnezo.burnerguard.R;

/**
 * One app row of the permission list: icon, name, permission text, count badge and the view that
 * takes the row's touches.
 */
public final class AppItemBinding {
    /**
     * The row view passed to bind; it is the view an adapter would hold as the item.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final CardView cardCount;

    @NonNull
    public final ImageView imgIcon;

    @NonNull
    public final TextView txApp;

    @NonNull
    public final TextView txCount;

    @NonNull
    public final TextView txPerm;

    /**
     * Typed as plain View, so any widget class under R.id.viewTouchPermission is accepted.
     */
    @NonNull
    public final View viewTouchPermission;

    /**
     * Only stores the references; it does not check them.
     */
    public AppItemBinding(@NonNull ConstraintLayout root, @NonNull CardView cardCount, @NonNull ImageView imgIcon,
                          @NonNull TextView txApp, @NonNull TextView txCount, @NonNull TextView txPerm,
                          @NonNull View viewTouchPermission) {
        this.root = root;
        this.cardCount = cardCount;
        this.imgIcon = imgIcon;
        this.txApp = txApp;
        this.txCount = txCount;
        this.txPerm = txPerm;
        this.viewTouchPermission = viewTouchPermission;
    }

    /**
     * Casts the given view to ConstraintLayout, so the root of the layout must be one.
     */
    @NonNull
    public static AppItemBinding bind(@NonNull View rootView) {
        // Stays set to the id of the last lookup tried, which after a break is the missing one.
        int id;
        // A null result breaks out of the block at once, skipping the remaining lookups and the
        // return.
        missingId: {
            id = R.id.cardCount;
            CardView cardCount = rootView.findViewById(id);
            if (cardCount == null) break missingId;
            id = R.id.imgIcon;
            ImageView imgIcon = rootView.findViewById(id);
            if (imgIcon == null) break missingId;
            id = R.id.txApp;
            TextView txApp = rootView.findViewById(id);
            if (txApp == null) break missingId;
            id = R.id.txCount;
            TextView txCount = rootView.findViewById(id);
            if (txCount == null) break missingId;
            id = R.id.txPerm;
            TextView txPerm = rootView.findViewById(id);
            if (txPerm == null) break missingId;
            id = R.id.viewTouchPermission;
            View viewTouchPermission = rootView.findViewById(id);
            if (viewTouchPermission == null) break missingId;
            // Reached only when all six lookups found a view.
            return new AppItemBinding((ConstraintLayout) rootView, cardCount, imgIcon, txApp, txCount, txPerm,
                    viewTouchPermission);
        }
        // For example, a row layout without txCount leaves id at R.id.txCount, and the message
        // names that resource.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
