/*
 * Defines the columns a fault list query can select, each as a singleton field object. Each field
 * supplies a select expression, a result alias, optional LEFT OUTER JOIN text, a table alias, a
 * lookup name and a formatter for the value read back. A caller concatenates the getSelect() parts
 * of the chosen fields into the column list and appends their getJoin() parts after the fault
 * table, which the joins expect under the alias F with an _id column. Joined fields either
 * aggregate per fault or look up one display name, and the joins use distinct table aliases so
 * several fields can share one query. SortOptions builds ORDER BY text from these columns and
 * aliases and maps a numeric sort choice to it.
 */
package de.dorvibex.mm.data.controllers;

import de.dorvibex.mm.core.constants.AttachmentType;
import de.dorvibex.mm.util.FormatUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;

/**
 * Holds no state of its own; it only groups the field interface, its base class, the field
 * singletons and the sort clauses.
 */
public class FaultQueryFields {

    //region Interface
    public interface IQueryField<T> {
        /**
         * Returns the expression and result alias for the column list; BaseQueryField joins
         * getColumn() and getColumnAlias() with one space, e.g. "F.CREATED_ON CREATED_ON".
         */
        String getSelect();

        /**
         * Returns SQL to append after the fault table, starting with a space, or an empty string
         * when the column is read from the fault row itself.
         */
        String getJoin();

        /**
         * Name under which the value appears in the result set; SortOptions.FAULT_SYNC orders by
         * several of these aliases, so they must stay unique within one query.
         */
        String getColumnAlias();

        /**
         * Qualified SQL expression, mostly alias.column, but it may also be a computed term such
         * as a difference or an aggregate.
         */
        String getColumn();

        /**
         * The key used outside of SQL to identify the field. Each field reports its own name.
         */
        String getName();

        /**
         * Extra SQL text for the query; BaseQueryField returns an empty string and no field in
         * this class overrides it.
         */
        String getAdditionalQuery();

        /**
         * Alias of the table or subquery the column comes from: F for the Fault fields and
         * UnsyncedChanges, and for most joined fields the alias their join declares.
         */
        String getTableAlias();

        /**
         * Turns a value read for this field into display text; T is the Java type the caller reads
         * from the result column.
         */
        String format(T value);
    }
    //endregion

    //region Base-Field

    public static abstract class BaseQueryField<T> implements IQueryField<T> {

        /**
         * Default formatting: null becomes an empty string and anything else its toString(), so
         * String fields pass their text through unchanged.
         */
        @Override
        public String format(T value) {
            if(value == null) {
                return "";
            } else
                return value.toString();
        }

        /**
         * Builds the select entry from the subclass's column and alias, so subclasses only supply
         * those two strings; UnsyncedActivityAttachments relies on the single space by ending its
         * column with "as".
         */
        @Override
        public String getSelect() {
            return getColumn() + " " + getColumnAlias();
        }

        @Override
        public String getAdditionalQuery() {
            // No extra SQL unless a subclass overrides this.
            return "";
        }

        /**
         * Columns on the fault row need no join, so the default adds nothing after the fault
         * table.
         */
        @Override
        public String getJoin() {
            return "";
        }
    }
    //endregion

    //region Fields

    public static class Fault {
        /**
         * Alias the fault table must carry in the query. Each Fault column is built on it, and the
         * joins below take their ON clauses from it, except UnsyncedScribblesCount, which writes
         * f._id literally and so matches only while this alias is F.
         */
        public static final String TABLE_ALIAS = "F";

        /**
         * Creation time of the fault, read as a Long and shown through
         * FormatUtil.formatFaultListDate; most SortOptions clauses use its column as the
         * tie-breaker.
         */
        public static final class CreatedOn extends BaseQueryField<Long> {
            /**
             * F.CREATED_ON, the qualified form used both in the select list and in SortOptions.
             */
            private static final String COLUMN = TABLE_ALIAS + ".CREATED_ON";
            /**
             * Shared singleton; the field holds only constants, so one instance serves every
             * query.
             */
            public static final CreatedOn INSTANCE = new CreatedOn();

            @Override
            public String format(Long value) {
                if (value == null) return "";
                // The Long is taken as milliseconds since the epoch, the unit java.util.Date
                // expects; the null check above keeps a Date from being built from a missing
                // value.
                return FormatUtil.formatFaultListDate(new Date(value));
            }

            @Override
            public final String getColumn() {
                return COLUMN;
            }

            @Override
            public final String getTableAlias() {
                return TABLE_ALIAS;
            }

            @Override
            public final String getColumnAlias() {
                return "CREATED_ON";
            }

            @Override
            public String getName() {
                // Lookup key "CreatedOn" differs from the SQL alias CREATED_ON; callers matching
                // by name must use this form.
                return "CreatedOn";
            }
        }

        /**
         * Integer status column of the fault table; unlike CreatedOn, its lookup name and column
         * alias are the same string.
         */
        public static final class ValidationStatus extends BaseQueryField<Integer> {
            private static final String COLUMN = TABLE_ALIAS + ".VALIDATION_STATUS";
            public static final ValidationStatus INSTANCE = new ValidationStatus();

            @Override
            public String format(Integer value) {
                if (value == null) return "";
                // Prints the integer in plain decimal, e.g. 12 becomes "12".
                return String.valueOf(value);
            }

            @Override
            public final String getColumn() {
                return COLUMN;
            }

            @Override
            public final String getTableAlias() {
                return TABLE_ALIAS;
            }

            @Override
            public final String getColumnAlias() {
                return "VALIDATION_STATUS";
            }

            @Override
            public String getName() {
                return "VALIDATION_STATUS";
            }
        }

        /**
         * Integer sync state of the fault; SortOptions.FAULT_SYNC uses its column as the first
         * sort key.
         */
        public static final class SyncStatus extends BaseQueryField<Integer> {
            private static final String COLUMN = TABLE_ALIAS + ".SYNC_STATUS";
            public static final SyncStatus INSTANCE = new SyncStatus();

            @Override
            public String format(Integer value) {
                // Null yields an empty string; any other value is printed in plain decimal.
                if (value == null) return "";
                return String.valueOf(value);
            }

            @Override
            public final String getColumn() {
                return COLUMN;
            }

            @Override
            public final String getTableAlias() {
                return TABLE_ALIAS;
            }

            @Override
            public final String getColumnAlias() {
                return "SYNC_STATUS";
            }

            @Override
            public String getName() {
                return "SYNC_STATUS";
            }
        }

        /**
         * Fault number stored as a Double and shown with at most two fraction digits;
         * SortOptions.FAULT_NUMBER sorts on its column.
         */
        public static final class Number1 extends BaseQueryField<Double> {
            private static final String COLUMN = TABLE_ALIAS + ".NUMBER1";
            public static final Number1 INSTANCE = new Number1();
            /**
             * Pattern #.## drops trailing zeros and rounds past two decimals, e.g. 3.14159 gives
             * "3.14" and 7.0 gives "7". The decimal separator comes from the default locale, so
             * 3.14 prints as "3,14" under a German locale.
             */
            private static final NumberFormat FORMATTER = new DecimalFormat("#.##");

            @Override
            public String format(Double value) {
                // DecimalFormat cannot format null, so a missing value returns an empty string
                // first.
                if (value == null) return "";
                return FORMATTER.format(value);
            }

            @Override
            public final String getColumn() {
                return COLUMN;
            }

            @Override
            public final String getTableAlias() {
                return TABLE_ALIAS;
            }

            @Override
            public final String getColumnAlias() {
                return "NUMBER1";
            }

            @Override
            public String getName() {
                // Lookup name "Number" differs from the SQL alias NUMBER1.
                return "Number";
            }
        }

        /**
         * Base for String columns of the fault table. It fixes the table alias to F and keeps the
         * default toString formatting and empty join, so subclasses supply only column, alias and
         * name.
         */
        public static abstract class FaultQueryField extends BaseQueryField<String> {

            @Override
            public String getTableAlias() {
                return TABLE_ALIAS;
            }
        }

        /**
         * Text column DESC11, looked up as Description1; SortOptions.FAULT_DESCRIPTION orders on
         * its column.
         */
        public static final class Desc11 extends FaultQueryField {
            private static final String COLUMN = TABLE_ALIAS + ".DESC11";
            public static final Desc11 INSTANCE = new Desc11();

            @Override
            public final String getColumn() {
                return COLUMN;
            }

            @Override
            public final String getColumnAlias() {
                return "DESC11";
            }

