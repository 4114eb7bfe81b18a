/*
 * Shows a full-screen list of location suggestions and returns the picked one to its caller.
 * onCreate builds the view model, which reads this activity's intent and the app state, and hands
 * its items to a ListItemsAdapter on a vertical RecyclerView. It then binds the view model to the
 * layout. A click casts the item to SuggestionItem, puts its ids into the intent and finishes with
 * RESULT_OK.
 */
package de.dorvibex.mm.ui.adapters.dialog

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.dorvibex.mm.R
import de.dorvibex.mm.databinding.ActivityLocationDialogBinding
import java.io.Serializable

class LocationDialogActivity : AppCompatActivity() {

    private var viewModel: LocationDialogViewModel? = null
    private var adapter: ListItemsAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model has to exist before the adapter, which takes its items.
        viewModel = LocationDialogViewModel(this)

        val binding = DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_location_dialog)
        val bind: ActivityLocationDialogBinding = binding as ActivityLocationDialogBinding

        val verticalDecoration = CustomRecyclerViewItemDecoration(ContextCompat.getDrawable(baseContext,R.drawable.custom_divider_full_width),false, false)

        adapter = ListItemsAdapter(this, viewModel!!.getItems(), { onItemClicked(it) })

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(verticalDecoration)

        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        bind.dialogModel = viewModel
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, so the window is set to fill the screen each time the activity starts.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun onItemClicked(item: IListItem) {
        val castedItem = item as SuggestionItem
        // Either extra may be null: an item built from a suggestion has no structureItem, and an
        // item built from a structure has no suggestionItem.
        intent.putExtra("planStructureSuggestion", castedItem.suggestionItem?.structureId as Serializable?)
        intent.putExtra("planStructureSuggestionId", castedItem.structureItem?.id as Serializable?)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

}
