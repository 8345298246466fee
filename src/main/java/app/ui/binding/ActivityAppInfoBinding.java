/*
 * Holds direct, typed references to the sixteen views of the app info layout, so callers look each
 * one up only once. inflate builds the layout and hands its top view to bind. bind finds the
 * fifteen child views by id and stops at the first one that is missing. When all are found, it
 * passes them with the cast root to the constructor, which only stores them. The fields are final,
 * so a binding keeps pointing at the same views for its whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oddlyspaced.zalnezo.burnerguard.R;

/**
 * The app info screen: name, icon, developer, permission texts with their rows, count, the action
 * button with its label, close and the loading cover.
 */
public final class ActivityAppInfoBinding {
    /**
     * The same object bind received as rootView, not a separate lookup, so it is the top view of
     * the whole layout.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final CardView actionButton;

    @NonNull
    public final TextView actionLabel;

    @NonNull
    public final LinearLayout allRow;

    @NonNull
    public final TextView appNameText;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView devAddressText;

    @NonNull
    public final LinearLayout extraRow;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final FrameLayout loadingView;

    @NonNull
    public final TextView permissionText;

    @NonNull
    public final TextView requestedAllText;

    @NonNull
    public final TextView requestedExtraText;

    @NonNull
    public final TextView requestedSafeText;

    @NonNull
    public final LinearLayout safeRow;

    public ActivityAppInfoBinding(@NonNull ConstraintLayout root, @NonNull CardView actionButton,
                                  @NonNull TextView actionLabel, @NonNull LinearLayout allRow,
                                  @NonNull TextView appNameText, @NonNull ImageView closeButton,
                                  @NonNull TextView countText, @NonNull TextView devAddressText,
                                  @NonNull LinearLayout extraRow, @NonNull ImageView iconView,
                                  @NonNull FrameLayout loadingView, @NonNull TextView permissionText,
                                  @NonNull TextView requestedAllText, @NonNull TextView requestedExtraText,
                                  @NonNull TextView requestedSafeText, @NonNull LinearLayout safeRow) {
        this.root = root;
        this.actionButton = actionButton;
        this.actionLabel = actionLabel;
        this.allRow = allRow;
        this.appNameText = appNameText;
        this.closeButton = closeButton;
        this.countText = countText;
        this.devAddressText = devAddressText;
        this.extraRow = extraRow;
        this.iconView = iconView;
        this.loadingView = loadingView;
        this.permissionText = permissionText;
        this.requestedAllText = requestedAllText;
        this.requestedExtraText = requestedExtraText;
        this.requestedSafeText = requestedSafeText;
        this.safeRow = safeRow;
    }

    @NonNull
    public static ActivityAppInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the root comes back detached and the
        // caller must attach it or set it as content.
        return bind(inflater.inflate(R.layout.activity_app_info, null, false));
    }

    /**
     * Casts the given view to ConstraintLayout, so the root of the layout must be one.
     */
    @NonNull
    public static ActivityAppInfoBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that, after a break, it still holds the id of the
        // view that was not found.
        int id;
        // Each lookup sets id first and then breaks out on null; control reaches the return inside
        // the block only when all fifteen lookups succeed.
        missingId: {
            id = R.id.actionButton;
            // Assigning to a CardView casts the found view, so a different widget class under this
            // id throws ClassCastException here rather than the missing-view exception below.
            CardView actionButton = rootView.findViewById(id);
            if (actionButton == null) break missingId;
            id = R.id.actionLabel;
            TextView actionLabel = rootView.findViewById(id);
            if (actionLabel == null) break missingId;
            id = R.id.allRow;
            LinearLayout allRow = rootView.findViewById(id);
            if (allRow == null) break missingId;
            id = R.id.appNameText;
            TextView appNameText = rootView.findViewById(id);
            if (appNameText == null) break missingId;
            id = R.id.closeButton;
            ImageView closeButton = rootView.findViewById(id);
            if (closeButton == null) break missingId;
            id = R.id.countText;
            TextView countText = rootView.findViewById(id);
            if (countText == null) break missingId;
            id = R.id.devAddressText;
            TextView devAddressText = rootView.findViewById(id);
            if (devAddressText == null) break missingId;
            id = R.id.extraRow;
            LinearLayout extraRow = rootView.findViewById(id);
            if (extraRow == null) break missingId;
            id = R.id.iconView;
            ImageView iconView = rootView.findViewById(id);
            if (iconView == null) break missingId;
            id = R.id.loadingView;
            FrameLayout loadingView = rootView.findViewById(id);
            if (loadingView == null) break missingId;
            id = R.id.permissionText;
            TextView permissionText = rootView.findViewById(id);
            if (permissionText == null) break missingId;
            id = R.id.requestedAllText;
            TextView requestedAllText = rootView.findViewById(id);
            if (requestedAllText == null) break missingId;
            id = R.id.requestedExtraText;
            TextView requestedExtraText = rootView.findViewById(id);
            if (requestedExtraText == null) break missingId;
            id = R.id.requestedSafeText;
            TextView requestedSafeText = rootView.findViewById(id);
            if (requestedSafeText == null) break missingId;
            id = R.id.safeRow;
            LinearLayout safeRow = rootView.findViewById(id);
            if (safeRow == null) break missingId;
            // The root is cast only here, after every child was found, so a root of the wrong
            // class is reported only once no view is missing.
            return new ActivityAppInfoBinding((ConstraintLayout) rootView, actionButton, actionLabel, allRow,
                    appNameText, closeButton, countText, devAddressText, extraRow, iconView, loadingView,
                    permissionText, requestedAllText, requestedExtraText, requestedSafeText, safeRow);
        }
        // Reached only through a break; for example, if allRow is absent, id still equals
        // R.id.allRow and getResourceName gives its full package:type/entry name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        // Throwing instead of returning a partial binding means a binding built here never holds a
        // null field.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
