package com.norvaza.oms.common.marketing;

/**
 * A query parameter, as held by the client and exchanged with the OMS server.
 */
public class QueryParameter extends AttributeOrParameter {

    private static final long serialVersionUID = 1L;

    private Query parent;

    public Query getParent() {
        return parent;
    }

    public void setParent(Query parent) {
        this.parent = parent;
    }
}
