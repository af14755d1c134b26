/*
 * Joins the string forms of two values; a null value prints as "null".
 */
package text

/** Joins log message parts. */
object MessageFormatter {
    @JvmStatic
    fun concat(first: Any?, second: Any?): String = "$first$second"

    /**
     * The prefix is the second argument but comes first in the result.
     */
    @JvmStatic
    fun prependTo(value: Any?, prefix: String): String = "$prefix$value"
}