            @Override
            public String getName() {
                return "Description1";
            }
        }

        /**
         * Text column DESC12, looked up as Description2; formatting and alias come from
         * FaultQueryField.
         */
        public static final class Desc12 extends FaultQueryField {
            private static final String COLUMN = TABLE_ALIAS + ".DESC12";
            public static final Desc12 INSTANCE = new Desc12();

            @Override
            public final String getColumn() {
                return COLUMN;
            }

            @Override
            public final String getColumnAlias() {
                return "DESC12";
            }

            @Override
            public String getName() {
                return "Description2";
            }
        }

        /**
         * Text column DESC13, looked up as Description3.
         */
        public static final class Desc13 extends FaultQueryField {
            private static final String COLUMN = TABLE_ALIAS + ".DESC13";
            public static final Desc13 INSTANCE = new Desc13();

            @Override
            public final String getColumn() {
                return COLUMN;
            }

            @Override
            public final String getColumnAlias() {
                return "DESC13";
            }

            @Override
            public String getName() {
                return "Description3";
            }
        }

        /**
         * Second fault number, read as a String, so format returns the stored text as is. It
         * repeats the inherited alias F as a final method. SortOptions.FAULT_CT_NUMBER orders on
         * its column.
         */
        public static final class Number2 extends FaultQueryField {
            private static final String COLUMN = TABLE_ALIAS + ".NUMBER2";
            public static final Number2 INSTANCE = new Number2();

            @Override
            public final String getColumn() {
                return COLUMN;
            }

            @Override
            public final String getTableAlias() {
                return TABLE_ALIAS;
            }

            @Override
            public final String getColumnAlias() {
                return "NUMBER2";
            }

            @Override
            public String getName() {
                return "Number2";
            }
        }

        /**
         * This Number2Prefix field reads the NUMBER2_PREFIX column.
         */
        public static final class Number2Prefix extends FaultQueryField {
            /**
             * Qualified as F.NUMBER2_PREFIX; the lookup name spells the same words without the
             * underscore.
             */
            private static final String COLUMN = TABLE_ALIAS + ".NUMBER2_PREFIX";
            public static final Number2Prefix INSTANCE = new Number2Prefix();

            @Override
            public final String getColumn() {
                return COLUMN;
            }

            @Override
            public final String getTableAlias() {
                return TABLE_ALIAS;
            }

            @Override
            public final String getColumnAlias() {
                return "NUMBER2_PREFIX";
            }

            @Override
            public String getName() {
                return "Number2Prefix";
            }
        }

        /**
         * Text column DESC21, looked up as Description4; the lookup numbering runs on from Desc13
         * and does not follow the column digits.
         */
        public static final class Desc21 extends FaultQueryField {
            private static final String COLUMN = TABLE_ALIAS + ".DESC21";
            public static final Desc21 INSTANCE = new Desc21();

            @Override
            public final String getColumn() {
                return COLUMN;
            }

            @Override
            public final String getColumnAlias() {
                return "DESC21";
            }

            @Override
            public String getName() {
                return "Description4";
            }
        }

        /**
         * Text column DESC22, looked up as Description5.
         */
        public static final class Desc22 extends FaultQueryField {
            private static final String COLUMN = TABLE_ALIAS + ".DESC22";
            public static final Desc22 INSTANCE = new Desc22();

            @Override
            public final String getColumn() {
                return COLUMN;
            }

            @Override
            public final String getColumnAlias() {
                return "DESC22";
            }

            @Override
            public String getName() {
                return "Description5";
            }
        }

        /**
         * Text column DESC23, looked up as Description6.
         */
        public static final class Desc23 extends FaultQueryField {
            private static final String COLUMN = TABLE_ALIAS + ".DESC23";
            public static final Desc23 INSTANCE = new Desc23();

            @Override
            public final String getColumn() {
                return COLUMN;
            }

            @Override
            public final String getColumnAlias() {
                return "DESC23";
            }

            @Override
            public String getName() {
                return "Description6";
            }
        }
    }

    /**
     * Counts, per fault, VIEW_RESOLVED_ATTACHMENTS rows whose SOURCE and SYNC_STATUS are 0 and
     * whose TYPE equals AttachmentType.AUDIO. The count comes from a grouped subquery joined on
     * the fault id and is exposed as ATTCRCHANGEDRECORDINGS.
     */
    public static final class UnsyncedRecordings extends BaseQueryField<Long> {
        /**
         * Subquery alias; getTableAlias repeats the same literal "ATTCR", so the two must be
         * changed together.
         */
        public static final String TABLE_ALIAS = "ATTCR";
        private static final String COLUMN = TABLE_ALIAS + ".CNT";
        private static final String COLUMN_ALIAS = "ATTCRCHANGEDRECORDINGS";
        /**
         * The inner query groups by FAULT_ID and exposes FID and CNT. As a LEFT OUTER JOIN it
         * keeps faults with no matching rows, whose CNT is NULL rather than 0. Example: a fault
         * with two matching audio rows gets ATTCR.CNT = 2.
         */
        private static final String JOIN =
                " LEFT OUTER JOIN" +
                        " (SELECT" +
                        " RA.FAULT_ID FID" +
                        ", COUNT(*) CNT" +
                        " FROM" +
                        " VIEW_RESOLVED_ATTACHMENTS RA " +
                        " WHERE" +
                        " RA.SOURCE = 0 " +
                        " AND RA.TYPE = " + AttachmentType.AUDIO +
                        " AND RA.SYNC_STATUS = 0" +
                        " GROUP BY RA.FAULT_ID )" +
                        " AS " + TABLE_ALIAS + " ON " + TABLE_ALIAS + ".FID=" + Fault.TABLE_ALIAS + "._id";

        public static final UnsyncedRecordings INSTANCE = new UnsyncedRecordings();

        @Override
        public final String getJoin() {
            return JOIN;
        }

        @Override
        public final String getColumn() {
            return COLUMN;
        }

        @Override
        public final String getTableAlias() {
            // Literal copy of TABLE_ALIAS rather than a reference to it.
            return "ATTCR";
        }

        @Override
        public final String getColumnAlias() {
            return COLUMN_ALIAS;
        }

        @Override
        public String getName() {
            return "UNSYNCED_RECORDINGS";
        }
    }

    /**
     * Like UnsyncedRecordings, but counts rows whose TYPE is AttachmentType.IMAGE or PLAN_SECTION
     * and whose SYNC_STATUS is 0, 2 or 3, exposed as ATTCPCHANGEDPHOTOS.
     */
    public static final class UnsyncedPhotos extends BaseQueryField<Long> {
        public static final String TABLE_ALIAS = "ATTCP";
        private static final String COLUMN = TABLE_ALIAS + ".CNT";
        private static final String COLUMN_ALIAS = "ATTCPCHANGEDPHOTOS";
        /**
         * The parentheses keep each OR group together. Without them, AND would bind first and the
         * ORs would admit rows of any SOURCE. Example: a row with SOURCE 1, TYPE IMAGE and
         * SYNC_STATUS 2 is excluded here because SOURCE is not 0.
         */
        private static final String JOIN =
                " LEFT OUTER JOIN" +
                        " (SELECT" +
                        " RA.FAULT_ID FID" +
                        ", COUNT(*) CNT" +
                        " FROM" +
                        " VIEW_RESOLVED_ATTACHMENTS RA " +
                        " WHERE" +
                        " RA.SOURCE = 0 " +
                        " AND (RA.TYPE = " + AttachmentType.IMAGE +
                        " OR RA.TYPE = " + AttachmentType.PLAN_SECTION + ")" +
                        " AND (RA.SYNC_STATUS =0" +
                        " OR RA.SYNC_STATUS = 2" +
                        " OR RA.SYNC_STATUS = 3)" +
                        " GROUP BY RA.FAULT_ID )" +
                        " AS " + TABLE_ALIAS + " ON " + TABLE_ALIAS + ".FID=" + Fault.TABLE_ALIAS + "._id";
        public static final UnsyncedPhotos INSTANCE = new UnsyncedPhotos();

        @Override
        public final String getJoin() {
            return JOIN;
        }

        @Override
        public final String getColumn() {
            return COLUMN;
        }

        @Override
        public final String getColumnAlias() {
            return COLUMN_ALIAS;
        }

        @Override
        public final String getTableAlias() {
            // Literal copy of TABLE_ALIAS; keep both in step.
            return "ATTCP";
        }

