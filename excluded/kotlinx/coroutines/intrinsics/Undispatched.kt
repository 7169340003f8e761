/*
 * Starts a suspending lambda with a receiver directly on the calling thread instead of through a
 * dispatcher, so its body runs inside this call up to its first suspension. The completion is
 * resumed in one of three ways: with the thrown error, with the returned value, or later by the
 * coroutine itself once it has suspended.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kotlinx.coroutines.intrinsics

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext

/**
 * Runs the receiver lambda at once on the calling thread. If it returns without suspending, this
 * resumes the completion itself.
 */
fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(
    receiver: R,
    completion: Continuation<T>
) {
    probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context
        // The completion's thread context is installed for the body and restored in finally, even
        // when the body throws.
        val oldState = updateThreadContext(context, null)
        try {
            // Calling the suspend lambda as a two-argument function passes completion as its
            // continuation. The call returns either the value or COROUTINE_SUSPENDED.
            @Suppress("UNCHECKED_CAST")
            (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, completion)
        } finally {
            restoreThreadContext(context, oldState)
        }
    } catch (e: Throwable) {
        // A failure while starting goes to the completion, not the caller. The return prevents a
        // second resume.
        completion.resumeWithException(e)
        return
    }
    // A suspended coroutine resumes the completion by itself
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        completion.resume(result as T)
    }
}
