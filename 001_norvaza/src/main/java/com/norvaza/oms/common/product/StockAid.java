/*
 * Holds one hearing aid in stock on top of HearingAid: its model and serial data, state, branch
 * and trip, stock order and bill ids, manufacturer invoice amount, dates and the client it went
 * to. Three methods look the model up in GlobalSettings by the id from getModelID and prefer the
 * name found there over the model name stored on the aid. The class also implements Transferable,
 * so the aid object itself can be handed to a drag-and-drop target.
 */
package com.norvaza.oms.common.product;

import com.norvaza.oms.common.GlobalSettings;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

/**
 * A hearing aid in the clinic's stock: its model, serial number, state, where it is, the stock
 * order and bill it came with, and the client it was loaned or sold to.
 */
public class StockAid extends HearingAid implements Serializable, Transferable {

    private static final long serialVersionUID = 1L;

    private List aidHistory;
    private Long apAccountId;
    private int batterySizeId;
    private Long billId;
    private long branchId;
    /**
     * This may be null, unlike branchId and tripId, which are primitives and read 0 until set.
     */
    private Long clientId;
    private String color;
    private String givenName;
    private long id;
    private String initial;
    private BigDecimal mfrInvoiceAmount;
    private String modelName;
    private Long pricingCategoryId;
    private Date recallDate;
    private Date receivedDate;
    private String repairNotes;
    private Date returnDate;
    private Long sentToTripId;
    /**
     * This is an Integer, so it can be null when no side is recorded.
     */
    private Integer side;
    private int state;
    private Date stockOrderDate;
    private long stockOrderId;
    private String surname;
    private long tripId;
    private char vendorTaxCode;
    private boolean cleared;
    /** An aid is for resale unless received as not for resale (a demo). */
    private Boolean notForResale = Boolean.FALSE;
    private Timestamp modifiedTime;

    public List getAidHistory() {
        return aidHistory;
    }

    public Long getApAccountId() {
        return apAccountId;
    }

    public int getBatterySizeId() {
        return batterySizeId;
    }

    public Long getBillId() {
        return billId;
    }

    public long getBranchId() {
        return branchId;
    }

    public Long getClientId() {
        return clientId;
    }

    public String getColor() {
        return color;
    }

    public String getGivenName() {
        return givenName;
    }

    public long getId() {
        return id;
    }

    public String getInitial() {
        return initial;
    }

    public BigDecimal getMfrInvoiceAmount() {
        return mfrInvoiceAmount;
    }

    public String getModelName() {
        return modelName;
    }

    /**
     * @return the name of the aid's model in the settings, else the model name the aid holds
     */
    public String getModelName(GlobalSettings settings) {
        // A missing model id or null settings skips the lookup, and a model id the settings do not
        // know also gives null. In each of these cases the stored modelName is returned, and it
        // may itself be null.
        HearingAidModel model = getModelID() == null || settings == null ? null : settings.getModel(getModelID().getModelId());
        return model != null ? model.getName() : modelName;
    }

    public Long getPricingCategoryId() {
        return pricingCategoryId;
    }

    public Date getRecallDate() {
        return recallDate;
    }

    public Date getReceivedDate() {
        return receivedDate;
    }

    public String getRepairNotes() {
        return repairNotes;
    }

    public Date getReturnDate() {
        return returnDate;
    }

    public Long getSentToTripId() {
        return sentToTripId;
    }

    public Integer getSide() {
        return side;
    }

    public int getState() {
        return state;
    }

    public Date getStockOrderDate() {
        return stockOrderDate;
    }

    public long getStockOrderId() {
        return stockOrderId;
    }

    public String getSurname() {
        return surname;
    }

    public long getTripId() {
        return tripId;
    }

    public char getVendorTaxCode() {
        return vendorTaxCode;
    }

    public boolean isCleared() {
        return cleared;
    }

