/*
 * Builds single-line debug strings for Fault and Activity objects with Guava's
 * MoreObjects.toStringHelper, and returns an empty string for null input. Each print method lists
 * a fixed selection of fields in a fixed order, so the output shows only the fields on that list.
 */
package de.dorvibex.mm.util;

import com.google.common.base.MoreObjects;

import de.dorvibex.mm.data.models.Activity;
import de.dorvibex.mm.data.models.Fault;

public class PrettyPrint {

    /**
     * Lists a subset of Fault fields; plan position, timestamps, project, visibility and sync
     * fields are left out, and the order differs from storage, with structure fourth.
     */
    public static String print(Fault fault) {
        // Null gives an empty string rather than "null", so callers can concatenate the result
        // without a check.
        if (fault == null) {
            return "";
        }

        // toStringHelper uses the simple class name as prefix and keeps null values, producing
        // text like Fault{id=5, mmid=null, number1=2.0, ...}.
        return MoreObjects.toStringHelper(fault)
                .add("id", fault.getId())
                .add("mmid", fault.getMmId())
                .add("number1", fault.getNumber1())
                .add("structure", fault.getStructureId())
                .add("desc11", fault.getDesc11())
                .add("desc12", fault.getDesc12())
                .add("desc13", fault.getDesc13())
                .add("desc21", fault.getDesc21())
                .add("desc22", fault.getDesc22())
                .add("desc23", fault.getDesc23())
                .add("number2", fault.getNumber2())
                .add("text1", fault.getText1())
                .add("text2", fault.getText2())
                .add("text3", fault.getText3())
                .add("date1", fault.getDate1())
                .add("date2", fault.getDate2())
                .add("date3", fault.getDate3())
                .add("company", fault.getCompanyId())
                .add("craft", fault.getCraftId())
                .add("order", fault.getOrderId())
                .add("contactCO", fault.getContactCoId())
                .add("contactCT", fault.getContactCtId())
                .add("contactSC", fault.getContactScId())
                .add("class1", fault.getClassification1Id())
                .add("class2", fault.getClassification2Id())
                .add("class3", fault.getClassification3Id())
                .add("class4", fault.getClassification4Id())
                .add("userdefined1", fault.getUserDefined1Id())
                .add("userdefined2", fault.getUserDefined2Id())
                .add("opt1", fault.getOpt1())
                .add("opt2", fault.getOpt2())
                .add("opt3", fault.getOpt3())
                .add("opt4", fault.getOpt4())
                .add("opt5", fault.getOpt5())
                .add("opt6", fault.getOpt6())
                .add("opt7", fault.getOpt7())
                .add("opt8", fault.getOpt8())
                .add("opt9", fault.getOpt9())
                .add("cost1", fault.getCost1())
                .add("cost2", fault.getCost2())
                .add("cost3", fault.getCost3())
                .add("cost4", fault.getCost4())
                .add("cost5", fault.getCost5())
                .add("costcompany", fault.getCostsCompanyId())
                .add("costorder", fault.getCostsOrderId())
                .toString();
    }

    /**
     * Prints the Activity's ids, its three dates, description and sync fields in the same
     * name{key=value, ...} form.
     */
    public static String print(Activity activity) {
        if (activity == null) {
            return "";
        }

        return MoreObjects.toStringHelper(activity)
                .add("id", activity.getId())
                .add("mmid", activity.getMmId())
                .add("projectid", activity.getProjectId())
                .add("faultid", activity.getFaultId())
                .add("statusid", activity.getStatusId())
                .add("date", activity.getActivityDate())
                .add("deadline", activity.getDeadlineDate())
                .add("replydeadline", activity.getReplyDeadlineDate())
                .add("description", activity.getDescription())
                .add("syncid", activity.getSyncId())
                .add("syncstatus", activity.getSyncStatus())
                .toString();
    }
}
