/*
 * Supplies a ViewPager2 with exactly one page, an ActivityEditFragment created once at
 * construction and given the caller's argument bundle; createFragment and getItem both return that
 * same stored instance by position.
 */
package de.dorvibex.mm.ui.adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import de.dorvibex.mm.ui.views.fragments.ActivityEditFragment

class ActivityEditPagerAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        args: Bundle?
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    private val fragments:ArrayList<Fragment> = ArrayList()
    init {
        fragments.add(ActivityEditFragment())
        // A null args bundle leaves the fragment with null arguments.
        fragments.forEach { it.arguments = args }
    }

    override fun createFragment(position: Int): Fragment = fragments[position]

    fun getItem(position: Int): Fragment = fragments[position]

    override fun getItemCount() = fragments.size

}
