package com.norvaza.oms.common.marketing;

/**
 * A client attribute criterion of a marketing query (e.g. age, last visit).
 */
public class QueryAttribute extends AttributeOrParameter {

    private static final long serialVersionUID = 1L;

    /** Creates an empty criterion (filled in by the server mapping). */
    public QueryAttribute() {
    }

    /**
     * @param template what the criterion can hold
     */
    public QueryAttribute(AttributeOrParameterTemplate template) {
        super(template);
    }
}
