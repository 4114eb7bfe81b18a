package de.dorvibex.mm.data.controllers;

import android.database.Cursor;

import de.dorvibex.mm.data.models.TempItem;
import de.dorvibex.mm.data.models.TempItemDao;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.greendao.query.QueryBuilder;

public class DataTempItemController {
    public static void addTempItem(TempItemDao dao, long faultId, String Uid) {
        // Keeps a temp list free of duplicates: a fault already in the list for this uid is not
        // inserted again.
        if (count(dao, faultId, Uid) > 0) {
            return;
        }

        TempItem item = new TempItem();

        item.setItemId(faultId);
        item.setUid(Uid);

        dao.insert(item);
    }

    public static void clearTempItems(TempItemDao dao, String Uid) {
        // Rows are deleted in the database only; entities already loaded in the session stay
        // cached and may still appear until reloaded.
        dao.queryBuilder().where(TempItemDao.Properties.Uid.eq(Uid)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /** Same as clearTempItems, under the name FaultListAdapter uses. */
    public static void clearTempItemList(TempItemDao dao, String Uid) {
        clearTempItems(dao, Uid);
    }

    /** Same as addTempItem, under the name FaultListAdapter uses. */
    public static void insert(TempItemDao dao, Long itemId, String Uid) {
        addTempItem(dao, itemId, Uid);
    }

    /** Same as removeTempItem, under the name FaultListAdapter uses. */
    public static void delete(TempItemDao dao, Long itemId, String Uid) {
        removeTempItem(dao, itemId, Uid);
    }

    public static void copyByUid(TempItemDao dao, String source, String target) {
        // Clears the target first, so the result is an exact copy of the source list and not a
        // merge with older entries.
        clearTempItems(dao, target);
        // The target comes first in the argument array because its placeholder is in the SELECT
        // list, which precedes the WHERE placeholder for the source.
        dao.getDatabase().execSQL(COPY_STATEMENT, new Object[]{target, source});
    }

    /**
     * Removes a fault from the list of temp Items
     * This function modifies the database directly!
     *
     * @param itemId Id of the fault
     * @param Uid    The so called UID to identify a temp list
     */
    public static void removeTempItem(TempItemDao dao, Long itemId, String Uid) {
        dao.queryBuilder().where(TempItemDao.Properties.ItemId.eq(itemId)).where(TempItemDao.Properties.Uid.eq(Uid)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Returns an empty list when no temp items exist for this uid.
     */
    public static List<TempItem> getTemplist(TempItemDao dao, String UUID) {
        List<TempItem> templist = dao.queryBuilder().where(TempItemDao.Properties.Uid.eq(UUID)).build().list();

        return templist;
    }


    /**
     * Function copies all faults of a pool into the list of temp items and returns the uid
     */
    public static String copyForPool(TempItemDao dao, Long poolId) {
        // Each call uses a fresh random uid, so a new list never mixes with an existing one; the
        // caller owns it and must clear it.
        String resultUid = UUID.randomUUID().toString();

        // The pool id is bound as a string, and a null poolId becomes the text "null", which
        // matches no pool and yields an empty list.
        dao.getDatabase().execSQL(COPY_POOL_STATEMENT, new Object[]{resultUid, String.valueOf(poolId)});

        return resultUid;
    }

    /**
     * Function copies all faults of a pool into the list of temp items and returns the uid
     * In Contrast to copyForPool this function only copies Faults that are only attached to this specific Pool
     */
    public static String copyForPoolExclusive(TempItemDao dao, Long poolId) {
        String resultUid = UUID.randomUUID().toString();

        dao.getDatabase().execSQL(COPY_POOL_EXCLUSIVE_STATEMENT, new Object[]{resultUid, String.valueOf(poolId)});

        return resultUid;
    }


    /**
     * Function copies all faults of a project into the list of temp items and returns the uid
     */
    public static String copyForProject(TempItemDao dao, Long projectId) {
        String resultUid = UUID.randomUUID().toString();

        dao.getDatabase().execSQL(COPY_PROJECT_STATEMENT, new Object[]{resultUid, String.valueOf(projectId)});

        return resultUid;
    }


    /**
     * Counts the number of temp items for a specific uid Entry
     *
     * @param faultId Id of the fault
     * @param Uid     The so called UID to identify a temp list
     */
    public static long count(TempItemDao dao, long faultId, String Uid) {
        QueryBuilder<TempItem> builder = dao.queryBuilder();
        builder = builder.where(TempItemDao.Properties.ItemId.eq(faultId)).where(TempItemDao.Properties.Uid.eq(Uid));
        return builder.count();
    }

    /**
     * Counts the number of temp items for all faults in that list
     *
     * @param Uid The so called UID to identify a temp list
     */
    public static long countByUid(TempItemDao dao, String Uid) {
        QueryBuilder<TempItem> builder = dao.queryBuilder();
        builder = builder.where(TempItemDao.Properties.Uid.eq(Uid));
        return builder.count();
    }

    /**
     * Stores all fault ids in a new Temp Item List and returns the Uid
     *
     * @param faultIds list of fault ids to be stored in temp items
     * @return the Uid of the temp list that has been created
     */
    public static String fillTempItems(TempItemDao dao, List<Long> faultIds) {

        // All items get the same new uid; an empty faultIds list still returns a uid, but with no
        // rows behind it.
        String Uid = UUID.randomUUID().toString();
        List<TempItem> fillData = new ArrayList<TempItem>();

        for (Long faultId : faultIds) {
            TempItem item = new TempItem();
            item.setItemId(faultId);
            item.setUid(Uid);
            fillData.add(item);
        }

        // Inserted in one transaction, so either all ids are stored or none.
        dao.insertInTx(fillData);

        return Uid;
    }

    /**
     * Returns a list of ids
     */
    public static long[] getIds(TempItemDao dao, String Uid) {
        // Order of the returned ids follows the query result, which has no explicit ordering.
        Cursor c = dao.queryBuilder().where(TempItemDao.Properties.Uid.eq(Uid)).buildCursor().query();

        if (c != null) {
            int j = 0;
            int index = c.getColumnIndex(TempItemDao.Properties.ItemId.columnName);
            // The array is sized from the cursor count, so every slot is filled by the loop that
            // follows.
            long[] item_ids = new long[c.getCount()];

            while (c.moveToNext()) {
                item_ids[j] = c.getLong(index);
                j++;
            }

            c.close();
            return item_ids;
        }

        return null;
    }

    /**
     * The new uid is bound first, the source uid second, matching the placeholder order.
     */
    private static final String COPY_STATEMENT = "INSERT INTO TEMP_ITEMS(ITEM_ID,UID)   SELECT ITEM_ID,? FROM TEMP_ITEMS WHERE UID=?";


    private static final String COPY_POOL_STATEMENT = "INSERT INTO TEMP_ITEMS(ITEM_ID,UID)   SELECT FAULT_ID,? FROM POOL_FAULTS WHERE POOL_ID=?";

    // This statement ensures that a fault will only be inserted if it is not attached to any other pool
    private static final String COPY_POOL_EXCLUSIVE_STATEMENT = "INSERT INTO TEMP_ITEMS(ITEM_ID,UID)   SELECT pf1.FAULT_ID,? FROM POOL_FAULTS pf1 WHERE pf1.POOL_ID=?    AND NOT EXISTS (SELECT 1 FROM POOL_FAULTS pf2 WHERE pf2.POOL_ID <> pf1.POOL_ID AND pf1.FAULT_ID=pf2.FAULT_ID)";

    private static final String COPY_PROJECT_STATEMENT = "INSERT INTO TEMP_ITEMS(ITEM_ID,UID)   SELECT _id,? FROM FAULTS WHERE PROJECT_ID=?";
}
