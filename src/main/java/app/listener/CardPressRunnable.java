package app.listener;

import androidx.cardview.widget.CardView;

import com.zalnezo.guard.activity.DashboardActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Toggles the card's pressed state and highlights it again while pending steps remain
 */
public final class CardPressRunnable implements Runnable {
    public final DashboardActivity activity;

    public final CardView card;

    public CardPressRunnable(DashboardActivity activity, CardView card) {
        this.activity = activity;
        this.card = card;
    }

    @Override
    public final void run() {
        DashboardActivity activity = this.activity;
        CardView card = this.card;

        final int DEFAULT_FLAG = DashboardActivity.DEFAULT_FLAG;

        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(card, "$card");

        // pendingState counts presses done so far, and maxSpan is the limit. For example, with a
        // limit of 3 the card flips three times and then stops.
        int stateRatio = activity.pendingState;
        int maxRatio = activity.maxSpan;

        // if state ratio is less than max ratio
        if (stateRatio < maxRatio) {
            // Flipping the state, rather than setting it, makes each run alternate between pressed
            // and released.
            card.setPressed(!card.isPressed()); // set pressed state
            activity.pendingState += 1; // add 1 to pending state

            // highlightCard is expected to schedule the next run, so the counter must go up first
            // or the loop never ends.
            activity.highlightCard(card);
        }
    }
}
