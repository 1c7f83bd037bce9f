package com.norvaza.oms.reporting.jasper.datasource;

import com.norvaza.oms.common.clientreporting.ReportTemplate;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

/**
 * Makes the bean collection a Jasper report is filled from when its field generator gives none
 * (the report panel rewinds it to fill the report again): the rows passed in the "dataObjects"
 * parameter, else one empty row, so a report made of parameters and fields alone prints once.
 */
public class OMSJRDataSourceFactory {

    public JRDataSource createJRDataSource(ReportTemplate template, Map parameters) {
        Object rows = parameters == null ? null : parameters.get("dataObjects");
        return new JRBeanCollectionDataSource(rows instanceof Collection ? (Collection) rows : Collections.singletonList(null));
    }
}
