package com.norvaza.oms.common.marketing;

/**
 * A query attribute template, as held by the client and exchanged with the OMS server.
 */
public class QueryAttributeTemplate extends AttributeOrParameterTemplate {

    private static final long serialVersionUID = 1L;

    private long attributeTemplateId;
    private String name;
    private int type;

    public long getAttributeTemplateId() {
        return attributeTemplateId;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }
}
