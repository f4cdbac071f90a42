/*
 * A sealed common supertype for main-thread dispatchers that also schedule delayed resumes.
 */
package app.dispatch

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

@OptIn(InternalCoroutinesApi::class)
sealed class CoroutineDispatcherBase : MainCoroutineDispatcher(), Delay
