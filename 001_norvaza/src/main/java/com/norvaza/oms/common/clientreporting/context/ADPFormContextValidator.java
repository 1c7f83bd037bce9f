package com.norvaza.oms.common.clientreporting.context;

import java.io.Serializable;

/**
 * A adpform context validator, as held by the client and exchanged with the OMS server.
 */
public class ADPFormContextValidator implements ReportingContextValidator, Serializable {

    private static final long serialVersionUID = 1L;
}
