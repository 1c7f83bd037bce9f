package com.norvaza.oms.common.marketing;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A query a marketing campaign can select clients with: its SQL text and the parameters it takes.
 */
public class QueryTemplate implements Comparable<QueryTemplate>, Serializable {

    private static final long serialVersionUID = 1L;

    private int queryId;
    private String description;
    private String queryString;
    private List<QueryParameterTemplate> parameterTemplates = new ArrayList<QueryParameterTemplate>();

    public int getQueryId() {
        return queryId;
    }

    public String getQueryString() {
        return queryString;
    }

    /**
     * @return the parameters the query takes
     */
    public List<QueryParameterTemplate> getParameterTemplates() {
        return parameterTemplates;
    }

    public void setQueryId(int queryId) {
        this.queryId = queryId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

    public void setParameterTemplates(List<QueryParameterTemplate> parameterTemplates) {
        this.parameterTemplates = parameterTemplates;
    }

    /** The template is shown by its description. */
    public String toString() {
        return description;
    }

    /** Orders by query id. */
    public int compareTo(QueryTemplate other) {
        return Long.compare(queryId, other.queryId);
    }
}
