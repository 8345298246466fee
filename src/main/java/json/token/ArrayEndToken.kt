/*
 * Singleton token for the closing bracket of a JSON array.
 */
package json.token

internal object ArrayEndToken : JsonToken()
