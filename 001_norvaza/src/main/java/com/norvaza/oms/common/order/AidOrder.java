package com.norvaza.oms.common.order;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.product.HearingAidID;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.HearingAidModelID;
import hirondelle.date4j.DateTime;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A hearing aid on a client order: a new aid ordered from the manufacturer, an aid sold from
 * stock or an aid sent for repair. Besides the sale line it holds the model, side, serial
 * number and color of the aid, its warranty dates, its vendor price and tax code, the client it
 * is for and the dates it was ordered and received.
 */
public class AidOrder extends SaleableSale {

    private static final long serialVersionUID = 1L;

    private HearingAidModelID modelId;
    private ClientID clientId;
    private String clientSurname;
    private String clientGivenName;
    private String clientAccountingId;
    private HearingAidID clientAidId;
    private long side;
    private String clientAidSerialNumber;
    private String color;
    private int clientAidBatterySizeId;
    private DateTime clientAidWarrantyExpiryDate;
    private DateTime clientAidLossAndDamageDate;
    private String notes;
    private Date orderDate;
    private Date receivedDate;
    private long clientOrderTripId;
    private BigDecimal vendorPrice;
    private char vendorTaxCode;
    private long expenseAccountId;
    private long accountingId;

    /**
     * @return the model of the aid
     */
    public HearingAidModelID getModelId() {
        return modelId;
    }

    public void setModelId(HearingAidModelID modelId) {
        this.modelId = modelId;
    }

    public ClientID getClientId() {
        return clientId;
    }

    public void setClientId(ClientID clientId) {
        this.clientId = clientId;
    }

    public String getClientSurname() {
        return clientSurname;
    }

    public String getClientGivenName() {
        return clientGivenName;
    }

    /**
     * @return the id of the client in the accounting system
     */
    public String getClientAccountingId() {
        return clientAccountingId;
    }

    /**
     * @return the client's aid the order made or repairs, or null before it exists
     */
    public HearingAidID getClientAidId() {
        return clientAidId;
    }

    /**
     * @return the ear: 0 left, 1 right
     */
    public long getSide() {
        return side;
    }

    protected void setSide(long side) {
        this.side = side;
    }

    /**
     * @return the description of the aid: the line's description with its serial number when it
     *         has one
     */
    public String getAidDescription() {
        String description = getDescription();
        if (clientAidSerialNumber == null || clientAidSerialNumber.isEmpty()) {
            return description;
        }
        return description + " (#" + clientAidSerialNumber + ")";
    }

    public String getClientAidSerialNumber() {
        return clientAidSerialNumber;
    }

    public void setClientAidSerialNumber(String clientAidSerialNumber) {
        this.clientAidSerialNumber = clientAidSerialNumber;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getClientAidBatterySizeId() {
        return clientAidBatterySizeId;
    }

    public void setClientAidBatterySizeId(int clientAidBatterySizeId) {
        this.clientAidBatterySizeId = clientAidBatterySizeId;
    }

    public DateTime getClientAidWarrantyExpiryDate() {
        return clientAidWarrantyExpiryDate;
    }

    public void setClientAidWarrantyExpiryDate(DateTime clientAidWarrantyExpiryDate) {
        this.clientAidWarrantyExpiryDate = clientAidWarrantyExpiryDate;
    }

    public DateTime getClientAidLossAndDamageDate() {
        return clientAidLossAndDamageDate;
    }

    public void setClientAidLossAndDamageDate(DateTime clientAidLossAndDamageDate) {
        this.clientAidLossAndDamageDate = clientAidLossAndDamageDate;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Date getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(Date orderDate) {
        this.orderDate = orderDate;
    }

    /**
     * @return when the aid came in from the manufacturer, null until then
     */
    public Date getReceivedDate() {
        return receivedDate;
    }

    /**
     * @return the trip (location) of the client order
     */
    public long getClientOrderTripId() {
        return clientOrderTripId;
    }

    public void setClientOrderTripId(long clientOrderTripId) {
        this.clientOrderTripId = clientOrderTripId;
    }

    /**
     * @return the client price of the aid: the unit price of the line
     */
    public BigDecimal getClientPrice() {
        return getPrice();
    }

    public void setClientPrice(BigDecimal clientPrice) {
        setPrice(clientPrice);
    }

    /**
     * @return what the manufacturer bills for the aid
     */
    public BigDecimal getVendorPrice() {
        return vendorPrice;
    }

    public void setVendorPrice(BigDecimal vendorPrice) {
        this.vendorPrice = vendorPrice;
    }

    public char getVendorTaxCode() {
        return vendorTaxCode;
    }

    public void setVendorTaxCode(char vendorTaxCode) {
        this.vendorTaxCode = vendorTaxCode;
    }

    public long getExpenseAccountId() {
        return expenseAccountId;
    }

    /**
     * @return the id of the aid's line in the accounting system
     */
    public long getAccountingId() {
        return accountingId;
    }

    public void setClientAidId(HearingAidID clientAidId) {
        this.clientAidId = clientAidId;
    }

    /**
     * @return the name of the ordered model and the aid's serial number, e.g. "Model X (#1234)"
     */
    public String getNamesAndSerialNumber(GlobalSettings settings) {
        HearingAidModel model = modelId == null || settings == null ? null : settings.getModel(modelId.getModelId());
        String name = model != null ? model.getName() : getDescription();
        if (clientAidSerialNumber == null || clientAidSerialNumber.isEmpty()) {
            return name;
        }
        return name + " (#" + clientAidSerialNumber + ")";
    }
}
