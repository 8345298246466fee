/*
 * Opens one of the four dashboard tools. invoke() picks an activity class from the stored index
 * and starts it from the stored DashboardActivity. It returns Unit, so the object can be passed
 * wherever a Kotlin function that takes no arguments is expected.
 */
package unnamed;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import com.zalnezo.guard.activity.CleanerActivity;
import com.zalnezo.guard.activity.DashboardActivity;
import com.zalnezo.guard.activity.IndicatorActivity;
import com.zalnezo.guard.activity.LogActivity;
import com.zalnezo.guard.activity.UninstallActivity;

public final class ToolClickListener extends Lambda<Unit> implements Function0<Unit> {
    public final DashboardActivity activity;
    public final int index;

    public ToolClickListener(int index, DashboardActivity activity) {
        // Sets arity 0 on the Kotlin Lambda base, which matches Function0.
        super(0);
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Unit invoke() {
        // The index is the tool's position in the dashboard's list: 0 privacy indicator, 1 cache
        // cleaner, 2 bulk uninstall, 3 permission log.
        Class<?> tool;
        switch (this.index) {
            case 0:
                tool = IndicatorActivity.class;
                break;
            case 1:
                tool = CleanerActivity.class;
                break;
            case 2:
                tool = UninstallActivity.class;
                break;
            case 3:
                tool = LogActivity.class;
                break;
            default:
                // Any index outside 0 to 3 throws instead of starting anything; for example, index
                // 4 fails with "No tool at index 4".
                throw new IllegalArgumentException("No tool at index " + this.index);
        }
        // The application context only names the package for the explicit intent; the start itself
        // goes through the activity.
        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), tool));
        return Unit.INSTANCE;
    }
}
