package com.norvaza.oms.common.returns;

import com.norvaza.oms.common.order.SaleableSale;
import java.util.List;

/**
 * A new aid return, as held by the client and exchanged with the OMS server.
 */
public class NewAidReturn extends SaleableSale {

    private static final long serialVersionUID = 1L;

    private long apAccountId;
    private long clientAidId;
    private long modelId;
    private NewAidReturnCharge newAidReturnCharge;
    private List options;
    private int returnReason;
    private long stockAidId;

    public long getApAccountId() {
        return apAccountId;
    }

    public long getClientAidId() {
        return clientAidId;
    }

    public long getModelId() {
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

    public void setApAccountId(long apAccountId) {
        this.apAccountId = apAccountId;
    }

    public void setReturnReason(int returnReason) {
        this.returnReason = returnReason;
    }
}
