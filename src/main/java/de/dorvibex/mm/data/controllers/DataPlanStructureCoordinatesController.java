package de.dorvibex.mm.data.controllers;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.common.base.MoreObjects;
import com.google.common.collect.Ordering;

import de.dorvibex.mm.api.models.ApiCoordinates;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.models.Attachment;
import de.dorvibex.mm.data.models.AttachmentDao;
import de.dorvibex.mm.data.models.DaoSession;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.PlanStructureCoordinate;
import de.dorvibex.mm.data.models.PlanStructureCoordinateDao;
import de.dorvibex.mm.util.Logging;
import de.dorvibex.mm.util.MathUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stores points on a plan per structure and rates which structures a fault point is likely to lie
 * in, based on points from other faults.
 */
public class DataPlanStructureCoordinatesController {
	private static final Logger	LOG	= LoggerFactory.getLogger(DataPlanStructureCoordinatesController.class);
	public static final int		RATING_RED		= 0;
	public static final int		RATING_YELLOW	= 50;
	public static final int		RATING_GREEN	= 85;
	/**
	 * The rating cap applies after the bounds bonus, so even an exact hit inside bounds (100 + 15)
	 * ends at 95.
	 */
	private static final int	MAX_RATING	= 95;
	private static final double INSIDE_BOUNDS_BONUS = 15;
	private static final double	OUTSIDE_BOUNDS_PENALTY	= 10;

	@SuppressWarnings("UnnecessaryLocalVariable")
	public static void addPlanStructureCoordinates(DaoSession daoSession, Fault fault) {
		addPlanStructureCoordinates(daoSession, fault.getProjectId(), fault.getPlanMmId(), fault.getStructureId(), fault.getId(), fault.getPlanPositionX(), fault.getPlanPositionY());
	}
	
	@SuppressWarnings("UnnecessaryLocalVariable")
	public static void addPlanStructureCoordinates(DaoSession daoSession, long projectId, long planId, long structureId, Long faultId, float posX, float posY) {
		// 0 works as "not found" on the assumption that SQLite row ids start at 1.
		long existingId = 0;
		if (faultId!=null) {
			String[] aColumns = {"_id"};
			String[] aArgs = {String.valueOf(faultId)};
			SQLiteDatabase database = (SQLiteDatabase) daoSession.getDatabase().getRawDatabase();
			Cursor cursor = database.query("PLAN_STRUCTURE_COORDINATES", aColumns, "FAULT_ID=?", aArgs, null, null, null);
			if (cursor!=null) {
				if (cursor.moveToFirst()) {
					existingId = cursor.getLong(0);
				}
				cursor.close();
			}
		}
		
		ContentValues values = new ContentValues();
		values.put("PROJECT_ID", projectId);
		values.put("PLAN_ID", planId);
		values.put("STRUCTURE_ID", structureId);
		values.put("POS_X", posX);
		values.put("POS_Y", posY);
		if (faultId!=null) {
			values.put("FAULT_ID", faultId);
		}
		
		// The insert is not inside a transaction with the lookup above, so two concurrent calls
		// for the same fault can both insert.
		if (existingId==0) {
			((SQLiteDatabase) daoSession.getDatabase().getRawDatabase()).insert("PLAN_STRUCTURE_COORDINATES", null, values);
		} else {
			String[] aArgs = {String.valueOf(existingId)};
			((SQLiteDatabase) daoSession.getDatabase().getRawDatabase()).update("PLAN_STRUCTURE_COORDINATES", values, "_id=?", aArgs);
		}
	}

	public static int getPlanCoordinatesCount(DaoSession daoSession, Fault fault) {
		return getPlanCoordinatesCount(daoSession, fault.getProjectId(), fault.getPlanMmId());
	}
	
	@SuppressWarnings("UnnecessaryLocalVariable")
	public static int getPlanCoordinatesCount(DaoSession daoSession, long projectId, long planId) {
		// we want to know how many coordinate-sets exist for the given plan
		String[] aColumns = {"COUNT(*)"};
		String[] aArgs = {String.valueOf(projectId), String.valueOf(planId)};
		SQLiteDatabase database = (SQLiteDatabase) daoSession.getDatabase().getRawDatabase();
		Cursor cursor = database.query("PLAN_STRUCTURE_COORDINATES", aColumns, "PROJECT_ID=? AND PLAN_ID=?", aArgs, null, null, null);
		int count = 0;
		if (cursor!=null) {
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
			cursor.close();
		}
		
		return count;
	}

