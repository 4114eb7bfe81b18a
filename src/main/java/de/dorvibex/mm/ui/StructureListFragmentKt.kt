/*
 * Shows the current project's structures as a selectable list and lets the user pick one by
 * tapping a row, searching in an auto-complete field, tapping a rated suggestion card, or scanning
 * a barcode, which arrives as an Otto event. Every route only writes viewModel.selectedStructure.
 * The view model's LiveData then calls onSelectedStructureChanged, which highlights the row, keeps
 * a local copy, clears the search field and may push a filter item. Arguments built by newInstance
 * are read in onCreate, while setup runs only once the view exists because it finds views through
 * requireView. The search-result subscription lives in bag and is disposed in onStop.
 */
package de.dorvibex.mm.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.squareup.otto.Subscribe

import de.dorvibex.mm.R
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.events.ProjectListSelectionChangedFromBarcodeEvent
import de.dorvibex.mm.core.events.ProjectResyncRequestEvent
import de.dorvibex.mm.core.events.ProjectSelectedChangedEvent
import de.dorvibex.mm.core.events.StructureListSelectionChangedFromBarcodeEvent
import de.dorvibex.mm.core.extensions.clear
import de.dorvibex.mm.core.extensions.dp
import de.dorvibex.mm.core.extensions.getColorCompat
import de.dorvibex.mm.core.extensions.getDrawableCompat
import de.dorvibex.mm.core.extensions.hideKeyboard
import de.dorvibex.mm.core.extensions.setPaddingWithDp
import de.dorvibex.mm.core.extensions.toast
import de.dorvibex.mm.core.extensions.toggleWithConditionInUI
import de.dorvibex.mm.core.extensions.weak
import de.dorvibex.mm.dagger.Injector
import de.dorvibex.mm.data.controllers.DataStructureController
import de.dorvibex.mm.data.models.DaoSession
import de.dorvibex.mm.data.models.Structure
import de.dorvibex.mm.data.models.StructureModel
import de.dorvibex.mm.databinding.FragmentStructureListBinding
import de.dorvibex.mm.databinding.PlanStructureCoordinatesItemBinding
import de.dorvibex.mm.services.FaultSearchService
import de.dorvibex.mm.services.IFilterService
import de.dorvibex.mm.services.StructureFilterItem
import de.dorvibex.mm.ui.adapters.StructureArrayAdapter
import de.dorvibex.mm.ui.adapters.StructureListAdapter
import de.dorvibex.mm.ui.viewmodels.fragments.StructureListViewModel
import de.dorvibex.mm.util.Logging

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.map

import java.util.Locale

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Implements OnItemClickListener so the fragment itself can be set as the auto-complete field's
 * item click handler.
 */
class StructureListFragmentKt : BaseFragment(), AdapterView.OnItemClickListener {

    /**
     * When true, selections never add a StructureFilterItem and the search field keeps its default
     * styling.
     */
    private var ignoreFilterStructure: Boolean = false

    /**
     * Starts from the argument id and then follows every selection the observer reports; a project
     * change sets it to null without touching the view model.
     */
    private var selectedStructure: Structure? = null

    fun getSelectedStructure(): Structure? {
        return selectedStructure
    }

    /**
     * Read from arguments on every access, so it is false when there are no arguments or the key
     * was never put, as in the no-argument newInstance.
     */
    @VisibleForTesting
    internal val isAutomaticStructureSetting: Boolean
        get() = arguments?.getBoolean("AUTOMATIC_STRUCTURE_SETTING") ?: false

    @VisibleForTesting
    internal val viewModel: StructureListViewModel by lazy {
        ViewModelProvider(this)[StructureListViewModel::class.java]
    }
    /**
     * Looked up on each access, and used null-safely so that a missing session only yields null
     * structures in the suggestion rows.
     */
    @VisibleForTesting
    internal val daoSession: DaoSession?
        get() = AppState.getInstance().daoSession
    private val bag = CompositeDisposable()

