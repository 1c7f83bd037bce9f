/*
 * Bundles the query catalogue the server provides for targeting campaigns: primary queries,
 * sub-queries and client attribute criteria. Each list starts empty, so a getter returns a list
 * until a setter replaces it. getAttributeTemplateById scans the attribute list in order.
 */
package com.norvaza.oms.common.marketing;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The queries and client attribute criteria marketing campaigns can select clients with, as the
 * server provides them.
 */
public class MarketingConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<QueryTemplate> primaryQueryTemplates = new ArrayList<QueryTemplate>();
    private List<QueryTemplate> subQueryTemplates = new ArrayList<QueryTemplate>();
    private List<QueryAttributeTemplate> attributeTemplates = new ArrayList<QueryAttributeTemplate>();

    public List<QueryTemplate> getPrimaryQueryTemplates() {
        return primaryQueryTemplates;
    }

    public List<QueryTemplate> getSubQueryTemplates() {
        return subQueryTemplates;
    }

    public List<QueryAttributeTemplate> getAttributeTemplates() {
        return attributeTemplates;
    }

    public void setPrimaryQueryTemplates(List<QueryTemplate> primaryQueryTemplates) {
        this.primaryQueryTemplates = primaryQueryTemplates;
    }

    public void setSubQueryTemplates(List<QueryTemplate> subQueryTemplates) {
        this.subQueryTemplates = subQueryTemplates;
    }

    /**
     * The given list is stored itself, not copied, so later changes to it show here; storing null
     * makes getAttributeTemplateById throw NullPointerException.
     */
    public void setAttributeTemplates(List<QueryAttributeTemplate> attributeTemplates) {
        this.attributeTemplates = attributeTemplates;
    }

    /**
     * @return the attribute criterion with the id, or null
     */
    public QueryAttributeTemplate getAttributeTemplateById(long attributeTemplateId) {
        // Returns the first entry with the id, so with duplicate ids later entries are never
        // reached; an empty list gives null.
        for (QueryAttributeTemplate template : attributeTemplates) {
            if (template.getAttributeTemplateId() == attributeTemplateId) {
                return template;
            }
        }
        return null;
    }
}
