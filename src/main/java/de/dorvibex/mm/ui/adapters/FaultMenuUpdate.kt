/*
 * Sets up a fault row's popup menu items from the project's shortcuts and decides whether the
 * row's menu button shows. All items are hidden first. Then each shortcut is applied to the menu
 * item whose index equals its id, shown by view point and permission, and bound to the adapter's
 * shortcut callback. The button shows only when a shortcut was applied, nothing is selected and
 * the row is unlocked.
 */
package de.dorvibex.mm.ui.adapters

import android.view.MenuItem
import android.view.View
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.dagger.Injector
import de.dorvibex.mm.databinding.FaultListItemViewBindingBinding
import de.dorvibex.mm.util.Logging

suspend fun updateFaultMenu(
    items: List<MenuItem>,
    adapter: FaultListAdapter,
    isLocked: Boolean,
    binding: FaultListItemViewBindingBinding,
    canSeeCOActivities: Boolean,
    canSeeCTActivities: Boolean,
    fault: FaultListAdapter.FaultDataClass
) {
    // Reset first so that only items matched to a shortcut below can end up visible.
    for (item in items) {
        item.isVisible = false
    }

    var hasVisibleShortcuts = false
    val currentProject = AppState.getInstance().session.project
    // shortcuts are only loaded unless the current project has sync status 3
    if (currentProject == null || currentProject.syncStatus != 3) {
        val shortcuts = Injector.get().projectRepository().getShortcuts(adapter.session.project?.id)
            .associateBy { it.id }

        shortcuts.forEach { entry ->
            try {
                // View point 1 needs CO rights, 2 needs CT rights and -1 is always shown; for
                // example, view point 2 with only canSeeCOActivities stays hidden.
                items[entry.key].isVisible = (canSeeCOActivities && entry.value.viewPoint == 1)
                        || (canSeeCTActivities && entry.value.viewPoint == 2)
                        || entry.value.viewPoint == -1
                items[entry.key].title = entry.value.description
                items[entry.key].icon = entry.value.icon
                items[entry.key].setOnMenuItemClickListener {
                    adapter.onShortcutClosure(it, fault.id, entry.value.statusId)
                    true
                }
                hasVisibleShortcuts = true
            } catch (ex: Exception) {
                Logging.error(FaultListAdapter.LOG, "Error: $ex")
            }
        }
    }

    if (!hasVisibleShortcuts) {
        // hide button if no shortcuts
        binding.btnMenu.visibility = View.GONE
        return
    }

    val idsSelected = adapter.getSelectedIds()
    if (idsSelected.isEmpty() && !isLocked) {
        // show menu button if not in selection mode and not locked
        binding.btnMenu.visibility = View.VISIBLE
        return
    }

    // hide menu button all other cases
    binding.btnMenu.visibility = View.GONE
}
