/*
 * Closed set of JSON token kinds: singleton punctuation and end tokens, plus value tokens that
 * carry a value.
 */
package json.token

internal sealed class JsonToken {
    /**
     * Any value token becomes AnyValueToken, and its value is dropped.
     */
    fun normalized(): JsonToken = when (this) {
        is ValueToken<*> -> AnyValueToken
        else -> this
    }

    /**
     * Value tokens compare by their values, and all other tokens compare by identity.
     */
    override fun equals(other: Any?): Boolean =
        super.equals(other) || this is ValueToken<*> && other is ValueToken<*> && value == other.value

    override fun hashCode(): Int = javaClass.hashCode()

    /**
     * AnyValueToken must be matched before ValueToken, its superclass.
     */
    override fun toString(): String = when (this) {
        is AnyValueToken -> "a value"
        is ValueToken<*> -> when (value) {
            is String -> buildString { append('"'); append(value); append('"') }
            else -> value.toString()
        }
        is ObjectStartToken -> "{"
        is ObjectEndToken -> "}"
        is ArrayStartToken -> "["
        is ArrayEndToken -> "]"
        is CommaToken -> ","
        is ColonToken -> ":"
        is EndOfInputToken -> "EOF"
    }
}
