package com.syrino.android.app.navigation

/** Marks a screen that is shown outside any space, so no space's context (theme, header) applies to it. */
interface DisableSpaceContext
