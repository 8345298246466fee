package app.listener;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zalnezo.guard.activity.DashboardActivity;

/**
 * Opens the dashboard's start-side drawer.
 */
public final class DrawerOpenClick implements View.OnClickListener {
    public final DashboardActivity activity;

    public DrawerOpenClick(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        DrawerLayout drawerLayout = activity.binding.drawerLayout;
        // look up the start drawer and open it animated
        // With no drawer at the start gravity this throws instead of silently doing nothing.
        drawerLayout.openDrawer(GravityCompat.START, true);
    }
}
