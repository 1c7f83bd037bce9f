package com.norvaza.oms.common.marketing;

/**
 * What a client attribute criterion of a marketing query can hold.
 */
public class QueryAttributeTemplate extends AttributeOrParameterTemplate implements Comparable<QueryAttributeTemplate> {

    private static final long serialVersionUID = 1L;

    private long attributeTemplateId;
    private String name;

    public long getAttributeTemplateId() {
        return attributeTemplateId;
    }

    public void setAttributeTemplateId(long attributeTemplateId) {
        this.attributeTemplateId = attributeTemplateId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Criteria are listed by description, ignoring case. */
    public int compareTo(QueryAttributeTemplate other) {
        String a = getDescription();
        String b = other.getDescription();
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareToIgnoreCase(b);
    }

    /** The criterion is shown by its description. */
    public String toString() {
        return getDescription();
    }
}
