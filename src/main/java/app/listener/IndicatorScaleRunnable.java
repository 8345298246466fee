/*
 * Applies one step of the indicator overlay's pulse. It sets the overlay root's X and Y scale to
 * the captured value, redraws the indicator bitmap, and may hand scheduleOverlayScale a value
 * 0.0005 away for the next step. It fails with UninitializedPropertyAccessException if the overlay
 * binding or the bitmap is unset.
 */
package app.listener;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zalnezo.guard.activity.IndicatorActivity;

import app.ui.binding.OverlayIndicatorBinding;
import kotlin.jvm.internal.Intrinsics;

public final class IndicatorScaleRunnable implements Runnable {
    @Override
    public final void run() {
        IndicatorActivity activity = indicator;
        float f = scale;
        int i = IndicatorActivity.STATUS_REQUEST_NONE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        OverlayIndicatorBinding indicatorBinding2 = activity.overlayView;
        if (indicatorBinding2 != null) {
            // Both axes get the same factor, so the overlay scales evenly.
            indicatorBinding2.rootView.setScaleX(f);
            OverlayIndicatorBinding indicatorBinding22 = activity.overlayView;
            if (indicatorBinding22 != null) {
                indicatorBinding22.rootView.setScaleY(f);
                OverlayIndicatorBinding indicatorBinding23 = activity.overlayView;
                if (indicatorBinding23 != null) {
                    ImageView imageView = indicatorBinding23.indicator;
                    Bitmap bitmap = activity.overlayBitmap;
                    if (bitmap == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bitmap");
                        throw null;
                    }
                    imageView.setImageBitmap(bitmap);
                    // When pulseScale is zero, the step goes down while scale is at least zero.
                    // Otherwise it goes up while scale is at most pulseScale. For example,
                    // pulseScale 1.0 and scale 0.999 give about 0.9995 next, and once scale
                    // exceeds 1.0 no further step is requested.
                    if ((activity.pulseScale == 0.0f) != false) {
                        if (f >= activity.pulseScale) {
                            activity.scheduleOverlayScale(f - 5.0E-4f);
                        }
                    } else if (f <= activity.pulseScale) {
                        activity.scheduleOverlayScale(f + 5.0E-4f);
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("overlayView");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("overlayView");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("overlayView");
            throw null;
        }
    }

    public final IndicatorActivity indicator;
    public final float scale;

    public IndicatorScaleRunnable(IndicatorActivity indicatorActivity, float f) {
        this.indicator = indicatorActivity;
        this.scale = f;
    }
}
