package com.norvaza.oms.common.marketing;

/**
 * A query attribute, as held by the client and exchanged with the OMS server.
 */
public class QueryAttribute extends AttributeOrParameter {

    private static final long serialVersionUID = 1L;

    private QueryAttributeTemplate template;

    /** Creates an empty attribute (filled in by the server mapping). */
    public QueryAttribute() {
    }

    public QueryAttribute(AttributeOrParameterTemplate arg0) {
        // MORDER-CTOR
    }

    public void setTemplate(QueryAttributeTemplate template) {
        this.template = template;
    }
}
