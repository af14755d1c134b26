/*
 * Builds a results row on the generic container layout. When the layout is first set up, it adds
 * the view of an icon component obtained from DeferredInvoker. The row serves as its own
 * ContextResolver by exposing its context.
 */
package com.syrino.android.features.quiz.components

import app.deferred.DeferredInvoker
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.syrino.android.R
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.databinding.ComponentContainerBinding
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.views.IconView

/** A row of the quiz results, led by its icon (made in the row's context once the row has a view). */
class QuizResultsItemComponent : BaseComponent<QuizResultsItemComponent, BaseComponentModel<Any?>>(BaseComponentModel()), ContextResolver {
    /**
     * Because this is lazy, the first read happens in onInitializeLayout, after the row has a
     * context. The cast throws if the result is not a ViewComponent.
     */
    val iconComponent by lazy { DeferredInvoker(this, 11).invoke() as ViewComponent }

    override val layoutResource = R.layout.component_container
    /**
     * This is a getter, so it reads context on every call and stores nothing.
     */
    override val viewContext: Context get() = context

    override fun onInitializeLayout(view: View) {
        val container = ComponentContainerBinding.bind(view).container
        // The inflater uses the row's context and the container as parent, and the resulting view
        // is added to that container.
        container.addView(iconComponent.createView(LayoutInflater.from(context), container))
    }
}
