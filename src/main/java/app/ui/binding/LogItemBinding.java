package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.oddlyspaced.zalnezo.burnerguard.R;

/**
 * One permission log row: app icon, permission icon, status text, time and the status colour bar.
 */
public final class LogItemBinding {
    @NonNull
    public final ImageView imgIcon;

    @NonNull
    public final ImageView imgPerm;

    @NonNull
    public final TextView txStatus;

    @NonNull
    public final TextView txTime;

    @NonNull
    public final View viewStatus;

    /**
     * No root is kept, and bind never casts rootView, so the row's root may be any View.
     */
    public LogItemBinding(@NonNull ImageView imgIcon, @NonNull ImageView imgPerm, @NonNull TextView txStatus,
                          @NonNull TextView txTime, @NonNull View viewStatus) {
        this.imgIcon = imgIcon;
        this.imgPerm = imgPerm;
        this.txStatus = txStatus;
        this.txTime = txTime;
        this.viewStatus = viewStatus;
    }

    @NonNull
    public static LogItemBinding bind(@NonNull View rootView) {
        // Lookups run in this order, so the first missing view here is the one named in the
        // exception.
        ImageView imgIcon = find(rootView, R.id.imgIcon);
        ImageView imgPerm = find(rootView, R.id.imgPerm);
        TextView txStatus = find(rootView, R.id.txStatus);
        TextView txTime = find(rootView, R.id.txTime);
        View viewStatus = find(rootView, R.id.viewStatus);
        return new LogItemBinding(imgIcon, imgPerm, txStatus, txTime, viewStatus);
    }

    // A missing view fails at once with the resource name, rather than leaving a null in a
    // @NonNull field.
    private static <T extends View> T find(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return view;
    }
}
