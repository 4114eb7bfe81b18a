/*
 * Lets a logged-in user pick projects and queue a download job for each one. On creation the
 * fragment enqueues a background job that fetches the project list for the stored user id. It
 * watches that job's state to toggle the progress bar, reload the view model and post an error
 * event on failure; a zero user id logs the user out instead. The dialog binds a list adapter and
 * a phase dropdown fed by the view model, and keeps the positive button disabled until the adapter
 * reports a non-empty selection. That button and the options menu item with id 1 both call
 * startProjectDownload.
 */
package de.dorvibex.mm.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import de.dorvibex.mm.R
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.events.ApiErrorEvent
import de.dorvibex.mm.core.events.ProjectDownloadStartedEvent
import de.dorvibex.mm.databinding.FragmentProjectDownloadBinding
import de.dorvibex.mm.repositories.HasSettingsRepository
import de.dorvibex.mm.repositories.settingsRepository
import de.dorvibex.mm.ui.adapters.ProjectDownloadAdapter
import de.dorvibex.mm.ui.adapters.layoutmanagers.WrapContentLinearLayoutManager
import de.dorvibex.mm.ui.viewmodels.fragments.ProjectDownloadViewModel
import de.dorvibex.mm.util.LoginUtil
import de.dorvibex.mm.workers.ProjectDownloadWorker
import de.dorvibex.mm.workers.api.ApiProjectsListDownloadWorker
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class ProjectDownloadFragment : BaseDialogFragment(), HasSettingsRepository {
    private val viewModel: ProjectDownloadViewModel by lazy {
        ViewModelProvider(this).get(ProjectDownloadViewModel::class.java)
    }
    /**
     * Lazy, so the same inflated view is returned by onCreateView and placed in the AlertDialog;
     * attaching the view model lets layout bindings read it.
     */
    private val binding: FragmentProjectDownloadBinding by lazy {
        FragmentProjectDownloadBinding.inflate(requireActivity().layoutInflater)
            .apply { viewModel = this@ProjectDownloadFragment.viewModel }
    }
    override fun getLogger(): Logger = LOG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        val userId = settingsRepository.userId
        // A user id of 0 is treated as no logged-in user.
        if (userId != 0L) {
            val request = ApiProjectsListDownloadWorker.create(userId)
            WorkManager.getInstance(requireActivity()).enqueue(request)
            // Observed with the fragment itself as lifecycle owner because onCreate runs before
            // any view exists.
            WorkManager.getInstance(requireActivity()).getWorkInfoByIdLiveData(request.id)
                .observe(this, androidx.lifecycle.Observer { workInfo ->
                    when (workInfo.state) {
                        WorkInfo.State.SUCCEEDED -> {
                            viewModel.reload()
                            viewModel.isProgressbarVisible.set(false)
                        }
                        WorkInfo.State.FAILED -> {
                            // Falls back to 0 when the failed worker wrote no status code.
                            val code = workInfo.outputData.getInt("error_status_code", 0)
                            val message = workInfo.outputData.getString("error_message")
                            AppState.getInstance().eventBus.post(ApiErrorEvent(code, message))
                            // The view model is reloaded and the progress bar hidden on failure as
                            // well, so both end states leave the UI the same way apart from the
                            // error event.
                            viewModel.reload()
                            viewModel.isProgressbarVisible.set(false)
                        }
                        // Other states, such as enqueued, blocked or cancelled, leave the progress
                        // bar as it is.
                        WorkInfo.State.RUNNING -> {
                            viewModel.isProgressbarVisible.set(true)
                        }
                        else -> {
                        }
                    }
                })
        } else {
            LoginUtil.logoutUser(context)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without an activity, the default dialog is returned, with no list, dropdown or download
        // button.
        if (activity == null) {
            return super.onCreateDialog(savedInstanceState)
        } else {
            val adapter = ProjectDownloadAdapter()
            binding.list.adapter = adapter
            binding.list.layoutManager = WrapContentLinearLayoutManager(requireActivity())
            binding.list.addItemDecoration(DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL))

            val dropdown = binding.filledExposedDropdown
            // Each emission replaces the dropdown adapter and listener; the chosen entry is kept
            // as its index in the emitted names list.
            viewModel.phasesLiveData.observe(this, Observer { names ->
                dropdown.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, names))
                dropdown.onItemClickListener = object : AdapterView.OnItemClickListener {
                    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                        viewModel.selectedPhasePosition = position
                    }
                }
            })

            @Suppress("RedundantLambdaArrow")
            val dialog = AlertDialog.Builder(requireActivity())
                .setView(binding.root)
                .setTitle(R.string.project_download_title)
                .setPositiveButton(R.string.download) { dialog, which -> startProjectDownload() }
                .create()
            // Dialog buttons can only be fetched once the dialog is shown, so the disable step and
            // the selection observer are set up here.
            dialog.setOnShowListener {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = false
                val listAdapter = binding.list.adapter as? ProjectDownloadAdapter
                listAdapter?.selectedItemsLiveData?.observe(viewLifecycleOwner) { selectedItems ->
                    val positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    positiveButton.isEnabled = selectedItems.isNotEmpty()
                }
            }
            return dialog
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Item id 1 is the value matched in onOptionsItemSelected.
        menu.add(0, 1, 1, R.string.download)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_WITH_TEXT)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            1 -> startProjectDownload()
            else -> return super.onOptionsItemSelected(item)
        }
        // Returning true marks item 1 as handled; other ids go to the superclass.
        return true
    }

    private fun startProjectDownload() {
        // Stops here when the fragment is detached, since the work below needs the activity.
        if (activity == null) return

        val userId = settingsRepository.userId
        if (userId == 0L) {
            LoginUtil.logoutUser(activity)
            return
        }

        // The selection is read from the adapter through the fragment's view, so this throws if
        // the view is null.
        val selectedItems = ((view!!.findViewById(R.id.list) as RecyclerView).adapter as ProjectDownloadAdapter).selectedItems

        // One worker per selected project id; passing them all to beginWith makes them one
        // parallel first stage of a single chain.
        val works = selectedItems.map { id -> ProjectDownloadWorker.create(ProjectDownloadWorker.Companion.Params(userId, id)) }
        if (works.isNotEmpty()) {
            WorkManager.getInstance(requireActivity().applicationContext).beginWith(works).enqueue()
            // Set marker for first app start
            val sharedPrefs = requireActivity().getSharedPreferences("de.dorvibex.mm.shared_preferences", Context.MODE_PRIVATE)
            // commit = true writes synchronously, and the flag is cleared only when at least one
            // job was enqueued.
            sharedPrefs.edit(commit = true) { putBoolean("FIRST_APP_START", false) }
        }

        // Posted even when nothing was selected and no work was queued.
        AppState.getInstance().eventBus.post(ProjectDownloadStartedEvent())
    }

    companion object {
        /**
         * Returned by getLogger for the base class to use.
         */
        private val LOG = LoggerFactory.getLogger(ProjectDownloadFragment::class.java)
    }
}
