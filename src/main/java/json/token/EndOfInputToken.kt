/*
 * Singleton token marking the end of the JSON input text.
 */
package json.token

internal object EndOfInputToken : JsonToken()
