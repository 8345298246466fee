package app.guard.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class OnboardingPagerAdapter(private val pageCount: Int, fm: FragmentManager) :
    FragmentPagerAdapter(fm) {

    /**
     * Positions 0 to 8 map to fixed pages in this order; any other position gets OnboardPage5.
     */
    override fun getItem(position: Int): Fragment {
        return when(position) {
            0 -> OnboardFragment0()
            1 -> OnboardPageFinal()
            2 -> OnboardPage0()
            3 -> OnboardPage1()
            4 -> OnboardPage2()
            5 -> OnboardPage3()
            6 -> OnboardPage4()
            7 -> OnboardPage22()
            8 -> OnboardPage6()
            else -> OnboardPage5()
        }
    }

    /**
     * If pageCount is above 9, every page past position 8 is OnboardPage5.
     */
    override fun getCount(): Int {
        return pageCount
    }
}
