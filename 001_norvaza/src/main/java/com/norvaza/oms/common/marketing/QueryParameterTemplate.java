package com.norvaza.oms.common.marketing;

/**
 * What a parameter of a query template can hold.
 */
public class QueryParameterTemplate extends AttributeOrParameterTemplate {

    private static final long serialVersionUID = 1L;
}
