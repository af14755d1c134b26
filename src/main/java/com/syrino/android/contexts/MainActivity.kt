package com.syrino.android.contexts

import android.os.Bundle
import androidx.activity.addCallback
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator

/** The launcher activity: hosts the fragment container that the app's navigation shows screens in. */
class MainActivity : BasePipActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MBApplication.mainActivity = this
        setContentView(R.layout.activity_main)
        onBackPressedDispatcher.addCallback(this) { FragmentNavigator.handleBackPressed() }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        FragmentNavigator.continueNavigation()
    }

    override fun onDestroy() {
        if (MBApplication.mainActivity === this) MBApplication.mainActivity = null
        super.onDestroy()
    }
}
