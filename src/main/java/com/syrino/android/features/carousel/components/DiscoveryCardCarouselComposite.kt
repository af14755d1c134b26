package com.syrino.android.features.carousel.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** The discovery carousel; [interceptTouch] false while a card is being swiped, so the screen around it doesn't take the touch. */
class DiscoveryCardCarouselModel : BaseComponentModel<DiscoveryCardCarouselModel>() {
    var interceptTouch = true
        private set

    fun signalOnInterceptTouch(intercept: Boolean) {
        interceptTouch = intercept
        markDirty()
    }
}

class DiscoveryCardCarouselComposite(model: DiscoveryCardCarouselModel) :
    BaseCompositeComponent<DiscoveryCardCarouselComposite, DiscoveryCardCarouselModel>(model) {
    override fun onSetupComponents() {}

    override fun onPopulateView() {
        rootView.parent?.requestDisallowInterceptTouchEvent(!model.interceptTouch)
    }
}
