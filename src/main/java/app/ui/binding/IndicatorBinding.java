/*
 * Gives typed access to the twenty-five child views of the indicator layout and its
 * ConstraintLayout root. inflate builds the layout with no parent and passes it to bind. bind
 * resolves each view with the helper find, which throws as soon as an id is not found. The
 * constructor stores the results in final fields. Unlike a labelled block, the failing id never
 * has to be carried outside the helper.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.slider.Slider;
import com.oddlyspaced.zalnezo.burnerguard.R;

/**
 * The privacy indicator screen: switch, X/Y/size sliders with their +/- buttons and labels, the
 * pulsing preview, the touch layer shown while the switch is off and the location card.
 */
public final class IndicatorBinding {
    /**
     * The rootView given to bind, cast before any child is looked up.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final ImageView imgInfo;

    /**
     * A second ConstraintLayout inside the root, found by its own id and kept apart from root.
     */
    @NonNull
    public final ConstraintLayout overlayRoot;

    @NonNull
    public final ImageView iconOuter;

    @NonNull
    public final ImageView iconMiddle;

    @NonNull
    public final ImageView iconInner;

    @NonNull
    public final ImageView imgBonk;

    @NonNull
    public final CardView cvIndicatorSettings;

    /**
     * The platform Switch widget; a SwitchCompat or material switch under this id would fail the
     * cast at the constructor call.
     */
    @NonNull
    public final Switch switchIndicator;

    @NonNull
    public final View viewXDec;

    /**
     * Uses the material Slider; the +/- views beside it are plain Views looked up separately.
     */
    @NonNull
    public final Slider scaleX;

    @NonNull
    public final View viewXInc;

    @NonNull
    public final TextView txX;

    @NonNull
    public final View viewYDec;

    @NonNull
    public final Slider scaleY;

    @NonNull
    public final View viewYInc;

    @NonNull
    public final TextView txY;

    @NonNull
    public final Slider scaleSize;

    @NonNull
    public final ConstraintLayout consOverlay;

    @NonNull
    public final ConstraintLayout consGpsInfo;

    /**
     * The five guidelines are found like any other view, so each must carry an id in the layout,
     * or bind throws.
     */
    @NonNull
    public final Guideline guidelineThirdFirst;

    @NonNull
    public final Guideline guidelineThirdSecond;

    @NonNull
    public final Guideline guidelineThirdLast;

    @NonNull
    public final Guideline guidelineTwoThirdsFirst;

    @NonNull
    public final Guideline guidelineTwoThirdsLast;

    /**
     * Stores the references unchecked; find is what keeps nulls out.
     */
    public IndicatorBinding(@NonNull ConstraintLayout root, @NonNull ImageView imgBack, @NonNull ImageView imgInfo,
                            @NonNull ConstraintLayout overlayRoot, @NonNull ImageView iconOuter, @NonNull ImageView iconMiddle,
                            @NonNull ImageView iconInner, @NonNull ImageView imgBonk, @NonNull CardView cvIndicatorSettings,
                            @NonNull Switch switchIndicator, @NonNull View viewXDec, @NonNull Slider scaleX,
                            @NonNull View viewXInc, @NonNull TextView txX, @NonNull View viewYDec, @NonNull Slider scaleY,
                            @NonNull View viewYInc, @NonNull TextView txY, @NonNull Slider scaleSize,
                            @NonNull ConstraintLayout consOverlay, @NonNull ConstraintLayout consGpsInfo,
                            @NonNull Guideline guidelineThirdFirst, @NonNull Guideline guidelineThirdSecond,
                            @NonNull Guideline guidelineThirdLast, @NonNull Guideline guidelineTwoThirdsFirst,
                            @NonNull Guideline guidelineTwoThirdsLast) {
        this.root = root;
        this.imgBack = imgBack;
        this.imgInfo = imgInfo;
        this.overlayRoot = overlayRoot;
        this.iconOuter = iconOuter;
        this.iconMiddle = iconMiddle;
        this.iconInner = iconInner;
        this.imgBonk = imgBonk;
        this.cvIndicatorSettings = cvIndicatorSettings;
        this.switchIndicator = switchIndicator;
        this.viewXDec = viewXDec;
        this.scaleX = scaleX;
        this.viewXInc = viewXInc;
        this.txX = txX;
        this.viewYDec = viewYDec;
        this.scaleY = scaleY;
        this.viewYInc = viewYInc;
        this.txY = txY;
        this.scaleSize = scaleSize;
        this.consOverlay = consOverlay;
        this.consGpsInfo = consGpsInfo;
        this.guidelineThirdFirst = guidelineThirdFirst;
        this.guidelineThirdSecond = guidelineThirdSecond;
        this.guidelineThirdLast = guidelineThirdLast;
        this.guidelineTwoThirdsFirst = guidelineTwoThirdsFirst;
        this.guidelineTwoThirdsLast = guidelineTwoThirdsLast;
    }

    @NonNull
    public static IndicatorBinding inflate(@NonNull LayoutInflater inflater) {
        // The root comes back detached because there is no parent and attachToRoot is false.
        return bind(inflater.inflate(R.layout.activity_indicator, null, false));
    }

    /**
     * Casts the given view to ConstraintLayout, so the root of the layout must be one.
     */
    @NonNull
    public static IndicatorBinding bind(@NonNull View rootView) {
        // Java evaluates the cast and then the arguments left to right. A root of the wrong class
        // therefore fails before any lookup, and with several views missing the first in argument
        // order is reported, for example imgBack before txY.
        return new IndicatorBinding((ConstraintLayout) rootView,
                find(rootView, R.id.imgBack), find(rootView, R.id.imgInfo),
                find(rootView, R.id.overlayRoot), find(rootView, R.id.iconOuter),
                find(rootView, R.id.iconMiddle), find(rootView, R.id.iconInner),
                find(rootView, R.id.imgBonk), find(rootView, R.id.cvIndicatorSettings),
                find(rootView, R.id.switchIndicator), find(rootView, R.id.viewXDec),
                find(rootView, R.id.scaleX), find(rootView, R.id.viewXInc), find(rootView, R.id.txX),
                find(rootView, R.id.viewYDec), find(rootView, R.id.scaleY), find(rootView, R.id.viewYInc),
                find(rootView, R.id.txY), find(rootView, R.id.scaleSize), find(rootView, R.id.consOverlay),
                find(rootView, R.id.consGpsInfo), find(rootView, R.id.guidelineThirdFirst),
                find(rootView, R.id.guidelineThirdSecond), find(rootView, R.id.guidelineThirdLast),
                find(rootView, R.id.guidelineTwoThirdsFirst), find(rootView, R.id.guidelineTwoThirdsLast));
    }

    // A missing view fails at once with the resource name, rather than leaving a null in a
    // @NonNull field.
    private static <T extends View> T find(View rootView, int id) {
        // findViewById is generic as well, so nothing is cast inside find. The class check happens
        // where bind passes the result to a typed parameter; for example, a TextView under
        // R.id.imgBack throws ClassCastException in bind.
        T view = rootView.findViewById(id);
        if (view == null) {
            // The id is still at hand here, so the message can name the missing resource directly.
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Never null at this point, since the null case has thrown.
        return view;
    }
}
