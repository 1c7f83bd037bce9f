package com.norvaza.oms.common.marketing;

import java.io.Serializable;

/**
 * A query attribute, as held by the client and exchanged with the OMS server.
 */
public class QueryAttribute implements Serializable {

    private static final long serialVersionUID = 1L;

    private QueryAttributeTemplate template;
    private boolean value;

    /** Creates an empty attribute (filled in by the server mapping). */
    public QueryAttribute() {
    }

    public QueryAttribute(AttributeOrParameterTemplate arg0) {
        // MORDER-CTOR
    }

    public QueryAttributeTemplate getTemplate() {
        return template;
    }

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
