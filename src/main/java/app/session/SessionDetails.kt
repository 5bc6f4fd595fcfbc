/*
 * Holds a session id string, with data-class equality and copying.
 */
package app.session

internal data class SessionDetails(val sessionId: String)
