package app.setup

import androidx.appcompat.app.AlertDialog
import com.galtator.live.privat.video.MainActivity
import com.galtator.live.privat.video.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Waits [MainActivity.delayMillis], then:
 * 1. shows the exit confirmation dialog unless the back-press interval has passed
 *    and [MainActivity.binding].webView can go back
 * 2. otherwise navigates [MainActivity.binding].webView back if [MainActivity.exitDialog] is not showing
 */
suspend fun MainActivity.exitConfirmation() {
    delay(delayMillis)
    // True when fewer than delay ms separate lastBackPressTime from now (delay 2000, last press
    // 10000, now 11500), which forces the dialog.
    val pressedWithinDelay = lastBackPressTime + delayMillis > System.currentTimeMillis()
    val canWebViewGoBack = !pressedWithinDelay && binding.value.webView.canGoBack()
    // A null exitDialog counts as closed.
    val isDialogClosed = exitDialog?.isShowing != true

    if (!canWebViewGoBack) {
        AlertDialog.Builder(this@exitConfirmation).apply {
            this.setTitle(R.string.confirmation)
            this.setCancelable(true)
            this.setPositiveButton(
                R.string.positive,
                DialogClickListener(this@exitConfirmation)
            )
            this.setNegativeButton(R.string.negative, null)
            // Kept in exitDialog so a later call skips goBack while this dialog is showing.
            exitDialog = this.create().apply { show() }
        }
    } else if (isDialogClosed) {
        binding.value.webView.goBack()
    }
}

/** The back-press coroutine that MainActivity launches: runs [exitConfirmation]. */
class ExitConfirmation(private val activity: MainActivity) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.exitConfirmation()
}
