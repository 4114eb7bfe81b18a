/*
 * Announces a newly selected Project and whether a barcode scan chose it. The one-argument
 * constructor leaves that flag false.
 */
package de.dorvibex.mm.core.events;

import de.dorvibex.mm.data.models.Project;

/**
 * Fired when a project is selected (modified).
 *
 */
public class ProjectSelectedChangedEvent {
    /**
     * Private and read through isFromBarcode, so listeners cannot alter it.
     */
    private boolean _fromBarcode = false;
    public final Project project;

    public ProjectSelectedChangedEvent(Project project) {
        this.project = project;
    }

    public ProjectSelectedChangedEvent(Project project, boolean fromBarcode) {
        this.project = project;
        this._fromBarcode = fromBarcode;
    }

    public boolean isFromBarcode() {
        return _fromBarcode;
    }
}
