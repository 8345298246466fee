// Stand-in for the WaveLoadingView library (no registry serves it): fills the view from the bottom
// up to the progress value, a flat level instead of an animated wave.
package me.itangqi.waveloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class WaveLoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progressValue = 50;

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The colour is fixed here; the library reads the wave colour from layout attributes.
        paint.setColor(Color.parseColor("#801E88E5"));
    }

    public void setProgressValue(int progressValue) {
        this.progressValue = Math.max(0, Math.min(100, progressValue));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = getHeight() * (100 - progressValue) / 100f;
        canvas.drawRect(0, top, getWidth(), getHeight(), paint);
    }
}
