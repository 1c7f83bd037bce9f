package com.norvaza.oms.common.marketing;

/**
 * A parameter of a query of a marketing campaign, as the user set it.
 */
public class QueryParameter extends AttributeOrParameter {

    private static final long serialVersionUID = 1L;

    private Query parent;

    /** Creates an empty parameter (filled in by the server mapping). */
    public QueryParameter() {
    }

    /**
     * @param template what the parameter can hold
     */
    public QueryParameter(QueryParameterTemplate template) {
        super(template);
    }

    /**
     * @return the query the parameter belongs to
     */
    public Query getParent() {
        return parent;
    }

    public void setParent(Query parent) {
        this.parent = parent;
    }
}
