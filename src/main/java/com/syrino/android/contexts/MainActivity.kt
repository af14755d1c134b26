package com.syrino.android.contexts

import android.os.Bundle
import com.syrino.android.R

/** The launcher activity: hosts the fragment container that the app's navigation shows screens in. */
class MainActivity : BasePipActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MBApplication.mainActivity = this
        setContentView(R.layout.activity_main)
    }

    override fun onDestroy() {
        if (MBApplication.mainActivity === this) MBApplication.mainActivity = null
        super.onDestroy()
    }
}
