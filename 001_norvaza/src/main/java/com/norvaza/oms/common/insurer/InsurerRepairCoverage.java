package com.norvaza.oms.common.insurer;

/**
 * An insurer repair coverage, as held by the client and exchanged with the OMS server.
 */
public class InsurerRepairCoverage extends InsurerProductCoverage {

    private static final long serialVersionUID = 1L;
}
