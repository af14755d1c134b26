package com.syrino.android.app.models.strings

import android.content.Context
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.Fragment
import com.syrino.android.contexts.ContextResolver
import java.io.Serializable

/**
 * A text that is resolved when shown: a plain string, a string resource or a plural, with its
 * format arguments (MNString arguments are resolved too), a case change and appended parts.
 */
class MNString private constructor(
    private val text: String?,
    private val res: Int = 0,
    private val quantity: Int? = null,
    private val args: Array<out Any?> = emptyArray(),
    private val case: Int = 0,
    private val tail: MNString? = null,
) : Serializable {

    /** The text for [source]: a Context, a Fragment or a ContextResolver. */
    fun get(source: Any): String {
        val context = when (source) {
            is Context -> source
            is Fragment -> source.requireContext()
            is ContextResolver -> source.viewContext
            else -> throw IllegalArgumentException("No context in $source")
        }
        val values = args.map { if (it is MNString) it.get(context) else it }.toTypedArray()
        val base = when {
            text != null -> text
            quantity != null -> context.resources.getQuantityString(res, quantity, *values.ifEmpty { arrayOf(quantity) })
            values.isEmpty() -> context.getString(res)
            else -> context.getString(res, *values)
        }
        val cased = when (case) { UPPER -> base.uppercase(); LOWER -> base.lowercase(); else -> base }
        return if (tail == null) cased else cased + tail.get(context)
    }

    @Composable
    operator fun invoke(): String = get(LocalContext.current)

    fun withUpperCase() = MNString(text, res, quantity, args, UPPER, tail)

    fun withLowerCase() = MNString(text, res, quantity, args, LOWER, tail)

    fun append(other: MNString): MNString = MNString(text, res, quantity, args, case, tail?.append(other) ?: other)

    fun append(other: String) = append(fromString(other))

    companion object {
        private const val UPPER = 1
        private const val LOWER = 2

        @JvmField
        val EMPTY = MNString("")

        @JvmStatic
        fun fromString(text: String) = MNString(text)

        @JvmStatic
        fun fromStringRes(@StringRes res: Int, vararg args: Any?) = MNString(null, res, null, args)

        /** A plural; without arguments the quantity itself fills the format. */
        @JvmStatic
        fun fromPluralStringRes(@PluralsRes res: Int, quantity: Int, vararg args: Any?) = MNString(null, res, quantity, args)
    }

    /** Whether the text has more than whitespace; a resource's text counts as not blank. */
    fun isNotBlank(): Boolean = text?.isNotBlank() ?: true || tail?.isNotBlank() == true
}
