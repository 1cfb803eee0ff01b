package app.setup

import kotlinx.coroutines.CoroutineScope

/**
 * Invokes [block] from inside a coroutine scope.
 */
suspend fun CoroutineScope.invokeSuspendBlock(block: suspend () -> Unit) {
    // Runs block directly in the caller's coroutine; no new coroutine is launched.
    block.invoke()
}
