package com.syrino.android.extensions

import android.content.res.Configuration
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.NavigationBus
import com.syrino.android.contexts.MBApplication

/** [dark] in dark mode, else [light]. */
fun <T> ifDarkLight(dark: T, light: T): T =
    if (MBApplication.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) dark else light

/** This colour in dark mode, else [light]. */
fun MNColor.ifDarkLight(light: MNColor): MNColor = ifDarkLight(this, light)

fun iff(condition: Boolean, whenTrue: Int, whenFalse: Int): Int = if (condition) whenTrue else whenFalse

fun String.Companion.empty(): String = ""

fun String.toMNString(): MNString = MNString.fromString(this)

fun Any.simpleName(): String = javaClass.simpleName

fun Any?.isNull(): Boolean = this == null

fun Any?.isNotNull(): Boolean = this != null

fun Int.isEqualAny(vararg values: Int): Boolean = this in values

fun String.isEqualAny(vararg values: String): Boolean = this in values

fun String?.getIfNotBlank(): String? = this?.takeIf { it.isNotBlank() }

fun removeAllSpaces(text: String): String = text.filterNot { it.isWhitespace() }

fun View.gone() { visibility = View.GONE }

fun View.visible(visible: Boolean = true) { visibility = if (visible) View.VISIBLE else View.GONE }

fun <T : Fragment> FragmentManager?.findFragmentByClass(fragmentClass: Class<T>): T? =
    this?.fragments?.firstOrNull { fragmentClass.isInstance(it) }?.let { fragmentClass.cast(it) }

/** The app's navigation bus, as seen from a screen. */
val Fragment.navigationBus: NavigationBus get() = MBApplication.navigationBus
