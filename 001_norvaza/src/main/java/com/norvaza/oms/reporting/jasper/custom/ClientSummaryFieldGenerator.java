package com.norvaza.oms.reporting.jasper.custom;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.AddressFormatter;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.clientreporting.FieldGenerator;
import com.norvaza.oms.common.clientreporting.FieldGeneratorSupport;
import com.norvaza.oms.common.document.merge.GenericMailMergeDataSource;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Fills client summary templates: the plain values of the client data the report is made for and
 * of the report parameters, and the merge fields a Word template takes (GivenName, Surname,
 * Address, SignerName, Date...) of the "client" and the signer ("user"), as the Word merge
 * answers them.
 */
public class ClientSummaryFieldGenerator implements FieldGenerator {

    private Map basicReportData;

    public void setBasicReportData(Map basicReportData) {
        this.basicReportData = basicReportData;
    }

    public Map generateFields(Map parameters) {
        Map<String, Object> fields = FieldGeneratorSupport.plainValues(basicReportData, parameters);
        Object client = parameters.get("client");
        if (client instanceof TargetedClientInformation) {
            GenericMailMergeDataSource merge = new GenericMailMergeDataSource("targetedClients", Collections.singletonList(client),
                    OMSUtil.getGuiLabels(), OMSUtil.getGlobalSettings(), new AddressFormatter(), null,
                    Collections.singletonMap("signer", parameters.get("user")));
            fields.putAll(merge.getFieldValues(0, GenericMailMergeDataSource.getFieldNames()));
        }
        return fields;
    }

    public Map deserializeFieldValuesFromJSON(String json) {
        return FieldGeneratorSupport.fieldValuesFromJSON(json);
    }

    public Collection deserializeDataSourceFromJSON(String json) {
        return FieldGeneratorSupport.dataSourceFromJSON(json);
    }
}
