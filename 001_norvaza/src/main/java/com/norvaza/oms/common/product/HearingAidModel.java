package com.norvaza.oms.common.product;

import com.norvaza.oms.common.manufacturer.Manufacturer;
import java.math.BigDecimal;
import java.util.List;

/**
 * A hearing aid model, as held by the client and exchanged with the OMS server.
 */
public class HearingAidModel extends Saleable {

    private static final long serialVersionUID = 1L;

    private long expenseAccountId;
    private boolean isCustom;
    private boolean isHearingAid;
    private long lossAndDamageWarrantyPeriod;
    private Manufacturer manufacturer;
    private long manufacturerId;
    private Long masterModelId;
    private long modelId;
    private List options;
    private HearingAidStyle style;
    private long styleId;
    private HearingAidTechnology technology;
    private long technologyId;
    private BigDecimal vendorPrice;
    private long vendorReturnPeriod;
    private char vendorTaxCode;
    private long warrantyPeriod;
    private boolean hasSide;
    private String accountingId;
    private boolean applyAccountRefToExistingTxns;
    private boolean trackInventory;

    public long getExpenseAccountId() {
        return expenseAccountId;
    }

    public boolean getIsCustom() {
        return isCustom;
    }

    public boolean getIsHearingAid() {
        return isHearingAid;
    }

    public long getLossAndDamageWarrantyPeriod() {
        return lossAndDamageWarrantyPeriod;
    }

    public Manufacturer getManufacturer() {
        return manufacturer;
    }

    public long getManufacturerId() {
        return manufacturerId;
    }

    public Long getMasterModelId() {
        return masterModelId;
    }

    public long getModelId() {
        return modelId;
    }

    public List getOptions() {
        return options;
    }

    public HearingAidStyle getStyle() {
        return style;
    }

    public long getStyleId() {
        return styleId;
    }

    public HearingAidTechnology getTechnology() {
        return technology;
    }

    public long getTechnologyId() {
        return technologyId;
    }

    public BigDecimal getVendorPrice() {
        return vendorPrice;
    }

    public long getVendorReturnPeriod() {
        return vendorReturnPeriod;
    }

    public char getVendorTaxCode() {
        return vendorTaxCode;
    }

    public long getWarrantyPeriod() {
        return warrantyPeriod;
    }

    public boolean isHasSide() {
        return hasSide;
    }

    public void setAccountingId(String accountingId) {
        this.accountingId = accountingId;
    }

    public void setApplyAccountRefToExistingTxns(boolean applyAccountRefToExistingTxns) {
        this.applyAccountRefToExistingTxns = applyAccountRefToExistingTxns;
    }

    public void setExpenseAccountId(long expenseAccountId) {
        this.expenseAccountId = expenseAccountId;
    }

    public void setHasSide(boolean hasSide) {
        this.hasSide = hasSide;
    }

    public void setIsCustom(boolean isCustom) {
        this.isCustom = isCustom;
    }

    public void setIsHearingAid(boolean isHearingAid) {
        this.isHearingAid = isHearingAid;
    }

    public void setManufacturer(Manufacturer manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModelId(long modelId) {
        this.modelId = modelId;
    }

    public void setName(String name) {
        setDescription(name);
    }

    public void setStyle(HearingAidStyle style) {
        this.style = style;
    }

    public void setTechnology(HearingAidTechnology technology) {
        this.technology = technology;
    }

    public void setTrackInventory(boolean trackInventory) {
        this.trackInventory = trackInventory;
    }

    public void setVendorPrice(BigDecimal vendorPrice) {
        this.vendorPrice = vendorPrice;
    }

    public void setVendorTaxCode(char vendorTaxCode) {
        this.vendorTaxCode = vendorTaxCode;
    }
}
