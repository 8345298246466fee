/*
 * Wraps a splash-screen action as a no-argument Kotlin callback: mode 0 closes the splash
 * activity, and mode 1 opens the privacy policy screen before closing it.
 */
package unnamed;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import com.zalnezo.guard.activity.PrivacyPolicyActivity;
import com.zalnezo.guard.activity.SplashActivity;

public final class SplashNavigator extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Held as Object and cast to SplashActivity on each call, so any other type fails with
     * ClassCastException.
     */
    public final Object activity;
    public final int mode;

    public SplashNavigator(int i, Object obj) {
        // Arity 0 matches Function0.
        super(0);
        this.mode = i;
        this.activity = obj;
    }

    @Override
    public final Unit invoke() {
        switch (this.mode) {
            case 0:
                ((SplashActivity) this.activity).finish();
                return Unit.INSTANCE;
            // The splash finishes after launching, so it is not left behind the new screen.
            case 1:
                ((SplashActivity) this.activity).startActivity(new Intent(((SplashActivity) this.activity).getApplicationContext(), PrivacyPolicyActivity.class));
                ((SplashActivity) this.activity).finish();
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
