package com.norvaza.oms.common.insurer;

/**
 * An insurer accessory coverage, as held by the client and exchanged with the OMS server.
 */
public class InsurerAccessoryCoverage extends InsurerSaleableCoverage {

    private static final long serialVersionUID = 1L;
}
