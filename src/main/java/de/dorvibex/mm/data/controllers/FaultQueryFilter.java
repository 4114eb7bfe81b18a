/*
 * Turns a FaultFilterSelection into extra WHERE text and a matching list of string arguments for
 * the project query in FaultQueryBuilder. buildRestriction first adds equality and
 * structure-subtree conditions from the selection's fault template, then pool, status and
 * status-group conditions from the selection itself. Both helpers append to one builder and one
 * list, adding each ? together with its argument, so clause order and argument order stay aligned.
 * Every clause starts with " AND" because it follows an existing WHERE condition, and a null
 * selection or one that produces no clause gives null.
 */
package de.dorvibex.mm.data.controllers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.User;
import de.dorvibex.mm.ui.controllers.FaultFilterSelection;

import java.util.ArrayList;
import java.util.List;

public class FaultQueryFilter {

    /**
     * Provides sql clauses and accompanying arguments
     */
    public static class FaultQueryFilterResult {
        /**
         * Concatenated conditions, each starting with AND; whereArgs holds one value per ? in the
         * same order.
         */
        public final StringBuilder whereClauses;
        public final List<String> whereArgs;

        public FaultQueryFilterResult(StringBuilder whereClauses, List<String> whereArgs) {
            this.whereClauses = whereClauses;
            this.whereArgs = whereArgs;
        }
    }

