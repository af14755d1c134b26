package com.syrino.android.features.drawer.components.collections

/** A space's row in one of the drawer's collections: its [position] in the list. */
class SolmeBexItemState(val position: Int)
