/*
 * Holds the filter choices for a fault list and turns them into a space-separated string of short
 * terms naming which filters are active. Plain public fields carry the state. reset() empties the
 * pool, status, search, layout, number and description parts and supplies a fresh Fault whose set
 * fields act as further criteria. getSearchTerms() reads the selection's own fields, that Fault,
 * and the session's project and current structure. toString() lists every field for logging.
 */
package de.dorvibex.mm.ui.controllers;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import de.dorvibex.mm.business.FilterNumberWithRange;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.Structure;
import de.dorvibex.mm.util.Logging;
import de.dorvibex.mm.util.PrettyPrint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FaultFilterSelection {
    private static final Logger LOG = LoggerFactory.getLogger(FaultFilterSelection.class);

    public Long poolId;
    public Long statusId;
    /**
     * Status groups use 0, not null, to mean no filter; any other value adds a term in
     * getSearchTerms().
     */
    public int statusGroupCo = 0;
    public int statusGroupCt = 0;
    public Long searchId;
    public Long layoutId;
    public FilterNumberWithRange number;
    public String description1;
    public String description2;
    public Long companyId;
    public Long craftId;
    public Long orderId;
    public Long class1Id;
    public Long class2Id;
    public Long class3Id;
    public Long class4Id;
    public Long userdefined1Id;
    public Long userdefined2Id;
    /**
     * Example Fault whose set fields count as criteria. It stays null until reset() runs, which is
     * why every check on it in getSearchTerms() tests for null first.
     */
    public Fault fault;

    /**
     * Clears only the fields set below, so companyId through userdefined2Id keep their values.
     * number gets a new empty range object rather than null.
     */
    public void reset() {
        poolId = null;
        fault = new Fault();
        statusId = null;
        statusGroupCo = 0;
        statusGroupCt = 0;
        searchId = null;
        layoutId = null;
        number = new FilterNumberWithRange();
        description1 = null;
        description2 = null;
    }

    /**
     * Appends a word and a space for each active filter, then trims the trailing space. With
     * poolId set and fault.getNumber1() non-null the result is "pool number"; with nothing set it
     * is the empty string. The selection's own companyId, craftId, orderId, class and user-defined
     * fields are not read here; the matching ids on fault are used instead.
     */
    public String getSearchTerms() {
        StringBuilder sb = new StringBuilder();

        try {
            if (poolId != null) {
                sb.append("pool").append(" ");
            }

            if (statusId != null) {
                sb.append("status").append(" ");
            }

            if (layoutId != null) {
                sb.append("layout").append(" ");
            }

            if (statusGroupCo != 0) {
                sb.append("statuscatco").append(" ");
            }

            if (statusGroupCt != 0) {
                sb.append("statuscatct").append(" ");
            }

            if (searchId != null) {
                sb.append("searchid").append(" ");
            }

            // The structure filter may match the project structure or the currently selected structure
            final Structure projectStructure = AppState.getInstance().getSession().getProjectStructure();
            final Structure structure = AppState.getInstance().getSession().getStructure();
            // The project-structure check and the current-structure check each add the word on
            // their own, so one id that equals both structures' ids yields it twice.
            if (fault != null && fault.getStructureId() != null && projectStructure != null && Objects.equal(fault.getStructureId(), projectStructure.getId())) {
                sb.append("structure").append(" ");
            }
            if (fault != null && fault.getStructureId() != null && structure != null && Objects.equal(fault.getStructureId(), structure.getId())) {
                sb.append("structure").append(" ");
            }

            if (fault != null && fault.getNumber1() != null) {
                sb.append("number").append(" ");
            }

            if (fault != null && fault.getNumber2() != null) {
                sb.append("number2").append(" ");
            }

            if (fault != null && fault.getDesc11() != null) {
                sb.append("decription1").append(" ");
            }

            if (fault != null && fault.getDesc12() != null) {
                sb.append("description2").append(" ");
            }

            if (fault != null && fault.getCompanyId() != null) {
                sb.append("company").append(" ");
            }

            if (fault != null && fault.getCraftId() != null) {
                sb.append("craft").append(" ");
            }

            if (fault != null && fault.getOrderId() != null) {
                sb.append("order").append(" ");
            }

            if (fault != null && fault.getContactCoId() != null) {
                sb.append("contactco").append(" ");
            }

            if (fault != null && fault.getContactCtId() != null) {
                sb.append("contactct").append(" ");
            }

            if (fault != null && fault.getContactScId() != null) {
                sb.append("contactsc").append(" ");
            }

            if (fault != null && fault.getClassification1Id() != null) {
                sb.append("class1").append(" ");
            }

            if (fault != null && fault.getClassification2Id() != null) {
                sb.append("class2").append(" ");
            }

            if (fault != null && fault.getClassification3Id() != null) {
                sb.append("class3").append(" ");
            }

            if (fault != null && fault.getClassification4Id() != null) {
                sb.append("class4").append(" ");
            }

            if (fault != null && fault.getUserDefined1Id() != null) {
                sb.append("ud1").append(" ");
            }

            if (fault != null && fault.getUserDefined2Id() != null) {
                sb.append("ud2").append(" ");
            }

            if (fault != null && fault.getCostsCompanyId() != null) {
                sb.append("costscompany").append(" ");
            }

            if (fault != null && fault.getCostsOrderId() != null) {
                sb.append("costsorder").append(" ");
            }
        } catch (Exception e) {
            Logging.INSTANCE.error(LOG, "Error in FaultFilterSelection", e);
        }

        return sb.toString().trim();
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("poolId", poolId)
                .add("statusId", statusId)
                .add("statusGroupCo", statusGroupCo)
                .add("statusGroupCt", statusGroupCt)
                .add("searchId", searchId)
                .add("layoutId", layoutId)
                .add("number", number)
                .add("description1", description1)
                .add("description2", description2)
                .add("companyId", companyId)
                .add("craftId", craftId)
                .add("orderId", orderId)
                .add("class1Id", class1Id)
                .add("class2Id", class2Id)
                .add("class3Id", class3Id)
                .add("class4Id", class4Id)
                .add("userdefined1Id", userdefined1Id)
                .add("userdefined2Id", userdefined2Id)
                .add("fault", fault != null ? PrettyPrint.print(fault) : null)
                .toString();
    }
}
