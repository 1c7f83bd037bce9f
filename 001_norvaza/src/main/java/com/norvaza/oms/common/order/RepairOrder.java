/*
 * Holds a repair order for a client's hearing aid, built on the aid-order line it inherits.
 * Besides plain repair fields, two setters also copy data into that inherited line. setClientAid
 * fills in the aid's identity, look and warranty dates, and setSaleable sets the tax codes from
 * the repair's pricing. Because setClientAid overwrites model, side, colour and notes, values set
 * before it are replaced, so call it first and adjust afterwards.
 */
package com.norvaza.oms.common.order;

import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.manufacturer.ManufacturerID;
import com.norvaza.oms.common.product.HearingAidID;
import com.norvaza.oms.common.product.Repair;
import com.norvaza.oms.common.product.Saleable;
import java.util.Date;

/**
 * A repair order, as held by the client and exchanged with the OMS server.
 */
public class RepairOrder extends AidOrder {

    private static final long serialVersionUID = 1L;

    private AidStateTransition aidStateTransition;
    private ClientAid clientAid;
    private Date deliveryDate;
    private ManufacturerID manufacturerID;
    private long orderId;
    private int repairReason;
    private long repairTypeId;
    private String vendorDocumentation;

    public AidStateTransition getAidStateTransition() {
        return aidStateTransition;
    }

    public ClientAid getClientAid() {
        return clientAid;
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public ManufacturerID getManufacturerID() {
        return manufacturerID;
    }

    public long getOrderId() {
        return orderId;
    }

    public int getRepairReason() {
        return repairReason;
    }

    public long getRepairTypeId() {
        return repairTypeId;
    }

    public String getVendorDocumentation() {
        return vendorDocumentation;
    }

    /**
     * The aid repaired: the line takes its id, model, side, serial number, battery size, colour,
     * notes and warranty and loss-and-damage dates.
     */
    public void setClientAid(ClientAid clientAid) {
        this.clientAid = clientAid;
        // Expects a non-null aid, since its id is read right after the field is stored.
        setClientAidId(new HearingAidID(clientAid.getId()));
        setModelId(clientAid.getModelID());
        setSide(clientAid.getSide());
        setClientAidSerialNumber(clientAid.getSerialNumber());
        // Battery size is copied only when the aid has one, so a size set earlier stays in place
        // when the aid's is null.
        if (clientAid.getBatterySizeId() != null) {
            setClientAidBatterySizeId(clientAid.getBatterySizeId());
        }
        setColor(clientAid.getColor());
        setNotes(clientAid.getNotes());
        setClientAidWarrantyExpiryDate(clientAid.getWarrantyExpiryDate());
        setClientAidLossAndDamageDate(clientAid.getLossAndDamageWarranty());
    }

    /**
     * The repair done (the repair type's pricing): the line takes its client tax code, and the
     * manufacturer's bill its vendor tax code.
     */
    @Override
    public void setSaleable(Saleable saleable) {
        super.setSaleable(saleable);
        // Runs after the superclass call so the item is stored before its client tax code is
        // copied; the saleable must not be null.
        setClientTaxCode(saleable.getClientTaxCode());
        // Only a Repair carries a vendor tax code; for any other saleable the vendor tax code set
        // earlier is left unchanged.
        if (saleable instanceof Repair) {
            setVendorTaxCode(((Repair) saleable).getVendorTaxCode());
        }
    }

    public void setAidStateTransition(AidStateTransition aidStateTransition) {
        this.aidStateTransition = aidStateTransition;
    }

    public void setManufacturerID(ManufacturerID manufacturerID) {
        this.manufacturerID = manufacturerID;
    }

    public void setRepairReason(int repairReason) {
        this.repairReason = repairReason;
    }

    public void setRepairTypeId(long repairTypeId) {
        this.repairTypeId = repairTypeId;
    }

    public void setVendorDocumentation(String vendorDocumentation) {
        this.vendorDocumentation = vendorDocumentation;
    }
}
