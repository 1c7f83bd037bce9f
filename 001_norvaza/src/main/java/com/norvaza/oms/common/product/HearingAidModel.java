package com.norvaza.oms.common.product;

import com.norvaza.oms.common.manufacturer.Manufacturer;
import java.util.ArrayList;
import java.util.List;

/**
 * A hearing aid model (or an accessory kept like one): manufacturer, style, technology, vendor
 * price and tax code, warranty periods and the options it can be ordered with.
 */
public class HearingAidModel extends Product {

    private static final long serialVersionUID = 1L;

    {
        setSaleableType(3);
    }

    /** The trial period of the model, in days. */
    private long trialPeriod;

    private boolean isCustom;
    private boolean isHearingAid;
    private long lossAndDamageWarrantyPeriod;
    private Manufacturer manufacturer;
    private long manufacturerId;
    private Long masterModelId;
    /** The options it can be ordered with; none at first. */
    private List options = new ArrayList();
    private HearingAidStyle style;
    private long styleId;
    private HearingAidTechnology technology;
    private long technologyId;
    private long vendorReturnPeriod;
    private long warrantyPeriod;
    private boolean hasSide;
    private String accountingId;
    private boolean applyAccountRefToExistingTxns;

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

    /**
     * @return the manufacturer of the model
     */
    public long getManufacturerId() {
        return manufacturer != null ? manufacturer.getItemId() : manufacturerId;
    }

    public Long getMasterModelId() {
        return masterModelId;
    }

    /**
     * @return the id of the model (its list item id)
     */
    public long getModelId() {
        return getItemId();
    }

    public List getOptions() {
        return options;
    }

    public HearingAidStyle getStyle() {
        return style;
    }

    /**
     * @return the style of the model, -1 when unknown
     */
    public long getStyleId() {
        return style != null ? style.getItemId() : styleId;
    }

    public HearingAidTechnology getTechnology() {
        return technology;
    }

    /**
     * @return the technology of the model, -1 when unknown
     */
    public long getTechnologyId() {
        return technology != null ? technology.getItemId() : technologyId;
    }

    public long getVendorReturnPeriod() {
        return vendorReturnPeriod;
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
        setItemId(modelId);
    }

    public void setStyle(HearingAidStyle style) {
        this.style = style;
    }

    public void setTechnology(HearingAidTechnology technology) {
        this.technology = technology;
    }

    public void setManufacturerId(long manufacturerId) {
        this.manufacturerId = manufacturerId;
    }

    public long getTrialPeriod() {
        return trialPeriod;
    }
}
