package com.norvaza.oms.common.marketing;

import java.io.Serializable;

/**
 * A query template, as held by the client and exchanged with the OMS server.
 */
public class QueryTemplate implements Comparable<QueryTemplate>, Serializable {

    private static final long serialVersionUID = 1L;

    private long queryId;
    private Object queryString;

    public long getQueryId() {
        return queryId;
    }

    public Object getQueryString() {
        return queryString;
    }

    /** Orders by query id. */
    public int compareTo(QueryTemplate other) {
        return Long.compare(getQueryId(), other.getQueryId());
    }
}
