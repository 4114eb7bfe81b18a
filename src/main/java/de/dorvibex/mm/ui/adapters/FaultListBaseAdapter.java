/*
 * Base RecyclerView adapter over a Cursor of fault rows whose selection lives in the temp-item
 * table rather than in memory. The constructor resolves the query field descriptors from
 * FaultQueryBuilder's map and reads the visibility of both number fields once. Row ids come from
 * the FID column. The selection methods add, remove, count and copy temp items under
 * "CURRENT_SELECTION_UID", and selectAll copies the ids stored under "CURRENT_FILTER_UID". The
 * isAllSelected flag is kept in step with that table by those methods.
 */
package de.dorvibex.mm.ui.adapters;

import android.database.Cursor;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.controllers.DataTempItemController;
import de.dorvibex.mm.data.controllers.FaultQueryBuilder;
import de.dorvibex.mm.data.controllers.FaultQueryFields;
import de.dorvibex.mm.data.models.TempItemDao;
import de.dorvibex.mm.util.FormatUtil;
import de.dorvibex.mm.util.Logging;

import org.slf4j.Logger;

/**
 * Base class for adapters showing a list of faults from a Cursor.
 */
public abstract class FaultListBaseAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
  /**
   * May be null after clearData; getItemCount handles that, but getItemId, getNumberString and the
   * selection methods need a cursor.
   */
  protected Cursor data;
  protected final FaultQueryFields.IQueryField fieldActivityCount;
  protected final FaultQueryFields.IQueryField fieldImageCount;
  protected final FaultQueryFields.IQueryField fieldReordingCount;

  protected final FaultQueryFields.IQueryField fieldUnsyncedChanges;

  protected final FaultQueryFields.IQueryField fieldUnsyncedActivities;

  protected final FaultQueryFields.IQueryField fieldUnsyncedPhotos;

  protected final FaultQueryFields.IQueryField fieldUnsyncedRecordings;
  protected final FaultQueryFields.IQueryField fieldNumber1;
  protected final FaultQueryFields.IQueryField fieldCreatedOn;
  protected final FaultQueryFields.IQueryField fieldSyncStatus;
  protected final FaultQueryFields.IQueryField fieldValidationStatus;
  protected final FaultQueryFields.IQueryField fieldLocksCO;
  protected final FaultQueryFields.IQueryField fieldLocksCT;

	protected final boolean showDebugId;
	protected final int iconTintColor = Color.parseColor("#979797");

  /**
   * Both visibility flags are read only in the constructor, so a later change takes effect only in
   * a new adapter.
   */
  private boolean isNumberVisible;

  private boolean isNumber2Visible;

  /**
   * When true, every row counts as selected without querying the temp-item table.
   */
  protected boolean isAllSelected = false;

  public FaultListBaseAdapter(boolean showDebugId, Cursor data) {
    this.showDebugId = showDebugId;
    this.data = data;
    this.fieldActivityCount = FaultQueryBuilder.FIELD_QUERY_MAP.get("ACTIVITY_COUNT");
    this.fieldImageCount = FaultQueryBuilder.FIELD_QUERY_MAP.get("ATTACHMENT_IMAGE_COUNT");
    this.fieldReordingCount = FaultQueryBuilder.FIELD_QUERY_MAP.get("ATTACHMENT_RECORDING_COUNT");
    this.fieldUnsyncedChanges = FaultQueryBuilder.FIELD_QUERY_MAP.get("UNSYNCED_CHANGES");
    this.fieldUnsyncedActivities = FaultQueryBuilder.FIELD_QUERY_MAP.get("UNSYNCED_ACTIVITIES");
    this.fieldUnsyncedPhotos = FaultQueryBuilder.FIELD_QUERY_MAP.get("UNSYNCED_PHOTOS");
    this.fieldUnsyncedRecordings = FaultQueryBuilder.FIELD_QUERY_MAP.get("UNSYNCED_RECORDINGS");
    this.fieldNumber1 = FaultQueryBuilder.FIELD_QUERY_MAP.get("Number");
    this.fieldCreatedOn = FaultQueryBuilder.FIELD_QUERY_MAP.get("CreatedOn");
    this.fieldSyncStatus = FaultQueryBuilder.FIELD_QUERY_MAP.get("SYNC_STATUS");
    this.fieldValidationStatus = FaultQueryBuilder.FIELD_QUERY_MAP.get("VALIDATION_STATUS");
    this.fieldLocksCO = FaultQueryBuilder.FIELD_QUERY_MAP.get("LOCKS_FAULT_CO");
    this.fieldLocksCT = FaultQueryBuilder.FIELD_QUERY_MAP.get("LOCKS_FAULT_CT");

    isNumberVisible = AppState.isNumberFieldVisible("Number");
    isNumber2Visible = AppState.isNumberFieldVisible("Number2");
  }

	/**
	 * Formats Number1 and Number2 followed by the formatted value of the given field.
	 */
	public String getNumberString(float number1, String number2, FaultQueryFields.IQueryField field) {
  	// number1 counts only above zero, so 0 means absent; with number1 formatted as N and number2
  	// "A7", the result is "N / A7 - " followed by the field value, while with neither it is just
  	// the field value.
  	boolean includeNumber1 = number1 > 0 && isNumberVisible;
  	boolean includeNumber2 = number2 != null && isNumber2Visible;

    String result = "";

    if (includeNumber1) {
      result +=  FormatUtil.formatFaultNumber1(number1);
    }

    if (includeNumber1 && includeNumber2) {
      result += " / ";
    }

    if (includeNumber2) {
      result += number2;
    }

    if (includeNumber1 || includeNumber2) {
      result += " - ";
    }

    // Reads the field from the cursor's current row, so the caller must first move the cursor, for
    // example via getItemId.
    result += field.format(data.getString(data.getColumnIndex(field.getColumnAlias())));

    return result;
	}

  public void clearData() {
    this.data = null;
  }

  public void clearSelection() {
    this.isAllSelected = false;
    
    TempItemDao tempItemDao = AppState.getInstance().getDaoSession().getTempItemDao();
    
    DataTempItemController.clearTempItems(tempItemDao, "CURRENT_SELECTION_UID");
    this.notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    // A null or closed cursor gives 0 rows, so a cleared adapter shows an empty list.
    return (data == null || data.isClosed()) ? 0 : data.getCount();
  }

  @Override
  public long getItemId(int position) {
    // A closed cursor gives -1 instead of throwing; a null cursor is not checked here.
    if (data.isClosed()) {
      return -1L;
    }

    // Moving the cursor changes the current row seen by later reads such as getNumberString.
    data.moveToPosition(position);
    return data.getLong(data.getColumnIndex("FID"));
  }

  public long[] getSelectedIds() {
    TempItemDao tempItemDao = AppState.getInstance().getDaoSession().getTempItemDao();
    return DataTempItemController.getIds(tempItemDao, "CURRENT_SELECTION_UID");
  }

  public int getSelectionCount() {
    TempItemDao tempItemDao = AppState.getInstance().getDaoSession().getTempItemDao();
    return (int) DataTempItemController.countByUid(tempItemDao, "CURRENT_SELECTION_UID");
  }

  public boolean isAllSelected() {
    return isAllSelected;
  }

  public boolean isPositionSelected(int position) {
    if (isAllSelected) {
      return true;
    }

    TempItemDao tempItemDao = AppState.getInstance().getDaoSession().getTempItemDao();
    // Any count above zero means this fault's id is in the current selection.
    return DataTempItemController.count(tempItemDao, getItemId(position), "CURRENT_SELECTION_UID") <= 0 ? false : true;
  }

  public void selectAll() {
    this.isAllSelected = true;

    TempItemDao tempItemDao = AppState.getInstance().getDaoSession().getTempItemDao();
    // Unlike clearSelection this does not notify the adapter, so callers must refresh the rows
    // themselves.
    DataTempItemController.copyByUid(tempItemDao, "CURRENT_FILTER_UID", "CURRENT_SELECTION_UID");
  }

  public void selectOrDeselectPosition(int position) {
    TempItemDao tempItemDao = AppState.getInstance().getDaoSession().getTempItemDao();

    long faultId = getItemId(position);

    // Toggles membership: if fault 42 is already in the selection it is removed, otherwise it is
    // added.
    if (DataTempItemController.count(tempItemDao, faultId, "CURRENT_SELECTION_UID") > 0) {
      DataTempItemController.removeTempItem(tempItemDao, faultId, "CURRENT_SELECTION_UID");
    } else {
      DataTempItemController.addTempItem(tempItemDao, faultId, "CURRENT_SELECTION_UID");
    }

    long selectionCount = DataTempItemController.countByUid(tempItemDao, "CURRENT_SELECTION_UID");
    // With 5 rows in the cursor and 5 selected ids the flag becomes true, and any other count
    // makes it false.
    isAllSelected = selectionCount == data.getCount();

    // Refreshes only a position inside the cursor's range.
    if (position < data.getCount()) {
      // Position exists in dataset, refresh it
      notifyItemChanged(position);
    }
  }

	/**
	 * Logs the cursor's column names joined with ", ", with a trailing separator after the last
	 * name.
	 */
	protected void logColumnNames(Logger log) {
		String[] columnNames = data.getColumnNames();

		if (columnNames != null && columnNames.length > 0) {
			String names = "";

			for (String columnName : columnNames) {
				names += columnName + ", ";
			}

			Logging.INSTANCE.info(log, "Found these columns: {}", names);
		} else {
			Logging.INSTANCE.warn(log, "No columns found in Cursor!");
		}
	}
}
