/*
 * Collects typed references to the views of the dashboard layout: the drawer rows, the progress
 * ring and status texts, the three result cards with their counts and the two lists. inflate
 * builds the layout with no parent and passes its top view to bind. bind looks up the twenty-three
 * child views in a fixed order and leaves a labelled block at the first null. When none is
 * missing, it casts the root to DrawerLayout and passes everything to the constructor, which
 * stores the references in final fields. After that the binding never changes which views it
 * points at.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.oddlyspaced.zalnezo.burnerguard.R;

/**
 * The dashboard screen: its drawer (side panel rows), the progress ring, the three result cards and
 * the tools carousel with its dot row. The root is the drawer layout itself.
 */
public final class ActivityDashboardBinding {
    /**
     * The rootView given to bind, cast to DrawerLayout once all lookups have passed; it is the top
     * of the layout.
     */
    @NonNull
    public final DrawerLayout root;

    /**
     * Found separately by R.id.drawer_layout. findViewById checks the view it is called on before
     * its children, so if the root itself carries that id, this field and root refer to the same
     * object.
     */
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final ImageView imgNav;

    @NonNull
    public final CardView cvTheme;

    @NonNull
    public final ImageView imgTheme;

    @NonNull
    public final CheckBox cbDashboardVibration;

    @NonNull
    public final ConstraintLayout consListSystemApps;

    @NonNull
    public final TextView txSystemStatus;

    @NonNull
    public final ConstraintLayout consClearDatabase;

    @NonNull
    public final ConstraintLayout consAbout;

    @NonNull
    public final ConstraintLayout consShare;

    /**
     * Typed as the ring class from the imported circularprogressbar library; another class under
     * R.id.pbLoading makes the assignment in bind throw ClassCastException.
     */
    @NonNull
    public final CircularProgressBar pbLoading;

    @NonNull
    public final TextView txProgress;

    /**
     * Typed as plain View, so the lookup accepts any widget class under this id.
     */
    @NonNull
    public final View viewScan;

    @NonNull
    public final TextView txDashboardStatus;

    @NonNull
    public final TextView txDashboardStatusSmall;

    @NonNull
    public final CardView cvDashboardRisky;

    @NonNull
    public final TextView txResultRiskyCount;

    @NonNull
    public final CardView cvDashboardExtra;

    @NonNull
    public final TextView txResultExtraCount;

    @NonNull
    public final CardView cvDashboardSafe;

    @NonNull
    public final TextView txResultSafeCount;

    /**
     * The tools carousel and the dot row below it are two separate RecyclerViews; this class does
     * not tie their scroll positions together.
     */
    @NonNull
    public final RecyclerView rvTools;

    @NonNull
    public final RecyclerView rvIndicator;

    /**
     * Stores each argument as given, with no checks; the non-null guarantee on the fields holds
     * only for bindings built by bind, which never calls this with a null.
     */
    public ActivityDashboardBinding(DrawerLayout root, DrawerLayout drawerLayout, ImageView imgNav,
                             CardView cvTheme, ImageView imgTheme, CheckBox cbDashboardVibration,
                             ConstraintLayout consListSystemApps, TextView txSystemStatus,
                             ConstraintLayout consClearDatabase, ConstraintLayout consAbout,
                             ConstraintLayout consShare, CircularProgressBar pbLoading,
                             TextView txProgress, View viewScan, TextView txDashboardStatus,
                             TextView txDashboardStatusSmall, CardView cvDashboardRisky,
                             TextView txResultRiskyCount, CardView cvDashboardExtra,
                             TextView txResultExtraCount, CardView cvDashboardSafe,
                             TextView txResultSafeCount, RecyclerView rvTools,
                             RecyclerView rvIndicator) {
        this.root = root;
        this.drawerLayout = drawerLayout;
        this.imgNav = imgNav;
        this.cvTheme = cvTheme;
        this.imgTheme = imgTheme;
        this.cbDashboardVibration = cbDashboardVibration;
        this.consListSystemApps = consListSystemApps;
        this.txSystemStatus = txSystemStatus;
        this.consClearDatabase = consClearDatabase;
        this.consAbout = consAbout;
        this.consShare = consShare;
        this.pbLoading = pbLoading;
        this.txProgress = txProgress;
        this.viewScan = viewScan;
        this.txDashboardStatus = txDashboardStatus;
        this.txDashboardStatusSmall = txDashboardStatusSmall;
        this.cvDashboardRisky = cvDashboardRisky;
        this.txResultRiskyCount = txResultRiskyCount;
        this.cvDashboardExtra = cvDashboardExtra;
        this.txResultExtraCount = txResultExtraCount;
        this.cvDashboardSafe = cvDashboardSafe;
        this.txResultSafeCount = txResultSafeCount;
        this.rvTools = rvTools;
        this.rvIndicator = rvIndicator;
    }

