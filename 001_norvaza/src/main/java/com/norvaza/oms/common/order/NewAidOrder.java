package com.norvaza.oms.common.order;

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
    private Date returnDate;
    private long stockAidId;
    private boolean stockAid;
    private BigDecimal clientPrice;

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
}
