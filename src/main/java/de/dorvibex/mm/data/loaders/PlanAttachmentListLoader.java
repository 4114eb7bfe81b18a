/*
 * Specializes BaseListLoader for AttachmentViewModel lists; the protected constructor lets only
 * this package and subclasses create it, passing the Context up unchanged.
 */
package de.dorvibex.mm.data.loaders;

import android.content.Context;

import de.dorvibex.mm.ui.adapters.AttachmentViewModel;

import java.util.List;

public class PlanAttachmentListLoader extends BaseListLoader<AttachmentViewModel> {
    protected PlanAttachmentListLoader(Context context) {
        super(context);
    }

    @Override
    public List<AttachmentViewModel> loadInBackground() {
        return null;
    }
}
