package com.norvaza.oms.common.marketing;

/**
 * What a client attribute criterion of a marketing query can hold.
 */
public class QueryAttributeTemplate extends AttributeOrParameterTemplate {

    private static final long serialVersionUID = 1L;

    private long attributeTemplateId;
    private String name;

    public long getAttributeTemplateId() {
        return attributeTemplateId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
