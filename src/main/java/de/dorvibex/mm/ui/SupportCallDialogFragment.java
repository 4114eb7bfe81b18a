/*
 * Dialog with one text field for a user name; on OK it starts a remote support session for that
 * name through the support helper. The views are bound with ButterKnife in onCreateDialog.
 */
package de.dorvibex.mm.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.dorvibex.mm.R;
import de.dorvibex.mm.util.TeamViewerSupportHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Asks for the user name and starts a remote support session for it.
 */
public class SupportCallDialogFragment extends BaseDialogFragment {

    private static final Logger LOG = LoggerFactory.getLogger(SupportCallDialogFragment.class);

    @BindView(R.id.user)
    EditText user;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.support_call_dialog, null);
        // The view is inflated here for the alert dialog rather than in onCreateView, so binding
        // happens here too; the unbinder goes to the inherited field.
        unbinder = ButterKnife.bind(SupportCallDialogFragment.this, view);

        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .setTitle(R.string.about_support)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The name is read when OK is pressed, so an empty field passes an empty
                        // name.
                        String userName = user.getText().toString();
                        log().info(LOG, "Starting support session for {}", userName);
                        TeamViewerSupportHelper.startTeamViewerSession(getActivity(), userName);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    @Override
    Logger getLogger() {
        return LOG;
    }
}
