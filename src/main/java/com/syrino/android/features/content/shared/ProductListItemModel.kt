package com.syrino.android.features.content.shared

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A product (a space) in a bundle's product list; its click handler receives it. */
class ProductListItemModel : BaseComponentModel<ProductListItemModel>() {
    var title: String? = null
    var description: String? = null
    var onClickHandler: MNConsumer<in ProductListItemModel>? = null
}

/** The "see more" row that ends a shortened product list; its click handler receives it. */
class ProductListItemSeeMoreModel : BaseComponentModel<ProductListItemSeeMoreModel>()
