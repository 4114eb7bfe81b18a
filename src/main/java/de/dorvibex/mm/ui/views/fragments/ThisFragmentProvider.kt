/*
 * Function object that always returns the fragment it was built with.
 */
package de.dorvibex.mm.ui.views.fragments

import androidx.fragment.app.Fragment

private class ThisFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
