package com.norvaza.oms.common.insurer;

/**
 * An insurer battery pack coverage, as held by the client and exchanged with the OMS server.
 */
public class InsurerBatteryPackCoverage extends InsurerSaleableCoverage {

    private static final long serialVersionUID = 1L;
}
