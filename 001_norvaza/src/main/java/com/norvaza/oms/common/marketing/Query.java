package com.norvaza.oms.common.marketing;

import java.io.Serializable;
import java.util.List;

/**
 * A query, as held by the client and exchanged with the OMS server.
 */
public class Query implements Serializable {

    private static final long serialVersionUID = 1L;

    private long queryId;
    private List<QueryParameter> queryParameters;
    private Object queryString;

    /** Creates an empty query (filled in by the server mapping). */
    public Query() {
    }

    public Query(QueryTemplate arg0) {
        // MORDER-CTOR
    }

    public long getQueryId() {
        return queryId;
    }

    public List<QueryParameter> getQueryParameters() {
        return queryParameters;
    }

    public Object getQueryString() {
        return queryString;
    }

    public void setQueryString(Object queryString) {
        this.queryString = queryString;
    }
}
