/*
 * Dialog button handler that treats any button click as a back press on the activity.
 */
package app.setup;

import android.content.DialogInterface;

import com.galtator.live.privat.video.MainActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public DialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
