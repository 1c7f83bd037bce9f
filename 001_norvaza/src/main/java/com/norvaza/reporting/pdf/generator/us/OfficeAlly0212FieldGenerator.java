package com.norvaza.reporting.pdf.generator.us;

import com.norvaza.oms.common.clientreporting.FieldGenerator;
import com.norvaza.oms.common.clientreporting.FieldGeneratorSupport;
import java.util.Collection;
import java.util.Map;

/**
 * Fills the Office Ally version of the CMS-1500 (02/12) claim form: the plain values of the claim
 * data the form is made for and of the request data.
 */
public class OfficeAlly0212FieldGenerator implements FieldGenerator {

    private Map basicReportData;

    public void setBasicReportData(Map basicReportData) {
        this.basicReportData = basicReportData;
    }

    public Map generateFields(Map parameters) {
        return FieldGeneratorSupport.plainValues(basicReportData, parameters);
    }

    public Map deserializeFieldValuesFromJSON(String json) {
        return FieldGeneratorSupport.fieldValuesFromJSON(json);
    }

    public Collection deserializeDataSourceFromJSON(String json) {
        return FieldGeneratorSupport.dataSourceFromJSON(json);
    }
}
