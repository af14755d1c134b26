/*
 * Shows a file attachment with the component_file_attachment layout. It accepts any component
 * model and adds nothing to the base component except that layout.
 */
package com.syrino.android.features.media.attachments.file

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A file attached to a post. */
class FileAttachmentComponent(model: BaseComponentModel<*>) : BaseComponent<FileAttachmentComponent, BaseComponentModel<*>>(model) {
    override val layoutResource = R.layout.component_file_attachment
}
