/*
 * Inflates ComponentTitleBinding into a FrameLayout with attach set to true, then checks that the
 * binding's root is the parent's first child and that each view field is the same object
 * findViewById returns for its id.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import com.syrino.android.R
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ComponentTitleBindingTest {
    @Test
    fun findsItsViews() {
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val b = ComponentTitleBinding.inflate(LayoutInflater.from(parent.context), parent, true)
        // assertSame compares identity, so a field that holds a different view with the same id
        // fails.
        assertSame(parent.getChildAt(0), b.root)
        assertSame(b.root.findViewById(R.id.title_text_view), b.titleTextView)
        assertSame(b.root.findViewById(R.id.back_image_view), b.backImageView)
        assertSame(b.root.findViewById(R.id.primary_right_text_view), b.primaryRightTextView)
        assertSame(b.root.findViewById(R.id.bottom_divider), b.bottomDivider)
    }
}
