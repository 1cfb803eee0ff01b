/*
 * Tests MainActivity's back press, which waits 400 ms before acting. With WebView history it goes
 * back; with no history, or on a second press inside the wait, it shows an exit dialog whose
 * positive button finishes the activity. Each test gets a fresh activity from launch, and elapse
 * moves both clocks so the time check and the delayed post agree.
 */
package com.galtator.live.privat.video

import android.content.DialogInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BackPressTest {
    private val activity = launch()
    private val webView = shadowOf(activity.getBinding().webView)

    /** Moves the wall clock, which lastBackPressTime reads, and the looper's clock, which delay reads, together. */
    private fun elapse(millis: Long) = repeat((millis / 10).toInt()) {
        // Works in 10 ms steps, so any remainder is dropped: elapse(395) moves 390 ms.
        Thread.sleep(10)
        idle(10)
    }

    private fun withHistory() = listOf("https://landing.example/a", "https://landing.example/b").forEach(webView::pushEntryToHistory)

    @Test
    fun backWithHistoryGoesBackAfterTheDelay() {
        withHistory()
        activity.onBackPressed()
        elapse(390)
        // At 390 ms the delayed action has not run yet, so the wait is at least 400 ms.
        assertEquals(0, webView.goBackInvocations)
        elapse(10)
        assertEquals(1, webView.goBackInvocations)
        assertNull(activity.exitDialog)
    }

    @Test
    fun backWithoutHistoryAsksAndNegativeStays() {
        activity.onBackPressed()
        elapse(400)
        val dialog = activity.exitDialog!!
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.positive), dialog.getButton(DialogInterface.BUTTON_POSITIVE).text)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle(0)
        assertFalse(dialog.isShowing || activity.isFinishing)
    }

    @Test
    fun twoPressesWithinTheDelayAskEvenWithHistoryAndPositiveFinishes() {
        withHistory()
        activity.onBackPressed()
        elapse(200)
        activity.onBackPressed()
        elapse(400)
        assertTrue(activity.exitDialog!!.isShowing)
        // The second press found the dialog showing, so the WebView stayed.
        assertEquals(0, webView.goBackInvocations)
        activity.exitDialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(0)
        assertTrue(activity.isFinishing)
    }
}
