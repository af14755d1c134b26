/*
 * Fills a RecyclerView from a VelneTorComponent's model. While the model is busy it shows one
 * loading row; otherwise it shows one avatar row per data item, plus a trailing see-more row when
 * showSeeMore is set. Each call reads the model at that moment, so the row count, row contents and
 * margins follow its current state.
 */
package app.velnetor

import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.inflate
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.ui.components.VelneTorComponent
import com.syrino.android.ui.components.recycler.LoadingViewHolder
import app.actions2.SeeMoreAction
import android.view.ViewGroup

class VelneTorAdapter(val component: VelneTorComponent) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  override fun getItemCount(): Int {
    // Example: 4 items with showSeeMore give 5 rows, and the see-more row sits at position 4.
    return if (component.model.isBusy) 1 else
      component.model.dataSource.count + (if (component.model.showSeeMore) 1 else 0)
  }

  // View type 0 is the loading row, 1 an avatar item.
  override fun getItemViewType(position: Int): Int {
    // The type depends only on isBusy, so the see-more row uses the same avatar item layout as the
    // other rows.
    return if (component.model.isBusy) 0 else 1
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Loading rows need no binding and are skipped.
    if (holder is AvatarItemViewHolder) {
      val isLast = position == itemCount - 1

      val model = component.model
      // The see-more row gets a blank Avatar instead of calling getItem at position count, which
      // is one past the last data index.
      val avatar =
        if (isLast && model.showSeeMore) Avatar()
        else model.dataSource.getItem(position).apply { setUpdateTrackingMode(model.avatarIndicatorMode) }
      val showSeeMoreItem = isLast && model.showSeeMore

      val binding = holder.binding;
      val avatarView = binding.avatar;
      avatarView.setSize(56)
      avatarView.setModel(avatar)
      avatarView.styleModel.setPresenceIndicatorBorderColor(MNColor.fromColorRes(model.backgroundColorRes))
      avatarView.setOnClickListener(AvatarClickListener(showSeeMoreItem, this, avatar))
      avatarView.refresh();

      binding.seeMoreIcon.toggleVisibilityWithAction(showSeeMoreItem, SeeMoreAction(this, 5))
      binding.firstNameTextview.toggleVisibilityWithAction(model.showFullName, AvatarNameUpdater(avatar, this, 0))
      binding.lastNameTextview.toggleVisibilityWithAction(model.showFullName, AvatarNameUpdater(avatar, this, 1))
      // The last row passes the first margin value again as its end margin; every other row gets a
      // different end value.
      binding.root.setMarginsRes(
        2131167032,
        end = if (isLast)
          2131167032
        else
          2131166139)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // Any viewType other than 0 inflates an avatar item row.
    return if (viewType == 0)
      LoadingViewHolder(parent.context)
    else
      AvatarItemViewHolder(parent.inflate(2131558460))
  }

}
