package com.syrino.android.models.utils

/** An ordered list of nodes, read by position. */
class ListTree : ArrayList<Any?>()
