package app.api

import retrofit2.Response

/** The status line of a response: its code and reason phrase. */
class ResponseStatus(val code: Int, val message: String) {
    fun isSuccess(): Boolean = code in 200..299
}

/** The status of a story or dictionary response. */
val Response<*>.status: ResponseStatus get() = ResponseStatus(code(), message())

/** The decoded body, null for an error status. */
val <T> Response<T>.body: T? get() = body()
