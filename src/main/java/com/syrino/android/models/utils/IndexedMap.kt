package com.syrino.android.models.utils

/** A map that keeps its entries in insertion order and reads values by position too. */
class IndexedMap : LinkedHashMap<Any?, Any?>() {

    /** The value at [index], in insertion order. */
    operator fun get(index: Int): Any? = values.elementAt(index)
}