        @Override
        public String getName() {
            return "UNSYNCED_PHOTOS";
        }
    }

    /**
     * Counts, per fault, the assignments of the fault's activities whose attachment has no
     * SYNC_ON. It walks from fault to activity, then to assignment, then to attachment through
     * three outer joins and sums inside the select expression itself.
     */
    public static final class UnsyncedActivityAttachments extends BaseQueryField<Long> {
        public static final String TABLE_ALIAS = "UNSYNCED_ACTIVITY_ATTACHMENTS";
        /**
         * Ends with "as" because getSelect appends a space and the alias, giving "SUM(AC._id IS
         * NOT NULL) as UNSYNCED_ACTIVITY_ATTACHMENTS_COUNT". The test is 1 when an unsynced
         * attachment matched and 0 otherwise. SUM is an aggregate, so one value per fault needs
         * the enclosing query to group by fault.
         */
        private static final String COLUMN = "SUM(AC._id IS NOT NULL) as";
        /**
         * Resolves to UNSYNCED_ACTIVITY_ATTACHMENTS_COUNT; getName builds the same string, and
         * SortOptions.FAULT_SYNC orders on it.
         */
        private static final String COLUMN_ALIAS = TABLE_ALIAS + "_COUNT";

        /**
         * Each join multiplies rows. A fault with two activities, each assigned three attachments
         * of which one lacks SYNC_ON, yields six rows, and the SUM over them is 2. The AC subquery
         * keeps only attachments without SYNC_ON, so synced ones leave AC._id NULL. FA, AAA and AC
         * are fixed aliases, not derived from TABLE_ALIAS.
         */
        private static final String JOIN =
                "  LEFT OUTER JOIN (" +
                        "     SELECT" +
                        "         _id," +
                        "         activities.FAULT_ID" +
                        "     FROM" +
                        "         ACTIVITIES activities" +
                        " ) AS FA ON FA.FAULT_ID = " + Fault.TABLE_ALIAS + "._id" +

                        " LEFT OUTER JOIN (" +
                        "     SELECT" +
                        "         assignment.ATTACHMENT_ID," +
                        "         assignment.ACTIVITY_ID" +
                        "     FROM" +
                        "         ATTACHMENT_ASSIGNMENTS assignment" +
                        " ) AS AAA ON AAA.ACTIVITY_ID = FA._id" +

                        " LEFT OUTER JOIN (" +
                        "     SELECT" +
                        "         attachments._id" +
                        "     FROM" +
                        "         ATTACHMENTS attachments" +
                        "     WHERE" +
                        "         attachments.SYNC_ON IS NULL" +
                        " ) AS AC ON AC._id = AAA.ATTACHMENT_ID";

        public static final UnsyncedActivityAttachments INSTANCE = new UnsyncedActivityAttachments();

        @Override
        public final String getJoin() {
            return JOIN;
        }

        @Override
        public final String getColumn() {
            return COLUMN;
        }

        @Override
        public final String getColumnAlias() {
            return COLUMN_ALIAS;
        }

        @Override
        public String getName() {
            return TABLE_ALIAS + "_COUNT";
        }

        @Override
        public final String getTableAlias() {
            return TABLE_ALIAS;
        }
    }

    /**
     * Counts, per fault, ACTIVITIES rows without SYNC_ON through a grouped subquery; faults
     * without such rows get NULL.
     */
    public static final class UnsyncedActivities extends BaseQueryField<Long> {
        public static final String TABLE_ALIAS = "ACTC";
        private static final String COLUMN = TABLE_ALIAS + ".CNT";
        /**
         * Resolves to ACTCCHANGEDACTIVITIES, one of the aliases SortOptions.FAULT_SYNC orders on.
         */
        private static final String COLUMN_ALIAS = TABLE_ALIAS + "CHANGEDACTIVITIES";
        private static final String JOIN = " LEFT OUTER JOIN" +
                " (SELECT" +
                " ACT.FAULT_ID FID" +
                ", COUNT(*) CNT" +
                " FROM ACTIVITIES ACT " +
                " WHERE ACT.SYNC_ON IS NULL " +
                " GROUP BY ACT.FAULT_ID )" +
                " AS " + TABLE_ALIAS + " ON " + TABLE_ALIAS + ".FID=" + Fault.TABLE_ALIAS + "._id";

        public static final UnsyncedActivities INSTANCE = new UnsyncedActivities();

        @Override
        public final String getJoin() {
            return JOIN;
        }

        @Override
        public final String getColumn() {
            return COLUMN;
        }

        @Override
        public final String getTableAlias() {
            return TABLE_ALIAS;
        }

        @Override
        public final String getColumnAlias() {
            return COLUMN_ALIAS;
        }

        @Override
        public String getName() {
            return "UNSYNCED_ACTIVITIES";
        }
    }

    /**
     * Computes a difference on the fault row itself, so it keeps the base class's empty join and
     * uses the fault alias F.
     */
    public static final class UnsyncedChanges extends BaseQueryField<Long> {
        /**
         * The select becomes "F.LOCALLY_MODIFIED_ON - F.SYNC_ON FHASCHANGES". Example: modified at
         * 1500 and synced at 1000 gives 500; a NULL in either column gives NULL, as SQL arithmetic
         * does.
         */
        private static final String COLUMN = Fault.TABLE_ALIAS + ".LOCALLY_MODIFIED_ON - " + Fault.TABLE_ALIAS + ".SYNC_ON";
        private static final String COLUMN_ALIAS = "FHASCHANGES";
        public static final String TABLE_ALIAS = Fault.TABLE_ALIAS;

        public static final UnsyncedChanges INSTANCE = new UnsyncedChanges();

        @Override
        public final String getColumn() {
            return COLUMN;
        }

        @Override
        public final String getTableAlias() {
            return TABLE_ALIAS;
        }

        @Override
        public final String getColumnAlias() {
            return COLUMN_ALIAS;
        }

        @Override
        public String getName() {
            return "UNSYNCED_CHANGES";
        }
    }

    /**
     * Counts, per fault, SCRIBBLES rows with no MM_ID that sit on a layer of an attachment
     * assigned to the fault, going through ATTACHMENT_ASSIGNMENTS and ATTACHMENT_SCRIBBLE_LAYERS.
     */
    public static final class UnsyncedScribblesCount extends BaseQueryField<Integer> {
        /**
         * Unqualified name of the count column from subquery SC; it resolves only while no other
         * table in the query has a column of that name.
         */
        private static final String COLUMN = "ScribbleCount";
        private static final String COLUMN_ALIAS = "UNSYNCED_SCRIBBLES_COUNT";

        /**
         * The subquery alias is SC, and the ON clause writes f._id in lower case, which SQLite
         * matches to F because identifiers ignore case. The inner joins drop assignments without a
         * scribble layer. Example: one attachment whose layer holds three scribbles without MM_ID
         * gives ScribbleCount 3; a fault with none gets NULL.
         */
        private static final String JOIN = " left outer join (" +
                "SELECT AA.FAULT_ID, Count(AA.Fault_ID) ScribbleCount " +
                "from ATTACHMENT_ASSIGNMENTS AA " +
                "inner join ATTACHMENT_SCRIBBLE_LAYERS ASL " +
                "on ASL.ATTACHMENT_ID = AA.ATTACHMENT_ID " +
                "inner join SCRIBBLES s " +
                "on s.LAYER_ID = ASL._id " +
                "Where s.MM_ID is null " +
                "Group By AA.FAULT_ID) " +
                "SC on SC.Fault_id = f._id";

        /**
         * Returned by getTableAlias only; the SQL itself uses SC.
         */
        public static final String TABLE_ALIAS = "UNSYNCED_SCRIBBLES";
        public static final UnsyncedScribblesCount INSTANCE = new UnsyncedScribblesCount();

        @Override
        public final String getColumn() {
            return COLUMN;
        }

        @Override
        public String getJoin() {
            return JOIN;
        }

        @Override
        public final String getTableAlias() {
            return TABLE_ALIAS;
        }

        @Override
        public final String getColumnAlias() {
            return COLUMN_ALIAS;
        }

        @Override
        public String getName() {
            return "UNSYNCED_SCRIBBLES_COUNT";
        }
    }

    /**
     * Counts AUDIO rows of VIEW_RESOLVED_ATTACHMENTS per fault with SOURCE 0 or 1, whatever their
     * sync state, exposed as AttRecCntCNT; faults without such rows get NULL.
     */
    public static final class AttachmentRecordingCount extends BaseQueryField<Integer> {

