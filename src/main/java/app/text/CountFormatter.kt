package app.text

/** Text helpers for log lines. */
object CountFormatter {
    /** [prefix], the [count] and [noun], plural unless the count is 1: "Fetched 3 default comment threads". */
    @JvmStatic
    fun formatCount(count: Int, prefix: String, noun: String): String = prefix + count + noun + if (count == 1) "" else "s"
}
