/*
 * Builds the camera screen from view components in code. CameraComponent stacks a black
 * SurfaceView preview and a capture button in a FrameLayout. It hands its model's onCapture down
 * to the button's model, so a tap on the button runs it. All three components set layoutResource
 * to 0 and build their views in onCreateView.
 */
package com.syrino.android.features.camera.components

import android.graphics.Color
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The camera: [onCapture] takes the picture. */
class CameraModel(val onCapture: MNAction) : BaseComponentModel<CameraModel>()
/**
 * Holds no state; the preview needs nothing from its model.
 */
class CameraPreviewModel : BaseComponentModel<CameraPreviewModel>()
class CameraControlModel(val onCapture: MNAction) : BaseComponentModel<CameraControlModel>()

/** The camera: its preview with the shutter over it. */
class CameraComponent(model: CameraModel) : BaseComponent<CameraComponent, CameraModel>(model) {
    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = FrameLayout(inflater.context).apply {
        // Added first, so the button added next is drawn above the preview.
        addView(CameraPreviewComponent(CameraPreviewModel()).createView(inflater, this))
        // The same onCapture action object is passed down.
        addView(CameraControlComponent(CameraControlModel(model.onCapture)).createView(inflater, this))
    }
}

/** Where the camera's picture shows. */
class CameraPreviewComponent(model: CameraPreviewModel) : BaseComponent<CameraPreviewComponent, CameraPreviewModel>(model) {
    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View =
        SurfaceView(inflater.context).apply { setBackgroundColor(Color.BLACK) }
}

/** The shutter: a tap takes the picture. */
class CameraControlComponent(model: CameraControlModel) : BaseComponent<CameraControlComponent, CameraControlModel>(model) {
    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View =
        Button(inflater.context).apply { setText(R.string.camera_capture) }

    override fun onInitializeLayout(view: View) {
        // The listener is set once, when the layout is initialized, and reads onCapture from the
        // model at tap time.
        view.setOnClickListener { model.onCapture.run() }
    }
}