        public static final String TABLE_ALIAS = "AttRecCnt";
        private static final String COLUMN = TABLE_ALIAS + ".CNT";
        private static final String COLUMN_ALIAS = TABLE_ALIAS + "CNT";

        private static final String JOIN =
                " LEFT OUTER JOIN" +
                        " (SELECT" +
                        " RA.FAULT_ID FID" +
                        ", COUNT(*) CNT" +
                        " FROM" +
                        " VIEW_RESOLVED_ATTACHMENTS RA " +
                        " WHERE" +
                        " RA.SOURCE IN (0,1) " +
                        " AND RA.TYPE = " + AttachmentType.AUDIO +
                        " GROUP BY RA.FAULT_ID )" +
                        " AS " + TABLE_ALIAS + " ON " + TABLE_ALIAS + ".FID=" + Fault.TABLE_ALIAS + "._id";
        public static final AttachmentRecordingCount INSTANCE = new AttachmentRecordingCount();

        @Override
        public final String getColumn() {
            return COLUMN;
        }

        @Override
        public final String getColumnAlias() {
            return COLUMN_ALIAS;
        }

        @Override
        public String getName() {
            return "ATTACHMENT_RECORDING_COUNT";
        }

        @Override
        public final String getTableAlias() {
            return TABLE_ALIAS;
        }

        @Override
        public final String getJoin() {
            return JOIN;
        }
    }

    /**
     * Same as AttachmentRecordingCount for IMAGE and PLAN_SECTION rows, exposed as AttImgCntCNT;
     * the TYPE test is parenthesised so the OR stays inside the SOURCE filter.
     */
    public static final class AttachmentImageCount extends BaseQueryField<Integer> {

        public static final String TABLE_ALIAS = "AttImgCnt";
        private static final String COLUMN = TABLE_ALIAS + ".CNT";
        private static final String COLUMN_ALIAS = TABLE_ALIAS + "CNT";
        private static final String JOIN =
                " LEFT OUTER JOIN" +
                        " (SELECT" +
                        " RA.FAULT_ID FID" +
                        ", COUNT(*) CNT" +
                        " FROM" +
                        " VIEW_RESOLVED_ATTACHMENTS RA " +
                        " WHERE" +
                        " RA.SOURCE IN (0,1) " +
                        " AND (RA.TYPE = " + AttachmentType.IMAGE +
                        " OR RA.TYPE = " + AttachmentType.PLAN_SECTION + ")" +
                        " GROUP BY RA.FAULT_ID )" +
                        " AS " + TABLE_ALIAS + " ON " + TABLE_ALIAS + ".FID=" + Fault.TABLE_ALIAS + "._id";

        public static final AttachmentImageCount INSTANCE = new AttachmentImageCount();

        @Override
        public final String getColumn() {
            return COLUMN;
        }

        @Override
        public final String getColumnAlias() {
            return COLUMN_ALIAS;
        }

        @Override
        public final String getJoin() {
            return JOIN;
        }

        @Override
        public String getName() {
            return "ATTACHMENT_IMAGE_COUNT";
        }

        @Override
        public final String getTableAlias() {
            return TABLE_ALIAS;
        }
    }

    /**
     * Counts all rows of VIEW_RESOLVED_ATTACHMENTS per fault with SOURCE 0 or 1, of any TYPE. For
     * one fault it is therefore at least each of the recording and image counts, which filter the
     * same rows further.
     */
    public static final class AttachmentCount extends BaseQueryField<Integer> {

        public static final String TABLE_ALIAS = "AttCnt";
        private static final String COLUMN = TABLE_ALIAS + ".CNT";
        private static final String COLUMN_ALIAS = TABLE_ALIAS + "CNT";
        private static final String JOIN =
                " LEFT OUTER JOIN" +
                        " (SELECT" +
                        " RA.FAULT_ID FID" +
                        ", COUNT(*) CNT" +
                        " FROM" +
                        " VIEW_RESOLVED_ATTACHMENTS RA " +
                        " WHERE" +
                        " RA.SOURCE IN (0,1)" +
                        " GROUP BY RA.FAULT_ID )" +
                        " AS " + TABLE_ALIAS + " ON " + TABLE_ALIAS + ".FID=" + Fault.TABLE_ALIAS + "._id";

        public static final AttachmentCount INSTANCE = new AttachmentCount();

        @Override
        public final String getColumn() {
            return COLUMN;
        }

        @Override
        public String getJoin() {
            return JOIN;
        }

        @Override
        public final String getTableAlias() {
            return TABLE_ALIAS;
        }

        @Override
        public final String getColumnAlias() {
            return COLUMN_ALIAS;
        }

        @Override
        public String getName() {
            return "ATTACHMENT_COUNT";
        }
    }

    /**
     * Counts, per fault, activities whose STATUS row has VIEW_POINT 2, exposed as CtActCntCNT.
     */
    public static final class CTActivityCount extends BaseQueryField<Integer> {

        public static final String TABLE_ALIAS = "CtActCnt";
        private static final String COLUMN = TABLE_ALIAS + ".CNT";
        private static final String COLUMN_ALIAS = TABLE_ALIAS + "CNT";
        /**
         * STATUS is outer-joined, yet the WHERE test on sta.VIEW_POINT still drops activities
         * without a status, because NULL == 2 is not true; SQLite accepts == as equality.
         */
        private static final String JOIN =
                " LEFT OUTER JOIN" +
                        " (SELECT" +
                        " Act.FAULT_ID FID" +
                        ", COUNT(*) CNT" +
                        " FROM" +
                        " Activities Act " +
                        " LEFT OUTER JOIN STATUS sta ON Act.STATUS_ID=sta._id" +
                        " WHERE" +
                        " sta.VIEW_POINT == 2" +
                        " GROUP BY Act.FAULT_ID )" +
                        " AS " + TABLE_ALIAS + " ON " + TABLE_ALIAS + ".FID=" + Fault.TABLE_ALIAS + "._id";
        public static final CTActivityCount INSTANCE = new CTActivityCount();

        @Override
        public final String getColumn() {
            return COLUMN;
        }

        @Override
        public String getJoin() {
            return JOIN;
        }

        @Override
        public final String getTableAlias() {
            return TABLE_ALIAS;
        }

        @Override
        public final String getColumnAlias() {
            return COLUMN_ALIAS;
        }

        @Override
        public String getName() {
            return "CT_ACTIVITY_COUNT";
        }
    }

    /**
     * Counterpart of CTActivityCount that filters on VIEW_POINT 1 under its own alias CoActCnt, so
     * both counts can share a query.
     */
    public static final class COActivityCount extends BaseQueryField<Integer> {

        public static final String TABLE_ALIAS = "CoActCnt";
        private static final String COLUMN = TABLE_ALIAS + ".CNT";
        private static final String COLUMN_ALIAS = TABLE_ALIAS + "CNT";
        private static final String JOIN =
                " LEFT OUTER JOIN" +
                        " (SELECT" +
                        " Act.FAULT_ID FID" +
                        ", COUNT(*) CNT" +
                        " FROM" +
                        " Activities Act " +
                        " LEFT OUTER JOIN STATUS sta ON Act.STATUS_ID=sta._id" +
                        " WHERE" +
                        " sta.VIEW_POINT == 1" +
                        " GROUP BY Act.FAULT_ID )" +
                        " AS " + TABLE_ALIAS + " ON " + TABLE_ALIAS + ".FID=" + Fault.TABLE_ALIAS + "._id";
        public static final COActivityCount INSTANCE = new COActivityCount();

        @Override
        public final String getColumn() {
            return COLUMN;
        }

        @Override
        public final String getColumnAlias() {
            return COLUMN_ALIAS;
        }

        @Override
        public String getJoin() {
            return JOIN;
        }

        @Override
        public String getName() {
            return "CO_ACTIVITY_COUNT";
        }

        @Override
        public final String getTableAlias() {
            return TABLE_ALIAS;
        }
    }

    /**
     * Counts every activity of a fault regardless of status, so it needs no STATUS join; faults
     * without activities get NULL rather than 0.
     */
    public static final class ActivityCount extends BaseQueryField<Integer> {

