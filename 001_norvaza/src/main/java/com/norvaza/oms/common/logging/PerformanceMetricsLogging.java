package com.norvaza.oms.common.logging;

import java.io.Serializable;

/**
 * A performance metrics logging, as held by the client and exchanged with the OMS server.
 */
public class PerformanceMetricsLogging implements Serializable {

    private static final long serialVersionUID = 1L;
}
