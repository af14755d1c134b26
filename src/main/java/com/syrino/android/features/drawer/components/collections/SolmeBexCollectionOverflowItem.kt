package com.syrino.android.features.drawer.components.collections

/** The "more" row at the end of a drawer collection that shows only its first spaces; a tap runs [clickHandler]. */
class SolmeBexCollectionOverflowItem(val clickHandler: () -> Unit)