        public static final String TABLE_ALIAS = "ActCnt";
        private static final String COLUMN = TABLE_ALIAS + ".CNT";
        private static final String COLUMN_ALIAS = TABLE_ALIAS + "CNT";
        private static final String JOIN =
                " LEFT OUTER JOIN" +
                        " (SELECT" +
                        " Act.FAULT_ID FID" +
                        ", COUNT(*) CNT" +
                        " FROM" +
                        " Activities Act " +
                        " GROUP BY Act.FAULT_ID )" +
                        " AS " + TABLE_ALIAS + " ON " + TABLE_ALIAS + ".FID=" + Fault.TABLE_ALIAS + "._id";
        public static final ActivityCount INSTANCE = new ActivityCount();

        @Override
        public final String getColumn() {
            return COLUMN;
        }

        @Override
        public final String getColumnAlias() {
            return COLUMN_ALIAS;
        }

        @Override
        public String getJoin() {
            return JOIN;
        }

        @Override
        public String getName() {
            return "ACTIVITY_COUNT";
        }

        @Override
        public final String getTableAlias() {
            return TABLE_ALIAS;
        }
    }

    /**
     * Path of one attachment per fault, chosen by date and then by id, exposed as LFATTPATH.
     * Example: rows id 5 and id 7 both dated 100 plus id 3 dated 90: only id 7 survives, since no
     * row is later or equally dated with a larger id. Comparisons with a NULL date are never true,
     * so undated rows never suppress dated ones; a fault without a dated row of those types gets
     * NULL.
     */
    public static final class LastFaultAttachment extends BaseQueryField<String> {
        public static final String TABLE_ALIAS = "LFATT";
        private static final String COLUMN = TABLE_ALIAS + ".PATH";
        private static final String COLUMN_ALIAS = TABLE_ALIAS + "PATH";
        // Newest image or plan section per fault: no other one is later (ties broken by id)
        private static final String JOIN =
                " LEFT OUTER JOIN" +
                        " (SELECT" +
                        " RA1.PATH PATH" +
                        ", RA1.FAULT_ID FID" +
                        " FROM VIEW_RESOLVED_ATTACHMENTS RA1 " +
                        " WHERE RA1.DATE IS NOT NULL " +
                        " AND RA1.TYPE IN (0,4) " +
                        " AND NOT EXISTS (" +
                        "    SELECT RA2._id" +
                        "    FROM VIEW_RESOLVED_ATTACHMENTS RA2" +
                        "    WHERE RA1.FAULT_ID = RA2.FAULT_ID" +
                        "    AND RA2.TYPE IN (0,4)" +
                        "    AND   (RA2.DATE > RA1.DATE" +
                        "      OR (RA2.DATE = RA1.DATE AND RA2._id > RA1._id))" +
                        " ) ) AS " + TABLE_ALIAS + " ON " + TABLE_ALIAS + ".FID=" + Fault.TABLE_ALIAS + "._id";

        public static final LastFaultAttachment INSTANCE = new LastFaultAttachment();

        @Override
        public final String getColumn() {
            return COLUMN;
        }

        @Override
        public final String getColumnAlias() {
            return COLUMN_ALIAS;
        }

        @Override
        public String getJoin() {
            return JOIN;
        }

        @Override
        public String getName() {
            // This name differs from FirstFaultAttachment's, so lookups by name keep the two apart.
            return "LAST_FAULT_ATTACHMENT";
        }

        @Override
        public final String getTableAlias() {
            return TABLE_ALIAS;
        }
    }

    /**
     * Mirror of LastFaultAttachment with both comparisons reversed; with the same example rows, id
     * 3 dated 90 is picked. Its own aliases FFATT and FFATTPATH let both fields share one query.
     */
    public static final class FirstFaultAttachment extends BaseQueryField<String> {
        public static final String TABLE_ALIAS = "FFATT";
        private static final String COLUMN = TABLE_ALIAS + ".PATH";
        private static final String COLUMN_ALIAS = TABLE_ALIAS + "PATH";
        // Oldest image or plan section per fault: no other one is earlier (ties broken by id)
        private static final String JOIN =
                " LEFT OUTER JOIN" +
                        " (SELECT" +
                        " RA1.PATH PATH" +
                        ", RA1.FAULT_ID FID" +
                        " FROM VIEW_RESOLVED_ATTACHMENTS RA1 " +
                        " WHERE RA1.DATE IS NOT NULL " +
                        " AND RA1.TYPE IN (0,4) " +
                        " AND NOT EXISTS (" +
                        "    SELECT RA2._id" +
                        "    FROM VIEW_RESOLVED_ATTACHMENTS RA2" +
                        "    WHERE RA1.FAULT_ID = RA2.FAULT_ID" +
                        "    AND RA2.TYPE IN (0,4)" +
                        "    AND   (RA2.DATE < RA1.DATE" +
                        "      OR (RA2.DATE = RA1.DATE AND RA2._id < RA1._id))" +
                        " ) ) AS " + TABLE_ALIAS + " ON " + TABLE_ALIAS + ".FID=" + Fault.TABLE_ALIAS + "._id";

        public static final FirstFaultAttachment INSTANCE = new FirstFaultAttachment();

        @Override
        public final String getColumn() {
            return COLUMN;
        }

        @Override
        public final String getColumnAlias() {
            return COLUMN_ALIAS;
        }

        @Override
        public String getJoin() {
            return JOIN;
        }

        @Override
        public String getName() {
            return "FIRST_FAULT_ATTACHMENT";
        }

        @Override
        public final String getTableAlias() {
            return TABLE_ALIAS;
        }
    }

    /**
     * Reads LOCKS_FAULT from the STATUS of the activity that F.LAST_ACTIVITY_CT points to, through
     * two outer joins; a fault without that activity or status yields NULL.
     */
    public static final class FaultLockCT extends BaseQueryField<Integer> {
        public static final String TABLE_ALIAS = "ACTLOCKCT";
        private static final String COLUMN = TABLE_ALIAS + ".LOCKS_FAULT";
        private static final String COLUMN_ALIAS = TABLE_ALIAS + "LOCKS_FAULT";
        /**
         * Resolves to ACTLOCKCT_Act, distinct from LastActivityCT's ACTCT_Act, so both fields can
         * join ACTIVITIES in one query without an alias clash.
         */
        private static final String JOIN_TABLE_ALIAS = TABLE_ALIAS + "_Act";
        /**
         * STATUS is joined under TABLE_ALIAS itself, which is why COLUMN is qualified with
         * ACTLOCKCT; the activity must be joined first because the STATUS condition refers to it.
         */
        private static final String JOIN =
                " LEFT OUTER JOIN ACTIVITIES " + JOIN_TABLE_ALIAS +
                        " ON " + Fault.TABLE_ALIAS + ".LAST_ACTIVITY_CT=" + JOIN_TABLE_ALIAS + "._id" +
                        " LEFT OUTER JOIN STATUS " + TABLE_ALIAS + " ON " +
                        TABLE_ALIAS + "._id=" + JOIN_TABLE_ALIAS + ".STATUS_ID";

        public static final FaultLockCT INSTANCE = new FaultLockCT();

        @Override
        public final String getColumn() {
            return COLUMN;
        }

        @Override
        public String getJoin() {
            return JOIN;
        }

        @Override
        public final String getTableAlias() {
            return TABLE_ALIAS;
        }

        @Override
        public final String getColumnAlias() {
            return COLUMN_ALIAS;
        }

        @Override
        public String getName() {
            return "LOCKS_FAULT_CT";
        }
    }

    /**
     * Same as FaultLockCT but follows F.LAST_ACTIVITY_CO, under the aliases ACTLOCKCO and
     * ACTLOCKCO_Act.
     */
    public static final class FaultLockCO extends BaseQueryField<Integer> {

        public static final String TABLE_ALIAS = "ACTLOCKCO";
        private static final String COLUMN = TABLE_ALIAS + ".LOCKS_FAULT";
        private static final String COLUMN_ALIAS = TABLE_ALIAS + "LOCKS_FAULT";
        private static final String JOIN_TABLE_ALIAS = TABLE_ALIAS + "_Act";
        private static final String JOIN =
                " LEFT OUTER JOIN ACTIVITIES " + JOIN_TABLE_ALIAS +
                        " ON " + Fault.TABLE_ALIAS + ".LAST_ACTIVITY_CO=" + JOIN_TABLE_ALIAS + "._id" +
                        " LEFT OUTER JOIN STATUS " + TABLE_ALIAS + " ON " +
                        TABLE_ALIAS + "._id=" + JOIN_TABLE_ALIAS + ".STATUS_ID";

        public static final FaultLockCO INSTANCE = new FaultLockCO();

        @Override
        public final String getColumn() {
            return COLUMN;
        }

