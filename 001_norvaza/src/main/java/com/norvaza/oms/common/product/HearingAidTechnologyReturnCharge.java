package com.norvaza.oms.common.product;

/**
 * A hearing aid technology return charge, as held by the client and exchanged with the OMS server.
 */
public class HearingAidTechnologyReturnCharge extends Saleable {

    private static final long serialVersionUID = 1L;

    private long technologyId;

    public long getTechnologyId() {
        return technologyId;
    }
}
