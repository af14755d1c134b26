package app.theme

import com.syrino.android.data.json.ThemeData

/** The theme in force: dark mode or not, and the network's colours. */
data class MNThemeState(val darkMode: Boolean, val themeData: ThemeData)
