/*
 * Builds a new link-editing component on each run call. A new LinkEditModel gets an editor-action
 * listener and a focus listener, both tied to the same PersonalLinksEditFragment, and is then
 * wrapped in a LinkEditComponent.
 */
package com.syrino.android.features.profile.screens;

import com.syrino.android.app.callbacks.MNResult;
import com.syrino.android.features.profile.components.LinkEditComponent;
import com.syrino.android.features.profile.components.LinkEditModel;

public final class LinkEditComponentFactory implements MNResult<LinkEditComponent> {
    public final PersonalLinksEditFragment fragment;

    public LinkEditComponentFactory(PersonalLinksEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.syrino.android.app.callbacks.MNResult
    public final LinkEditComponent run() {
        LinkEditModel linkEditModel = new LinkEditModel();
        PersonalLinksEditFragment personalLinksEditFragment = this.fragment;
        // Both listeners are LinkEditorListener instances told apart only by variants 2 and 3.
        // Each run gives them a model of their own.
        linkEditModel.setOnEditorActionListener(new LinkEditorListener(personalLinksEditFragment, 2));
        linkEditModel.setOnEditorFocusListener(new LinkEditorListener(personalLinksEditFragment, 3));
        return new LinkEditComponent(linkEditModel);
    }
}