    @NonNull
    public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing null as parent with attachToRoot false returns the drawer detached; the caller
        // attaches it or sets it as the activity content.
        return bind(inflater.inflate(R.layout.activity_dashboard, null, false));
    }

    /**
     * Binds the activity_dashboard layout, whose root must be the DrawerLayout.
     */
    @NonNull
    public static ActivityDashboardBinding bind(@NonNull View rootView) {
        // Kept outside the labelled block so that, after a break, it still names the lookup that
        // failed.
        int id;
        // Every lookup below follows the same two steps: set id, then break on null. Only a run
        // with no null reaches the return at the end of the block.
        missingId: {
            // The drawer is checked first, so a layout without this id fails before any other view
            // is looked up.
            id = R.id.drawer_layout;
            DrawerLayout drawerLayout = rootView.findViewById(id);
            if (drawerLayout == null) {
                break missingId;
            }
            id = R.id.imgNav;
            ImageView imgNav = rootView.findViewById(id);
            if (imgNav == null) {
                break missingId;
            }
            id = R.id.cvTheme;
            CardView cvTheme = rootView.findViewById(id);
            if (cvTheme == null) {
                break missingId;
            }
            id = R.id.imgTheme;
            ImageView imgTheme = rootView.findViewById(id);
            if (imgTheme == null) {
                break missingId;
            }
            id = R.id.cbDashboardVibration;
            // Assigning to CheckBox casts the found view; a different widget under this id throws
            // ClassCastException here instead of reaching the missing-view message.
            CheckBox cbDashboardVibration = rootView.findViewById(id);
            if (cbDashboardVibration == null) {
                break missingId;
            }
            id = R.id.consListSystemApps;
            ConstraintLayout consListSystemApps = rootView.findViewById(id);
            if (consListSystemApps == null) {
                break missingId;
            }
            id = R.id.txSystemStatus;
            TextView txSystemStatus = rootView.findViewById(id);
            if (txSystemStatus == null) {
                break missingId;
            }
            id = R.id.consClearDatabase;
            ConstraintLayout consClearDatabase = rootView.findViewById(id);
            if (consClearDatabase == null) {
                break missingId;
            }
            id = R.id.consAbout;
            ConstraintLayout consAbout = rootView.findViewById(id);
            if (consAbout == null) {
                break missingId;
            }
            id = R.id.consShare;
            ConstraintLayout consShare = rootView.findViewById(id);
            if (consShare == null) {
                break missingId;
            }
            id = R.id.pbLoading;
            // The lookup uses the same generic findViewById as the platform widgets; only the
            // assignment's type ties it to the ring class.
            CircularProgressBar pbLoading = rootView.findViewById(id);
            if (pbLoading == null) {
                break missingId;
            }
            id = R.id.txProgress;
            TextView txProgress = rootView.findViewById(id);
            if (txProgress == null) {
                break missingId;
            }
            id = R.id.viewScan;
            View viewScan = rootView.findViewById(id);
            if (viewScan == null) {
                break missingId;
            }
            id = R.id.txDashboardStatus;
            TextView txDashboardStatus = rootView.findViewById(id);
            if (txDashboardStatus == null) {
                break missingId;
            }
            id = R.id.txDashboardStatusSmall;
            TextView txDashboardStatusSmall = rootView.findViewById(id);
            if (txDashboardStatusSmall == null) {
                break missingId;
            }
            id = R.id.cvDashboardRisky;
            CardView cvDashboardRisky = rootView.findViewById(id);
            if (cvDashboardRisky == null) {
                break missingId;
            }
            id = R.id.txResultRiskyCount;
            TextView txResultRiskyCount = rootView.findViewById(id);
            if (txResultRiskyCount == null) {
                break missingId;
            }
            id = R.id.cvDashboardExtra;
            CardView cvDashboardExtra = rootView.findViewById(id);
            if (cvDashboardExtra == null) {
                break missingId;
            }
            id = R.id.txResultExtraCount;
            TextView txResultExtraCount = rootView.findViewById(id);
            if (txResultExtraCount == null) {
                break missingId;
            }
            id = R.id.cvDashboardSafe;
            CardView cvDashboardSafe = rootView.findViewById(id);
            if (cvDashboardSafe == null) {
                break missingId;
            }
            id = R.id.txResultSafeCount;
            TextView txResultSafeCount = rootView.findViewById(id);
            if (txResultSafeCount == null) {
                break missingId;
            }
            id = R.id.rvTools;
            RecyclerView rvTools = rootView.findViewById(id);
            if (rvTools == null) {
                break missingId;
            }
            id = R.id.rvIndicator;
            RecyclerView rvIndicator = rootView.findViewById(id);
            if (rvIndicator == null) {
                break missingId;
            }
            // The root cast happens last, after all twenty-three children were found, so a root
            // that is not a DrawerLayout shows up only in a layout with no view missing.
            return new ActivityDashboardBinding((DrawerLayout) rootView, drawerLayout, imgNav, cvTheme, imgTheme,
                    cbDashboardVibration, consListSystemApps, txSystemStatus,
                    consClearDatabase, consAbout, consShare, pbLoading, txProgress,
                    viewScan, txDashboardStatus, txDashboardStatusSmall,
                    cvDashboardRisky, txResultRiskyCount, cvDashboardExtra,
                    txResultExtraCount, cvDashboardSafe, txResultSafeCount, rvTools,
                    rvIndicator);
        }
        // For example, if txSystemStatus is absent, the break leaves id at R.id.txSystemStatus,
        // and this call turns it into that view's full resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        // Failing here keeps partial bindings from ever being returned.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
