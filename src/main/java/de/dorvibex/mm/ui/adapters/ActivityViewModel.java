/*
 * Plain data for one row of the activity list; the adapter reads every field when it binds the
 * row.
 */
package de.dorvibex.mm.ui.adapters;

public class ActivityViewModel {
    public long id;
    public String status;
    public String description;
    public String viewPoint;
    public String date;
    public String dueDate;
    public String replyUntil;
    public boolean isLocked;
    public boolean hasAttachment;
    public boolean isSelected;
}
