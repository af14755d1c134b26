package com.syrino.android.features.course.components

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TableOfContentsViewingMode
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.features.course.constants.TableOfContentItemType
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import java.io.Serializable

/**
 * Lists a course's table of contents in [recyclerComponent], one [TableOfContentItemComponent] a row: in the full
 * [viewingMode] only the visible rows, else all of them. A course with no lessons, not being edited, shows one
 * placeholder lesson row instead.
 */
class TableOfContentsDriver(
    private val contents: Contents,
    val viewingMode: String?,
    val isEditing: Boolean = false,
    val hideBottomMargin: Boolean = false,
) {
    /** A section or a lesson; a lesson is not [isVisible] while its section is closed. */
    class Item(val type: TableOfContentItemType, val title: String) : Serializable {
        var isVisible = true
    }

    /** The course's lesson posts, and its sections and lessons in one flat list. */
    class Contents(val courseContentPosts: List<CourseContentTinyData>, val flatItemsList: List<Item>) : Serializable

    val recyclerComponent = RecyclerComponent(RecyclerModel().setAdapter(RowAdapter()))
    /** Fills a row (its component and position) as it comes into view. */
    var rowBinder: MNBiConsumer<Any?, Any?>? = null

    fun course() = contents

    fun tableOfContents() = contents

    fun bindItem(item: Item, component: TableOfContentItemComponent) {
        component.model.type = item.type
        component.model.title = MNString.fromString(item.title)
        component.model.show()
    }

    private inner class RowAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = when {
            contents.courseContentPosts.isEmpty() && !isEditing -> 1
            TableOfContentsViewingMode.isFull(viewingMode) -> contents.flatItemsList.count { it.isVisible }
            else -> contents.flatItemsList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val component = TableOfContentItemComponent(TableOfContentItemModel())
            return object : RecyclerView.ViewHolder(component.createView(LayoutInflater.from(parent.context), parent).also { it.tag = component }) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val component = holder.itemView.tag as TableOfContentItemComponent
            rowBinder?.accept(component, position)
            component.renderAndPopulate()
        }
    }

    /** The member's place in the course: the link of the lesson to go on with. */
    class State(var currentPostLink: String = "") : Serializable

    /** The course's space and the member's place in it, as the course screen loaded them. */
    var courseSpace: OwnableSpace = OwnableSpace.EMPTY
    var courseState = State()

    fun state() = courseState

    fun space() = courseSpace
}
