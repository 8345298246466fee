// Stand-in for the BlurView library: the chained set-up that BlurView.setupWith returns.
package eightbitlab.com.blurview;

import android.graphics.drawable.Drawable;

/**
 * Only stores each setting on the view; the library instead applies them to its live blur.
 */
public class BlurViewFacade {
    private final BlurView view;

    BlurViewFacade(BlurView view) {
        this.view = view;
    }

    public BlurViewFacade setFrameClearDrawable(Drawable drawable) {
        view.frameClearDrawable = drawable;
        view.invalidate();
        return this;
    }

    public BlurViewFacade setBlurAlgorithm(BlurAlgorithm algorithm) {
        view.blurAlgorithm = algorithm;
        return this;
    }

    public BlurViewFacade setBlurRadius(float radius) {
        view.blurRadius = radius;
        return this;
    }

    public BlurViewFacade setHasFixedTransformationMatrix(boolean hasFixedTransformationMatrix) {
        view.hasFixedTransformationMatrix = hasFixedTransformationMatrix;
        return this;
    }
}
