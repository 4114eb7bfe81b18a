/*
 * Offers two ways to copy a fault, and each button starts its own activity with the fault id from
 * the fragment arguments. onCreate must run before either click handler because both pass faultId
 * on. The multiple-structures path also loads the fault to send its structure id.
 */
package de.dorvibex.mm.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.ButterKnife
import butterknife.OnClick
import de.dorvibex.mm.R
import de.dorvibex.mm.core.AppState
import java.io.Serializable
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class CopyFaultsOptionsFragment : BaseFragment() {

    override fun getLogger(): Logger = LoggerFactory.getLogger(CopyFaultsOptionsFragment::class.java)

    /**
     * Stays null when the fragment has no arguments; Bundle.getLong gives 0 when arguments exist
     * but lack FAULT_ID.
     */
    private var faultId: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            faultId = it.getLong("FAULT_ID")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.fragment_copy_faults_options,
            null,
            false
        )

        // Wires the @OnClick handlers below to buttons in this layout and keeps the returned
        // unbinder in the inherited field.
        unbinder = ButterKnife.bind(this, view)

        return view
    }

    @OnClick(R.id.buttonCopyToMultipleStructures)
    fun buttonCopyToMultipleStructuresOnClick() {
        val appState = AppState.getInstance()
        val intent = Intent(context, CopyFaultStructureActivity::class.java)
        val fault = appState.daoSession.faultDao.load(faultId)
        intent.putExtra("SELECTED_STRUCTURE", fault.structureId)
        // The cast selects the Serializable overload of putExtra, because a nullable Long cannot
        // use the primitive one.
        intent.putExtra("FAULT_ID", faultId as Serializable?)
        requireContext().startActivity(intent)
    }

    @OnClick(R.id.buttonCopyToOneStructure)
    fun buttonCopyToOneStructureOnClick() {
        val intent = Intent(context, CopyFaultsAmountActivity::class.java)
        intent.putExtra("FAULT_ID", faultId as Serializable?)
        requireContext().startActivity(intent)
    }
}