        @Override
        public String getJoin() {
            return JOIN;
        }

        @Override
        public final String getTableAlias() {
            return TABLE_ALIAS;
        }

        @Override
        public final String getColumnAlias() {
            return COLUMN_ALIAS;
        }

        @Override
        public String getName() {
            // FaultLockCO reports its own name, so lookups by name keep the CO and CT lock fields
            // apart.
            return "LOCKS_FAULT_CO";
        }
    }

    /**
     * Display name of the STATUS of the activity F.LAST_ACTIVITY_CT refers to. It repeats
     * FaultLockCT's join shape under the aliases ACTCT and ACTCT_Act and reads DISPLAY_NAME
     * instead of LOCKS_FAULT.
     */
    public static final class LastActivityCT extends BaseQueryField<String> {

        public static final String TABLE_ALIAS = "ACTCT";
        private static final String COLUMN = TABLE_ALIAS + ".DISPLAY_NAME";
        private static final String COLUMN_ALIAS = TABLE_ALIAS + "DISPLAY_NAME";
        private static final String JOIN_TABLE_ALIAS = TABLE_ALIAS + "_Act";
        private static final String JOIN =
                " LEFT OUTER JOIN ACTIVITIES " + JOIN_TABLE_ALIAS +
                        " ON " + Fault.TABLE_ALIAS + ".LAST_ACTIVITY_CT=" + JOIN_TABLE_ALIAS + "._id" +
                        " LEFT OUTER JOIN STATUS " + TABLE_ALIAS + " ON " +
                        TABLE_ALIAS + "._id=" + JOIN_TABLE_ALIAS + ".STATUS_ID";

        public static final LastActivityCT INSTANCE = new LastActivityCT();

        @Override
        public final String getColumn() {
            return COLUMN;
        }

        @Override
        public String getJoin() {
            return JOIN;
        }

        @Override
        public final String getTableAlias() {
            return TABLE_ALIAS;
        }

        @Override
        public final String getColumnAlias() {
            return COLUMN_ALIAS;
        }

        @Override
        public String getName() {
            return "LAST_ACTIVITY_CT";
        }
    }

    /**
     * Same as LastActivityCT but follows F.LAST_ACTIVITY_CO, under the aliases ACTCO and
     * ACTCO_Act.
     */
    public static final class LastActivityCO extends BaseQueryField<String> {

        public static final String TABLE_ALIAS = "ACTCO";
        private static final String COLUMN = TABLE_ALIAS + ".DISPLAY_NAME";
        private static final String COLUMN_ALIAS = TABLE_ALIAS + "DISPLAY_NAME";
        private static final String JOIN_TABLE_ALIAS = TABLE_ALIAS + "_Act";
        private static final String JOIN =
                " LEFT OUTER JOIN ACTIVITIES " + JOIN_TABLE_ALIAS +
                        " ON " + Fault.TABLE_ALIAS + ".LAST_ACTIVITY_CO=" + JOIN_TABLE_ALIAS + "._id" +
                        " LEFT OUTER JOIN STATUS " + TABLE_ALIAS + " ON " +
                        TABLE_ALIAS + "._id=" + JOIN_TABLE_ALIAS + ".STATUS_ID";

        public static final LastActivityCO INSTANCE = new LastActivityCO();

        @Override
        public final String getColumn() {
            return COLUMN;
        }

        @Override
        public String getJoin() {
            return JOIN;
        }

        @Override
        public final String getTableAlias() {
            return TABLE_ALIAS;
        }

        @Override
        public final String getColumnAlias() {
            return COLUMN_ALIAS;
        }

        @Override
        public String getName() {
            return "LAST_ACTIVITY_CO";
        }
    }

    /**
     * Display name of the USER_DEFINEDS row referenced by F.USER_DEFINED2_ID. Without a reference
     * or a matching row the value is NULL, which the base format shows as an empty string.
     */
    public static final class ProjectSpecific2 extends BaseQueryField<String> {

        /**
         * ProjectSpecific2 uses the alias PRO2 and ProjectSpecific1 uses PRO1, so their select
         * aliases differ as well and both can be combined in one query.
         */
        public static final String TABLE_ALIAS = "PRO2";
        private static final String COLUMN = TABLE_ALIAS + ".DISPLAY_NAME";
        private static final String COLUMN_ALIAS = TABLE_ALIAS + "DISPLAY_NAME";
        private static final String JOIN = " LEFT OUTER JOIN USER_DEFINEDS " + TABLE_ALIAS +
                " ON " + TABLE_ALIAS + "._id=" + Fault.TABLE_ALIAS + ".USER_DEFINED2_ID";

        public static final ProjectSpecific2 INSTANCE = new ProjectSpecific2();

        @Override
        public final String getColumn() {
            return COLUMN;
        }

        @Override
        public final String getJoin() {
            return JOIN;
        }

        @Override
        public final String getTableAlias() {
            return TABLE_ALIAS;
        }

        @Override
        public final String getColumnAlias() {
            return COLUMN_ALIAS;
        }

        @Override
        public String getName() {
            // Lookup name ProjectSpecific2_Name1, while ProjectSpecific1 uses
            // ProjectSpecific_Name1 without a digit.
            return "ProjectSpecific2_Name1";
        }
    }

    /**
     * Same lookup as ProjectSpecific2, but through F.USER_DEFINED1_ID.
     */
    public static final class ProjectSpecific1 extends BaseQueryField<String> {

        /**
         * Uses a table alias and column alias distinct from ProjectSpecific2; see there.
         */
        public static final String TABLE_ALIAS = "PRO1";
        private static final String COLUMN = TABLE_ALIAS + ".DISPLAY_NAME";
        private static final String COLUMN_ALIAS = TABLE_ALIAS + "DISPLAY_NAME";
        private static final String JOIN = " LEFT OUTER JOIN USER_DEFINEDS " + TABLE_ALIAS +
                " ON " + TABLE_ALIAS + "._id=" + Fault.TABLE_ALIAS + ".USER_DEFINED1_ID";

        public static final ProjectSpecific1 INSTANCE = new ProjectSpecific1();

        @Override
        public final String getColumn() {
            return COLUMN;
        }

        @Override
        public final String getJoin() {
            return JOIN;
        }

        @Override
        public final String getTableAlias() {
            return TABLE_ALIAS;
        }

        @Override
        public final String getColumnAlias() {
            return COLUMN_ALIAS;
        }

        @Override
        public String getName() {
            return "ProjectSpecific_Name1";
        }
    }

    /**
     * Display name of the CLASSIFICATIONS row referenced by F.CLASSIFICATION4_ID. Class3, Class2
     * and Class1 follow the same pattern with their own key column and alias, which lets all four
     * join CLASSIFICATIONS in one query.
     */
    public static final class Class4 extends BaseQueryField<String> {

        public static final String TABLE_ALIAS = "Class4";
        private static final String COLUMN = TABLE_ALIAS + ".DISPLAY_NAME";
        private static final String COLUMN_ALIAS = TABLE_ALIAS + "DISPLAY_NAME";
        private static final String JOIN = " LEFT OUTER JOIN CLASSIFICATIONS " + TABLE_ALIAS +
                " ON " + TABLE_ALIAS + "._id=" + Fault.TABLE_ALIAS + ".CLASSIFICATION4_ID";

        public static final Class4 INSTANCE = new Class4();

        @Override
        public final String getColumn() {
            return COLUMN;
        }

        @Override
        public final String getJoin() {
            return JOIN;
        }

        @Override
        public final String getTableAlias() {
            return TABLE_ALIAS;
        }

        @Override
        public final String getColumnAlias() {
            return COLUMN_ALIAS;
        }

        @Override
        public String getName() {
            return "Classification4_Name1";
        }
    }

    /**
     * CLASSIFICATIONS lookup through F.CLASSIFICATION3_ID under alias Class3.
     */
    public static final class Class3 extends BaseQueryField<String> {

        public static final String TABLE_ALIAS = "Class3";
        private static final String COLUMN = TABLE_ALIAS + ".DISPLAY_NAME";
        private static final String COLUMN_ALIAS = TABLE_ALIAS + "DISPLAY_NAME";
        private static final String JOIN = " LEFT OUTER JOIN CLASSIFICATIONS " + TABLE_ALIAS +
                " ON " + TABLE_ALIAS + "._id=" + Fault.TABLE_ALIAS + ".CLASSIFICATION3_ID";

        public static final Class3 INSTANCE = new Class3();

        @Override
        public final String getColumn() {
            return COLUMN;
        }

