package com.syrino.android.features.debug.bugreporter.data

import java.io.Serializable

/** A file sent with a bug report. */
class BugAttachment(val fileName: String, val content: ByteArray) : Serializable {
    companion object {
        @JvmStatic
        fun createTextFile(fileName: String, text: String) = BugAttachment(fileName, text.toByteArray())
    }
}
