/*
 * Singleton token for the colon between a JSON key and value.
 */
package json.token

internal object ColonToken : JsonToken()
