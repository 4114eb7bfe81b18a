/*
 * Keeps a per-user index of distinct fault texts, with one reference row per project, fault and
 * description field pointing at the text that field currently holds. The fieldAccessors map
 * decides which field names take part and how each value is read from a Fault. Each public
 * updateIndex entry point resolves accessors and hands them to the private overload. That overload
 * does the lookup, creation and re-pointing for one field inside its own transaction. getTexts
 * reads the resulting index back for one user.
 */
package de.dorvibex.mm.data.controllers;

import android.text.TextUtils;

import com.google.common.base.Objects;
import com.google.common.collect.ImmutableMap;

import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.Fields;
import de.dorvibex.mm.data.models.DaoSession;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.FaultText;
import de.dorvibex.mm.data.models.FaultTextDao;
import de.dorvibex.mm.data.models.FaultTextFault;
import de.dorvibex.mm.data.models.FaultTextFaultDao;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DataFaultTextController {
    /**
     * Field names accepted by updateIndex, each mapped to the accessor that reads that field's
     * text from a Fault; a name missing from this map is never indexed.
     */
    private static final Map<String, Fields.IFaultFieldAccessor<String>> fieldAccessors = ImmutableMap.<String, Fields.IFaultFieldAccessor<String>>builder()
            .put("Description1", Fields.FaultFieldAccessors.DESC11)
            .put("Description2", Fields.FaultFieldAccessors.DESC12)
            .put("Description3", Fields.FaultFieldAccessors.DESC13)
            .put("Description4", Fields.FaultFieldAccessors.DESC21)
            .put("Description5", Fields.FaultFieldAccessors.DESC22)
            .put("Description6", Fields.FaultFieldAccessors.DESC23)
            .put("Description7", Fields.FaultFieldAccessors.TEXT1)
            .put("Description8", Fields.FaultFieldAccessors.TEXT2)
            .put("Description9", Fields.FaultFieldAccessors.TEXT3)
            .build();

    /**
     * Returns the user's texts whose IsIncluded flag is true, sorted ascending by the text itself,
     * for example "crack" before "leak".
     */
    public static List<FaultText> getTexts(AppState state, long userId) {
        //@formatter:off
        List<FaultText> list = state.getDaoSession()
            .getFaultTextDao()
            .queryBuilder()
            .where(FaultTextDao.Properties.UserId.eq(userId))
            .where(FaultTextDao.Properties.IsIncluded.eq(true))
            .orderAsc(FaultTextDao.Properties.FaultText)
            .list();
        //@formatter:on

        return list;
    }

    /**
     * Indexes only the given field names; names without an accessor are skipped silently, and each
     * remaining field runs in its own transaction.
     */
    public static void updateIndex(AppState state, long userId, long projectId, Fault fault, HashSet<String> fields) {
        for (String field : fields) {
            Fields.IFaultFieldAccessor<String> accessor = fieldAccessors.get(field);
            if (accessor == null) {
                continue;
            }

            updateIndex(state, userId, projectId, fault, field, accessor);
        }
    }

    /**
     * A single-field variant; an unknown field name makes this a no-op.
     */
    public static void updateIndex(AppState state, long userId, long projectId, Fault fault, String field) {
        Fields.IFaultFieldAccessor<String> faultFieldAccessor = fieldAccessors.get(field);
        if (faultFieldAccessor == null) {
            return;
        }

        updateIndex(state, userId, projectId, fault, field, faultFieldAccessor);
    }

    /**
     * Runs the whole lookup, insert and re-point sequence in one transaction, so a failure leaves
     * neither a new text without a reference nor a moved reference without its old text cleanup.
     */
    private static void updateIndex(AppState state, long userId, long projectId, Fault fault, String field, Fields.IFaultFieldAccessor<String> accessor) {
        final DaoSession session = state.getDaoSession();

        session.runInTx(new Runnable() {
            @Override
            public void run() {
                FaultTextDao textDao = session.getFaultTextDao();
                FaultTextFaultDao textFaultDao = session.getFaultTextFaultDao();

                String value = accessor.getValue(fault);
                // An empty or null value returns early, so any reference already stored for this
                // field is left as it is.
                if (TextUtils.isEmpty(value)) {
                    return;
                }

                // Trimming makes "  crack " and "crack" share the same text row.
                value = value.trim();

                // The lookup is by text and user, and unique() expects at most one row per text
                // of a user.
                FaultText faultText = textDao.queryBuilder().where(FaultTextDao.Properties.FaultText.eq(value)).where(FaultTextDao.Properties.UserId.eq(userId)).unique();

                if (faultText == null) {
                    // new text. create it; the reference below is then created or moved to it
                    faultText = new FaultText();
                    faultText.setFaultText(value);
                    faultText.setIsIncluded(true);
                    faultText.setUserId(userId);
                    textDao.insert(faultText);
                }

                // create or update the reference to the text.
                //@formatter:off
                List<FaultTextFault> allRefs = textFaultDao.queryBuilder()
                    .where(FaultTextFaultDao.Properties.ProjectId.eq(projectId))
                    .where(FaultTextFaultDao.Properties.FaultId.eq(fault.getId()))
                    .where(FaultTextFaultDao.Properties.Field.eq(field))
                    .orderAsc(FaultTextFaultDao.Properties.Id)
                    .list();
                //@formatter:on

                FaultTextFault ref = null;
                // With refs of ids 4, 7 and 9 for the same field, id 4 is kept and 7 and 9 are
                // deleted, so one reference per project, fault and field remains.
                if (allRefs.size() > 1) {
                    ref = allRefs.get(0);
                    // delete all, but the first
                    for (int i = 1; i < allRefs.size(); i++) {
                        textFaultDao.delete(allRefs.get(i));
                    }
                } else if (allRefs.size() > 0) {
                    ref = allRefs.get(0);
                }

                // The new reference is keyed by project, fault and field, matching the query above
                // so later calls find it.
                if (ref == null) {
                    ref = new FaultTextFault();
                    ref.setFaultTextId(faultText.getId());
                    ref.setProjectId(projectId);
                    ref.setFaultId(fault.getId());
                    ref.setField(field);
                    textFaultDao.insert(ref);
                } else if (!Objects.equal(ref.getFaultTextId(), faultText.getId())) {
                    long oldTextId = ref.getFaultTextId();
                    ref.setFaultText(faultText);
                    textFaultDao.update(ref);

                    // The count runs after the update, so the moved reference no longer counts
                    // toward the old text.
                    long refCount = textFaultDao
                        .queryBuilder()
                        .where(FaultTextFaultDao.Properties.FaultTextId.eq(oldTextId))
                        .count();
                    // The old text is removed only when no reference of any project or fault uses
                    // it anymore.
                    if (refCount == 0) {
                        textDao.deleteByKey(oldTextId);
                    }
                }
            }
        });
    }


    /**
     * Re-indexes every mapped field of the fault, one transaction per field.
     */
    public static void updateIndex(AppState state, long userId, long projectId, Fault fault) {
        for (Map.Entry<String, Fields.IFaultFieldAccessor<String>> entry : fieldAccessors.entrySet()) {
            updateIndex(state, userId, projectId, fault, entry.getKey(), entry.getValue());
        }
    }
}
