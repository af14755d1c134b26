package com.syrino.android.features.drawer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.bindings.ViewBindingFactory
import com.syrino.android.features.drawer.pages.NavigationDrawerFragment

/** The pages of the main screen's drawer: the navigation drawer, unless the network uses the home navigation instead. */
class DrawerHostAdapter(host: FragmentActivity) : FragmentStateAdapter(host) {
    val navigationDrawerFragment = NavigationDrawerFragment()

    @Suppress("UNCHECKED_CAST")
    private val pages get() = ViewBindingFactory(this, 18)() as List<Fragment>

    override fun getItemCount() = pages.size

    override fun createFragment(position: Int) = pages[position]
}
