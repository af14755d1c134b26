/*
 * Lists one collection's spaces, the collection's id read from the arguments, as text rows in a
 * recycler; tapping a row opens that space. The loader, adapter and recycler are built lazily, and
 * each needs the one before: the recycler pulls in the adapter, the adapter the loader.
 * onSetupComponents puts the recycler in the body and starts the first load.
 */
package com.syrino.android.features.flexspaces.fragments

import android.os.Bundle
import app.callbacks2.CallbackDispatcher
import app.loaders.CollectionSpacesLoader
import app.solmebex.ActionDispatcher
import app.velnetor.MultiActionConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** A collection's spaces as a list, each opening its space; [refresh] fetches them again. */
class SolmeBexCollectionFragment : FullComponentFragment() {
    /**
     * Falls back to 0 when the argument is missing; create() always sets it.
     */
    private val loader by lazy { CollectionSpacesLoader(getArgumentSafe("collectionId", 0L), this) }
    /**
     * First read must come once the fragment is attached, since requireContext throws before then.
     */
    val componentAdapter by lazy {
        LegacyComponentAdapter.create(this, loader, requireContext()).apply {
            registerComponentBinder(object : ComponentBinder<SolmeBex, LegacyTextComponent> {
                // This one binder takes every space, so all rows look alike.
                override fun canBind(data: SolmeBex) = true
                override fun createComponent() = LegacyTextComponent(LegacyTextModel())
                override fun populateComponent(component: LegacyTextComponent, data: SolmeBex) {
                    component.model.setText(data.name).setOnClickHandler { FragmentNavigator.showFragment(SolmeBexFragment.create(data)) }
                }
            })
        }
    }
    val recyclerComponent by lazy { RecyclerComponent(RecyclerModel().setAdapter(componentAdapter)) }
    val recyclerHost get() = recyclerComponent

    /**
     * The recycler scrolls itself, so the body around it doesn't.
     */
    override fun canBodyScroll() = false

    override fun onSetupComponents() {
        addBodyComponent(recyclerComponent)
        // Loading starts only after the recycler is in the body.
        loader.load()
    }

    /** Fetches the spaces again, the list marked refreshing meanwhile. */
    override fun refresh() = MultiActionConsumer(recyclerComponent, this, 17).accept(null)

    fun onAdapterForceRefreshComplete() = ActionDispatcher(this, 3).run()

    fun onForceRefreshFailure(error: CommandError) = CallbackDispatcher(this, 8).accept(error)

    companion object {
        @JvmStatic
        fun create(collectionId: Long) = SolmeBexCollectionFragment().apply { arguments = Bundle().apply { putLong("collectionId", collectionId) } }
    }
}
