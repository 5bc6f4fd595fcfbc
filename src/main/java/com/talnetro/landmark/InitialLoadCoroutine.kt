package com.talnetro.landmark

import kotlinx.coroutines.CoroutineScope

/**
 * Feeds the auth repository's current user into the dashboard state.
 */
class InitialLoadCoroutine(
  private val viewModel: DashboardViewModel,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Suspends while the flow emits; each user, null included, replaces the user in state.
    viewModel.authRepository.currentUser.collect(SharedActionCollector(0, viewModel))
  }
}
