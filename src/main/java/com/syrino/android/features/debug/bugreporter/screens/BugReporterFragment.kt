package com.syrino.android.features.debug.bugreporter.screens

import com.syrino.android.ui.fragments.MBFragment

/** The bug reporter's screen, shown inside its dialog. */
class BugReporterFragment : MBFragment()
