package com.syrino.android.features.content.composer.component

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.lambdas.DispatchingFunction0
import com.syrino.android.R
import com.syrino.android.databinding.ComposerComponentBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The post composer: the text being written. */
class ComposerComponent(model: BaseComponentModel<*>) : BaseComponent<ComposerComponent, BaseComponentModel<*>>(model) {
    val binding by AutoComponentViewBinding(this) { DispatchingFunction0(this, 10)() as ComposerComponentBinding }

    override val layoutResource = R.layout.composer_component

    /** The screen the composer is on: work it starts (an upload) lasts as long as that screen. */
    val subscriptionContext: Fragment get() = FragmentManager.findFragment(rootView)
}
