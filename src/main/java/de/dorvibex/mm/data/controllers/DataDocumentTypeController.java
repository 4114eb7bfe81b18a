/*
 * Synchronizes document types with the API per logged-in user rather than per project. Before
 * matching, rows sharing one MmId are merged into one, with their attachments moved to the row
 * kept. Incoming items then update their match or create a row. A stored row the API dropped is
 * deleted only when no attachment uses it; otherwise it is left unchanged.
 */
package de.dorvibex.mm.data.controllers;

import com.google.common.base.Objects;

import de.dorvibex.mm.api.models.ApiDocumentType;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.models.Attachment;
import de.dorvibex.mm.data.models.AttachmentDao;
import de.dorvibex.mm.data.models.DocumentType;
import de.dorvibex.mm.data.models.DocumentTypeDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

public class DataDocumentTypeController {

    public static boolean processData(final AppState appState, List<ApiDocumentType> apiTypes) {
        if(apiTypes == null)
            return true;

        final DocumentTypeDao dao = appState.getDaoSession().getDocumentTypeDao();
        long userId = appState.getSession().getLoggedInUser().getId();
        // Must run before olds is loaded, because it deletes duplicate rows that would otherwise
        // remain in the leftover list.
        checkForDuplicatesAndClear(appState, dao, userId);
        List<DocumentType> olds = dao.queryBuilder().where(DocumentTypeDao.Properties.UserId.eq(userId)).list();
        final List<DocumentType> news = new ArrayList<DocumentType>();

        for(ApiDocumentType a : apiTypes) {
            List<DocumentType> ll = dao.queryBuilder()
                    .where(DocumentTypeDao.Properties.UserId.eq(userId))
                    .where(DocumentTypeDao.Properties.MmId.eq(a.id)).list();
            // Takes the first matching row, so the lookup does not depend on at most one row
            // sharing the user and MmId.
            DocumentType n = (ll.size() == 0) ? null : ll.get(0);

            if(n != null) {
                for (int i = 0; i < olds.size(); ++i) {
                    DocumentType o = olds.get(i);
                    if(Objects.equal(o.getId(), n.getId())) {
                        olds.remove(i);
                        break;
                    }
                }
            } else {
                n = new DocumentType();
                n.setMmId(a.id);
                n.setUserId(userId);
            }

            n.setName1(a.name1);
            n.setName2(a.name2);

            news.add(n);
        }

        appState.getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for(DocumentType n : news) {
                    if(n.getId() == null) {
                        dao.insert(n);
                    } else {
                        dao.update(n);
                    }
                }
            }
        });

        // Unlike contacts and crafts, a type still used by attachments is not flagged; it simply
        // stays.
        for(DocumentType o : olds) {
            QueryBuilder<Attachment> qbF = appState.getDaoSession().getAttachmentDao().queryBuilder();
            qbF.where(AttachmentDao.Properties.DocumentTypeId.eq(o.getId()));

            if (qbF.count() == 0) {
                o.delete();
            }
        }

        return true;
    }

    /**
     * Groups the user's types by MmId. For each group with more than one row, it keeps the first
     * in query order, points every attachment of the others at it, and deletes the others.
     * Example: rows 10, 11 and 12 sharing MmId 7 leave only row 10, which now holds the
     * attachments of 11 and 12.
     */
    private static void checkForDuplicatesAndClear(AppState appState, DocumentTypeDao dao, long userId) {
        List<DocumentType> olds = dao.queryBuilder().where(DocumentTypeDao.Properties.UserId.eq(userId)).list();
        Map<Long, List<DocumentType>> byMmId = new HashMap<Long, List<DocumentType>>();

        //group by mmid
        for(DocumentType type : olds) {
            Long mmId = type.getMmId();
            if(!byMmId.containsKey(mmId)) {
                byMmId.put(mmId, new ArrayList<DocumentType>());
            }
            byMmId.get(mmId).add(type);
        }

        // remove duplicates per mmid and keep first one
        for (Map.Entry<Long, List<DocumentType>> e : byMmId.entrySet()) {
            if(e.getValue().size() > 1) {
                DocumentType leave = e.getValue().get(0);
                for (int i = 1; i < e.getValue().size(); ++i) {
                    DocumentType remove = e.getValue().get(i);
                    List<Attachment> attachments = appState.getDaoSession().getAttachmentDao().queryBuilder()
                            .where(AttachmentDao.Properties.DocumentTypeId.eq(remove.getId())).list();

                    for(Attachment a : attachments) {
                        a.setDocumentTypeId(leave.getId());
                        appState.getDaoSession().getAttachmentDao().update(a);
                    }
                    dao.delete(remove);
                }
            }
        }
    }
}
