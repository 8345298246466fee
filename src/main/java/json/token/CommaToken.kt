/*
 * Singleton token for the comma separating JSON elements or members.
 */
package json.token

internal object CommaToken : JsonToken()
