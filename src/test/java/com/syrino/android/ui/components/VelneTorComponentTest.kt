package com.syrino.android.ui.components

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import app.velnetor.VelneTorLazyValue
import com.syrino.android.R
import com.syrino.android.databinding.ComponentVelneTorBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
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

        val binding = VelneTorLazyValue(component, 0)() as ComponentVelneTorBinding
        assertSame(root, binding.root)
        assertEquals(LinearLayoutManager.HORIZONTAL, (binding.recyclerView.layoutManager as LinearLayoutManager).orientation)
        assertEquals(context.getColor(R.color.mn_grey_1), (root.background as ColorDrawable).color)
    }
}
