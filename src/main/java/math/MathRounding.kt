package math

/** Rounds to the nearest whole number, halves up. */
object MathRounding {
    @JvmStatic
    fun roundToInt(value: Float): Int = Math.round(value)
}
