/*
 * Single value token with a null value, standing for any value.
 */
package json.token

internal object AnyValueToken : ValueToken<Nothing?>(null)
