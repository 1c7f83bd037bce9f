package com.norvaza.oms.common.marketing;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A query of a marketing campaign, made from a query template: its SQL text and its parameters
 * as the user set them.
 */
public class Query implements Serializable {

    private static final long serialVersionUID = 1L;

    private int queryId;
    private String queryString;
    private List<QueryParameter> queryParameters = new ArrayList<QueryParameter>();

    /** Creates an empty query (filled in by the server mapping). */
    public Query() {
    }

    /**
     * Makes a query from the template, with one parameter per parameter of the template.
     */
    public Query(QueryTemplate template) {
        this.queryId = template.getQueryId();
        this.queryString = template.getQueryString();
        if (template.getParameterTemplates() != null) {
            for (QueryParameterTemplate parameterTemplate : template.getParameterTemplates()) {
                QueryParameter parameter = new QueryParameter(parameterTemplate);
                parameter.setParent(this);
                queryParameters.add(parameter);
            }
        }
    }

    public int getQueryId() {
        return queryId;
    }

    public String getQueryString() {
        return queryString;
    }

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

    public List<QueryParameter> getQueryParameters() {
        return queryParameters;
    }

    /** The query is shown by its SQL text. */
    public String toString() {
        return queryString;
    }
}
