/*
 * Singleton token for the closing brace of a JSON object.
 */
package json.token

internal object ObjectEndToken : JsonToken()
