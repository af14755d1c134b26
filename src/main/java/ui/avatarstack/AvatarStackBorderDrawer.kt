/*
 * Draw-with-content step for one avatar in a stack. It clips the avatar content to a circle inset
 * by the border width, then either erases an oval where the neighbour overlaps or paints a full
 * circle behind the content as the border. All sizes come from the style, converted to pixels in
 * the current draw scope.
 */
package ui.avatarstack

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.unit.LayoutDirection
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackStyle

class AvatarStackBorderDrawer(
    private val style: AvatarStackStyle,
    private val showBorder: Boolean,
    private val overlapping: Boolean,
    private val borderColor: Color?
) : Function1<ContentDrawScope, Unit> {
    override fun invoke(p1: ContentDrawScope) {
        val drawScope = p1
        val circleSize = with(drawScope) { style.size.diameter.toPx() }
        val borderSize = with(drawScope) { style.size.borderSize.toPx() }
        // The box is the circle plus one border width on each side; e.g. a 40px diameter and a 2px
        // border give a 44px box, with the clip circle at (2, 2).
        val boxSize = circleSize + (borderSize * 2)
        val inset = Path().apply {
            addOval(
                androidx.compose.ui.geometry.Rect(
                    offset = Offset(x = borderSize, y = borderSize),
                    size = androidx.compose.ui.geometry.Size(circleSize, circleSize)
                )
            )
        }

        drawScope.clipPath(inset, ClipOp.Intersect) {
            drawScope.drawContent()
        }

        // The cutout runs only without a border and with overlap; every other case paints the
        // border circle, using Color.Transparent when borderColor is null.
        if (!showBorder && overlapping) {
            // Cut out the part covered by the neighbouring avatar
            val overlapPath = Path().apply {
                val adjustedRect = androidx.compose.ui.geometry.Rect(
                    Offset.Zero,
                    size = androidx.compose.ui.geometry.Size(boxSize, boxSize)
                ).translate(
                    translateX = if (drawScope.layoutDirection == LayoutDirection.Rtl) {
                        -(circleSize * (1 - style.spacing.multiplier)) - borderSize
                    } else {
                        (circleSize * (1 - style.spacing.multiplier)) - borderSize
                    },
                    translateY = -borderSize
                )

                addOval(adjustedRect)
            }

            // BlendMode.Clear erases the pixels under the path, so the black colour is never seen.
            drawScope.drawPath(
                overlapPath,
                color = Color.Black,
                blendMode = BlendMode.Clear
            )
        } else {
            val wholeShape = Path().apply {
                addOval(
                    androidx.compose.ui.geometry.Rect(
                        Offset.Zero,
                        size = androidx.compose.ui.geometry.Size(boxSize, boxSize)
                    )
                )
            }

            // DstOver draws behind the clipped content, so only the ring outside the inset circle
            // shows.
            drawScope.drawPath(wholeShape, color = borderColor ?: Color.Transparent, blendMode = BlendMode.DstOver)
        }
    }
}
