/*
 * Loads the logged-in user's document types and prepends a blank placeholder row with id -1.
 */
package de.dorvibex.mm.data.loaders;

import android.content.Context;

import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.models.DocumentType;
import de.dorvibex.mm.data.models.DocumentTypeDao;

import java.util.List;

public class DocumentTypeLoader extends BaseListLoader<DocumentType> {

    protected DocumentTypeLoader(Context context) {
        super(context);
    }

    @Override
    public List<DocumentType> loadInBackground() {
        List<DocumentType> entries = AppState.getInstance().getDaoSession().getDocumentTypeDao().queryBuilder()
                .where(DocumentTypeDao.Properties.UserId.eq(AppState.getInstance().getSession().getLoggedInUser().getId()))
                .list();

        // The placeholder has empty names and zero for its last two values. It is added even when
        // the user has no document types, so the list is never empty.
        DocumentType emptyThumbnail = new DocumentType(-1L, "", "", 0L, 0L);
        entries.add(0, emptyThumbnail);

        return entries;
    }

    public static class Builder {
        public DocumentTypeLoader build(Context context) {
            return new DocumentTypeLoader(context);
        }
    }
}
