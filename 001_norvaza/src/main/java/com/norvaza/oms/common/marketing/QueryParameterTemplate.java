package com.norvaza.oms.common.marketing;

/**
 * A query parameter template, as held by the client and exchanged with the OMS server.
 */
public class QueryParameterTemplate extends AttributeOrParameterTemplate {

    private static final long serialVersionUID = 1L;
}
