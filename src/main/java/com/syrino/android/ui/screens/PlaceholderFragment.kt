package com.syrino.android.ui.screens

import com.syrino.android.ui.fragments.MBFragment

/** An empty screen that holds a tab's place until its real first screen is shown. */
class PlaceholderFragment : MBFragment()
