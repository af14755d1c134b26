/*
 * Draws a member avatar as a FrameLayout holding an oval-clipped image and a presence dot. The
 * setters only store the size, avatar and style. refresh applies them: it sizes both views from
 * dp, shows a placeholder drawable, loads the avatar URL with Coil when it is non-empty, and draws
 * the dot. Style changes also take effect only after refresh.
 */
package com.syrino.android.ui.components.avatar

import android.content.Context
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import coil.imageLoader
import coil.request.ImageRequest
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.models.shared.Avatar

/**
 * A member's round photo at a size in dp, with a presence dot (ringed in [styleModel]'s border colour) when the
 * avatar shows presence. Set size, model and style, then [refresh].
 */
class AvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    class StyleModel {
        var presenceBorderColor = MNColor.fromColorRes(R.color.mn_white)
            private set

        fun setPresenceIndicatorBorderColor(color: MNColor) { presenceBorderColor = color }
    }

    val styleModel = StyleModel()
    private var avatar = Avatar()
    private var sizeDp = 40
    private val image = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        // Clipping to the oval outline below turns the square image into a circle.
        clipToOutline = true
        outlineProvider = object : ViewOutlineProvider() {
            // Uses the view's current size, so the oval follows the size set in refresh.
            override fun getOutline(view: View, outline: Outline) = outline.setOval(0, 0, view.width, view.height)
        }
    }
    private val presence = View(context)

    init {
        addView(image)
        addView(presence)
    }

    fun setSize(dp: Int) { sizeDp = dp }

    fun setModel(avatar: Avatar) { this.avatar = avatar }

    fun refresh() {
        val density = resources.displayMetrics.density
        // For example, 40 dp at density 2.75 gives 110 px; toInt truncates any fraction.
        val px = (sizeDp * density).toInt()
        image.layoutParams = LayoutParams(px, px)
        // The placeholder shows until a load replaces it, and stays when the URL is null or empty.
        image.setImageResource(R.drawable.profile_about)
        avatar.person.avatarUrl?.takeIf { it.isNotEmpty() }?.let {
            context.imageLoader.enqueue(ImageRequest.Builder(context).data(it).target(image).build())
        }
        // Setting isVisible to false makes the dot GONE.
        presence.isVisible = avatar.showPresence
        // The dot is a quarter of the avatar's size, at its bottom end corner; 110 px gives a 27
        // px dot.
        presence.layoutParams = LayoutParams(px / 4, px / 4, Gravity.BOTTOM or Gravity.END)
        presence.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(context.getColor(R.color.mn_icon_success))
            // The ring is 2 dp wide, in the style's border colour as read at refresh time.
            setStroke((2 * density).toInt(), styleModel.presenceBorderColor.get(context))
        }
    }
}
