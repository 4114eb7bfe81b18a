/*
 * Loads the fault texts saved for the logged-in user as a plain list of their strings, or null
 * when no user is logged in.
 */
package de.dorvibex.mm.data.loaders;

import android.content.Context;

import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.controllers.DataFaultTextController;
import de.dorvibex.mm.data.models.FaultText;
import de.dorvibex.mm.data.models.User;

import java.util.ArrayList;
import java.util.List;

public class FaultTextLoader extends BaseListLoader<String> {

    public FaultTextLoader(Context context) {
        super(context);
    }

    @Override
    public List<String> loadInBackground() {
        AppState appState = AppState.getInstance();

        User loggedInUser = appState.getSession().getLoggedInUser();
        // No user gives null rather than an empty list.
        if (loggedInUser == null)
            return null;

        List<FaultText> faultTexts = DataFaultTextController.getTexts(appState, loggedInUser.getId());

        List<String> strings = new ArrayList<>();
        // Keeps only each entry's text, in the order getTexts returns them.
        for (FaultText text : faultTexts) {
            strings.add(text.getFaultText());
        }

        return strings;
    }
}
