/*
 * Dialog button listener that does nothing, so a press only lets the dialog close; being
 * stateless, one shared INSTANCE serves every use.
 */
package app.listener;

import android.content.DialogInterface;

public final class NoOpCleanerDialogClick implements DialogInterface.OnClickListener {
    public static final NoOpCleanerDialogClick INSTANCE = new NoOpCleanerDialogClick();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
