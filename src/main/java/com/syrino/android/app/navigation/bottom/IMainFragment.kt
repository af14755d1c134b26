package com.syrino.android.app.navigation.bottom

/** The main screen, in either form; [TabAdapter] pages hang under it. */
interface IMainFragment
