/*
 * Returns the same fragment instance that was captured at construction.
 */
package de.dorvibex.mm.ui

import androidx.fragment.app.Fragment

class FaultEntryHostFragment(
    private val fragment: Fragment
) : () -> Fragment by { fragment }
