package com.talnetro.core.data

/**
 * A failed backend call. [code] is the HTTP status, or 0 when the failure has none.
 */
class ApiException(message: String, val code: Int = 0) : Exception(message)
