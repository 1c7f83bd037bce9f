package com.norvaza.oms.common.insurer;

/**
 * An insurer hearing aid option coverage, as held by the client and exchanged with the OMS server.
 */
public class InsurerHearingAidOptionCoverage extends InsurerProductCoverage {

    private static final long serialVersionUID = 1L;
}
