package com.norvaza.oms.reporting.jasper.custom;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.ClientSummaryInformation;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.HearingAidModelID;
import com.norvaza.oms.common.returns.ReturnOrder;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fills the aid and order part of a template (a sale's, repair order's, return's or hearing aid's
 * form), under names in the style of a Word template's merge fields: AidModel and AidSerialNo, the
 * model and serial number of the client's aid of "clientAidId" (in the "clientSummaryInformation"),
 * else of the aid line of the return ("returnOrder") or order ("clientOrder"); OrderNo and
 * OrderDate, the number and date of the return, else of the order. The client's fields come from
 * the ClientSummaryFieldGenerator beside it in the template.
 */
public class AidOrderFieldGenerator extends ClientSummaryFieldGenerator {

    @Override
    public Map generateFields(Map parameters) {
        Map<String, Object> fields = new HashMap<String, Object>();
        ClientOrder order = (ClientOrder) parameters.get("clientOrder");
        ReturnOrder returnOrder = (ReturnOrder) parameters.get("returnOrder");
        List<AidOrder> lines = returnOrder != null ? returnOrder.getReturnedAids()
                : order != null ? order.getAidOrders() : Collections.<AidOrder>emptyList();
        HearingAidModelID modelId = lines.isEmpty() ? null : lines.get(0).getModelId();
        String serialNo = lines.isEmpty() ? null : lines.get(0).getClientAidSerialNumber();
        Object aidId = parameters.get("clientAidId");
        ClientSummaryInformation summary = (ClientSummaryInformation) parameters.get("clientSummaryInformation");
        for (ClientAid aid : aidId instanceof Number && summary != null ? summary.getClientAids() : Collections.<ClientAid>emptyList()) {
            if (aid.getId() == ((Number) aidId).longValue()) {
                modelId = aid.getModelID();
                serialNo = aid.getSerialNumber();
            }
        }
        GlobalSettings settings = OMSUtil.getGlobalSettings();
        HearingAidModel model = modelId != null && settings != null ? settings.getModel(modelId.getModelId()) : null;
        fields.put("AidModel", model != null ? model.getName() : null);
        fields.put("AidSerialNo", serialNo);
        if (returnOrder != null || order != null) {
            fields.put("OrderNo", returnOrder != null ? returnOrder.getOrderId() : order.getOrderId());
            fields.put("OrderDate", returnOrder != null ? returnOrder.getReturnTime() : order.getOrderDate());
        }
        return fields;
    }
}
