package com.norvaza.oms.common.order;

import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.product.HearingAidModel;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Set;

/**
 * A new aid order, as held by the client and exchanged with the OMS server.
 */
public class NewAidOrder extends AidOrder {

    private static final long serialVersionUID = 1L;

    private Long billId;
    private long deliveredById;
    private Date deliveryDate;
    private Set options;
    private long orderId;
    private long prescriberId;
    private int prescriberType;
    private long pricingCategoryId;
    private Long repairTypeId;
    private Date returnDate;
    private long stockAidId;
    private boolean stockAid;
    private BigDecimal clientPrice;

    /** Creates an empty order (filled in by the server mapping). */
    public NewAidOrder() {
    }

    public NewAidOrder(Object arg0, ClientID arg1, HearingAidModel arg2, InsurerID arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9, int arg10, long arg11, Long arg12, long arg13, Object arg14) {
        // MORDER-CTOR
    }

    public Long getBillId() {
        return billId;
    }

    public long getDeliveredById() {
        return deliveredById;
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public Set getOptions() {
        return options;
    }

    public long getOrderId() {
        return orderId;
    }

    public long getPrescriberId() {
        return prescriberId;
    }

    public int getPrescriberType() {
        return prescriberType;
    }

    public long getPricingCategoryId() {
        return pricingCategoryId;
    }

    public Long getRepairTypeId() {
        return repairTypeId;
    }

    public Date getReturnDate() {
        return returnDate;
    }

    public long getStockAidId() {
        return stockAidId;
    }

    public boolean isStockAid() {
        return stockAid;
    }

    public void setClientPrice(BigDecimal clientPrice) {
        this.clientPrice = clientPrice;
    }

    public void setDeliveredById(long deliveredById) {
        this.deliveredById = deliveredById;
    }

    public void setOptions(Set options) {
        this.options = options;
    }

    public void setPrescriberType(int prescriberType) {
        this.prescriberType = prescriberType;
    }

    public void setPricingCategoryId(long pricingCategoryId) {
        this.pricingCategoryId = pricingCategoryId;
    }
}
