/*
 * Collects how many copies of one fault to make, then starts the structure step. onCreate reads
 * the fault id from the arguments, onCreateView binds the amount field and caps typed values at
 * 10, and onViewCreated registers the next-step menu item. That item looks up the fault's
 * structure through the DAO session and sends it, with the amount and fault id, to
 * CopyFaultStructureActivity in single-structure mode. hasChanges lets the hosting activity decide
 * whether leaving needs confirmation.
 */
package de.dorvibex.mm.ui

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import butterknife.BindView
import butterknife.ButterKnife
import de.dorvibex.mm.R
import de.dorvibex.mm.core.AppState
import org.slf4j.Logger
import org.slf4j.LoggerFactory

open class CopyFaultsAmountFragment : BaseFragment() {

    /**
     * Bundle.getLong gives 0 when FAULT_ID is missing, so the DAO lookup then runs with id 0.
     */
    private var faultId: Long? = null
    private var structureId: String? = null

    override fun getLogger(): Logger = LoggerFactory.getLogger(CopyFaultsAmountFragment::class.java)

    /**
     * Filled by ButterKnife in onCreateView. Reading it before then throws because it is lateinit.
     */
    @BindView(R.id.editTextCopyAmount)
    open lateinit var txtAmount: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = arguments

        if (extras != null) {
            faultId = extras.getLong("FAULT_ID")
            structureId = extras.getString("STRUCTURE_ID")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_copy_faults_amount, container, false)
        // The binding handle is kept in unbinder.
        unbinder = ButterKnife.bind(this, rootView)

        txtAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // nothing to do here
            }

            // Typing "12" parses to 12, which is over 10, so the text becomes "10" and a toast
            // appears. That setText fires this callback again with 10, which passes the check, so
            // the reset does not loop.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // limit the copies to max 10
                if (txtAmount.text.toString() != "") {
                    val amount = Integer.valueOf(txtAmount.text.toString())
                    if (amount > 10) {
                        txtAmount.setText("10")
                        Toast.makeText(requireContext(), R.string.warning_max_ten_copies, Toast.LENGTH_SHORT).show()
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {
                // nothing to do here
            }
        })

        return rootView
    }

    open fun hasChanges(): Boolean {
        // an empty field counts as a change
        val amount = txtAmount.text.toString().toIntOrNull()
        // "1" gives false. "", "abc" or "5" give true, because a null parse and any other number
        // both count.
        return amount == null || amount != 1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner at RESUMED, so the item goes away with the fragment's view
        // and is shown only while resumed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.copy_faults, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.menu_copy_faults_next_step -> {
                        val intent = Intent(context, CopyFaultStructureActivity::class.java)
                        // Single-structure mode makes the structure screen send one STRUCTURE_ID
                        // instead of a list.
                        intent.putExtra("SINGLE_STRUCTURE", true)
                        // An empty or unreadable field does not start the next step.
                        val amount = txtAmount.text.toString().toIntOrNull() ?: return true
                        intent.putExtra("COPY_AMOUNT", amount)
                        // Loads the fault by faultId. The double-bang unwraps throw if no fault is
                        // found or it has no structureId.
                        val structureId =
                            AppState.getInstance().daoSession.faultDao.load(faultId)!!.structureId!!
                        intent.putExtra("SELECTED_STRUCTURE", structureId)
                        intent.putExtra("FAULT_ID", faultId)

                        requireContext().startActivity(intent)
                        return true
                    }
                }
                // Items other than next-step are left for other handlers.
                return false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }
}
