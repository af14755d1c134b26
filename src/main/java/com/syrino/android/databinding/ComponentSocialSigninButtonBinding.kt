package com.syrino.android.databinding

import android.view.View

/** The views of the social sign-in button (a Button). */
class ComponentSocialSigninButtonBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentSocialSigninButtonBinding()
    }
}
