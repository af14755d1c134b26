/*
 * Renders a menu row from MenuItemModel. onPopulateView copies the title and the end item's text
 * into the bound views, and hides the end item when its text is null. Taps on the end item go
 * through a ComponentClickListener tagged TYPE_MENU_RIGHT_ITEM, which onInitializeLayout attaches
 * when the layout is initialised. signalRightItemClickListener runs the stored action.
 */
package com.syrino.android.ui.components

import android.view.View
import app.ui.clicks.ComponentClickListener
import app.velnetor.ComponentLazyDispatcher
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.databinding.ComponentMenuItemBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A menu row's [title], and the item at its end ([rightItemText], none if null) that runs [rightItemClickListener]. */
class MenuItemModel(var title: String = "") : BaseComponentModel<MenuItemModel>() {
    var rightItemText: String? = null
    var rightItemClickListener: MNAction? = null

    /**
     * With no listener set, this returns null and nothing runs.
     */
    fun signalRightItemClickListener() = rightItemClickListener?.run()
}

/** A menu row: its title, and a tappable item at its end. */
class MenuItemComponent(val menuItemModel: MenuItemModel) : BaseComponent<MenuItemComponent, MenuItemModel>(menuItemModel) {
    private val binding by AutoComponentViewBinding(this) { ComponentLazyDispatcher(this, 11)() as ComponentMenuItemBinding }

    override val layoutResource = R.layout.component_menu_item

    /**
     * The click listener is attached once here rather than on each populate, so later model
     * changes don't touch it.
     */
    override fun onInitializeLayout(view: View) = binding.menuItemRight.setOnClickListener(ComponentClickListener(this, ComponentClickListener.TYPE_MENU_RIGHT_ITEM))

    override fun onPopulateView() {
        binding.menuItemTitle.text = menuItemModel.title
        binding.menuItemRight.text = menuItemModel.rightItemText
        // Only null hides the item; an empty text keeps it VISIBLE with nothing in it.
        binding.menuItemRight.visibility = if (menuItemModel.rightItemText == null) View.GONE else View.VISIBLE
    }
}
