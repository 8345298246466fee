package app.guard.adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.onboarding.OnboardingData

class OnboardingPagerAdapter(private val pageCount: Int, fm: FragmentManager) :
    FragmentPagerAdapter(fm) {

    /**
     * Each position gets an OnboardingData page showing the step of the same index, passed as its
     * "section_number" argument.
     */
    override fun getItem(position: Int): Fragment {
        return OnboardingData().apply {
            arguments = Bundle().apply { putInt("section_number", position) }
        }
    }

    /**
     * pageCount must not pass the number of OnboardingData steps.
     */
    override fun getCount(): Int {
        return pageCount
    }
}