        @Override
        public final String getJoin() {
            return JOIN;
        }

        @Override
        public final String getTableAlias() {
            return TABLE_ALIAS;
        }

        @Override
        public final String getColumnAlias() {
            return COLUMN_ALIAS;
        }

        @Override
        public String getName() {
            return "Classification3_Name1";
        }
    }

    /**
     * CLASSIFICATIONS lookup through F.CLASSIFICATION2_ID under alias Class2.
     */
    public static final class Class2 extends BaseQueryField<String> {

        public static final String TABLE_ALIAS = "Class2";
        private static final String COLUMN = TABLE_ALIAS + ".DISPLAY_NAME";
        private static final String COLUMN_ALIAS = TABLE_ALIAS + "DISPLAY_NAME";
        private static final String JOIN = " LEFT OUTER JOIN CLASSIFICATIONS " + TABLE_ALIAS +
                " ON " + TABLE_ALIAS + "._id=" + Fault.TABLE_ALIAS + ".CLASSIFICATION2_ID";

        public static final Class2 INSTANCE = new Class2();

        @Override
        public final String getColumn() {
            return COLUMN;
        }

        @Override
        public final String getJoin() {
            return JOIN;
        }

        @Override
        public final String getTableAlias() {
            return TABLE_ALIAS;
        }

        @Override
        public final String getColumnAlias() {
            return COLUMN_ALIAS;
        }

        @Override
        public String getName() {
            return "Classification2_Name1";
        }
    }

    /**
     * CLASSIFICATIONS lookup through F.CLASSIFICATION1_ID under alias Class1.
     */
    public static final class Class1 extends BaseQueryField<String> {

        public static final String TABLE_ALIAS = "Class1";
        private static final String COLUMN = TABLE_ALIAS + ".DISPLAY_NAME";
        private static final String COLUMN_ALIAS = TABLE_ALIAS + "DISPLAY_NAME";
        private static final String JOIN = " LEFT OUTER JOIN CLASSIFICATIONS " + TABLE_ALIAS +
                " ON " + TABLE_ALIAS + "._id=" + Fault.TABLE_ALIAS + ".CLASSIFICATION1_ID";

        public static final Class1 INSTANCE = new Class1();

        @Override
        public final String getColumn() {
            return COLUMN;
        }

        @Override
        public final String getJoin() {
            return JOIN;
        }

        @Override
        public final String getTableAlias() {
            return TABLE_ALIAS;
        }

        @Override
        public final String getColumnAlias() {
            return COLUMN_ALIAS;
        }

        @Override
        public String getName() {
            return "Classification1_Name1";
        }
    }

    /**
     * Display name of the CONTACTS row referenced by F.CONTACT_SC_ID; the three contact fields
     * join the same table under ConSC, ConCT and ConCO.
     */
    public static final class ContactSC extends BaseQueryField<String> {

        public static final String TABLE_ALIAS = "ConSC";
        private static final String COLUMN = TABLE_ALIAS + ".DISPLAY_NAME";
        private static final String COLUMN_ALIAS = TABLE_ALIAS + "DISPLAY_NAME";
        private static final String JOIN = " LEFT OUTER JOIN CONTACTS " + TABLE_ALIAS +
                " ON " + TABLE_ALIAS + "._id=" + Fault.TABLE_ALIAS + ".CONTACT_SC_ID";

        public static final ContactSC INSTANCE = new ContactSC();

        @Override
        public final String getColumn() {
            return COLUMN;
        }

        @Override
        public final String getJoin() {
            return JOIN;
        }

        @Override
        public final String getTableAlias() {
            return TABLE_ALIAS;
        }

        @Override
        public final String getColumnAlias() {
            return COLUMN_ALIAS;
        }

        @Override
        public String getName() {
            // The concatenation yields the lookup name "ResponsibleSC".
            return "Responsible" + "SC";
        }
    }

    /**
     * CONTACTS lookup through F.CONTACT_CT_ID, looked up by name as "ResponsibleCT".
     */
    public static final class ContactCT extends BaseQueryField<String> {

        public static final String TABLE_ALIAS = "ConCT";
        private static final String COLUMN = TABLE_ALIAS + ".DISPLAY_NAME";
        private static final String COLUMN_ALIAS = TABLE_ALIAS + "DISPLAY_NAME";
        private static final String JOIN = " LEFT OUTER JOIN CONTACTS " + TABLE_ALIAS +
                " ON " + TABLE_ALIAS + "._id=" + Fault.TABLE_ALIAS + ".CONTACT_CT_ID";

        public static final ContactCT INSTANCE = new ContactCT();

        @Override
        public final String getColumn() {
            return COLUMN;
        }

        @Override
        public final String getJoin() {
            return JOIN;
        }

        @Override
        public final String getTableAlias() {
            return TABLE_ALIAS;
        }

        @Override
        public final String getColumnAlias() {
            return COLUMN_ALIAS;
        }

        @Override
        public String getName() {
            return "Responsible" + "CT";
        }
    }

    /**
     * CONTACTS lookup through F.CONTACT_CO_ID, looked up by name as "ResponsibleCO".
     */
    public static final class ContactCO extends BaseQueryField<String> {

        public static final String TABLE_ALIAS = "ConCO";
        private static final String COLUMN = TABLE_ALIAS + ".DISPLAY_NAME";
        private static final String COLUMN_ALIAS = TABLE_ALIAS + "DISPLAY_NAME";
        private static final String JOIN = " LEFT OUTER JOIN CONTACTS " + TABLE_ALIAS +
                " ON " + TABLE_ALIAS + "._id=" + Fault.TABLE_ALIAS + ".CONTACT_CO_ID";

        public static final ContactCO INSTANCE = new ContactCO();

        @Override
        public final String getColumn() {
            return COLUMN;
        }

        @Override
        public final String getJoin() {
            return JOIN;
        }

        @Override
        public final String getTableAlias() {
            return TABLE_ALIAS;
        }

        @Override
        public final String getColumnAlias() {
            return COLUMN_ALIAS;
        }

        @Override
        public String getName() {
            return "Responsible" + "CO";
        }
    }

    /**
     * Display name from ORDERS through F.ORDER_ID, exposed as ORDDISPLAY_NAME.
     */
    public static final class Order extends BaseQueryField<String> {

        public static final String TABLE_ALIAS = "ORD";
        private static final String COLUMN = TABLE_ALIAS + ".DISPLAY_NAME";
        private static final String COLUMN_ALIAS = TABLE_ALIAS + "DISPLAY_NAME";
        private static final String JOIN = " LEFT OUTER JOIN ORDERS " + TABLE_ALIAS +
                " ON " + TABLE_ALIAS + "._id=" + Fault.TABLE_ALIAS + ".ORDER_ID";

        public static final Order INSTANCE = new Order();

        @Override
        public final String getColumn() {
            return COLUMN;
        }

        @Override
        public final String getJoin() {
            return JOIN;
        }

        @Override
        public final String getTableAlias() {
            return TABLE_ALIAS;
        }

        @Override
        public final String getColumnAlias() {
            return COLUMN_ALIAS;
        }

        @Override
        public String getName() {
            return "Order_Name1";
        }
    }

    /**
     * Display name from CRAFTS through F.CRAFT_ID, exposed as CRADISPLAY_NAME.
     */
    public static final class Craft extends BaseQueryField<String> {

        public static final String TABLE_ALIAS = "CRA";
        private static final String COLUMN = TABLE_ALIAS + ".DISPLAY_NAME";
        private static final String COLUMN_ALIAS = TABLE_ALIAS + "DISPLAY_NAME";
        private static final String JOIN = " LEFT OUTER JOIN CRAFTS " + TABLE_ALIAS +
                " ON " + TABLE_ALIAS + "._id=" + Fault.TABLE_ALIAS + ".CRAFT_ID";

        public static final Craft INSTANCE = new Craft();

        @Override
        public final String getColumn() {
            return COLUMN;
        }

        @Override
        public final String getJoin() {
            return JOIN;
        }

        @Override
        public final String getTableAlias() {
            return TABLE_ALIAS;
        }

        @Override
        public final String getColumnAlias() {
            return COLUMN_ALIAS;
        }

        @Override
        public String getName() {
            return "Craft_Name1";
        }
    }

    /**
     * Display name from COMPANIES through F.COMPANY_ID, exposed as COMDISPLAY_NAME.
     */
    public static final class Company extends BaseQueryField<String> {

