package com.syrino.android.features.live.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.ViewComponentModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.ui.views.IconView

/** State of a live broadcast's media setup: the camera picked, and whether its picture is mirrored. */
class LiveBroadcastMediaSetupModel : BaseComponentModel<LiveBroadcastMediaSetupModel>() {
    var selectedCamera: MediaDevice? = null
    var isCameraMirrored = false
}

/** A live broadcast's media setup: a row with the setup's label and, once the media is ready, a success check right of it. */
class LiveBroadcastMediaSetupComposite(model: LiveBroadcastMediaSetupModel) :
    BaseCompositeComponent<LiveBroadcastMediaSetupComposite, LiveBroadcastMediaSetupModel>(model) {
    val labelComponent = LegacyTextComponent(LegacyTextModel())
    val rowComponent = MediaSetupRowComponent(labelComponent)
    /** Whether the picked camera's picture is mirrored. */
    val mirrorCheckBox = CheckBoxComponent(CheckBoxModel())
    /** The success check, made when first shown. */
    val lazyRightComponent = lazy {
        ViewComponent(IconView(rootView.context).apply {
            ColorPainter.paintColor(this, ifDarkLight(MNColor.iconSuccessDarkColor, MNColor.iconSuccessColor))
            setImageResource(R.drawable.drawable_2131231008)
            setIconSize(24)
        })
    }

    override fun onSetupComponents() {
        containerComponent.addChild(rowComponent).addChild(mirrorCheckBox)
    }
}

/** A row: [leftComponent] taking the width, and the component set on its right. */
class MediaSetupRowComponent(private val leftComponent: BaseComponent<*, *>) :
    BaseComponent<MediaSetupRowComponent, ViewComponentModel>(ViewComponentModel()) {
    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = LinearLayout(inflater.context).apply {
        addView(leftComponent.createView(inflater, this), LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setRightComponent(component: BaseComponent<*, *>) {
        val row = rootView as LinearLayout
        if (row.childCount > 1) row.removeViewAt(1)
        row.addView(component.createView(LayoutInflater.from(context), row))
    }
}
