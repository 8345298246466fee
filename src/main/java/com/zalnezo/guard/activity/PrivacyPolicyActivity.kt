package com.zalnezo.guard.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.guard.store.SettingsStore
import app.listener.PrivacyPolicyAcceptClick
import app.listener.PrivacyPolicyDismissClick
import app.listener.PrivacyPolicyLinkClick
import app.listener.PrivacyPolicyNoOpClick
import app.ui.binding.HeaderBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Asks the user to accept the privacy policy. Accepting opens the dashboard for its first scan;
 * going back asks whether to decline, and declining closes the app.
 */
class PrivacyPolicyActivity : AppCompatActivity() {

    companion object {
        const val NO_OFFSET = 0
    }

    lateinit var binding: HeaderBinding

    /**
     * lazy delays building the store until first use; a plain field initializer would read
     * applicationContext in the constructor, before the activity has a context.
     */
    @JvmField
    val themeSettings = lazy { SettingsStore(applicationContext) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HeaderBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.card.setOnClickListener(PrivacyPolicyAcceptClick(this))
        binding.label.setOnClickListener(PrivacyPolicyLinkClick(this))
    }

    /**
     * super is never called, so back never closes the screen directly. Only "Exit" runs the
     * decline path; "Cancel" leaves the user on this screen.
     */
    override fun onBackPressed() {
        MaterialAlertDialogBuilder(this)
            .setTitle("Decline privacy policy?")
            .setMessage("The app cannot be used without accepting the privacy policy.")
            .setPositiveButton("Exit", PrivacyPolicyDismissClick(this))
            .setNegativeButton("Cancel", PrivacyPolicyNoOpClick.instance)
            .show()
    }
}
