package app.ui.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import eightbitlab.com.blurview.BlurView;

/**
 * Keeps twelve of the fifteen views passed in; three of the four guidelines are dropped.
 */
public final class MainLayoutBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final BlurView blurView;

    @NonNull
    public final CardView topCard;

    @NonNull
    public final CardView bottomCard;

    @NonNull
    public final EditText input;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageView topImage;

    @NonNull
    public final ImageView bottomImage;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    public MainLayoutBinding(ConstraintLayout root, BlurView blurView, CardView topCard, CardView bottomCard,
                             EditText input, Guideline guidelineOne, Guideline guidelineTwo, Guideline guidelineThree, Guideline guidelineFour,
                             ImageView topImage, ImageView bottomImage, ProgressBar progress, RecyclerView list,
                             TextView title, TextView subtitle) {
        // No argument is checked for null, so the @NonNull promise rests on the caller passing
        // real views.
        this.root = root;
        this.blurView = blurView;
        this.topCard = topCard;
        this.bottomCard = bottomCard;
        this.input = input;
        // Only the fourth guideline is kept as the single guideline field; swapping the argument
        // order would silently point this at a different guideline.
        this.guideline = guidelineFour;
        this.topImage = topImage;
        this.bottomImage = bottomImage;
        this.progress = progress;
        this.list = list;
        this.title = title;
        this.subtitle = subtitle;
    }
}
