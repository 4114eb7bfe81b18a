/*
 * Shows the structures of the current project as a list where the user can tick several entries,
 * or pick just one when checkboxes are turned off, and also search them by name. The view model
 * holds the highlighted structure and the ticked list. A pick can come from a row tap, an
 * autocomplete choice or a barcode event. Each pick is written to the view model, and its live
 * data feeds onSelectedStructureChanged, which updates the adapter and the public fields. onCreate
 * must seed the view model from the arguments before setup wires the list, observer and search;
 * onStop drops the search subscription.
 */
package de.dorvibex.mm.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.squareup.otto.Subscribe

import de.dorvibex.mm.R
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.events.ProjectListSelectionChangedFromBarcodeEvent
import de.dorvibex.mm.core.events.ProjectSelectedChangedEvent
import de.dorvibex.mm.core.events.StructureListSelectionChangedFromBarcodeEvent
import de.dorvibex.mm.core.extensions.toast
import de.dorvibex.mm.core.extensions.weak
import de.dorvibex.mm.core.extensions.clear
import de.dorvibex.mm.core.extensions.hideKeyboard
import de.dorvibex.mm.dagger.Injector
import de.dorvibex.mm.data.controllers.DataStructureController
import de.dorvibex.mm.data.models.Structure
import de.dorvibex.mm.data.models.StructureModel
import de.dorvibex.mm.databinding.FragmentStructureListCheckboxBinding
import de.dorvibex.mm.services.FaultSearchService
import de.dorvibex.mm.services.IFilterService
import de.dorvibex.mm.ui.adapters.CheckableStructureListAdapter
import de.dorvibex.mm.ui.adapters.StructureArrayAdapter
import de.dorvibex.mm.ui.viewmodels.fragments.CheckableStructureListViewModel
import de.dorvibex.mm.ui.viewmodels.fragments.StructureListViewModel
import de.dorvibex.mm.util.Logging

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class StructureListCheckboxFragment : BaseFragment(), AdapterView.OnItemClickListener {

    /**
     * Created on first use, and scoped to this fragment, so the same instance lives across view
     * re-creation.
     */
    private val viewModel: CheckableStructureListViewModel by lazy {
        ViewModelProvider(this).get(
            CheckableStructureListViewModel::class.java
        )
    }

    /**
     * Holds the autocomplete loading subscription so onStop can cancel it.
     */
    private val bag = CompositeDisposable()

    private val filterService: IFilterService = Injector.get().filterService()
    /**
     * The structure callers read back; only this fragment sets it, from the arguments or from
     * later picks.
     */
    var selectedStructure: Structure? = null
        private set
    var lastSelectedStructure: Structure? = null
    private var lastSelectedStructureModel: StructureModel? = null

    private var ignoreFilterStructure = false
    private var checkBoxUsed = true
    /**
     * The structure id from the arguments, which hasChanges compares against in single-pick mode;
     * it stays -1 when no arguments exist.
     */
    private var defaultStructureId: Long = -1

    override fun getLogger(): Logger {
        return LOG
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getLong returns 0 when the key is missing, so a bundle without this key leads
            // to a DAO load of id 0.
            val selectedStructureId = it.getLong("SELECTED_STRUCTURE")
            ignoreFilterStructure = it.getBoolean("IGNORE_FILTER_STRUCTURE")
            Logging.debug(
                LOG,
                "onCreate Selected Structure={}",
                selectedStructureId
            )
            selectedStructure =
                AppState.getInstance().daoSession.structureDao.load(selectedStructureId)
            defaultStructureId = selectedStructureId
            // Checkbox mode is the default; it is turned off only when SINGLE_STRUCTURE is true.
            checkBoxUsed = !it.getBoolean("SINGLE_STRUCTURE", false)
        }

        // set initial data
        viewModel.selectedStructure = StructureModel(
            selectedStructure ?: AppState.getInstance().session.structure
        )
        // Kept as a fallback so a null pick from the live data restores this model rather than
        // clearing the list highlight.
        lastSelectedStructureModel = viewModel.selectedStructure
        viewModel.projectStructureId =
            AppState.getInstance().session.projectStructure.id
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentStructureListCheckboxBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            // The layout binds against the base view-model type, so the checkable model is passed
            // up-cast.
            viewModel =
                this@StructureListCheckboxFragment.viewModel as StructureListViewModel
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup()
    }

    val checkStructures: MutableList<StructureModel>
        get() = viewModel.checkedStructures

    private fun setup() {
        val listView = view!!.findViewById<RecyclerView>(R.id.list)
        CheckableStructureListAdapter().apply {
            // A row tap only changes the highlighted structure; ticking is handled separately
            // below.
            onItemClick { structureModel, _ ->
                viewModel.selectedStructure = structureModel
            }
            onCheckboxItemClick { structureModel, checked ->
                when (checked) {
                    true -> {
                        // At most ten structures may be ticked; a tick attempted at ten shows a
                        // warning and leaves the view model unchanged.
                        if (viewModel.checkedStructures.size < 10) {
                            viewModel.structureCheckboxClicked(structureModel, checked)
                            setCheckedData(viewModel.checkedStructures)
                        } else{
                            Toast.makeText(requireContext(), R.string.warning_max_ten_copies, Toast.LENGTH_SHORT).show()
                        }
                    }
                    false -> {
                        viewModel.structureCheckboxClicked(structureModel, checked)
                        setCheckedData(viewModel.checkedStructures)
                    }
                }
                // Runs in both branches, including a refused tick, so every row is redrawn.
                notifyDataSetChanged()

            }
            setCheckBoxUsed(checkBoxUsed)
        }.let { adapter ->
            listView.adapter = adapter
        }

        listView.addItemDecoration(DividerItemDecoration(listView.context, DividerItemDecoration.VERTICAL))

        // Tied to the view lifecycle, so the observer is removed when the view is destroyed.
        viewModel.selectedStructureLiveData.observe(viewLifecycleOwner) { model ->
            onSelectedStructureChanged(model)
        }

        setupAutoComplete()
    }

    /**
     * In checkbox mode any ticked structure counts as a change. In single-pick mode it is a change
     * unless the current pick still has the starting id. Example: started with 5 and the pick is
     * 5, so false; the pick is 7 or null, so true.
     */
    fun hasChanges() : Boolean {
        var hasChanges = false
        if(checkBoxUsed){
            val checkedStructure = viewModel.checkedStructures
            if(checkedStructure.size > 0){
                hasChanges = true
            }
        } else{
            val selectedStructureId = selectedStructure?.id
            if(!(selectedStructureId != null && defaultStructureId == selectedStructureId)){
                hasChanges = true
            }
        }
        return hasChanges
    }

    private fun onSelectedStructureChanged(structureModel: StructureModel?) {
        // Falls back to the last seeded model; if both are null nothing happens.
        val data = structureModel ?: lastSelectedStructureModel ?: return

        // Models that wrap no structure, such as a search pick that was not a Structure, are
        // ignored.
        data.structure?.let { _ ->
            val adapter = view!!.findViewById<RecyclerView>(R.id.list).adapter
            (adapter as CheckableStructureListAdapter).setSelectedStructure(data)

            lastSelectedStructure = data.structure
            selectedStructure = data.structure
            // Clears the search text once the pick is applied, so the next search starts empty.
            view!!.findViewById<AutoCompleteTextView>(R.id.acTextView).clear()
        }
    }


    override fun onStop() {
        super.onStop()
        bag.clear()
    }

    private fun setupAutoComplete() {
        // Requires a current project, since the id is unwrapped with !!. The list is loaded off
        // the main thread, and the adapter is set on the main thread.
        FaultSearchService.getStructuresForProjectId(
            AppState.getInstance().session.project?.id!!
        ).toObservable()
            .subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                weak { sFragment ->
                    view!!.findViewById<AutoCompleteTextView>(R.id.acTextView).let {
                        it.setAdapter(StructureArrayAdapter(
                            sFragment.requireContext(),
                            R.layout.structure_searchable_list_item,
                            list
                        ))
                        // Suggestions appear after one typed character.
                        it.threshold = 1
                    }
                }

            }, { error ->
                context.toast(error.message ?: "No error message")
            })
            .addTo(bag)

        view!!.findViewById<AutoCompleteTextView>(R.id.acTextView).apply {
            // This fragment handles suggestion picks via onItemClick below.
            onItemClickListener = this@StructureListCheckboxFragment
            setOnFocusChangeListener { _, _ ->
                hideKeyboard()
            }
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Uses a safe cast, so an item that is not a Structure yields a model with a null
        // structure, which onSelectedStructureChanged then skips.
        viewModel.selectedStructure = StructureModel(parent?.getItemAtPosition(position) as? Structure)
    }

    @Subscribe
    fun onStructureChangedEvent(event: StructureListSelectionChangedFromBarcodeEvent) {
        // Barcode scans go through the view model, the same path as list and search picks.
        viewModel.selectedStructure = StructureModel(event.parent, true)
    }

    @Subscribe
    fun onStructureChangedEvent(event: ProjectListSelectionChangedFromBarcodeEvent) {
        viewModel.selectedStructure = StructureModel(event.parent, true)
    }

    @Subscribe
    fun onProjectSelectedChanged(event: ProjectSelectedChangedEvent) {
        // Only the public field is cleared; the view model's pick stays. In single-pick mode,
        // hasChanges then reports a change.
        selectedStructure = null
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(
            StructureListCheckboxFragment::class.java
        )

        @JvmStatic
        fun newInstance(): StructureListCheckboxFragment {
            // Uses the structure of the current structure filter item when there is one, else the
            // project's root structure. A current project is required.
            return StructureListCheckboxFragment().apply {
                arguments = Bundle().apply {
                    val appState = AppState.getInstance()
                    val projectStructure =
                        DataStructureController.getProjectStructure(
                            appState,
                            AppState.getInstance()
                                .session
                                .project?.id!!
                        )
                    val filterItem = filterService?.currentStructureFilterItem
                    val structureId = if (filterItem != null) filterItem.structure
                        else projectStructure

                    // structureId holds a Structure here; its id is what gets stored.
                    putLong("SELECTED_STRUCTURE", structureId.id)
                }
            }
        }

        @JvmStatic
        fun newInstance(
            selectedStructureId: Long,
            ignoreFilterStructure: Boolean,
            isAutomaticStructureSetting: Boolean
        ): StructureListFragmentKt {
            // Builds arguments for StructureListFragmentKt with the given id and both flags.
            return StructureListFragmentKt().apply {
                arguments = Bundle().apply {
                    putLong("SELECTED_STRUCTURE", selectedStructureId)
                    putBoolean(
                        "IGNORE_FILTER_STRUCTURE",
                        ignoreFilterStructure
                    )
                    putBoolean(
                        "AUTOMATIC_STRUCTURE_SETTING",
                        isAutomaticStructureSetting
                    )
                }
            }
        }
    }
}
