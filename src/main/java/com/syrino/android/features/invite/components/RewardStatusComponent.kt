package com.syrino.android.features.invite.components

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.User
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class RewardStatusModel : BaseComponentModel<RewardStatusModel>() {
    /** The status' width; unset, the layout's own. */
    var size: MNDimen? = null
    /** Gets the status view, its component, this model and the model's data tag. */
    var onClickHandler: ((View, RewardStatusComponent, RewardStatusModel, Any?) -> Unit)? = null
}

/** The member's ambassador reward status: the last level reached on the current network's path. */
class RewardStatusComponent(model: RewardStatusModel) : BaseComponent<RewardStatusComponent, RewardStatusModel>(model) {
    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = TextView(inflater.context).apply {
        gravity = Gravity.CENTER
        ifDarkLight(MNColor.grey_1, null)?.let { setTextColor(it.get(context)) }
        setOnClickListener { model.onClickHandler?.invoke(it, this@RewardStatusComponent, model, model.dataTag) }
    }

    override fun onPopulateView() {
        (rootView as TextView).text = User.current().ambassadorLevels
            .lastOrNull { it.spaceId == Network.current().id && it.isAchieved }?.name.orEmpty()
        model.size?.let { size -> rootView.layoutParams = rootView.layoutParams.also { it.width = size.get(this) } }
    }
}
