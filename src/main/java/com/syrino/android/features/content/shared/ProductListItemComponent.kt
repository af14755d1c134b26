/*
 * Holds two components for a product row. One binds a product model's title and description, hides
 * the description when it is null or empty, and forwards taps on the row to the model's handler.
 * The other puts a price string into its root view's text.
 */
package com.syrino.android.features.content.shared

import android.view.View
import app.ui.clicks.IndexedThunk
import com.syrino.android.R
import com.syrino.android.databinding.ComponentProductListItemBinding
import com.syrino.android.databinding.ComponentProductListItemPriceBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A product's name and description; a tap goes to the model's click handler. */
class ProductListItemComponent(model: ProductListItemModel) : BaseComponent<ProductListItemComponent, ProductListItemModel>(model) {
    private val binding by AutoComponentViewBinding(this) { IndexedThunk(this, 11)() as ComponentProductListItemBinding }

    override val layoutResource = R.layout.component_product_list_item

    /**
     * The handler is looked up on each tap, so it can be set or swapped after the view exists. A
     * null handler makes the tap do nothing.
     */
    override fun onInitializeLayout(view: View) = view.setOnClickListener { model.onClickHandler?.accept(model) }

    override fun onPopulateView() {
        binding.productTitle.text = model.title
        binding.productDescription.text = model.description
        binding.productDescription.visibility = if (model.description.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}

/** A product's price, as the text to show (e.g. "$10 / month"). */
class ProductListItemPriceModel : BaseComponentModel<ProductListItemPriceModel>() {
    var price: String? = null
}

/**
 * Has no click handling and only sets the price text on each populate.
 */
class ProductListItemPriceComponent(model: ProductListItemPriceModel) :
    BaseComponent<ProductListItemPriceComponent, ProductListItemPriceModel>(model) {
    private val binding by AutoComponentViewBinding(this) { IndexedThunk(this, 12)() as ComponentProductListItemPriceBinding }

    override val layoutResource = R.layout.component_product_list_item_price

    override fun onPopulateView() {
        binding.root.text = model.price
    }
}