    /**
     * Adds the conditions that need subqueries. The status-group checks read the logged-in user's
     * view point through AppState, so they depend on the current session.
     */
    private static void applyComplexRestrictions(FaultFilterSelection selection, StringBuilder s, ArrayList<String> arguments) {
        if (selection == null){
            return;
        }

        // Keeps faults listed in POOL_FAULTS for the pool, while a null or non-positive pool id
        // adds nothing.
        if(selection.poolId != null && selection.poolId > 0) {

            s.append(" AND F._id IN (");
            s.append("  SELECT POOL_FAULTS.FAULT_ID");
            s.append("  FROM POOL_FAULTS");
            s.append("  WHERE POOL_FAULTS.POOL_ID=?)");

            arguments.add(String.valueOf(selection.poolId));
        }



        if (selection.statusId != null) {

            // We need to check if this fault has last activity in
            // a) Same view point (e.g. CO and not CO&CT)
            // b) Has no other activity which is non-neutral and has newer date/id

            s.append(" AND F._id IN (");
            // Keeps a fault if it has an activity with the chosen status and no later non-neutral
            // activity whose status has the same view point. For example, activity A with status 5
            // on day 1 and a non-neutral activity B of the same view point on day 2 exclude the
            // fault for status 5. Neutral or same-date activities do not displace A.
            s.append("  SELECT FAULTS._id");
            s.append("  FROM FAULTS");
            s.append("    INNER JOIN ACTIVITIES a1 ON a1.FAULT_ID = FAULTS._id");
            s.append("      JOIN STATUS s1 ON a1.STATUS_ID = s1._id");
            s.append("  WHERE a1.STATUS_ID = ?");
            s.append("  AND NOT EXISTS (");
            s.append("    SELECT a2._id");
            s.append("    FROM ACTIVITIES a2");
            s.append("      JOIN STATUS s2 ON a2.STATUS_ID = s2._id");
            s.append("    WHERE a2.FAULT_ID = a1.FAULT_ID");

            s.append("    AND s2.VIEW_POINT = s1.VIEW_POINT");
            s.append("    AND a2.ACTIVITY_DATE > a1.ACTIVITY_DATE");
            s.append("    AND s2.IS_NEUTRAL = 0"); // Ignore neutral status
            s.append("  )");
            s.append(")");

            arguments.add(String.valueOf(selection.statusId));
        }

        if (selection.statusGroupCo != 0) {

            // We need to check if this fault has last activity in
            // a) Same view point (e.g. CO and not CO&CT or CT)
            // b) Has no other activity which is non-neutral and has newer date/id

            User logged = AppState.getInstance().getSession().getLoggedInUser();
            // Without a logged-in user the method returns here, so neither this group nor the CT
            // group below is applied.
            if (logged == null) {
                return;
            }

            s.append(" AND F._id IN (");
            s.append("  SELECT FAULTS._id");
            s.append("  FROM FAULTS");
            s.append("    INNER JOIN ACTIVITIES a1 ON a1.FAULT_ID = FAULTS._id");
            s.append("      JOIN STATUS s1 ON a1.STATUS_ID = s1._id");
            s.append("  WHERE s1.VIEW_POINT = 1"); // CO status group

            // important, only select status which are visible to viewpoint
            switch (logged.getViewPoint()) {
                // The group value is compared in the category column for the user's own view
                // point: 1 uses CATEGORY_CO, 2 CATEGORY_CT and 4 CATEGORY_SC.
                case 1:
                    s.append("  AND s1.CATEGORY_CO = ?");
                    break;
                case 2:
                    s.append("  AND s1.CATEGORY_CT = ?");
                    break;
                case 4:
                    s.append("  AND s1.CATEGORY_SC = ?");
                    break;
            }

            // As in the status filter, a later non-neutral activity in the same view point hides
            // the matched one, so only the category of the current view-point-1 status counts.
            s.append("  AND NOT EXISTS (");
            s.append("    SELECT a2._id");
            s.append("    FROM ACTIVITIES a2");

            s.append("      JOIN STATUS s2 ON a2.STATUS_ID = s2._id");
            s.append("    WHERE a2.FAULT_ID = a1.FAULT_ID");

            s.append("    AND s2.VIEW_POINT = s1.VIEW_POINT");
            s.append("    AND a2.ACTIVITY_DATE > a1.ACTIVITY_DATE");
            s.append("    AND s2.IS_NEUTRAL = 0"); // Ignore neutral status
            s.append("  )");
            s.append(")");

            // Bound to the category placeholder chosen in the switch above.
            arguments.add(String.valueOf(selection.statusGroupCo));
        }

        if (selection.statusGroupCt != 0) {

            // We need to check if this fault has last activity in
            // a) Same view point (CT)
            // b) Has no other activity which is non-neutral and has newer date/id

            User logged = AppState.getInstance().getSession().getLoggedInUser();
            // Same as the CO group but for VIEW_POINT 2; a missing user also returns here, after
            // any CO group clause has already been appended.
            if (logged == null) {
                return;
            }

            s.append(" AND F._id IN (");
            s.append("  SELECT FAULTS._id");
            s.append("  FROM FAULTS");
            s.append("    INNER JOIN ACTIVITIES a1 ON a1.FAULT_ID = FAULTS._id");
            s.append("      JOIN STATUS s1 ON a1.STATUS_ID = s1._id");
            s.append("  WHERE s1.VIEW_POINT = 2"); // CT status group

            // important, only select status which are visible to viewpoint
            switch (logged.getViewPoint()) {
                case 1:
                    s.append("  AND s1.CATEGORY_CO = ?");
                    break;
                case 2:
                    s.append("  AND s1.CATEGORY_CT = ?");
                    break;
                case 4:
                    s.append("  AND s1.CATEGORY_SC = ?");
                    break;
            }

            s.append("  AND NOT EXISTS (");
            s.append("    SELECT a2._id");
            s.append("    FROM ACTIVITIES a2");
            s.append("      JOIN STATUS s2 ON a2.STATUS_ID = s2._id");
            s.append("    WHERE a2.FAULT_ID = a1.FAULT_ID");

            s.append("    AND s2.VIEW_POINT = s1.VIEW_POINT");
            s.append("    AND a2.ACTIVITY_DATE > a1.ACTIVITY_DATE");
            s.append("    AND s2.IS_NEUTRAL = 0"); // Ignore neutral status
            s.append("  )");
            s.append(")");

            arguments.add(String.valueOf(selection.statusGroupCt));
        }
    }

