/*
 * A reusable lambda whose constructor picks one of two modes. The first fills a lazy list with one
 * animated avatar per item; the second writes colour, font weight, size, test tag and text into a
 * text node's semantics. The value and data fields hold different types in each mode and are cast
 * back in invoke, so each mode must be built through its own constructor.
 */
package ui.avatarstack

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.text
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import com.syrino.android.extensions.toHexString
import com.syrino.android.ui.components.semantics.setSemanticFontWeight
import com.syrino.android.ui.components.semantics.setSemanticTextColor
import com.syrino.android.ui.components.semantics.setSemanticTextSize
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackItem
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackStyle
import ui.lambdas.IndexedKeyLambda

// Mode 0 fills the avatar row; mode 1 sets the text component's semantics.
class AvatarStackRowLambda : Function1<Any?, Unit> {
    private val mode: Int
    private val color: Long
    private var value: Any? = null
    private var data: Any? = null

    constructor(items: SnapshotStateList<AvatarStackItem>, style: AvatarStackStyle, borderColor: Long) {
        this.mode = 0
        value = items
        data = style
        color = borderColor
    }

    constructor(color: Long, textStyle: TextStyle, text: String) {
        this.mode = 1
        this.color = color
        value = textStyle
        data = text
    }

    override fun invoke(p1: Any?) {
        // Any mode other than 0 runs the text branch; an argument of the wrong type for the mode
        // fails at the cast.
        when (mode) {
            0 -> {
                val it = p1 as LazyListScope
                val itemList = value as SnapshotStateList<AvatarStackItem>
                val style = data as AvatarStackStyle
                // Each row reads its item from the list by index and gets the whole list, so it
                // can tell whether it is the last avatar.
                it.itemsIndexed(itemList, key = IndexedKeyLambda(3)) { index, _ ->
                    AvatarStackItemVisibility(
                        item = itemList[index],
                        index = index,
                        items = itemList,
                        style = style,
                        borderColor = color)
                }
            }
            else -> {
                val receiver = p1 as SemanticsPropertyReceiver
                val textStyle = value as TextStyle
                // The packed colour Long becomes a Color and is reported as a hex string.
                receiver.setSemanticTextColor(Color(color).toHexString())
                receiver.setSemanticFontWeight(textStyle.fontWeight)
                receiver.setSemanticTextSize(textStyle.fontSize)
                receiver.testTag = "Text Component"
                receiver.text = AnnotatedString(data as String)
            }
        }
    }
}
