package com.norvaza.oms.common.marketing;

import java.io.Serializable;
import java.util.List;

/**
 * A marketing config, as held by the client and exchanged with the OMS server.
 */
public class MarketingConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    private List attributeTemplates;
    private List<QueryTemplate> primaryQueryTemplates;
    private List subQueryTemplates;

    public QueryAttributeTemplate getAttributeTemplateById(int arg0) {
        // MORDER-TODO
        return null;
    }

    public List getAttributeTemplates() {
        return attributeTemplates;
    }

    public List<QueryTemplate> getPrimaryQueryTemplates() {
        return primaryQueryTemplates;
    }

    public List getSubQueryTemplates() {
        return subQueryTemplates;
    }
}
