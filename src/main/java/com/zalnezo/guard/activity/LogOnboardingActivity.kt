package com.zalnezo.guard.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager
import app.guard.adapters.OnboardingPagerAdapter
import app.listener.OnboardingNextClick
import app.listener.OnboardingPreviousClickListener
import app.onboarding.OnboardingData
import app.ui.binding.TabsBinding
import app.viewpager.insets.ViewPagerInsetsListener
import com.oddlyspaced.zalnezo.burnerguard.R

/**
 * Steps through the OnboardingData pages that explain how to enable the Guard service; previous
 * on the first page closes, next on the last page opens the log screen.
 */
class LogOnboardingActivity : AppCompatActivity() {

    companion object {
        const val START_PAGE = 0
    }

    // kept in step with the pager, read by the previous / next listeners
    @JvmField var currentPage = START_PAGE

    lateinit var binding: TabsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TabsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The pager is looked up by id under the root rather than through a field of the binding.
        val viewPager = binding.root.findViewById<ViewPager>(R.id.viewPager)
        // The pager is handed the window insets through ViewPagerInsetsListener.
        ViewCompat.setOnApplyWindowInsetsListener(viewPager, ViewPagerInsetsListener(viewPager))
        // The page count is the number of step texts, so adding a text adds a page.
        viewPager.adapter = OnboardingPagerAdapter(OnboardingData.stepTexts.size, supportFragmentManager)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                currentPage = position
                // The last position is the size minus one: with 4 step texts, page 3 shows "Done".
                binding.label.text = if (position == OnboardingData.stepTexts.size - 1) "Done" else "Next"
            }
        })
        viewPager.currentItem = START_PAGE

        binding.cardLeft.setOnClickListener(OnboardingPreviousClickListener(this, viewPager))
        binding.cardRight.setOnClickListener(OnboardingNextClick(this, viewPager))
    }
}
