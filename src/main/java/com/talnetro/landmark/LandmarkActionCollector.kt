package com.talnetro.landmark

import android.os.Build
import android.view.View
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
import app.identify.IdentifyResultViewModel
import app.identify.IdentifyViewModel
import app.repository.StoryLocalSource
import app.scan.ScanViewModel
import app.scan.ShowToast
import app.speech.ui.UiToast
import app.stories.ui.StoriesViewModel
import app.transliteration.MessageType
import app.transliteration.ScanRequest
import app.transliteration.UiMessage
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.update
import java.util.concurrent.TimeUnit

/**
 * Flow collector shared by several screens; [variant] selects what is done with each
 * emitted value on [target].
 */
class LandmarkActionCollector(
    private val variant: Int,
    private val target: Any,
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
  /**
   * Every cast below throws ClassCastException when target or value does not match the variant's
   * expected type.
   */
  @Suppress("UNCHECKED_CAST")
  override suspend fun emit(`value`: Any?) {
    // Any variant not listed, including negatives, falls to the else branch and clears auth data.
    when(variant) {
      0 -> {
        val user = value as User?
        val _this = target as LandmarkViewModel
        _this.state.update {
          it.copy(user = user)
        }
      }
      1 -> {
        val _this = target as ProducerScope<Any?>
        _this.send(value)
      }
      2 -> {
        val _this = target as T1.P_2<*>
        if (_this.l.u() !is T1.Q_2<*>) {
          _this.d(true)
        }
      }
      3 -> {
        val `favoriteIds` = value as Set<*>
        val _this = target as IdentifyResultViewModel
        // Favorite status is recomputed from the whole set on every emission, so removals clear it
        // too.
        _this.state.update { it.copy(isFavorite = `favoriteIds`.contains(_this.id)) }
      }
      4 -> {
        val `favoriteIds` = value as Set<String>
        val _this = target as IdentifyViewModel
        _this.state.update {
          it.copy(favoriteIds = `favoriteIds`)
        }
      }
      5 -> {
        val _this = target as V.p_2
        // Stylus handwriting requires API 34 or later; on older devices the emission does nothing.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) { _this.k().startStylusHandwriting(_this.b as View) }
      }
      6 -> {
        val `hasChanges` = value as Boolean
        // False emissions are ignored; only true runs the callback.
        if (`hasChanges`) {
          val _this = target as () -> Any?
          _this.invoke()
        }
      }
      7 -> {
        // Any Number is accepted, so Int or Double distances become Float here.
        val `dist` = (value as Number).toFloat()
        val _this = target as X0.J0_2
        _this.a.i(`dist`)
      }
      8 -> {
        val p = value as Snapshot
        val _this = target as SnapshotCache
        _this.current.set(p)
      }
      9 -> {
        val lf = value as List<ScanHistorySummary>
        val _this = target as ScanViewModel
        // A successful list also clears any earlier error and ends loading.
        _this.state.update { current -> current.copy(items = lf, error = null, isLoading = false) }
      }
      10 -> {
        val res = value as Map<String, Any?>
        val _this = target as StoriesViewModel
        _this.state.update { it.copy(searchResults = res) }
      }
      11 -> {
        val result = value as UiMessage
        val _this = target as i0.Y<UiToast?>
        // The when covers every MessageType, so adding a type breaks compilation here until it is
        // mapped.
        _this.value = UiToast(result.text, when(result.type) {
          MessageType.Success -> MessageType.Success
          MessageType.Error -> MessageType.Error
          MessageType.Info -> MessageType.Info
        }, result.id)
      }
      12 -> {
        val desired = value as Boolean
        val _this = target as TalnetroApplication
        if(desired) {
          _this.prefetchScheduler // lateinit: fails before injection
          val request = PeriodicWorkRequestBuilder<StoryPrefetchWorker>(1, TimeUnit.DAYS)
            .setConstraints(
              Constraints.Builder()
                .setRequiredNetworkType(NetworkType.UNMETERED)
                .setRequiresBatteryNotLow(true)
                .build()
            )
            .build()
          // KEEP leaves existing work with this name untouched, so repeated true emissions do not
          // restart the daily period.
          WorkManager.getInstance(_this)
            .enqueueUniquePeriodicWork("story_prefetch", ExistingPeriodicWorkPolicy.KEEP, request)
          Y8.c_2.a.a("E-P1 prefetch scheduled (daily, unmetered, battery-not-low)")
        } else {
          _this.prefetchScheduler // lateinit: fails before injection
          // Uses the same unique name as the enqueue above; cancelling unscheduled work has no
          // effect.
          WorkManager.getInstance(_this).cancelUniqueWork("story_prefetch")
          Y8.c_2.a.a("E-P1 prefetch cancelled")
        }
      }
      13 -> {
        val event = value as ShowToast
        val _this = target as ScanRequest
        _this.show(event.message, MessageType.Info)
      }
      else -> {
        val _this = target as StoryLocalSource
        // A failed database wipe is only logged, so the session state is still cleared below.
        try{
          _this.database.clearAllTables()
        } catch (e: Exception){
          Y8.c_2.a.h(e, "Clear Room DB on session invalidation failed")
        }
        _this.signOut()
      }
    }
  }
}
