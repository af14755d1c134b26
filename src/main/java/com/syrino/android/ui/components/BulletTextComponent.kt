/*
 * Shows one bulleted line, copying the model's text into the binding's bulletText view each time
 * the view is populated.
 */
package com.syrino.android.ui.components

import app.ui.clicks.IndexedThunk
import com.syrino.android.R
import com.syrino.android.databinding.ComponentBulletTextBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A line of a bulleted list. */
class BulletTextModel : BaseComponentModel<BulletTextModel>() {
    var text: CharSequence? = null
}

class BulletTextComponent(model: BulletTextModel) : BaseComponent<BulletTextComponent, BulletTextModel>(model) {
    // Any index IndexedThunk does not list builds this binding.
    private val binding by AutoComponentViewBinding(this) { IndexedThunk(this, -1)() as ComponentBulletTextBinding }

    override val layoutResource = R.layout.component_bullet_text

    override fun onPopulateView() {
        // A null text shows the line empty.
        binding.bulletText.text = model.text
    }
}
