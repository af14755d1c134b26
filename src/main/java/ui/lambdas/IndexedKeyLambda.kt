package ui.lambdas

// Item keys for lazy lists; the index picks the list. 3: the avatar stack row, keyed by position
// (placeholders and repeated avatars are equal items, so the item itself is no unique key).
class IndexedKeyLambda(private val lambdaIndex: Int) : Function2<Int, Any?, Any> {
    override fun invoke(index: Int, item: Any?): Any = when (lambdaIndex) {
        3 -> index
        else -> throw IllegalArgumentException("IndexedKeyLambda($lambdaIndex)")
    }
}
