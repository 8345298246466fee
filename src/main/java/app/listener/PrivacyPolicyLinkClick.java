/*
 * Opens the privacy policy link from the string resources in whatever app handles VIEW for that
 * URL.
 */
package app.listener;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalnezo.guard.activity.PrivacyPolicyActivity;
import com.oddlyspaced.zalnezo.burnerguard.R;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyPolicyLinkClick implements View.OnClickListener {

    public final PrivacyPolicyActivity activity;

    public PrivacyPolicyLinkClick(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    final public void onClick(View view) {
        Activity mainClass = this.activity;
        final int NO_OFFSET = PrivacyPolicyActivity.NO_OFFSET;

        Intrinsics.checkNotNullParameter(mainClass, "this$0");
        // If no installed app can handle the VIEW intent, startActivity throws
        // ActivityNotFoundException.
        mainClass.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(mainClass.getString(
                R.string.privacy_policy_url))));
    }
}
