/*
 * Event reporting a state code from a background service. Its constructor is private and the only
 * factory builds fault-download events, so serviceType is then always SERVICE_TYPE_FAULT_DOWNLOAD.
 */
package de.dorvibex.mm.core.events;

public class ServiceStateChangeEvent {

    public static final int SERVICE_TYPE_FAULT_DOWNLOAD = 1;

    public static final int STATE_CODE_DOWNLOAD_STARTED = 1;
    public static final int STATE_CODE_STRUCTURE_MISSING = 2;

    public final int serviceType;
    public final int errorCode;

    public static ServiceStateChangeEvent stateChangeInFaultDownload(int errorCode) {
        return new ServiceStateChangeEvent(SERVICE_TYPE_FAULT_DOWNLOAD, errorCode);
    }

    /**
     * Private, so instances come only from the factory above.
     */
    private ServiceStateChangeEvent(int serviceType, int errorCode) {
        this.serviceType = serviceType;
        this.errorCode = errorCode;
    }
}
