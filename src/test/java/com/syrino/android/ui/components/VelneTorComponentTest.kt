/*
 * Builds VelneTorComponent views under Robolectric and checks the avatar bar three ways:
 * VelneTorLazyValue yields the binding of the view the component just created, with a horizontal
 * list and the chosen background; night qualifiers give the default model the surface background
 * and primary name colour; and with showSeeMore set the adapter adds a slot after the avatars
 * whose icon runs the see-more handler.
 */
package com.syrino.android.ui.components

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View
import android.widget.FrameLayout
import app.velnetor.AvatarItemViewHolder
import app.velnetor.VelneTorAdapter
import app.velnetor.VelneTorLazyValue
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.people.SelectedMemberPresence
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.R
import com.syrino.android.databinding.ComponentVelneTorBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VelneTorComponentTest {
    @Test
    fun theAvatarBarIsBoundThroughItsLazyValueAndRunsAcross() {
        val context = RuntimeEnvironment.getApplication()
        val component = VelneTorComponent(VelneTorModel().setBackgroundColorRes(R.color.mn_grey_1))
        val root = component.createView(LayoutInflater.from(context))

        // assertSame on the next line proves the binding VelneTorLazyValue returns wraps the root
        // that createView gave back, not a fresh inflation.
        val binding = VelneTorLazyValue(component, 0)() as ComponentVelneTorBinding
        assertSame(root, binding.root)
        assertEquals(LinearLayoutManager.HORIZONTAL, (binding.recyclerView.layoutManager as LinearLayoutManager).orientation)
        assertEquals(context.getColor(R.color.mn_grey_1), (root.background as ColorDrawable).color)
    }

    /** In dark mode the bar's default background turns dark under its light names. */
    @Test
    fun inDarkModeTheDefaultBarIsDarkUnderItsNames() {
        // Qualifiers are set before the application context is taken and the view is created, so
        // night resources are in force when colours are resolved.
        RuntimeEnvironment.setQualifiers("+night")
        val context = RuntimeEnvironment.getApplication()
        val component = VelneTorComponent(VelneTorModel())
        val root = component.createView(LayoutInflater.from(context))
        assertEquals(context.getColor(R.color.mn_surface), (root.background as ColorDrawable).color)
        assertEquals(R.color.mn_text_primary, component.model.fullNameColorRes)
    }

    @Test
    fun theLastSlotOfAStripWithSeeMoreAsksForMore() {
        val context = RuntimeEnvironment.getApplication()
        var asked = false
        val model = VelneTorModel().setDataSource(SelectedMemberPresence(arrayListOf(Avatar(), Avatar())))
        model.showSeeMore = true
        model.onSeeMoreClickHandler = MNAction { asked = true }
        val component = VelneTorComponent(model)
        component.createView(LayoutInflater.from(context))
        val adapter = (VelneTorLazyValue(component, 0)() as ComponentVelneTorBinding).recyclerView.adapter as VelneTorAdapter
        // Two avatars plus the see-more slot make three items.
        assertEquals(3, adapter.itemCount)

        // The holder is bound at position 2, the last of the three items, where the see-more icon
        // should show.
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 1) as AvatarItemViewHolder
        adapter.onBindViewHolder(holder, 2)
        assertEquals(View.VISIBLE, holder.binding.seeMoreIcon.visibility)
        holder.binding.seeMoreIcon.performClick()
        assertTrue(asked)
    }
}
