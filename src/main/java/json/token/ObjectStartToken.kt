/*
 * Singleton token for the opening brace of a JSON object.
 */
package json.token

internal object ObjectStartToken : JsonToken()
