package com.norvaza.oms.common.clientreporting.context;

/**
 * A reporting context validator, as held by the client and exchanged with the OMS server.
 */
public interface ReportingContextValidator {
}
