package com.norvaza.oms.common.order;

import com.norvaza.oms.common.client.ClientID;
import hirondelle.date4j.DateTime;
import java.math.BigDecimal;
import java.util.Date;

/**
 * A aid order, as held by the client and exchanged with the OMS server.
 */
public class AidOrder extends SaleableSale {

    private static final long serialVersionUID = 1L;

    private long accountingId;
    private String aidDescription;
    private long clientAccountingId;
    private int clientAidBatterySizeId;
    private Long clientAidId;
    private DateTime clientAidLossAndDamageDate;
    private String clientAidSerialNumber;
    private DateTime clientAidWarrantyExpiryDate;
    private String clientGivenName;
    private ClientID clientId;
    private long clientOrderTripId;
    private BigDecimal clientPrice;
    private Object clientSurname;
    private String color;
    private long expenseAccountId;
    private long modelId;
    private String notes;
    private Date orderDate;
    private Date receivedDate;
    private long side;
    private BigDecimal vendorPrice;
    private char vendorTaxCode;

    public long getAccountingId() {
        return accountingId;
    }

    public String getAidDescription() {
        return aidDescription;
    }

    public long getClientAccountingId() {
        return clientAccountingId;
    }

    public int getClientAidBatterySizeId() {
        return clientAidBatterySizeId;
    }

    public Long getClientAidId() {
        return clientAidId;
    }

    public DateTime getClientAidLossAndDamageDate() {
        return clientAidLossAndDamageDate;
    }

    public String getClientAidSerialNumber() {
        return clientAidSerialNumber;
    }

    public DateTime getClientAidWarrantyExpiryDate() {
        return clientAidWarrantyExpiryDate;
    }

    public String getClientGivenName() {
        return clientGivenName;
    }

    public ClientID getClientId() {
        return clientId;
    }

    public long getClientOrderTripId() {
        return clientOrderTripId;
    }

    public BigDecimal getClientPrice() {
        return clientPrice;
    }

    public Object getClientSurname() {
        return clientSurname;
    }

    public String getColor() {
        return color;
    }

    public long getExpenseAccountId() {
        return expenseAccountId;
    }

    public long getModelId() {
        return modelId;
    }

    public String getNotes() {
        return notes;
    }

    public Date getOrderDate() {
        return orderDate;
    }

    public Date getReceivedDate() {
        return receivedDate;
    }

    public long getSide() {
        return side;
    }

    public BigDecimal getVendorPrice() {
        return vendorPrice;
    }

    public char getVendorTaxCode() {
        return vendorTaxCode;
    }

    public void setClientAidBatterySizeId(int clientAidBatterySizeId) {
        this.clientAidBatterySizeId = clientAidBatterySizeId;
    }

    public void setClientAidLossAndDamageDate(DateTime clientAidLossAndDamageDate) {
        this.clientAidLossAndDamageDate = clientAidLossAndDamageDate;
    }

    public void setClientAidSerialNumber(String clientAidSerialNumber) {
        this.clientAidSerialNumber = clientAidSerialNumber;
    }

    public void setClientAidWarrantyExpiryDate(DateTime clientAidWarrantyExpiryDate) {
        this.clientAidWarrantyExpiryDate = clientAidWarrantyExpiryDate;
    }

    public void setClientOrderTripId(long clientOrderTripId) {
        this.clientOrderTripId = clientOrderTripId;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setVendorPrice(BigDecimal vendorPrice) {
        this.vendorPrice = vendorPrice;
    }

    public void setVendorTaxCode(char vendorTaxCode) {
        this.vendorTaxCode = vendorTaxCode;
    }
}
