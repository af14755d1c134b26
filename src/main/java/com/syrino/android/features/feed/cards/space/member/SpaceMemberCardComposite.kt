package com.syrino.android.features.feed.cards.space.member

import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.utils.sendNavigationCommand

/** The feed card of a space the member is in ([card]); its primary navigation opens the space. */
class SpaceMemberCardModel(val card: MemberCard) : BaseComponentModel<SpaceMemberCardModel>() {
    fun handlePrimaryNavigation() = sendNavigationCommand(NavigateToSpace(card.feedData.space!!.id))
}

/** Shows the space's name; a tap opens it. */
class SpaceMemberCardComposite(model: SpaceMemberCardModel) : BaseCompositeComponent<SpaceMemberCardComposite, SpaceMemberCardModel>(model) {
    override fun onSetupComponents() {
        containerComponent.addChild(TextComponent(TextModel().setText(model.card.feedData.space?.name).setOnClickHandler { model.handlePrimaryNavigation() }))
    }
}
