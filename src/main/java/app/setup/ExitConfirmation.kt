package app.setup

import androidx.appcompat.app.AlertDialog
import com.galtator.live.privat.video.MainActivity
import com.galtator.live.privat.video.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * Waits [MainActivity.delayMillis], then:
 * 1. shows the exit confirmation dialog unless the back-press interval has passed
 *    and [MainActivity.binding].webView can go back
 * 2. otherwise navigates [MainActivity.binding].webView back if [MainActivity.launcher] is not showing
 */
suspend fun MainActivity.exitConfirmation() {
    delay(delayMillis)
    // True when fewer than delay ms separate lastBackPressTime from now (delay 2000, last press
    // 10000, now 11500), which forces the dialog.
    val isEnoughTimePassed = lastBackPressTime + delayMillis > System.currentTimeMillis()
    val canWebViewGoBack = !isEnoughTimePassed && binding.value.webView.canGoBack()
    // A null launcher counts as closed.
    val isLauncherClosed = launcher?.isShowing != true

    if (!canWebViewGoBack) {
        AlertDialog.Builder(this@exitConfirmation).apply {
            this.setTitle(R.string.confirmation)
            this.setCancelable(true)
            this.setPositiveButton(
                R.string.positive,
                DialogClickListener(this@exitConfirmation)
            )
            this.setNegativeButton(R.string.negative, null)
            // Kept in launcher so a later call skips goBack while this dialog is showing.
            launcher = this.create().apply { show() }
        }
    } else if (isLauncherClosed) {
        binding.value.webView.goBack()
    }
}

/** The back-press coroutine that MainActivity launches: runs [exitConfirmation]. */
class ExitConfirmation(private val activity: MainActivity, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.exitConfirmation()
}
