/*
 * Token carrying one parsed JSON value; the class is open, and AnyValueToken extends it.
 */
package json.token

internal open class ValueToken<out T>(val value: T) : JsonToken()
