package com.norvaza.oms.common.returns;

import com.norvaza.oms.common.order.SaleableSale;
import com.norvaza.oms.common.product.HearingAidID;
import com.norvaza.oms.common.product.HearingAidModelID;
import java.util.List;

/**
 * A new aid return, as held by the client and exchanged with the OMS server.
 */
public class NewAidReturn extends SaleableSale {

    private static final long serialVersionUID = 1L;

    private Long apAccountId;
    private HearingAidID clientAidId;
    private HearingAidModelID modelId;
    private NewAidReturnCharge newAidReturnCharge;
    private List options;
    private int returnReason;
    private long stockAidId;

    public Long getApAccountId() {
        return apAccountId;
    }

    public HearingAidID getClientAidId() {
        return clientAidId;
    }

    public HearingAidModelID getModelId() {
        return modelId;
    }

    public NewAidReturnCharge getNewAidReturnCharge() {
        return newAidReturnCharge;
    }

    public List getOptions() {
        return options;
    }

    public int getReturnReason() {
        return returnReason;
    }

    public long getStockAidId() {
        return stockAidId;
    }

    public void setApAccountId(Long apAccountId) {
        this.apAccountId = apAccountId;
    }

    public void setReturnReason(int returnReason) {
        this.returnReason = returnReason;
    }
}