    /**
     * Turns each non-null id on the template fault into an equality on the matching FAULTS column,
     * combined with AND; null ids and a null fault add nothing.
     */
    private static void applySimpleRestrictions(Fault fault,
                                                @NonNull StringBuilder s,
                                                @NonNull ArrayList<String> arguments) {
        if (fault == null){
            return;
        }

        if (fault.getStructureId() != null) {

            // Nested-set subtree match: a structure qualifies if its LFT..RGT range lies inside
            // that of the chosen structure in the same project, so the chosen node and all its
            // descendants match. With the chosen node at LFT 2, RGT 9, a child at 3..4 matches and
            // a sibling at 10..11 does not.
            s.append(" AND F.STRUCTURE_ID IN ");
            s.append(" (SELECT sfilt1._id")
                    .append(" FROM STRUCTURES sfilt1, STRUCTURES sfilt2")
                    .append(" WHERE sfilt1.PROJECT_ID = sfilt2.PROJECT_ID")
                    .append(" AND sfilt1.LFT >= sfilt2.LFT")
                    .append(" AND sfilt1.RGT <= sfilt2.RGT")
                    .append(" AND sfilt2._id=?)");

            arguments.add(String.valueOf(fault.getStructureId()));
        }

        if (fault.getCompanyId() != null) {
            s.append(" AND F.COMPANY_ID = ?");
            arguments.add(String.valueOf(fault.getCompanyId()));
        }

        if (fault.getCraftId() != null) {
            s.append(" AND F.CRAFT_ID = ?");
            arguments.add(String.valueOf(fault.getCraftId()));
        }

        if (fault.getOrderId() != null) {
            s.append(" AND F.ORDER_ID = ?");
            arguments.add(String.valueOf(fault.getOrderId()));
        }

        if (fault.getContactCoId() != null) {
            s.append(" AND F.CONTACT_CO_ID = ?");
            arguments.add(String.valueOf(fault.getContactCoId()));
        }

        if (fault.getContactCtId() != null) {
            s.append(" AND F.CONTACT_CT_ID = ?");
            arguments.add(String.valueOf(fault.getContactCtId()));
        }

        if (fault.getContactScId() != null) {
            s.append(" AND F.CONTACT_SC_ID = ?");
            arguments.add(String.valueOf(fault.getContactScId()));
        }

        if (fault.getClassification1Id() != null) {
            s.append(" AND F.CLASSIFICATION1_ID = ?");
            arguments.add(String.valueOf(fault.getClassification1Id()));
        }

        if (fault.getClassification2Id() != null) {
            s.append(" AND F.CLASSIFICATION2_ID = ?");
            arguments.add(String.valueOf(fault.getClassification2Id()));
        }

        if (fault.getClassification3Id() != null) {
            s.append(" AND F.CLASSIFICATION3_ID = ?");
            arguments.add(String.valueOf(fault.getClassification3Id()));
        }

        if (fault.getClassification4Id() != null) {
            s.append(" AND F.CLASSIFICATION4_ID = ?");
            arguments.add(String.valueOf(fault.getClassification4Id()));
        }

        if (fault.getUserDefined1Id() != null) {
            s.append(" AND F.USER_DEFINED1_ID = ?");
            arguments.add(String.valueOf(fault.getUserDefined1Id()));
        }

        if (fault.getUserDefined2Id() != null) {
            s.append(" AND F.USER_DEFINED2_ID = ?");
            arguments.add(String.valueOf(fault.getUserDefined2Id()));
        }

        if (fault.getCostsOrderId() != null) {
            s.append(" AND F.COSTS_ORDER_ID = ?");
            arguments.add(String.valueOf(fault.getCostsOrderId()));
        }

        if (fault.getCostsCompanyId() != null) {
            s.append(" AND F.COSTS_COMPANY_ID = ?");
            arguments.add(String.valueOf(fault.getCostsCompanyId()));
        }

        if (fault.getAttributeId() != null) {
            s.append(" AND F.ATTRIBUTE_ID = ?");
            arguments.add(String.valueOf(fault.getAttributeId()));
        }
    }

    public static FaultQueryFilterResult buildRestriction(@Nullable FaultFilterSelection filterSelection) {

        if (filterSelection == null) {
            return null;
        }

        Fault fault = filterSelection.fault;

        StringBuilder restriction = new StringBuilder();
        ArrayList<String> arguments = new ArrayList<>();

        // Simple restrictions go in before complex ones, and since both write to the same builder
        // and list their arguments end up in that same order.
        applySimpleRestrictions(fault, restriction, arguments);
        applyComplexRestrictions(filterSelection, restriction, arguments);

        // An empty builder means no restriction was selected, and returning null lets the caller
        // bind only the project id.
        if (restriction.length() == 0) {
            return null;
        }

        return new FaultQueryFilterResult(restriction, arguments);
    }
}
