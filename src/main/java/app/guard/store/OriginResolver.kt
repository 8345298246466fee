package app.guard.store

/**
 * Turns a listing's stored origin (the developer text) into the text shown under an app's name.
 * Listings without one, such as a listing file Klaxon could not read, show "Unknown", as the
 * listings written without an origin do.
 */
object OriginResolver {
    fun resolve(origin: String): String {
        // Trimming comes first, so a whitespace-only origin also shows "Unknown".
        return origin.trim().ifEmpty { "Unknown" }
    }
}