    /**
     * Set at construction, which lets the companion's newInstance() read the current filter before
     * the fragment is attached.
     */
    private val filterService: IFilterService = Injector.get().filterService()

    override fun getLogger(): Logger = LOG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val selectedStructureId = it.getLong("SELECTED_STRUCTURE")
            ignoreFilterStructure = it.getBoolean("IGNORE_FILTER_STRUCTURE")
            Logging.debug(LOG, "onCreate Selected Structure={}", selectedStructureId)
            selectedStructure = AppState.getInstance().daoSession.structureDao.load(selectedStructureId)
        }
        // Seeded before any view exists; the observer added in setup receives whatever value the
        // LiveData holds at that point.
        viewModel.selectedStructure = StructureModel(selectedStructure ?: AppState.getInstance().session.structure)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding's lifecycle owner is the view's, so bound LiveData stops updating when the
        // view is destroyed even if the fragment lives on.
        val binding = FragmentStructureListBinding.inflate(inflater, container, false)
        // Specify the fragment as the lifecycle owner
        binding.lifecycleOwner = viewLifecycleOwner

        // Assign the component to a property in the binding class
        binding.viewModel = viewModel
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup()
    }

    /**
     * The adapter must be attached before the observer is registered, because
     * onSelectedStructureChanged casts the list's adapter to StructureListAdapter and a missing
     * adapter would make that cast throw.
     */
    private fun setup() {
        val recyclerView = this.requireView().findViewById<RecyclerView>(R.id.list)
        val adapter = StructureListAdapter()
        // A row tap only updates the view model; the highlight follows through the observer.
        adapter.onItemClick { item, _ -> viewModel.selectedStructure = item }
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL))
        viewModel.selectedStructureLiveData.observe(viewLifecycleOwner) { structureModel -> onSelectedStructureChanged(structureModel) }
        lifecycleScope.launch { showStructureSuggestionIfAvailable() }
        setupAutoComplete()
    }

    private fun onSelectedStructureChanged(structureModel: StructureModel?) {
        // A null model is ignored, so an empty LiveData leaves the current highlight in place.
        if (structureModel == null) return
        (this.requireView().findViewById<RecyclerView>(R.id.list).adapter as StructureListAdapter).setSelectedStructure(structureModel)
        selectedStructure = structureModel.structure
        // Cleared on every selection route, so typed search text does not outlive a pick made from
        // the list, a suggestion or a barcode.
        this.requireView().findViewById<AutoCompleteTextView>(R.id.acTextView).clear()
        Logging.info(LOG, "onSelectedStructureChanged($structureModel)")

        if (!ignoreFilterStructure) {
            // Only structures with a parentId become filter items; a structure without one is
            // selected but never filtered on.
            if (structureModel.structure != null && structureModel.structure?.parentId != null) {
                filterService.addFilterItem(StructureFilterItem(structureModel.structure))
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // The subscription is created again only when the view is recreated, so results arriving
        // after a stop are dropped.
        bag.clear()
    }

    /**
     * Performs no suspension itself; it only registers an observer, and each emission runs in a
     * coroutine bound to the view's lifecycle.
     */
    private suspend fun showStructureSuggestionIfAvailable() {
        // The observer is tied to viewLifecycleOwner, so it fires only while a view exists.
        viewModel.structureSuggestionsLiveData.observe(viewLifecycleOwner) { result ->
            viewLifecycleOwner.lifecycleScope.launch {
                val hsvSuggestions = requireView().findViewById<HorizontalScrollView>(R.id.hsvStructureSuggestions)
                // For example, with the flag false the strip stays hidden even when three
                // suggestions arrive.
                val isWorkProtocolSuggestEnabled = isAutomaticStructureSetting && result.isNotEmpty()
                hsvSuggestions.toggleWithConditionInUI(isWorkProtocolSuggestEnabled)
                if (isAutomaticStructureSetting) {
                    (requireView().findViewById<RecyclerView>(R.id.list).adapter as StructureListAdapter).setSuggestions(result)
                }
                requireView().findViewById<LinearLayout>(R.id.llStructureSuggestions).removeAllViews()
                // Each structure is loaded on IO and each row is built on Main, so rows appear one
                // at a time in the order of the result list.
                withContext(Dispatchers.IO) {
                    result.asFlow()
                            .map { daoSession?.structureDao?.load(it.structureId) to it.rating }
                            .collect { (structure, rating) ->
                                withContext(Dispatchers.Main) {
                                    // Looked up inside every Main block rather than captured once
                                    // before the IO switch.
                                    val llStructureSuggestions = requireView().findViewById<LinearLayout>(R.id.llStructureSuggestions)
                                    val layoutInflater = LayoutInflater.from(requireContext())
                                    val itemBinding = PlanStructureCoordinatesItemBinding.inflate(layoutInflater)
                                    itemBinding.name.text = structure?.name1
                                    itemBinding.path.text = structure?.name2
                                    itemBinding.percent?.let { percent ->
                                        percent.text = String.format(Locale.getDefault(), "%1$2.0f%%", rating)
                                        // toInt truncates and the first matching range wins, so
                                        // 50.9 shows "51%" on red, 85.7 becomes 85 and is yellow,
                                        // and anything from 86 upward is green.
                                        rating.toInt().let { ratingId ->
                                            when (ratingId) {
                                                in 0..50 -> {
                                                    // When getColorCompat returns null, 0 is used, which
                                                    // as a colour int is fully transparent.
                                                    percent.setBackgroundColor(percent.context.getColorCompat(R.color.rating_red) ?: 0)
                                                    percent.setTextColor(percent.context.getColorCompat(R.color.white) ?: 0)
                                                }
                                                in 50..85 -> {
                                                    percent.setBackgroundColor(percent.context.getColorCompat(R.color.rating_yellow) ?: 0)
                                                    percent.setTextColor(percent.context.getColorCompat(android.R.color.black) ?: 0)
                                                }
                                                else -> {
                                                    percent.setBackgroundColor(percent.context.getColorCompat(R.color.rating_green) ?: 0)
                                                    percent.setTextColor(percent.context.getColorCompat(R.color.white) ?: 0)
                                                }
                                            }
                                        }
                                    }
                                    // If the structure could not be loaded, the card still shows
                                    // its rating but tapping it does nothing.
                                    itemBinding.rlMain.setOnClickListener { _ ->
                                        structure?.let { viewModel.selectedStructure = StructureModel(it) }
                                    }
                                    val root = itemBinding.root
                                    // The fixed 260 dp width makes the cards run sideways inside
                                    // the horizontal scroll view instead of filling the screen
                                    // width.
                                    root.layoutParams = ViewGroup.LayoutParams(260.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
                                    // Old rows are removed on each new emission of the suggestions
                                    // LiveData, and its items are then appended in order.
                                    llStructureSuggestions.addView(root)
                                }
                            }
                }
            }
        }
    }

    private fun setupAutoComplete() {
        // Custom styling is applied only when selections feed the filter.
        if (!ignoreFilterStructure) {
            val autoCompleteTextView = this.requireView().findViewById<AutoCompleteTextView>(R.id.acTextView)
            autoCompleteTextView.setBackgroundResource(R.drawable.side_nav_bar)
            autoCompleteTextView.setHintTextColor(Color.parseColor("#A0FFFFFF"))
            autoCompleteTextView.setTextColor(getColorCompat(R.color.white))
            autoCompleteTextView.setCompoundDrawablesWithIntrinsicBounds(getDrawableCompat(R.drawable.ic_search_white_24dp), null, null, null)
            autoCompleteTextView.setPaddingWithDp(22f, 10f, 22f, 10f)
        }

        // Requires a project in the session; the !! throws before any subscription exists if there
        // is none.
        FaultSearchService.getStructuresForProjectId(AppState.getInstance().session.project?.id!!)
                .toObservable()
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ results ->
                    weak<StructureListFragmentKt> { sFragment: StructureListFragmentKt ->

                        run {
                            val autoCompleteTextView = this.requireView().findViewById<AutoCompleteTextView>(R.id.acTextView)
                            autoCompleteTextView.setAdapter(
                                    StructureArrayAdapter(sFragment.requireContext(),
                                            R.layout.structure_searchable_list_item, results))
                            // With a threshold of 1, the dropdown opens after the first typed
                            // character.
                            autoCompleteTextView.threshold = 1
                        }
                    }
                }, { error -> context.toast(error.message ?: "No error message") }).addTo(bag)

        with(this.requireView().findViewById<AutoCompleteTextView>(R.id.acTextView)) {
            // Picks from the dropdown are handled by this fragment's onItemClick.
            onItemClickListener = this@StructureListFragmentKt
            // Any focus change, gained or lost, hides the keyboard.
            setOnFocusChangeListener { _, _ -> hideKeyboard() }
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        viewModel.selectedStructure = StructureModel(parent?.getItemAtPosition(position) as? Structure)
    }

    @Subscribe
    fun onStructureChangedEvent(structureListSelectionChangedFromBarcodeEvent: StructureListSelectionChangedFromBarcodeEvent) {
        // Otto routes events by parameter type, so the two overloads of this name each receive
        // only their own barcode event.
        viewModel.selectedStructure = StructureModel(structureListSelectionChangedFromBarcodeEvent.parent, true)
    }

    @Subscribe
    fun onStructureChangedEvent(projectListSelectionChangedFromBarcodeEvent: ProjectListSelectionChangedFromBarcodeEvent) {
        viewModel.selectedStructure = StructureModel(projectListSelectionChangedFromBarcodeEvent.parent, true)
    }

    @Subscribe
    fun onProjectSelectedChanged(projectSelectedChangedEvent: ProjectSelectedChangedEvent) {
        // Only the local field is cleared; the view model and the list highlight keep the old
        // structure until the next selection.
        selectedStructure = null
    }

    @Subscribe
    fun onProjectResyncRequestedEvent(projectResyncRequestEvent: ProjectResyncRequestEvent?) {
        viewModel.resetAndReSync()
    }

    companion object {
        @JvmStatic
        private val LOG = LoggerFactory.getLogger(StructureListFragmentKt::class.java)

        /**
         * The keys put here must match those read in onCreate and in isAutomaticStructureSetting.
         */
        @JvmStatic
        fun newInstance(
                selectedStructureId: Long,
                ignoreFilterStructure: Boolean,
                isAutomaticStructureSetting: Boolean
        ): StructureListFragmentKt {
            val fragment = StructureListFragmentKt()
            val args = Bundle()
            args.putLong("SELECTED_STRUCTURE", selectedStructureId)
            args.putBoolean("IGNORE_FILTER_STRUCTURE", ignoreFilterStructure)
            args.putBoolean("AUTOMATIC_STRUCTURE_SETTING", isAutomaticStructureSetting)
            fragment.arguments = args
            return fragment
        }

        /**
         * Prefers the structure of the current filter item and falls back to the project's
         * structure; it puts no boolean flags, so both read as false, and it needs a session
         * project for the !! to pass.
         */
        @JvmStatic
        fun newInstance(): StructureListFragmentKt {
            val fragment = StructureListFragmentKt()
            val args = Bundle()
            val structureByProjectId = DataStructureController.getProjectStructure(
                    AppState.getInstance(), AppState.getInstance().session.project?.id!!)
            // For example, with no active filter item, the id of the project's structure is
            // stored.
            args.putLong("SELECTED_STRUCTURE", fragment.filterService.currentStructureFilterItem?.structure?.id
                    ?: structureByProjectId.id)
            fragment.arguments = args
            return fragment
        }
    }
}
