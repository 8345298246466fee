package com.zalnezo.guard.external

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView whose text is transparent: the glyphs are cut out of the view's own background
 * (drawn with DST_OUT inside the view's layer), so whatever lies behind the view shows through
 * the letters. Without a background the text is not seen at all.
 */
class TransparentTextTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        // DST_OUT keeps the destination only where the paint does not cover it, so each glyph
        // removes the background under it.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        // The cut-out needs an offscreen layer, else it would erase what is drawn behind the view.
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }
}
