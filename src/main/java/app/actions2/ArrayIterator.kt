/*
 * Walks one of eight source types by position, returning each element in turn through the standard
 * Iterator protocol. A constructor overload picks the source type and records it as a numeric
 * kind. Both hasNext and next switch on that kind to cast the source back and read its size or
 * element. The only mutable state is the position counter: next advances it and hasNext only reads
 * it. Primitive byte, int, long and short arrays yield their unsigned counterparts rather than the
 * signed values stored.
 */
package app.actions2

import com.syrino.android.models.utils.IndexedMap
import com.syrino.android.models.utils.ListTree
import kotlin.collections.AbstractList

/**
 * Read-only iterator over an indexed map, a list tree, a primitive or object array, or a list;
 * [kind] selects which source type [source] holds.
 */
class ArrayIterator : Iterator<Any?> {
    /**
     * Source type tag fixed at construction: 0 IndexedMap, 1 ListTree, 2 ByteArray, 3 IntArray, 4
     * LongArray, 5 ShortArray, 6 object array, 7 AbstractList. Any value outside 0 through 6 is
     * read as an AbstractList.
     */
    val kind: Int
    val source: Any

    /**
     * Position of the next element to return; it starts at 0 and only next changes it.
     */
    var index: Int = 0

    /**
     * True while the position is below the source's size, so an empty source reports false on the
     * first call.
     */
    public operator override fun hasNext(): Boolean {
        when (this.kind) {
            0 -> {
                val map: IndexedMap = this.source as IndexedMap
                return this.index < map.size;
            }
            1 -> {
                val tree: ListTree = this.source as ListTree
                return this.index < tree.size;
            }
            2 -> {
                val array: ByteArray = this.source as ByteArray
                return this.index < array.size;
            }
            3 -> {
                val array: IntArray = this.source as IntArray
                return this.index < array.size;
            }
            4 -> {
                val array: LongArray = this.source as LongArray
                return this.index < array.size;
            }
            5 -> {
                val array: ShortArray = this.source as ShortArray
                return this.index < array.size;
            }
            6 -> {
                val array: Array<*> = this.source as Array<*>
                return this.index < array.size;
            }
            else -> {
                val list: AbstractList<*> = this.source as AbstractList<*>
                return this.index < list.size;
            }
        }
    }

    operator override fun next(): Any? {
        when (this.kind) {
            0 -> {
                val map: IndexedMap = this.source as IndexedMap
                // The position is advanced before get runs. The non-null assertion below throws
                // NullPointerException if the map yields null for that position.
                val position: Int = this.index++
                return map.get(position)!!
            }
            1 -> {
                val tree: ListTree = this.source as ListTree
                val position: Int = this.index++
                return tree.get(position);
            }
            2 -> {
                val current: Int = this.index
                val array: ByteArray = this.source as ByteArray
                if (current >= array.size) {
                    throw NoSuchElementException(this.index.toString())
                } else {
                    this.index = current + 1
                    // Bounds are checked before the position moves, so a failed call leaves it
                    // unchanged. The signed byte is reinterpreted as unsigned, so -1 comes back as
                    // UByte 255.
                    return array[current].toUByte()
                }
            }
            3 -> {
                val current: Int = this.index
                val array: IntArray = this.source as IntArray
                if (current >= array.size) {
                    throw NoSuchElementException(this.index.toString())
                } else {
                    this.index = current + 1
                    return array[current].toUInt()
                }
            }
            4 -> {
                val current: Int = this.index
                val array: LongArray = this.source as LongArray
                if (current >= array.size) {
                    throw NoSuchElementException(this.index.toString())
                } else {
                    this.index = current + 1
                    return array[current].toULong()
                }
            }
            5 -> {
                val current: Int = this.index
                val array: ShortArray = this.source as ShortArray
                if (current >= array.size) {
                    throw NoSuchElementException(this.index.toString())
                } else {
                    this.index = current + 1
                    return array[current].toUShort()
                }
            }
            6 -> {
                try {
                    val array: Array<*> = this.source as Array<*>
                    // Post-increment reads the old position, then advances. On an out-of-bounds
                    // read the catch steps the position back, so repeated calls past the end keep
                    // failing at size rather than creeping upward.
                    return array[this.index++]
                } catch (e: ArrayIndexOutOfBoundsException) {
                    this.index = this.index - 1
                    throw NoSuchElementException(e.message)
                }
            }
            else -> {
                // Checking hasNext first means an exhausted list throws without moving the
                // position.
                if (!this.hasNext()) {
                    throw NoSuchElementException()
                }

                val list: AbstractList<*> = this.source as AbstractList<*>
                val position: Int = this.index++
                return list.get(position)
            }
        }
    }

    constructor(array: Array<out Any?>) {
        this.kind = 6
        this.source = array
    }

    constructor(array: ByteArray) {
        this.kind = 2
        this.source = array
    }

    constructor(array: ShortArray) {
        this.kind = 5
        this.source = array
    }

    constructor(array: LongArray) {
        this.kind = 4
        this.source = array
    }

    constructor(array: IntArray) {
        this.kind = 3
        this.source = array
    }

    constructor(indexedMap: IndexedMap) {
        this.kind = 0
        this.source = indexedMap
    }

    constructor(listTree: ListTree) {
        this.kind = 1
        this.source = listTree
    }

    /**
     * Tag 7 falls into the else branches of hasNext and next.
     */
    constructor(listTree: AbstractList<*>) {
        this.kind = 7
        this.source = listTree
    }
}
