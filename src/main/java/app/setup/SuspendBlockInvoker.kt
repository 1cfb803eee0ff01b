package app.setup

import kotlinx.coroutines.CoroutineScope

/**
 * Invokes [block] from inside a coroutine scope.
 */
suspend fun CoroutineScope.invokeSuspendBlock(block: suspend () -> Unit) {
    // Runs block directly in the caller's coroutine; no new coroutine is launched.
    block.invoke()
}

/** The coroutine that MainActivity launches for its page loader: runs [invokeSuspendBlock]. */
class SuspendBlockInvoker(private val block: suspend () -> Unit) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = scope.invokeSuspendBlock(block)
}
