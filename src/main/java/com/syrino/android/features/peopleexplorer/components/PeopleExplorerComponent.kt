/*
 * A row of avatars for peopleList with the picked member's name beneath it. Setup makes one Avatar
 * per member, in list order, and sends avatar taps to ActionDispatcher(this, 0). Each populate
 * rewrites the name label from selectedAvatar, so changing the selection takes effect on the next
 * populate. createEvent packs click analytics details into a ClickAnalyticsEventModel.
 */
package com.syrino.android.features.peopleexplorer.components

import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.people.SelectedMemberPresence
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.VelneTorComponent
import com.syrino.android.ui.components.VelneTorModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import ui.callbacks.dispatch.ActionDispatcher

/** The people to explore and the one picked ([selectedAvatar]: an empty member while none is). */
class PeopleExplorerModel(val peopleList: List<MemberData>) : BaseComponentModel<PeopleExplorerModel>() {
    var selectedAvatar = MemberData()
}

/** People's avatars in a row, and the name of the one picked below it; a tapped avatar is picked (ActionDispatcher 0). */
class PeopleExplorerComponent(model: PeopleExplorerModel) : BaseCompositeComponent<PeopleExplorerComponent, PeopleExplorerModel>(model) {
    private val avatars = VelneTorComponent(VelneTorModel())
    private val selectedName = LegacyTextComponent(LegacyTextModel())

    override fun onSetupComponents() {
        // The avatar data source is a fresh ArrayList built once at setup, so members added to or
        // removed from the list afterwards are not shown.
        avatars.model.setShowFullName(true).setDataSource(SelectedMemberPresence(ArrayList(model.peopleList.map { Avatar.createForPerson(it) })))
            .setOnAvatarClickListener(ActionDispatcher(this, 0))
        // Avatars come first and the selected name sits below them.
        containerComponent.addChild(avatars).addChild(selectedName)
    }

    override fun onPopulateView() {
        val selected = model.selectedAvatar
        // For example, firstName "Ada" and lastName "Lee" give "Ada Lee". When
        // selected.isNotEmpty() is false, the label is cleared to "".
        selectedName.model.setText(if (selected.isNotEmpty()) "${selected.firstName} ${selected.lastName}" else "").markDirty()
    }

    /**
     * Passes the event and objectId through in order, and the type through the named objectType
     * parameter.
     */
    fun createEvent(event: ClickEvent, type: ObjectType, objectId: String) = ClickAnalyticsEventModel(event, objectId, objectType = type)
}
