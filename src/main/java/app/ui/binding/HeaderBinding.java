/*
 * Binds a layout holding an accept card and a policy link text. inflate creates it detached and
 * passes it to bind, which looks up both views by id and fails on the first absent one with its
 * resource name. Only the root, the card and the label are stored; the constructor ignores its
 * four other text parameters.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oddlyspaced.zalnezo.burnerguard.R;

public final class HeaderBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final CardView card;

    @NonNull
    public final TextView label;

    public HeaderBinding(ConstraintLayout root, CardView card, TextView title, TextView subtitle,
                         TextView titleTwo, TextView subtitleTwo, TextView label) {
        this.root = root;
        this.card = card;
        this.label = label;
    }

    @NonNull
    public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // The null parent leaves the returned root unattached; the caller must attach binding.root
        // itself.
        return bind(inflater.inflate(R.layout.activity_privacy_policy, null, false));
    }

    /**
     * Binds the privacy policy layout, whose root must be a ConstraintLayout. The four text views
     * the class drops are not looked up, so null is passed for them.
     */
    @NonNull
    public static HeaderBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run card first, then label. A break leaves id naming the view that was not
        // found, and the lines after the block report it.
        missingId: {
            id = R.id.cvAccept;
            CardView card = rootView.findViewById(id);
            if (card == null) {
                break missingId;
            }
            id = R.id.txPolicyLink;
            TextView label = rootView.findViewById(id);
            if (label == null) {
                break missingId;
            }
            return new HeaderBinding((ConstraintLayout) rootView, card, null, null, null, null, label);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
