package com.syrino.android.data.models.generic

import java.io.Serializable

/** A list shown by index that is complete from the start (nothing more to page in). */
class SimpleIndexablePageableModel<T>(val items: List<T>) : Serializable
