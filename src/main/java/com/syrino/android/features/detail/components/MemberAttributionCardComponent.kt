/*
 * Shows who a post is credited to: the model holds the member, its space, an optional segment line
 * and a click handler, and its setters return the model for chaining. The component builds its row
 * in code (an avatar, then a column of name and segment) and fills it in onPopulateView, which
 * also applies the card style and the click handler, so changing the style on a shown view
 * repopulates it.
 */
package com.syrino.android.features.detail.components

import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import coil.load
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The member a post is credited to, in a space, with an optional line ([segmentText]) under the name. */
class MemberAttributionCardModel : BaseComponentModel<MemberAttributionCardModel>() {
    var member = PersonThinData()
    var space: OwnableSpace? = null
    var segmentText: String? = null
    var onClickHandler: MNConsumer<in MemberAttributionCardModel>? = null

    fun updateFromMember(member: PersonThinData, ownableSpace: OwnableSpace) = apply { this.member = member; space = ownableSpace }
    fun setSegment(attribution: String) = apply { segmentText = attribution }
    fun setOnClickHandler(handler: MNConsumer<in MemberAttributionCardModel>?) = apply { onClickHandler = handler }
}

/** The member's avatar, name and segment line; style 2 sets it on a rounded card. A tap goes to the model's handler. */
class MemberAttributionCardComponent(model: MemberAttributionCardModel) :
    BaseComponent<MemberAttributionCardComponent, MemberAttributionCardModel>(model) {
    var cardStyle = 0

    override val layoutResource = 0

    /**
     * Re-renders at once only when a view exists; otherwise the new style is applied when the view
     * is first populated.
     */
    fun setStyle(style: Int) = apply { cardStyle = style; if (hasView) renderAndPopulate() }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val context = inflater.context
        // The avatar is a square of space_40, and its end margin is a quarter of that by integer
        // division, e.g. a size of 42px gives a 10px gap.
        val size = context.resources.getDimensionPixelSize(R.dimen.space_40)
        return LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            addView(ImageView(context).apply { id = R.id.member_attribution_avatar; scaleType = ImageView.ScaleType.CENTER_CROP },
                LinearLayout.LayoutParams(size, size).apply { marginEnd = size / 4 })
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(TextView(context).apply { id = R.id.member_attribution_name })
                addView(TextView(context).apply { id = R.id.member_attribution_segment })
            })
        }
    }

    override fun onPopulateView() {
        val member = model.member
        rootView.findViewById<ImageView>(R.id.member_attribution_avatar).load(member.avatarUrl)
        // Trimmed so an empty last name leaves no trailing space, e.g. "Ann " becomes "Ann".
        rootView.findViewById<TextView>(R.id.member_attribution_name).text = "${member.firstName} ${member.lastName}".trim()
        rootView.findViewById<TextView>(R.id.member_attribution_segment).apply {
            text = model.segmentText
            setTextColor(MNColor.textSecondaryColor.get(context))
            // Null or blank segment text hides the line as GONE, so it takes no space.
            visibility = if (model.segmentText.isNullOrBlank()) View.GONE else View.VISIBLE
        }
        // Style 2 gets standard padding on all sides and a rounded grey background; every other
        // style clears both, which matters because the view is repopulated after a style change.
        val padding = if (cardStyle == 2) resolveDimen(R.dimen.spacing_standard) else 0
        rootView.setPadding(padding, padding, padding, padding)
        rootView.background = if (cardStyle != 2) null else GradientDrawable().apply {
            setColor(MNColor.grey_8.get(context))
            cornerRadius = resolveDimen(R.dimen.spacing_medium).toFloat()
        }
        val click = model.onClickHandler
        // A null handler passes null, clearing any listener set by an earlier populate; the
        // handler receives the model, not the view.
        rootView.setOnClickListener(click?.let { View.OnClickListener { click.accept(model) } })
    }
}