        public static final String TABLE_ALIAS = "COM";
        private static final String COLUMN = TABLE_ALIAS + ".DISPLAY_NAME";
        private static final String COLUMN_ALIAS = TABLE_ALIAS + "DISPLAY_NAME";
        private static final String JOIN = " LEFT OUTER JOIN COMPANIES " + TABLE_ALIAS +
                " ON " + TABLE_ALIAS + "._id=" + Fault.TABLE_ALIAS + ".COMPANY_ID";

        public static final Company INSTANCE = new Company();

        @Override
        public final String getColumn() {
            return COLUMN;
        }

        @Override
        public final String getJoin() {
            return JOIN;
        }

        @Override
        public final String getTableAlias() {
            return TABLE_ALIAS;
        }

        @Override
        public final String getColumnAlias() {
            return COLUMN_ALIAS;
        }

        @Override
        public String getName() {
            return "Company_Name1";
        }
    }

    /**
     * Short display path from STRUCTURES through F.STRUCTURE_ID. SortOptions.STRUCTURE orders on
     * S.LFT, so this join must be in any query sorted that way.
     */
    public static final class Structure extends BaseQueryField<String> {

        public static final String TABLE_ALIAS = "S";
        private static final String COLUMN = TABLE_ALIAS + ".DISPLAY_PATH_SHORT";
        private static final String COLUMN_ALIAS = TABLE_ALIAS + "DISPLAY_PATH_SHORT";
        private static final String JOIN = " LEFT OUTER JOIN STRUCTURES " + TABLE_ALIAS +
                " ON " + TABLE_ALIAS + "._id=" + Fault.TABLE_ALIAS + ".STRUCTURE_ID";

        public static final Structure INSTANCE = new Structure();

        @Override
        public final String getColumn() {
            return COLUMN;
        }

        @Override
        public final String getJoin() {
            return JOIN;
        }

        @Override
        public final String getTableAlias() {
            return TABLE_ALIAS;
        }

        @Override
        public final String getColumnAlias() {
            return COLUMN_ALIAS;
        }

        @Override
        public String getName() {
            return "STRNR1";
        }
    }
    //endregion

    /**
     * ORDER BY clauses for the fault list queries.
     */
    public static class SortOptions {
        /**
         * Number1 ascending, then newest first when numbers are equal; the clause text is built
         * once, when SortOptions is initialised.
         */
        public static final String FAULT_NUMBER = Fault.Number1.INSTANCE.getColumn() + " COLLATE NOCASE ASC, " + Fault.CreatedOn.INSTANCE.getColumn() + " COLLATE NOCASE DESC";
        public static final String FAULT_NUMBER_REVERSED = Fault.Number1.INSTANCE.getColumn() + " COLLATE NOCASE DESC, " + Fault.CreatedOn.INSTANCE.getColumn() + " COLLATE NOCASE ASC";
        /**
         * Same pattern on Number2, whose column holds text, so the ordering is textual.
         */
        public static final String FAULT_CT_NUMBER = Fault.Number2.INSTANCE.getColumn() + " COLLATE NOCASE ASC, " + Fault.CreatedOn.INSTANCE.getColumn() + " COLLATE NOCASE DESC";
        public static final String FAULT_CT_NUMBER_REVERSED = Fault.Number2.INSTANCE.getColumn() + " COLLATE NOCASE DESC, " + Fault.CreatedOn.INSTANCE.getColumn() + " COLLATE NOCASE ASC";
        /**
         * Unlike the other pairs, the unreversed description order is descending and the reversed
         * one ascending, and there is no CreatedOn tie-breaker.
         */
        public static final String FAULT_DESCRIPTION = Fault.Desc11.INSTANCE.getColumn() + " COLLATE NOCASE DESC";
        public static final String FAULT_DESCRIPTION_REVERSED = Fault.Desc11.INSTANCE.getColumn() + " COLLATE NOCASE ASC";
        /**
         * S.LFT comes from the Structure join; ties fall back to oldest first here and to newest
         * first in the reversed form.
         */
        public static final String STRUCTURE = Structure.TABLE_ALIAS + ".LFT COLLATE NOCASE ASC, " + Fault.CreatedOn.INSTANCE.getColumn() + " COLLATE NOCASE ASC";
        public static final String STRUCTURE_REVERSED = Structure.TABLE_ALIAS + ".LFT COLLATE NOCASE DESC, " + Fault.CreatedOn.INSTANCE.getColumn() + " COLLATE NOCASE DESC";
        /**
         * Orders by sync status, then by whether each unsynced count alias is positive. These are
         * select aliases, so the query must select UnsyncedPhotos, UnsyncedActivities,
         * UnsyncedRecordings, UnsyncedScribblesCount and UnsyncedActivityAttachments. Under DESC a
         * count of 3 (true) sorts before 0 (false), and a NULL count compares to NULL, which
         * SQLite places last in descending order.
         */
        public static final String FAULT_SYNC = Fault.SyncStatus.INSTANCE.getColumn() + " COLLATE NOCASE ASC"
                + ", " + UnsyncedPhotos.INSTANCE.getColumnAlias() + " > 0 DESC"
                + ", " + UnsyncedActivities.INSTANCE.getColumnAlias() + " > 0 DESC"
                + ", " + UnsyncedRecordings.INSTANCE.getColumnAlias() + " > 0 DESC"
                + ", " + UnsyncedScribblesCount.INSTANCE.getColumnAlias() + " > 0 DESC"
                + ", " + UnsyncedActivityAttachments.INSTANCE.getColumnAlias() + " > 0 DESC, " + Fault.CreatedOn.INSTANCE.getColumn() + " COLLATE NOCASE ASC";
        /**
         * Every key is reversed, so faults without unsynced items come first; in ascending order
         * SQLite puts the NULL comparisons ahead even of false.
         */
        public static final String FAULT_SYNC_REVERSED = Fault.SyncStatus.INSTANCE.getColumn() + " COLLATE NOCASE DESC"
                + ", " + UnsyncedPhotos.INSTANCE.getColumnAlias() + " > 0 ASC"
                + ", " + UnsyncedActivities.INSTANCE.getColumnAlias() + " > 0 ASC"
                + ", " + UnsyncedRecordings.INSTANCE.getColumnAlias() + " > 0 ASC"
                + ", " + UnsyncedScribblesCount.INSTANCE.getColumnAlias() + " > 0 ASC"
                + ", " + UnsyncedActivityAttachments.INSTANCE.getColumnAlias() + " > 0 ASC, " + Fault.CreatedOn.INSTANCE.getColumn() + " COLLATE NOCASE DESC";
        public static final String FAULT_CREATION_REVERSED = Fault.CreatedOn.INSTANCE.getColumn() + " COLLATE NOCASE ASC";
        /**
         * The default creation order is descending, newest first, and its reversed form is
         * ascending.
         */
        public static final String FAULT_CREATION = Fault.CreatedOn.INSTANCE.getColumn() + " COLLATE NOCASE DESC";

        /**
         * Suffixes for appending to one column expression, e.g. Craft's column plus DESCENDING
         * gives "CRA.DISPLAY_NAME COLLATE NOCASE DESC".
         */
        public static final String ASCENDING = " COLLATE NOCASE ASC";
        public static final String DESCENDING = " COLLATE NOCASE DESC";

        /**
         * Maps a sort choice to its clause: 1 FAULT_NUMBER, 3 FAULT_SYNC, 4 STRUCTURE, 5
         * FAULT_DESCRIPTION, 6 FAULT_CT_NUMBER. The flag picks the _REVERSED variant, e.g.
         * parse(4, true) returns STRUCTURE_REVERSED.
         */
        public static String parse(final int sortField, final boolean reversed) {
            switch (sortField) {
                case 3:
                    return reversed ? FAULT_SYNC_REVERSED : FAULT_SYNC;
                case 4:
                    return reversed ? STRUCTURE_REVERSED : STRUCTURE;
                case 1:
                    return reversed ? FAULT_NUMBER_REVERSED : FAULT_NUMBER;
                case 5:
                    return reversed ? FAULT_DESCRIPTION_REVERSED : FAULT_DESCRIPTION;
                case 6:
                    return reversed ? FAULT_CT_NUMBER_REVERSED : FAULT_CT_NUMBER;
                default:
                    // Any other value, including 0, 2 and negatives, falls back to creation order,
                    // so the method never returns null.
                    return reversed ? FAULT_CREATION_REVERSED : FAULT_CREATION;
            }
        }
    }
}
