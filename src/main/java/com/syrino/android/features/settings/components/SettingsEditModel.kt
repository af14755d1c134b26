package com.syrino.android.features.settings.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** An editable setting's row; busy while its new value is being saved. */
class SettingsEditModel : BaseComponentModel<SettingsEditModel>()
