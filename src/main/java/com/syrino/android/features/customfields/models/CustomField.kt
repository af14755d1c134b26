package com.syrino.android.features.customfields.models

import java.io.Serializable

/** A profile question the network asks its members, with the member's written answer. */
class CustomField(val id: Long = 0, var textAnswer: String = "") : Serializable {
    companion object {
        /** No field: the fallback where a screen was opened without one. */
        val EMPTY = CustomField()
    }
}
