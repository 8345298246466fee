/*
 * Applies one scale step to the service's overlay and sets its indicator image, then may request
 * the next step. run sets both axes of the binding's root to scale and puts service.bitmap into
 * the indicator. It then compares scale with service.targetScale and calls scaleTo with a value
 * 0.0005 higher or lower, or returns without a call.
 */
package guard.task;

import android.graphics.Bitmap;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import com.zalnezo.guard.service.GuardService;

public final class ScaleRunnable implements Runnable {

    public final GuardService service;
    public final float scale;

    public ScaleRunnable(GuardService service, float scale) {
        this.service = service;
        this.scale = scale;
    }

    @Override
    public final void run() {
        GuardService service = this.service;
        float scale = this.scale;
        int i = GuardService.status;
        service.getBinding().rootView.setScaleX(scale);
        service.getBinding().rootView.setScaleY(scale);
        ImageView imageView = service.getBinding().indicator;
        // A null bitmap ends in the Kotlin uninitialized-property exception naming bitmap, after
        // the root has already been rescaled.
        Bitmap bitmap = service.bitmap;
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            // Step the scale towards the target until it is reached
            if ((service.targetScale == 0.0f) ^ true) {
                boolean z2 = scale <= service.targetScale;
                if (z2) {
                    // Example: scale 0.999 with a nonzero target of 1.0 calls scaleTo with about
                    // 0.9995; once scale passes the target, no call is made.
                    service.scaleTo(scale + 0.0005f);
                    return;
                }
                return;
            }
            // Reached only when targetScale is 0, so this steps down while scale is still at or
            // above zero.
            if (scale >= service.targetScale) {
                service.scaleTo(scale - 0.0005f);
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("bitmap");
        throw null;
    }
}
