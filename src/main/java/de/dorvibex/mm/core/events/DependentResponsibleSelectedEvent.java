/*
 * Tells one target loader that a company or a contact was picked. sourceType holds
 * SOURCE_TYPE_COMPANY or SOURCE_TYPE_CONTACT to say which.
 */
package de.dorvibex.mm.core.events;

public class DependentResponsibleSelectedEvent {

    public static final int SOURCE_TYPE_CONTACT = 1;
    public static final int SOURCE_TYPE_COMPANY = 2;

    /**
     * Boxed, so either ID may be null rather than a numeric placeholder.
     */
    public final Long selectedCompanyId;
    public final Long selectedContactId;
    public final int targetLoaderId;
    public final int sourceType;
    /**
     * Passed through unchanged, so listeners decide what auto-selection means.
     */
    public final boolean useAutoSelection;

    public DependentResponsibleSelectedEvent(int targetLoaderId, int sourceType, Long selectedCompanyId, Long selectedContactId, boolean
            useAutoSelection) {
        this.targetLoaderId = targetLoaderId;
        this.sourceType = sourceType;
        this.selectedCompanyId = selectedCompanyId;
        this.selectedContactId = selectedContactId;
        this.useAutoSelection = useAutoSelection;
    }
}
