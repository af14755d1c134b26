package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.features.profile.components.LinkEditComponent

/** Takes the text of [component] as its link, as entered. [kind] 1 is the only kind. */
class LinkEditAcceptor(val component: LinkEditComponent, val kind: Int) : MNConsumer<LinkEditComponent> {
    override fun acceptThrows(value: LinkEditComponent) {
        value.model.resolvedLink = EmbeddedLinkData(url = value.inputText)
        value.model.markIdle()
    }
}

/** Keeps the link the server resolved from the text of [component]. */
class LinkResolveCallback(val component: LinkEditComponent) : MNConsumer<EmbeddedLinkData> {
    override fun acceptThrows(value: EmbeddedLinkData) {
        component.model.resolvedLink = value
        component.model.markIdle()
    }
}
