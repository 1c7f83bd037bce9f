package com.norvaza.oms.common.marketing;

import java.io.Serializable;

/**
 * An operator, as held by the client and exchanged with the OMS server.
 */
public class Operator implements Serializable {

    private static final long serialVersionUID = 1L;

    private int operatorId;

    public int getOperatorId() {
        return operatorId;
    }
}
