package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oddlyspaced.zalnezo.burnerguard.R;

/**
 * The splash screen: the growing view, the icon and logo shown after it, and the message with its
 * one button.
 */
public final class SplashBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final View splashView;

    @NonNull
    public final ImageView imgIcon;

    @NonNull
    public final ImageView imgLogo;

    @NonNull
    public final TextView txMessage;

    @NonNull
    public final Button btnMessage;

    public SplashBinding(ConstraintLayout root, View splashView, ImageView imgIcon, ImageView imgLogo,
                         TextView txMessage, Button btnMessage) {
        this.root = root;
        this.splashView = splashView;
        this.imgIcon = imgIcon;
        this.imgLogo = imgLogo;
        this.txMessage = txMessage;
        this.btnMessage = btnMessage;
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root is not attached anywhere; the caller must attach it, for
        // example with setContentView.
        return bind(inflater.inflate(R.layout.activity_splash, null, false));
    }

    /**
     * Binds the activity_splash layout, whose root must be a ConstraintLayout.
     */
    @NonNull
    public static SplashBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so after a break it names the view that was
        // missing.
        int id;
        missingId: {
            id = R.id.splashView;
            View splashView = rootView.findViewById(id);
            if (splashView == null) {
                break missingId;
            }
            id = R.id.imgIcon;
            ImageView imgIcon = rootView.findViewById(id);
            if (imgIcon == null) {
                break missingId;
            }
            id = R.id.imgLogo;
            ImageView imgLogo = rootView.findViewById(id);
            if (imgLogo == null) {
                break missingId;
            }
            id = R.id.txMessage;
            TextView txMessage = rootView.findViewById(id);
            if (txMessage == null) {
                break missingId;
            }
            id = R.id.btnMessage;
            Button btnMessage = rootView.findViewById(id);
            if (btnMessage == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout, so a layout with another root fails here with
            // ClassCastException.
            return new SplashBinding((ConstraintLayout) rootView, splashView, imgIcon, imgLogo, txMessage,
                    btnMessage);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