    /** A stock aid is dragged (onto an order's aid table, between lists) as itself. */
    public DataFlavor[] getTransferDataFlavors() {
        // The flavor is built from the class and its simple name, and isDataFlavorSupported
        // rebuilds the same one. DataFlavor.equals compares MIME type and representation class, so
        // a fresh instance still matches.
        return new DataFlavor[] { new DataFlavor(StockAid.class, StockAid.class.getSimpleName()) };
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return flavor.equals(new DataFlavor(StockAid.class, StockAid.class.getSimpleName()));
    }

    public Object getTransferData(DataFlavor flavor) throws java.awt.datatransfer.UnsupportedFlavorException {
        // Any other flavor is refused with UnsupportedFlavorException, as the Transferable
        // contract requires.
        if (!isDataFlavorSupported(flavor)) {
            throw new java.awt.datatransfer.UnsupportedFlavorException(flavor);
        }
        // Returns this aid, not a copy, so the drop target works on the same object the source
        // holds.
        return this;
    }

    /**
     * Starts as FALSE, but setNotForResale accepts null, so this can return null.
     */
    public Boolean isNotForResale() {
        return notForResale;
    }

    public void setApAccountId(Long apAccountId) {
        this.apAccountId = apAccountId;
    }

    public void setBatterySizeId(int batterySizeId) {
        this.batterySizeId = batterySizeId;
    }

    public void setBranchId(long branchId) {
        this.branchId = branchId;
    }

    public void setCleared(boolean cleared) {
        this.cleared = cleared;
    }

    public void setClientId(Long clientId) {
        this.clientId = clientId;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Gives the aid the vendor tax code of its model.
     *
     * @return the tax code set (unchanged when the model is unknown)
     */
    public char setDefaultTaxCode(GlobalSettings settings) {
        // Unlike the name lookups, this does not check settings for null, so settings must be
        // non-null whenever the aid has a model id; with no model id the lookup is skipped.
        HearingAidModel model = getModelID() == null ? null : settings.getModel(getModelID().getModelId());
        if (model != null) {
            // When the model is not found, the current vendorTaxCode is kept and returned, e.g.
            // the char zero value on a new aid.
            vendorTaxCode = model.getVendorTaxCode();
        }
        return vendorTaxCode;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMfrInvoiceAmount(BigDecimal mfrInvoiceAmount) {
        this.mfrInvoiceAmount = mfrInvoiceAmount;
    }

    public void setModifiedTime(Timestamp modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setNotForResale(Boolean notForResale) {
        this.notForResale = notForResale;
    }

    public void setPricingCategoryId(Long pricingCategoryId) {
        this.pricingCategoryId = pricingCategoryId;
    }

    public void setRecallDate(Date recallDate) {
        this.recallDate = recallDate;
    }

    public void setReceivedDate(Date receivedDate) {
        this.receivedDate = receivedDate;
    }

    public void setReturnDate(Date returnDate) {
        this.returnDate = returnDate;
    }

    public void setSide(Integer side) {
        this.side = side;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTripId(long tripId) {
        this.tripId = tripId;
    }

    public void setVendorTaxCode(char vendorTaxCode) {
        this.vendorTaxCode = vendorTaxCode;
    }

    /**
     * @return the name of the aid's model and its serial number, e.g. "Model X (#1234)"
     */
    public String getModelNameAndSerialNumber(GlobalSettings settings) {
        HearingAidModel model = getModelID() == null || settings == null ? null : settings.getModel(getModelID().getModelId());
        // Falls back to the stored modelName, and then to an empty string when that is null too.
        String name = model != null ? model.getName() : (modelName != null ? modelName : "");
        // Example: name "Model X" and serial "1234" give "Model X (#1234)". A null or empty serial
        // gives just the name, and with an empty name the result is " (#1234)", with a leading
        // space.
        return getSerialNumber() == null || getSerialNumber().isEmpty() ? name : name + " (#" + getSerialNumber() + ")";
    }

    public void setStockOrderId(long stockOrderId) {
        this.stockOrderId = stockOrderId;
    }

    public void setSentToTripId(Long sentToTripId) {
        this.sentToTripId = sentToTripId;
    }
}
