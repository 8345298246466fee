/*
 * Shows one onboarding step on screen. It reads "section_number" from the fragment arguments and
 * uses it as a zero-based index into the two companion lists, which supply the step text and the
 * picture. The heading shows that index plus one. The arguments bundle must be set before the view
 * is created, or `arguments!!` throws.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.oddlyspaced.zalnezo.burnerguard.databinding.SlideLogBinding

class OnboardingData() : Fragment() {

    companion object {
        /**
         * stepTexts and stepImages run in parallel: index n of each describes the same step, so
         * both lists must keep the same length and order.
         */
        val stepTexts = arrayListOf(
            "Tap the ENABLE button on the Log Activity",
            "Find \"Guard\" and tap on it",
            "Enable the switch by tapping on it",
            "Press \"Allow\"",
            "Done!"
        )
        val stepImages = arrayListOf(
            com.oddlyspaced.zalnezo.burnerguard.R.drawable.slide_one,
            com.oddlyspaced.zalnezo.burnerguard.R.drawable.slide_two,
            com.oddlyspaced.zalnezo.burnerguard.R.drawable.slide_three,
            com.oddlyspaced.zalnezo.burnerguard.R.drawable.slide_four,
            com.oddlyspaced.zalnezo.burnerguard.R.drawable.slide_five
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding fails with "Missing required view with ID" if the layout lacks a view
        val binding = SlideLogBinding.inflate(inflater, container, false)
        val rootView: ConstraintLayout = binding.root
        // The index is zero-based, so section_number 0 shows "Step 1" and 4 shows "Step 5". A
        // missing key reads as 0 under Bundle.getInt's default.
        binding.txStepHeading.text =
            "Step ${arguments!!.getInt("section_number") + 1}"
        // Any index outside 0..4 throws IndexOutOfBoundsException here or on the image lookup
        // below.
        binding.txStep.text =
            "${stepTexts[arguments!!.getInt("section_number")]}"
        binding.imgSlide
            .setImageDrawable(ContextCompat.getDrawable(context!!, stepImages[arguments!!.getInt("section_number")]))
        return rootView
    }

}
