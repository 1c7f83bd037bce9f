package com.norvaza.oms.common.marketing;

import java.io.Serializable;

/**
 * A query parameter template, as held by the client and exchanged with the OMS server.
 */
public class QueryParameterTemplate implements Serializable {

    private static final long serialVersionUID = 1L;
}
