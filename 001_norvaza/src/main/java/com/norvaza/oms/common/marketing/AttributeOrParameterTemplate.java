package com.norvaza.oms.common.marketing;

import java.io.Serializable;

/**
 * A attribute or parameter template, as held by the client and exchanged with the OMS server.
 */
public class AttributeOrParameterTemplate implements Serializable {

    private static final long serialVersionUID = 1L;

    private String description;

    public String getDescription() {
        return description;
    }
}
