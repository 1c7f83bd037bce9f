package com.norvaza.oms.common.insurer;

/**
 * An insurer service coverage, as held by the client and exchanged with the OMS server.
 */
public class InsurerServiceCoverage extends InsurerSaleableCoverage {

    private static final long serialVersionUID = 1L;
}
