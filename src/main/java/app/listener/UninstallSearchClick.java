/*
 * Opens the search box of the uninstall screen. When the search card is hidden, a click vibrates,
 * toggles the soft keyboard, focuses the input, moves the guideline and fades the card in over 100
 * ms. While the card is visible, clicks do nothing.
 */
package app.listener;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.zalnezo.guard.activity.UninstallActivity;

public final class UninstallSearchClick implements View.OnClickListener {
    public final UninstallActivity activity;

    public UninstallSearchClick(UninstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.binding.cardTwo.getVisibility() == View.GONE) {
            activity.vibrateIfEnabled();
            // show keyboard
            activity.getInputMethodManager().toggleSoftInput(
                    InputMethodManager.SHOW_FORCED,
                    0
            );
            activity.binding.input.requestFocus();
            activity.binding.guideline.setGuidelinePercent(1.5f);
            FrameLayout cardTwo = activity.binding.cardTwo;
            cardTwo.setAlpha(0.0f);
            cardTwo.setVisibility(View.VISIBLE);
            // setListener(null) clears any listener left on the view's reused
            // ViewPropertyAnimator, so an old end callback does not fire after this fade.
            cardTwo.animate()
                    .alpha(1.0f)
                    .setDuration(100L).setListener(null);
        }
    }
}
