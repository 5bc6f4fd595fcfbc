package app.session

import com.google.firebase.crashlytics.internal.common.CrashlyticsAppQualitySessionsSubscriber
import kotlinx.coroutines.sync.Mutex

/**
 * Pairs a [Mutex] with an optional [CrashlyticsAppQualitySessionsSubscriber].
 */
internal data class Dependency(val mutex: Mutex, var subscriber: CrashlyticsAppQualitySessionsSubscriber? = null)
