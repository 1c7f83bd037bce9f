package com.norvaza.oms.pricingupdate;

import com.norvaza.oms.common.product.HearingAidModel;
import java.math.BigDecimal;

/**
 * A hearing aid model update, as held by the client and exchanged with the OMS server.
 */
public class HearingAidModelUpdate extends PricingUpdateItem {

    private static final long serialVersionUID = 1L;

    private long itemId;
    private HearingAidModel model;
    private String newCatalogNo;
    private String newModelName;
    private Boolean newStatus;
    private Long newStyleId;
    private String oldCatalogNo;
    private String oldModelName;
    private Boolean oldStatus;
    private Long oldStyleId;
    private BigDecimal newClientPrice;

    public long getItemId() {
        return itemId;
    }

    public HearingAidModel getModel() {
        return model;
    }

    public String getNewCatalogNo() {
        return newCatalogNo;
    }

    public String getNewModelName() {
        return newModelName;
    }

    public Boolean getNewStatus() {
        return newStatus;
    }

    public Long getNewStyleId() {
        return newStyleId;
    }

    public String getOldCatalogNo() {
        return oldCatalogNo;
    }

    public String getOldModelName() {
        return oldModelName;
    }

    public Boolean getOldStatus() {
        return oldStatus;
    }

    public Long getOldStyleId() {
        return oldStyleId;
    }

    public void setNewClientPrice(BigDecimal newClientPrice) {
        this.newClientPrice = newClientPrice;
    }
}
