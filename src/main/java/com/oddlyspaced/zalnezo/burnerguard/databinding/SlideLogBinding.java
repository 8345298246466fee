package com.oddlyspaced.zalnezo.burnerguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oddlyspaced.zalnezo.burnerguard.R;

/**
 * One onboarding slide of the permission log: step heading, step text and slide image.
 */
public final class SlideLogBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView txStepHeading;

    @NonNull
    public final TextView txStep;

    @NonNull
    public final ImageView imgSlide;

    public SlideLogBinding(@NonNull ConstraintLayout root, @NonNull TextView txStepHeading, @NonNull TextView txStep,
                           @NonNull ImageView imgSlide) {
        this.root = root;
        this.txStepHeading = txStepHeading;
        this.txStep = txStep;
        this.imgSlide = imgSlide;
    }

    @NonNull
    public static SlideLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching, then added by hand, so the returned root is
        // the slide view itself and not parent. When attachToParent is true, parent must not be
        // null.
        View root = inflater.inflate(R.layout.slide_log, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Casts the given view to ConstraintLayout, so the root of the layout must be one.
     */
    @NonNull
    public static SlideLogBinding bind(@NonNull View rootView) {
        // Lookups run in this order, so the first missing view here is the one named in the
        // exception.
        TextView txStepHeading = find(rootView, R.id.txStepHeading);
        TextView txStep = find(rootView, R.id.txStep);
        ImageView imgSlide = find(rootView, R.id.imgSlide);
        return new SlideLogBinding((ConstraintLayout) rootView, txStepHeading, txStep, imgSlide);
    }

    // A missing view fails at once with the resource name, rather than leaving a null in a
    // @NonNull field.
    private static <T extends View> T find(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            String resourceName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return view;
    }
}
