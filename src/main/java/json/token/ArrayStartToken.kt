/*
 * Singleton token for the opening bracket of a JSON array.
 */
package json.token

internal object ArrayStartToken : JsonToken()
