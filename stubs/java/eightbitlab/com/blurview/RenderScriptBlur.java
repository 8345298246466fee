// Stand-in for the BlurView library: the RenderScript algorithm, kept only as a marker since the
// stand-in BlurView draws no live blur.
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur implements BlurAlgorithm {
    /**
     * The context is ignored here; the library builds its RenderScript from it.
     */
    public RenderScriptBlur(Context context) {
    }
}
