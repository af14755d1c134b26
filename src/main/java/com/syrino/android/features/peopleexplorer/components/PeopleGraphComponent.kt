/*
 * Shows a single person in the people explorer, already selected, so their avatar and their name
 * both appear.
 */
package com.syrino.android.features.peopleexplorer.components

import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.Person
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** A profile's member placed in the people explorer: their avatar, picked, with their name below. */
class PeopleGraphComponent(model: PeopleExplorerModel) : BaseCompositeComponent<PeopleGraphComponent, PeopleExplorerModel>(model) {
    override fun onSetupComponents() {
        containerComponent.addChild(PeopleExplorerComponent(model))
    }

    companion object {
        fun create(person: Person): PeopleGraphComponent {
            // Only id, first and last name, and avatar URL are carried over from the Person.
            val member = MemberData(person.id, person.firstName, person.lastName, person.avatarUrl)
            // The same MemberData is the only list entry and also the selection, so the name label
            // is filled on the first populate.
            return PeopleGraphComponent(PeopleExplorerModel(listOf(member)).apply { selectedAvatar = member })
        }
    }
}
