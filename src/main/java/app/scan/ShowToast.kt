/*
 * Wraps one message string in a value type with data-class equality.
 */
package app.scan

data class ShowToast(val message: String)
