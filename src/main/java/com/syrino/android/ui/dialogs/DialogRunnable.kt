package com.syrino.android.ui.dialogs

/** A step a dialog hands on to be run later. */
fun interface DialogRunnable : Runnable