	public static List<PlanStructureCoordinatesDistanceResult> getRelatedStructureIds(DaoSession daoSession, Fault currentFault, @SuppressWarnings("UnusedParameters") Long currentStructureId) {
		// get assigned plan and the coordinates
		PlanStructureCoordinate assignedCoordinates = daoSession.getPlanStructureCoordinateDao()
				.queryBuilder()
				.where(PlanStructureCoordinateDao.Properties.FaultId.eq(currentFault.getId()))
				.unique();

		// If the fault has no stored coordinates yet, unique() returns null and the fault's own plan is used;
		// PLAN_ID holds the plan attachment's local id, so the plan is looked up by its MM id.
		long planId;
		if (assignedCoordinates != null) {
			planId = assignedCoordinates.getPlanId();
		} else {
			Attachment plan = daoSession.getAttachmentDao().queryBuilder()
					.where(AttachmentDao.Properties.MmId.eq(currentFault.getPlanMmId()),
							AttachmentDao.Properties.ProjectId.eq(currentFault.getProjectId()))
					.unique();
			if (plan == null) {
				return new ArrayList<>();
			}
			planId = plan.getId();
		}
		
		return getRelatedStructureIds(daoSession, currentFault.getProjectId(), currentFault.getId(), planId, currentFault.getPlanPositionX(), currentFault.getPlanPositionY());
	}
	
	@SuppressWarnings("UnnecessaryLocalVariable")
	public static List<PlanStructureCoordinatesDistanceResult> getRelatedStructureIds(DaoSession daoSession, long projectId, long faultId, long planId, float faultX, float faultY) {
		/*
		 * Let's rate our confidence, how much the points appear to be inside the structure coordinates area while being close to them, so we can filter out the good ones
		 * 1) Build min and max values for x and y around the input point, clipped to 0-100 (these are only logged).
		 * 2) For each structure, get the AVG values for the x and y coordinates, as well as the minimum and maximum values.
		 * 3) The order by clause orders by the squared euclidean distance between the input point and the avg(x)/avg(y) of the structure
		 * 4) The rating is 100 minus the euclidean distance, so closest points get the highest rank, capped at MAX_RATING.
		 * 5) If the input point falls within the range of min(x..y) max(x..y) of the structure, we get a bonus on the final result, otherwise a penalty.
		 */
		int pointScatterClippingRadius = 5;
		int clippingRadius = 25;
		// Example: faultX 42 with radius 5 gives 40..45, widened by 25 to 15..70 and clipped to
		// 0..100; the result only feeds the log line.
		int minX = MathUtil.roundDownToNextInt(faultX, pointScatterClippingRadius);
		int maxX = MathUtil.roundUpToNextInt(faultX, pointScatterClippingRadius);
		minX = Math.max(minX - clippingRadius, 0);
		maxX = Math.min(maxX + clippingRadius, 100);
		
		int minY = MathUtil.roundDownToNextInt(faultY, pointScatterClippingRadius);
		int maxY = MathUtil.roundUpToNextInt(faultY, pointScatterClippingRadius);
		minY = Math.max(minY - clippingRadius, 0);
		maxY = Math.min(maxY + clippingRadius, 100);
		
		Logging.INSTANCE.info(LOG, "Input: ({},{}), Coordinates boundaries: X={}-{}, Y={}-{}", faultX, faultY, minX, maxX, minY, maxY);
		
		String sql = "SELECT  "+
				"sid, avgx, avgy, ((avgx-?)*(avgx-?) + (avgy-?)*(avgy-?)) distance, "+ // placeholders: faultX, faultX, faultY, faultY
				" minx, maxx, miny, maxy " +
				"FROM    (SELECT STRUCTURE_ID sid, " +
				"      AVG(POS_X) avgx, AVG(POS_Y) avgy, " +
				"      MIN(POS_X) minx, MAX(POS_X) maxx, " +
				"      MIN(POS_Y) miny, MAX(POS_Y) maxy " +
				"      FROM PLAN_STRUCTURE_COORDINATES " +
				"     WHERE PLAN_ID=? " + // placeholder: planId
				"     AND PROJECT_ID=? " + // placeholder: projectId
				"      AND (FAULT_ID IS NULL OR FAULT_ID<>?) " + // placeholder: faultId
				"      GROUP BY STRUCTURE_ID) " +
				"ORDER BY distance ASC";
		String[] aArgs = {String.valueOf(faultX), String.valueOf(faultX), String.valueOf(faultY), String.valueOf(faultY), String.valueOf(planId), String.valueOf(projectId), String.valueOf(faultId)};
		if (LOG.isDebugEnabled()) {
			String debugSql = sql;
			for (String arg : aArgs) {
				// Argument values are pasted in unquoted, so the logged SQL is only for reading
				// and is not meant to be run as-is.
				debugSql = debugSql.replaceFirst("[?]", arg);
			}
			Logging.INSTANCE.debug(LOG, "Executing query: {}", debugSql);
		}

		List<PlanStructureCoordinatesDistanceResult> foundStructureIds = new ArrayList<>();
		Cursor cursor = daoSession.getDatabase().rawQuery(sql, aArgs);
		if (cursor!=null) {
			// store results
			while (cursor.moveToNext()) {
				long structureId = cursor.getLong(0);
				float avgx = cursor.getFloat(1);
				float avgy = cursor.getFloat(2);
				// SQLite computes the squared distance on averages; the root below turns it back
				// into plan units.
				float squaredDistance = cursor.getFloat(3);
				float minx = cursor.getFloat(4);
				float maxx = cursor.getFloat(5);
				float miny = cursor.getFloat(6);
				float maxy = cursor.getFloat(7);
				
				// check if point lies within these boundaries and give a bonus if so
				boolean isInBounds = (faultX >= minx && faultX<=maxx && faultY>=miny && faultY<=maxy);
				
				// compute rating and save PlanStructureCoordinatesDistanceResult to list
				double distance = Math.sqrt(squaredDistance);
				double rating = 100 - distance; // calculate 100-distance so we have floating point ranks
				// Example: distance 3 inside bounds gives min(95, 97 + 15) = 95; distance 20
				// outside gives 80 - 10 = 70. A large distance can push the rating below zero.
				rating = Math.min(MAX_RATING, rating + (isInBounds ? INSIDE_BOUNDS_BONUS : -OUTSIDE_BOUNDS_PENALTY)); // modify according to whether point is in bounds or not
	
				PlanStructureCoordinatesDistanceResult result = new PlanStructureCoordinatesDistanceResult(structureId, avgx, avgy, distance, minx, maxx, miny, maxy, isInBounds, rating);
				foundStructureIds.add(result);
				Logging.INSTANCE.info(LOG, result.toString());
			}
			cursor.close();
		}

		// sort by rating (desc)
		Collections.sort(foundStructureIds, new Ordering<PlanStructureCoordinatesDistanceResult>() {
			@Override
			public int compare(@Nullable PlanStructureCoordinatesDistanceResult o1, @Nullable PlanStructureCoordinatesDistanceResult o2) {
				if (o1 != null && o2==null) {
					return -1;
				} else if (o1 == null && o2!=null) {
					return 1;
				} else if (o1 == null && o2 == null) {
					return 0;
				} else {
					// sort descending, so result is reversed
					return Double.compare(o1.rating, o2.rating) * -1;
				}
			}
		});

		return foundStructureIds;
	}

