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
import java.util.concurrent.TimeUnit

// Library variants of SharedActionCollector: androidx.compose.ui (a node's state, stylus
// handwriting, a scroll distance); the app uses the libraries' own.
/**
 * Flow collector shared by several screens; [variant] selects what is done with each
 * emitted value on [target].
 */
class SharedActionCollector(
    private val variant: Int,
    private val target: Any,
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
  /**
   * Every cast below throws ClassCastException when target or value does not match the variant's
   * expected type.
   */
  @Suppress("UNCHECKED_CAST")
  override suspend fun emit(`value`: Any?) {
    when(variant) {
      2 -> {
        val _this = target as T1.P_2<*>
        if (_this.l.u() !is T1.Q_2<*>) {
          _this.d(true)
        }
      }
      5 -> {
        val _this = target as V.p_2
        // Stylus handwriting requires API 34 or later; on older devices the emission does nothing.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) { _this.k().startStylusHandwriting(_this.b as View) }
      }
      7 -> {
        // Any Number is accepted, so Int or Double distances become Float here.
        val `dist` = (value as Number).toFloat()
        val _this = target as X0.J0_2
        _this.a.i(`dist`)
      }
    }
  }
}
