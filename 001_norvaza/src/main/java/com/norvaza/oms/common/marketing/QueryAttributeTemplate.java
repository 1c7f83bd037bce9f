package com.norvaza.oms.common.marketing;

import java.io.Serializable;
import java.util.List;

/**
 * A query attribute template, as held by the client and exchanged with the OMS server.
 */
public class QueryAttributeTemplate implements Serializable {

    private static final long serialVersionUID = 1L;

    private long attributeTemplateId;
    private String name;
    private List<Operator> operators;
    private int type;

    public long getAttributeTemplateId() {
        return attributeTemplateId;
    }

    public String getName() {
        return name;
    }

    public List<Operator> getOperators() {
        return operators;
    }

    public int getType() {
        return type;
    }
}