	@SuppressWarnings("unused")
    private static boolean faultHasCoordinates(ApiCoordinates coordinates) {
		List uniqueCoordinates = AppState.getInstance().getDaoSession().getPlanStructureCoordinateDao().queryBuilder().where(PlanStructureCoordinateDao.Properties.FaultMmId.eq(coordinates.faultId)).list();
		return uniqueCoordinates!=null && uniqueCoordinates.size()>0;
	}


	public static void removePlanStructureCoordinates(DaoSession daoSession, long faultId) {
		String[] aArgs = {String.valueOf(faultId)};
		SQLiteDatabase database = (SQLiteDatabase) daoSession.getDatabase().getRawDatabase();
		database.delete("PLAN_STRUCTURE_COORDINATES", "FAULT_ID=?", aArgs);
	}

	@SuppressWarnings({"WeakerAccess", "unused"})
    public static class PlanStructureCoordinatesDistanceResult {
		public final long structureId;
		@SuppressWarnings("WeakerAccess")
        public final float avgX;
		@SuppressWarnings("WeakerAccess")
        public final float avgY;
		public final double distance;
		public final float minX;
		public final float maxX;
		public final float minY;
		public final float maxY;
		@SuppressWarnings("WeakerAccess")
        public final boolean isInBounds;
		@SuppressWarnings("WeakerAccess")
        public final double rating;

		public PlanStructureCoordinatesDistanceResult(long structureId, float avgX, float avgY, double distance, float minX, float maxX, float minY, float maxY, boolean isInBounds, double rating) {
			this.structureId = structureId;
			this.avgX = avgX;
			this.avgY = avgY;
			this.distance = distance;
			this.minX = minX;
			this.maxX = maxX;
			this.minY = minY;
			this.maxY = maxY;
			this.isInBounds = isInBounds;
			this.rating = rating;
		}
		
		// rating is left out of this string, so the log line in the loop does not show it.
		@Override public String toString() {
			return MoreObjects.toStringHelper(this)
					.add("structureId", this.structureId)
					.add("avgX", this.avgX)
					.add("avgY", this.avgY)
					.add("distance", this.distance)
					.add("minX", this.minX)
					.add("maxX", this.maxX)
					.add("minY", this.minY)
					.add("maxY", this.maxY)
					.add("isInBounds", this.isInBounds)
					.toString();
		}
	}

}
