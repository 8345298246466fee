// Stand-in for the BlurView library (no registry serves it): a FrameLayout that keeps the set-up
// calls and draws its frame-clear drawable, dimmed, behind its children instead of a live blur.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {
    ViewGroup rootView;
    Drawable frameClearDrawable;
    BlurAlgorithm blurAlgorithm;
    float blurRadius;
    boolean hasFixedTransformationMatrix;

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public BlurViewFacade setupWith(ViewGroup rootView) {
        this.rootView = rootView;
        return new BlurViewFacade(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (frameClearDrawable != null) {
            frameClearDrawable.setBounds(0, 0, getWidth(), getHeight());
            frameClearDrawable.setAlpha(200);
            frameClearDrawable.draw(canvas);
        }
        super.onDraw(canvas);
    }
}
