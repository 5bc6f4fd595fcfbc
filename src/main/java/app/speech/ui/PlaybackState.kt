package app.speech.ui

/** Where a speak button's audio is: silent, being fetched, or playing. */
enum class PlaybackState { IDLE, LOADING, PLAYING }
