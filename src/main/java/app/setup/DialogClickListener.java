package app.setup;

import android.content.DialogInterface;

import com.galtator.live.privat.video.MainActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public DialogClickListener(MainActivity v) {
        activity = v;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Any button of this dialog triggers the same back handling as the system back key.
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
