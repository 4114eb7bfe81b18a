/*
 * Builds raw SQLite SELECT statements over the FAULTS table, aliased F, from a list of requested
 * column names, and runs them. All three query methods build the text in the same way: F._id as
 * FID, then each known column's select expression, then FROM FAULTS F with each known column's
 * join, then each known column's extra FROM item after a comma, then a WHERE that picks faults by
 * id list, by single id, or by project plus filters. The project query takes its restriction
 * clauses and arguments from FaultQueryFilter.buildRestriction and appends number and description
 * filters of its own. It also records the matching ids in temp_items.
 */
package de.dorvibex.mm.data.controllers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.dorvibex.mm.ui.controllers.FaultFilterSelection;
import de.dorvibex.mm.util.Logging;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FaultQueryBuilder {

    /**
     * Alias given to F._id in every SELECT built here, so callers read the fault id under this
     * name and the temp_items insert can select it from the wrapped query.
     */
    public static final String COLUMN_FAULT_ID = "FID";

    /**
     * Simple query field map. It maps "requested" fields to ready-to-use subquery fields.
     */
    public static final HashMap<String, FaultQueryFields.IQueryField> FIELD_QUERY_MAP = new HashMap<>();

    static {

        // Keys are the column names callers pass in, and every query method silently skips names
        // without an entry. Each value supplies a select expression and may also supply a join and
        // an extra FROM item, so a new requestable column needs an entry here.
        FIELD_QUERY_MAP.put("STRNR1", FaultQueryFields.Structure.INSTANCE);
        FIELD_QUERY_MAP.put("CreatedOn", FaultQueryFields.Fault.CreatedOn.INSTANCE);
        FIELD_QUERY_MAP.put("SYNC_STATUS", FaultQueryFields.Fault.SyncStatus.INSTANCE);
        FIELD_QUERY_MAP.put("VALIDATION_STATUS", FaultQueryFields.Fault.ValidationStatus.INSTANCE);
        FIELD_QUERY_MAP.put("Number", FaultQueryFields.Fault.Number1.INSTANCE);
        FIELD_QUERY_MAP.put("Description1", FaultQueryFields.Fault.Desc11.INSTANCE);
        FIELD_QUERY_MAP.put("Description2", FaultQueryFields.Fault.Desc12.INSTANCE);
        FIELD_QUERY_MAP.put("Description3", FaultQueryFields.Fault.Desc13.INSTANCE);
        FIELD_QUERY_MAP.put("Number2", FaultQueryFields.Fault.Number2.INSTANCE);
        FIELD_QUERY_MAP.put("Number2Prefix", FaultQueryFields.Fault.Number2Prefix.INSTANCE);
        FIELD_QUERY_MAP.put("Description4", FaultQueryFields.Fault.Desc21.INSTANCE);
        FIELD_QUERY_MAP.put("Description5", FaultQueryFields.Fault.Desc22.INSTANCE);
        FIELD_QUERY_MAP.put("Description6", FaultQueryFields.Fault.Desc23.INSTANCE);
        FIELD_QUERY_MAP.put("Company_Name1", FaultQueryFields.Company.INSTANCE);
        FIELD_QUERY_MAP.put("Craft_Name1", FaultQueryFields.Craft.INSTANCE);
        FIELD_QUERY_MAP.put("Order_Name1", FaultQueryFields.Order.INSTANCE);
        FIELD_QUERY_MAP.put("ResponsibleCO", FaultQueryFields.ContactCO.INSTANCE);
        FIELD_QUERY_MAP.put("ResponsibleCT", FaultQueryFields.ContactCT.INSTANCE);
        FIELD_QUERY_MAP.put("ResponsibleSC", FaultQueryFields.ContactSC.INSTANCE);
        FIELD_QUERY_MAP.put("Classification1_Name1", FaultQueryFields.Class1.INSTANCE);
        FIELD_QUERY_MAP.put("Classification2_Name1", FaultQueryFields.Class2.INSTANCE);
        FIELD_QUERY_MAP.put("Classification3_Name1", FaultQueryFields.Class3.INSTANCE);
        FIELD_QUERY_MAP.put("Classification4_Name1", FaultQueryFields.Class4.INSTANCE);
        FIELD_QUERY_MAP.put("ProjectSpecific_Name1", FaultQueryFields.ProjectSpecific1.INSTANCE);
        FIELD_QUERY_MAP.put("ProjectSpecific2_Name1", FaultQueryFields.ProjectSpecific2.INSTANCE);
        FIELD_QUERY_MAP.put("LAST_ACTIVITY_CO", FaultQueryFields.LastActivityCO.INSTANCE);
        FIELD_QUERY_MAP.put("LAST_ACTIVITY_CT", FaultQueryFields.LastActivityCT.INSTANCE);
        FIELD_QUERY_MAP.put("ACTIVITY_COUNT", FaultQueryFields.ActivityCount.INSTANCE);
        FIELD_QUERY_MAP.put("CT_ACTIVITY_COUNT", FaultQueryFields.CTActivityCount.INSTANCE);
        FIELD_QUERY_MAP.put("CO_ACTIVITY_COUNT", FaultQueryFields.COActivityCount.INSTANCE);
        FIELD_QUERY_MAP.put("ATTACHMENT_COUNT", FaultQueryFields.AttachmentCount.INSTANCE);
        FIELD_QUERY_MAP.put("ATTACHMENT_IMAGE_COUNT", FaultQueryFields.AttachmentImageCount.INSTANCE);
        FIELD_QUERY_MAP.put("ATTACHMENT_RECORDING_COUNT", FaultQueryFields.AttachmentRecordingCount.INSTANCE);
        FIELD_QUERY_MAP.put("UNSYNCED_SCRIBBLES_COUNT", FaultQueryFields.UnsyncedScribblesCount.INSTANCE);
        FIELD_QUERY_MAP.put("FIRST_FAULT_ATTACHMENT", FaultQueryFields.FirstFaultAttachment.INSTANCE);
        FIELD_QUERY_MAP.put("LAST_FAULT_ATTACHMENT", FaultQueryFields.LastFaultAttachment.INSTANCE);
        FIELD_QUERY_MAP.put("UNSYNCED_CHANGES", FaultQueryFields.UnsyncedChanges.INSTANCE);
        FIELD_QUERY_MAP.put("UNSYNCED_ACTIVITIES", FaultQueryFields.UnsyncedActivities.INSTANCE);
        FIELD_QUERY_MAP.put("UNSYNCED_ACTIVITY_ATTACHMENTS_COUNT", FaultQueryFields.UnsyncedActivityAttachments.INSTANCE);
        FIELD_QUERY_MAP.put("UNSYNCED_PHOTOS", FaultQueryFields.UnsyncedPhotos.INSTANCE);
        FIELD_QUERY_MAP.put("UNSYNCED_RECORDINGS", FaultQueryFields.UnsyncedRecordings.INSTANCE);
        FIELD_QUERY_MAP.put("LOCKS_FAULT_CO", FaultQueryFields.FaultLockCO.INSTANCE);
        FIELD_QUERY_MAP.put("LOCKS_FAULT_CT", FaultQueryFields.FaultLockCT.INSTANCE);
    }

    /**
     * Filter query, using a raw query consisting of multiple joins.
     *
     * @param db          The database to query
     * @param faultIds    List of fault ids to extract
     * @param columns Columns to query
     * @return Cursor containing the specified columns and filtered fields only
     */
    public Cursor query(@NonNull SQLiteDatabase db, @NonNull List<Long> faultIds, @NonNull List<String> columns) {

        // Picks the faults whose ids are in faultIds and groups by F._id, so joins that match
        // several rows still give one row per fault.
        StringBuilder query = new StringBuilder();
        query.append("SELECT F.").append("_id").append(" " + COLUMN_FAULT_ID);
        for (String column : columns) {
            // Unknown names are dropped here and again in both later loops, so all three passes
            // see the same subset of the requested columns.
            if (!FIELD_QUERY_MAP.containsKey(column)) {
                continue;
            }

            query.append(", ").append(FIELD_QUERY_MAP.get(column).getSelect());
        }

        query.append(" FROM ").append("FAULTS").append(" F");
        // Joins are appended directly after FAULTS F and before any comma-separated extra items,
        // and columns whose join is empty add nothing.
        for (String column : columns) {
            if (!FIELD_QUERY_MAP.containsKey(column) || TextUtils.isEmpty(FIELD_QUERY_MAP.get(column).getJoin())) {
                continue;
            }
            query.append(" ").append(FIELD_QUERY_MAP.get(column).getJoin());
        }
        for (String column : columns) {
            // Extra items follow a comma, so they enter as further FROM tables (a cross join) that
            // the select expressions can refer to.
            if (!FIELD_QUERY_MAP.containsKey(column) || TextUtils.isEmpty(FIELD_QUERY_MAP.get(column).getAdditionalQuery())) {
                continue;
            }
            query.append(", ").append(FIELD_QUERY_MAP.get(column).getAdditionalQuery());
        }

        // The ids are written into the SQL text rather than bound: with faultIds = [3, 7] the tail
        // reads WHERE F._id IN(3,7) GROUP BY F._id. An empty list yields IN(), which SQLite
        // accepts and which matches no row.
        List<String> ids = new ArrayList<>();
        for (Long id : faultIds) {
            ids.add(String.valueOf(id));
        }

        query.append(" WHERE ").append("F.")
                .append("_id")
                .append(" IN(".concat(TextUtils.join(",", ids)).concat(")"))
                .append(" GROUP BY F.").append("_id");

        // No arguments are bound because every value is already in the text, and the caller owns
        // the returned cursor and closes it.
        return db.rawQuery(query.toString(), null);
    }

    /**
     * Filter query, using a raw query consisting of multiple joins.
     *
     * @param db      The database to query
     * @param faultId Fault id to extract
     * @param columns The columns to filter
     * @return Cursor containing the columns and extracted fields
     */
    public Cursor query(@NonNull SQLiteDatabase db, long faultId, @NonNull List<String> columns) {

        // Builds the same column list and FROM clause as the list variant, then restricts F._id to
        // the single faultId, and unlike that variant adds no GROUP BY.
        StringBuilder query = new StringBuilder();

        query.append("SELECT F.").append("_id").append(" " + COLUMN_FAULT_ID);
        for (String column : columns) {
            if (!FIELD_QUERY_MAP.containsKey(column)) {
                continue;
            }

            query.append(", ").append(FIELD_QUERY_MAP.get(column).getSelect());
        }

        query.append(" FROM ").append("FAULTS").append(" F");
        for (String column : columns) {
            if (!FIELD_QUERY_MAP.containsKey(column) || TextUtils.isEmpty(FIELD_QUERY_MAP.get(column).getJoin())) {
                continue;
            }
            query.append(" ").append(FIELD_QUERY_MAP.get(column).getJoin());
        }
        for (String column : columns) {
            if (!FIELD_QUERY_MAP.containsKey(column) || TextUtils.isEmpty(FIELD_QUERY_MAP.get(column).getAdditionalQuery())) {
                continue;
            }
            query.append(", ").append(FIELD_QUERY_MAP.get(column).getAdditionalQuery());
        }

        // The id is written inside quotes, so faultId 42 gives WHERE F._id = '42'.
        query.append(" WHERE ").append("F.")
                .append("_id")
                .append(" = '".concat(String.valueOf(faultId)).concat("'"));


        return db.rawQuery(query.toString(), null);
    }

    /**
     * Returns every fault of projectId that passes filterSelection, ordered by sortColumn, which
     * is placed verbatim after ORDER BY. As a side effect it replaces the temp_items rows tagged
     * CURRENT_FILTER_UID with the ids of those faults.
     */
    public Cursor query(
            @NonNull SQLiteDatabase db, long projectId, @NonNull List<String> columns, @NonNull String
                                sortColumn, @Nullable FaultFilterSelection filterSelection) {

        StringBuilder query = new StringBuilder();
        query.append("SELECT F.").append("_id").append(" " + COLUMN_FAULT_ID);
        for (String column : columns) {
            if (!FIELD_QUERY_MAP.containsKey(column)) {
                continue;
            }

            query.append(", ").append(FIELD_QUERY_MAP.get(column).getSelect());
        }

        query.append(" FROM ").append("FAULTS").append(" F");
        for (String column : columns) {
            if (!FIELD_QUERY_MAP.containsKey(column) || TextUtils.isEmpty(FIELD_QUERY_MAP.get(column).getJoin())) {
                continue;
            }
            query.append(" ").append(FIELD_QUERY_MAP.get(column).getJoin());
        }
        for (String column : columns) {
            if (!FIELD_QUERY_MAP.containsKey(column) || TextUtils.isEmpty(FIELD_QUERY_MAP.get(column).getAdditionalQuery())) {
                continue;
            }
            query.append(", ").append(FIELD_QUERY_MAP.get(column).getAdditionalQuery());
        }

        // The project id is the first bound placeholder, so it has to stay at index 0 of the
        // argument array built below.
        query.append(" WHERE F.").append("PROJECT_ID").append(" = ?");

        // Null when filterSelection is null or yields no clause; otherwise the clauses start with
        // AND and their arguments follow the order of their placeholders.
        FaultQueryFilter.FaultQueryFilterResult filter = FaultQueryFilter.buildRestriction(filterSelection);

        String[] arguments;
        if (filter == null) {
            arguments = new String[]{String.valueOf(projectId)};
        }
        else {
            query.append(filter.whereClauses);

            int index = 0;
            // Project id goes to slot 0 and the filter arguments to slots 1 onward, matching the
            // order in which their ? marks follow PROJECT_ID = ?. With a company and a craft
            // filter the array has length 3.
            arguments = new String[filter.whereArgs.size() + 1];
            arguments[index] = String.valueOf(projectId);
            for (int i = 0; i < filter.whereArgs.size(); i++) {
                arguments[i + 1] = filter.whereArgs.get(i);
            }
        }

        // Values of the number and description filters are bound as parameters
        List<String> filterArguments = new ArrayList<>();

        // Number and description filters come after the FaultQueryFilter clauses, so their values
        // are collected separately and appended after the existing arguments to keep placeholder
        // order aligned.
        if (filterSelection != null && filterSelection.number != null && filterSelection.number.getType() != null) {
            switch (filterSelection.number.getType()) {
                case NUMBER1: {

                    // Adds one ? per list value, comma separated, so two values give NUMBER1 IN
                    // (?,?) with two arguments. If a list and a range are both set, a fault must
                    // satisfy both.
                    if (filterSelection.number.getNumberDoubleList() != null) {
                        query.append(" AND NUMBER1 IN (");
                        for (int i = 0; i < filterSelection.number.getNumberDoubleList().size(); i++) {
                            query.append("?");
                            filterArguments.add(String.valueOf(filterSelection.number.getNumberDoubleList().get(i)));

                            if (i != filterSelection.number.getNumberDoubleList().size() - 1) {
                                query.append(",");
                            }
                        }
                        query.append(") ");
                    }

                    // A range applies only when both bounds are set, and BETWEEN includes both
                    // ends, so from 10 to 20 keeps 10 and 20.
                    if (filterSelection.number.getNumberFrom() != null && filterSelection.number.getNumberTo() != null) {
                        query.append(" AND NUMBER1 BETWEEN ? AND ? ");
                        filterArguments.add(String.valueOf(filterSelection.number.getNumberFrom()));
                        filterArguments.add(String.valueOf(filterSelection.number.getNumberTo()));
                    }

                    break;
                }

                case NUMBER2: {

                    // NUMBER2 takes only a list, whose values are also converted with
                    // String.valueOf and joined with a comma and a space.
                    if (filterSelection.number.getNumberStringList() != null) {
                        query.append(" AND NUMBER2 IN (");
                        for (int i = 0; i < filterSelection.number.getNumberStringList().size(); i++) {
                            query.append("?");
                            filterArguments.add(String.valueOf(filterSelection.number.getNumberStringList().get(i)));

                            if (i != filterSelection.number.getNumberStringList().size() - 1) {
                                query.append(", ");
                            }
                        }
                        query.append(") ");
                    }

                    break;
                }
            }
        }

        // Each description is matched as a substring, so "leak" becomes the argument %leak% and
        // matches anywhere in DESC11; SQLite's default LIKE ignores ASCII case. Empty text adds no
        // condition.
        if (filterSelection != null && filterSelection.description1 != null && !filterSelection.description1.isEmpty()) {
            query.append(" AND DESC11 LIKE ? ");
            filterArguments.add("%" + filterSelection.description1 + "%");
        }

        if (filterSelection != null && filterSelection.description2 != null && !filterSelection.description2.isEmpty()) {
            query.append(" AND DESC12 LIKE ? ");
            filterArguments.add("%" + filterSelection.description2 + "%");
        }

        // Widens the array so the number and description values follow the project and filter
        // arguments. For example, 3 existing plus 2 new gives length 5, with the new values at
        // indexes 3 and 4.
        if (!filterArguments.isEmpty()) {
            String[] allArguments = Arrays.copyOf(arguments, arguments.length + filterArguments.size());
            for (int i = 0; i < filterArguments.size(); i++) {
                allArguments[arguments.length + i] = filterArguments.get(i);
            }
            arguments = allArguments;
        }

        // Grouping comes after every WHERE condition and before ORDER BY, as SQL requires.
        query.append(" GROUP BY F.").append("_id");

        query.append(" ORDER BY ").append(sortColumn);

        String queryString = query.toString();

        // The space-joined argument string is built only when debug logging is on, and is used
        // only for the log.
        if (LOG.isDebugEnabled()) {
            StringBuilder uniteParams = new StringBuilder();
            for (String argument : arguments) {
                uniteParams.append(argument).append(" ");
            }

            Logging.INSTANCE.debug(LOG, "Executing raw query: " + queryString);
            Logging.INSTANCE.debug(LOG, "Parameters: " + uniteParams.toString());
        }

        // The insert below reuses this same text and argument array, so the query must be complete
        // by this point.
        Cursor cursor = db.rawQuery(queryString, arguments);
        // Clears the previous filter result before inserting the new one, so temp_items holds
        // under this tag only the ids from this call.
        db.execSQL("DELETE FROM temp_items WHERE uid=?", new Object[]{"CURRENT_FILTER_UID"});

        // Wraps the whole query as a subquery and selects its FID alias with the constant tag, so
        // faults 3 and 7 produce rows (3, CURRENT_FILTER_UID) and (7, CURRENT_FILTER_UID). Because
        // the text is unchanged, the same arguments bind in the same order.
        queryString = "INSERT INTO temp_items (ITEM_ID, UID) SELECT " + FaultQueryBuilder.COLUMN_FAULT_ID + ",'CURRENT_FILTER_UID' FROM (" + queryString + ")";

        db.execSQL(queryString,arguments);

        return cursor;
    }

    /**
     * Checked to decide whether to build debug output, then passed to Logging with the query text
     * and parameters.
     */
    private static final Logger LOG = LoggerFactory.getLogger(FaultQueryBuilder.class);
}
