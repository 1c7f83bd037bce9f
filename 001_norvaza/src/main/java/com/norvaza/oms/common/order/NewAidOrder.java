package com.norvaza.oms.common.order;

import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.HearingAidModelID;
import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A new hearing aid ordered for a client: the model and side, who prescribed it, the pricing
 * category of the insurer coverage, the options chosen with it, and the dates it was delivered
 * or returned. An aid taken from stock instead of ordered names its stock aid.
 */
public class NewAidOrder extends AidOrder {

    private static final long serialVersionUID = 1L;

    private Boolean notForResale;

    private int clientAidBatterySideId;

    private long orderId;
    private Set<NewAidOrderOption> options = new LinkedHashSet<NewAidOrderOption>();
    private int prescriberType;
    private long prescriberId;
    private Long pricingCategoryId;
    private long deliveredById;
    private Date deliveryDate;
    private Date returnDate;
    private Long billId;
    private Long repairTypeId;
    private long stockAidId;

    /** Creates an empty aid order (filled in by the server mapping). */
    public NewAidOrder() {
    }

    /**
     * Orders a model for the client, priced at the trip's price and covered by the insurer's
     * coverage of the model when it has one.
     *
     * @param orderId the id of the aid order, or null for a new one
     * @param clientId the client
     * @param model the model ordered
     * @param insurerId the insurer chosen to cover the aid, or null
     * @param color the color, or null
     * @param serialNumber the serial number, or null until received
     * @param orderDate the order date, or null
     * @param deliveryDate the delivery date, or null
     * @param returnDate the return date, or null
     * @param notes notes, or null
     * @param prescriberType the kind of prescriber
     * @param prescriberId the prescriber
     * @param side the ear (0 left, 1 right)
     * @param tripId the trip (location) of the client order
     * @param stockAidId the stock aid given instead of an ordered one, or null
     */
    public NewAidOrder(Long orderId, ClientID clientId, HearingAidModel model, InsurerID insurerId, String color,
            String serialNumber, Date orderDate, Date deliveryDate, Date returnDate, String notes, int prescriberType,
            long prescriberId, Long side, long tripId, Long stockAidId) {
        this.orderId = orderId == null ? 0L : orderId.longValue();
        setClientId(clientId);
        setSaleable(model);
        setModelId(new HearingAidModelID(model.getModelId()));
        setPrice(model.getClientPrice(tripId));
        setVendorPrice(model.getVendorPrice());
        setClientTaxCode(model.getClientTaxCode());
        setSelectedInsurerCoverage(model.getInsurerCoverage(insurerId));
        setColor(color);
        setClientAidSerialNumber(serialNumber);
        setOrderDate(orderDate);
        this.deliveryDate = deliveryDate;
        this.returnDate = returnDate;
        setNotes(notes);
        this.prescriberType = prescriberType;
        this.prescriberId = prescriberId;
        setSide(side == null ? 0L : side.longValue());
        setClientOrderTripId(tripId);
        this.stockAidId = stockAidId == null ? 0L : stockAidId.longValue();
    }

    public long getOrderId() {
        return orderId;
    }

    /**
     * @return the options ordered with the aid
     */
    public Set<NewAidOrderOption> getOptions() {
        return options;
    }

    public void setOptions(Set<NewAidOrderOption> options) {
        this.options = options;
    }

    public int getPrescriberType() {
        return prescriberType;
    }

    public void setPrescriberType(int prescriberType) {
        this.prescriberType = prescriberType;
    }

    public long getPrescriberId() {
        return prescriberId;
    }

    /**
     * @return the pricing category of the insurer coverage the aid is priced with, or null when no
     *         coverage prices it
     */
    public Long getPricingCategoryId() {
        return pricingCategoryId;
    }

    public void setPricingCategoryId(Long pricingCategoryId) {
        this.pricingCategoryId = pricingCategoryId;
    }

    public long getDeliveredById() {
        return deliveredById;
    }

    public void setDeliveredById(long deliveredById) {
        this.deliveredById = deliveredById;
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public Date getReturnDate() {
        return returnDate;
    }

    /**
     * @return the manufacturer bill of the aid, null until billed
     */
    public Long getBillId() {
        return billId;
    }

    /**
     * @return the repair type when the aid replaces one under repair, else null
     */
    public Long getRepairTypeId() {
        return repairTypeId;
    }

    /**
     * @return the stock aid given instead of an ordered one, 0 for none
     */
    public long getStockAidId() {
        return stockAidId;
    }

    /**
     * @return true when the aid is taken from stock rather than ordered
     */
    public boolean isStockAid() {
        return stockAidId > 0;
    }

    public void setStockAidId(long stockAidId) {
        this.stockAidId = stockAidId;
    }

    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setClientAidBatterySideId(int clientAidBatterySideId) {
        this.clientAidBatterySideId = clientAidBatterySideId;
    }

    public void setPrescriberId(long prescriberId) {
        this.prescriberId = prescriberId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setNotForResale(Boolean notForResale) {
        this.notForResale = notForResale;
    }
}
