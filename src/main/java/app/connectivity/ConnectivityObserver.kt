/*
 * Reports internet reachability as a flow. A default-network callback feeds a callbackFlow, which
 * first sends the current state and then sends a value on each gain or loss, and repeated equal
 * values are dropped.
 */
package app.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/** Whether the device can reach the internet, for the offline banner. */
class ConnectivityObserver(context: Context) {
    private val manager = checkNotNull(context.getSystemService(ConnectivityManager::class.java))

    /** The current state first, then each change while collected. */
    val isConnected: Flow<Boolean> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(true)
            }

            override fun onLost(network: Network) {
                // Another network may still provide internet, so the state is read again rather
                // than sending false.
                trySend(isOnline())
            }
        }
        trySend(isOnline())
        manager.registerDefaultNetworkCallback(callback)
        // Each collection registers its own callback and unregisters it when collection ends.
        awaitClose { manager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()

    private fun isOnline(): Boolean =
        manager.getNetworkCapabilities(manager.activeNetwork)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
}
