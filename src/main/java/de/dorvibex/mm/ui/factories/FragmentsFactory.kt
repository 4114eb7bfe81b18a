/*
 * A fragment factory that builds FaultItemListFragment through its no-argument constructor and
 * passes every other class name to the default FragmentFactory instantiation.
 */
package de.dorvibex.mm.ui.factories

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

import de.dorvibex.mm.ui.FaultItemListFragment

class FragmentsFactory : FragmentFactory() {
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        return when (className) {
            FaultItemListFragment::class.java.name -> FaultItemListFragment()
            else -> super.instantiate(classLoader, className)
        }
    }
}
