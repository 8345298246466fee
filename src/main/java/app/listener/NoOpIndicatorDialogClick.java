/*
 * Do-nothing listener used as the "Later" button of the location permission dialog; pressing it
 * only lets the dialog close.
 */
package app.listener;

import android.content.DialogInterface;

public final class NoOpIndicatorDialogClick implements DialogInterface.OnClickListener {
    public static final NoOpIndicatorDialogClick INSTANCE = new NoOpIndicatorDialogClick();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
