/*
 * Looks up a Klaxon Converter for a given value and its Kotlin class.
 */
package json.converter

import com.beust.klaxon.Converter
import kotlin.reflect.KClass

interface ConverterFinder {
    fun findConverter(value: Any, type: KClass<*>): Converter
}
