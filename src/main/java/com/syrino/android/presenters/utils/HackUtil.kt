package com.syrino.android.presenters.utils

import android.os.Bundle
import androidx.fragment.app.Fragment
import java.io.Serializable

object HackUtil {
    /** Adds [args] to the fragment's arguments. */
    @JvmStatic
    fun attachFragmentArgs(fragment: Fragment, args: Map<String, Any?>) {
        val bundle = fragment.arguments ?: Bundle().also { fragment.arguments = it }
        args.forEach { (key, value) -> bundle.putSerializable(key, value as Serializable?) }
    }

    @JvmStatic
    fun <T> last(items: List<T>): T = items.last()

    /** [value] as whatever type the caller needs; unchecked. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> magicCast(value: Any?): T = value as T
}
