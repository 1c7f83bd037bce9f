package com.norvaza.oms.common.returns;

import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.order.SaleableSale;
import com.norvaza.oms.common.product.HearingAidID;
import com.norvaza.oms.common.product.HearingAidModelID;
import java.util.ArrayList;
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

    /** Creates an empty return line (filled in by the server mapping). */
    public NewAidReturn() {
    }

    /**
     * The return of the aid of an order line: its price, discount and tax, the client's aid and,
     * for a new aid, its options and the stock aid it came from.
     */
    public NewAidReturn(AidOrder aidOrder) {
        setSaleable(aidOrder.getSaleable());
        setDescription(aidOrder.getDescription());
        setPrice(aidOrder.getPrice());
        setQuantity(aidOrder.getQuantity());
        setReturnedQuantity(aidOrder.getQuantity());
        setClientTaxCode(aidOrder.getClientTaxCode());
        setDiscount(aidOrder.getDiscount());
        setDiscountPercentage(aidOrder.getDiscountPercentage());
        setDiscountReason(aidOrder.getDiscountReason());
        setPublicInsurerId(aidOrder.getPublicInsurerId());
        clientAidId = aidOrder.getClientAidId();
        modelId = aidOrder.getModelId();
        if (aidOrder instanceof NewAidOrder) {
            options = new ArrayList(((NewAidOrder) aidOrder).getOptions());
            stockAidId = ((NewAidOrder) aidOrder).getStockAidId();
        }
    }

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
