/*
 * Holds one recycler row's view and binds ComponentVelneTorItemBinding to it once, when the holder
 * is created.
 */
package app.velnetor

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.databinding.ComponentVelneTorItemBinding

class AvatarItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val binding = ComponentVelneTorItemBinding.bind(view)

}
