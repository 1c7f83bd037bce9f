package com.norvaza.oms.common.marketing;

import java.io.Serializable;

/**
 * A attribute or parameter template, as held by the client and exchanged with the OMS server.
 */
public class AttributeOrParameterTemplate implements Serializable {

    private static final long serialVersionUID = 1L;

    private String description;
    private int[] operators;

    public String getDescription() {
        return description;
    }

    public int[] getOperators() {
        return operators;
    }
}
