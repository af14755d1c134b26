/*
 * Applied to a name text view, sets the given width, puts the avatar person's first name (case 0)
 * or last name (any other index) in it, and colors it with the adapter model's fullNameColorRes;
 * the adapter uses index 0 for the first-name view and 1 for the last-name view.
 */
package app.velnetor

import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.setLayoutParamsWidthRes
import com.syrino.android.ui.views.CustomTextView

class AvatarNameUpdater(private val avatar: Avatar, private val adapter: VelneTorAdapter, private val caseIndex: Int) : (CustomTextView) -> Unit {
  override fun invoke(it: CustomTextView) {
    when (caseIndex) {
      0 -> {
        it.setLayoutParamsWidthRes(2131166664)
        it.text = avatar.person.firstName
        it.setTextColorRes(adapter.component.model.fullNameColorRes)
      }
      else -> {
        it.setLayoutParamsWidthRes(2131166664)
        it.text = avatar.person.lastName
        it.setTextColorRes(adapter.component.model.fullNameColorRes)
      }
    }
  }
}
