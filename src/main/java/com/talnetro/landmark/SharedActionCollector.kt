/*
 * Routes each emitted flow value by an integer variant to a target whose type is fixed per
 * variant, and casts both without checks. Depending on the variant, it writes into a screen's
 * state, forwards the value to a channel, runs a callback, stores a cache snapshot, shows a toast,
 * schedules or cancels periodic prefetch work, or clears the database and signs out. If a caller
 * pairs a variant with the wrong target or value type, emit throws ClassCastException.
 */
package com.talnetro.landmark

import androidx.compose.runtime.MutableState
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.talnetro.app.TalnetroApplication
import com.talnetro.core.data.prefetch.StoryPrefetchWorker
import app.cache.Snapshot
import app.cache.SnapshotCache
import app.glyph.model.ScanHistorySummary
import app.glyph.model.User
import app.identify.LandmarkDetailViewModel
import app.identify.IdentifyViewModel
import app.repository.AuthRepository
import app.scan.ScanHistoryViewModel
import app.scan.ShowToast
import app.speech.ui.UiToast
import app.stories.ui.StoriesViewModel
import app.transliteration.MessageType
import app.transliteration.MessageBus
import app.transliteration.UiMessage
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.update
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Flow collector shared by several screens; [variant] selects what is done with each
 * emitted value on [target].
 */
class SharedActionCollector(
    private val variant: Int,
    private val target: Any,
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
  @Suppress("UNCHECKED_CAST")
  override suspend fun emit(`value`: Any?) {
    // Variants 2, 5, 7 and any other unlisted number fall through to the else branch, which treats
    // the target as an AuthRepository.
    when(variant) {
      0 -> {
        // The cast is to a nullable type, so a null emission clears the user from the state.
        val user = value as User?
        val viewModel = target as DashboardViewModel
        viewModel.state.update {
          it.copy(user = user)
        }
      }
      1 -> {
        val scope = target as ProducerScope<Any?>
        // send suspends while the channel cannot accept the value, so the upstream collection
        // waits with it.
        scope.send(value)
      }
      3 -> {
        val `favoriteIds` = value as Set<*>
        val viewModel = target as LandmarkDetailViewModel
        // The set is star-projected, so the contains check accepts the id whatever its element
        // type.
        viewModel.state.update { it.copy(isFavorite = `favoriteIds`.contains(viewModel.id)) }
      }
      4 -> {
        // The element type is not checked at runtime; a wrong element type only fails later, when
        // an element is used.
        val `favoriteIds` = value as Set<String>
        val viewModel = target as IdentifyViewModel
        viewModel.state.update {
          it.copy(favoriteIds = `favoriteIds`)
        }
      }
      6 -> {
        val `hasChanges` = value as Boolean
        // False emissions are ignored, and the callback's return value is discarded.
        if (`hasChanges`) {
          val onChange = target as () -> Any?
          onChange.invoke()
        }
      }
      8 -> {
        val snapshot = value as Snapshot
        val cache = target as SnapshotCache
        cache.current.set(snapshot)
      }
      9 -> {
        val scans = value as List<ScanHistorySummary>
        val viewModel = target as ScanHistoryViewModel
        // Each emission replaces the whole list and also clears the error and loading flags.
        viewModel.state.update { current -> current.copy(items = scans, error = null, isLoading = false) }
      }
      10 -> {
        val results = value as Map<String, Any?>
        val viewModel = target as StoriesViewModel
        viewModel.state.update { it.copy(searchResults = results) }
      }
      11 -> {
        val message = value as UiMessage
        val toast = target as MutableState<UiToast?>
        // The type is mapped one-to-one, and because this when is used as a value it must cover
        // every MessageType.
        toast.value = UiToast(message.text, when(message.type) {
          MessageType.Success -> MessageType.Success
          MessageType.Error -> MessageType.Error
          MessageType.Info -> MessageType.Info
        }, message.id)
      }
      12 -> {
        val desired = value as Boolean
        val application = target as TalnetroApplication
        if(desired) {
          application.prefetchScheduler // lateinit: fails before injection
          // The work runs at most once a day, and only on an unmetered network with the battery
          // not low.
          val request = PeriodicWorkRequestBuilder<StoryPrefetchWorker>(1, TimeUnit.DAYS)
            .setConstraints(
              Constraints.Builder()
                .setRequiredNetworkType(NetworkType.UNMETERED)
                .setRequiresBatteryNotLow(true)
                .build()
            )
            .build()
          // With KEEP, work already scheduled under this unique name stays as it is, so repeated
          // true emissions do not restart its period.
          WorkManager.getInstance(application)
            .enqueueUniquePeriodicWork("story_prefetch", ExistingPeriodicWorkPolicy.KEEP, request)
          Timber.d("E-P1 prefetch scheduled (daily, unmetered, battery-not-low)")
        } else {
          application.prefetchScheduler // lateinit: fails before injection
          // The work is cancelled under the same unique name it was scheduled with.
          WorkManager.getInstance(application).cancelUniqueWork("story_prefetch")
          Timber.d("E-P1 prefetch cancelled")
        }
      }
      13 -> {
        val event = value as ShowToast
        val request = target as MessageBus
        // The toast is always shown as Info, whatever the event was.
        request.show(event.message, MessageType.Info)
      }
      else -> {
        val authRepository = target as AuthRepository
        // A failure to clear the tables is logged and swallowed, so signOut still runs.
        try{
          authRepository.database.clearAllTables()
        } catch (e: Exception){
          Timber.w(e, "Clear Room DB on session invalidation failed")
        }
        authRepository.signOut()
      }
    }
  }
}
