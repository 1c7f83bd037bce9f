package com.norvaza.oms.common.order;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.product.HearingAidModelOption;
import java.math.BigDecimal;

/**
 * An option ordered with a new hearing aid (e.g. a tinnitus feature), priced as a line of the
 * client order.
 */
public class NewAidOrderOption extends SaleableSale {

    private static final long serialVersionUID = 1L;

    private NewAidOrder aidOrder;
    private long optionId;
    private BigDecimal vendorPrice;

    /** Creates an empty option (filled in by the server mapping). */
    public NewAidOrderOption() {
    }

    /**
     * Orders an option with an aid, priced at the trip's price and covered by the insurer's
     * coverage of the option when it has one.
     *
     * @param client the client
     * @param insurerId the insurer chosen to cover the option, or null
     * @param aidOrder the aid the option goes with
     * @param option the option
     * @param description a description other than the option's, or null
     * @param discount a discount, or null
     * @param tripId the trip (location) of the client order
     */
    public NewAidOrderOption(Client client, InsurerID insurerId, NewAidOrder aidOrder, HearingAidModelOption option,
            String description, BigDecimal discount, long tripId) {
        this.aidOrder = aidOrder;
        this.optionId = option.getItemId();
        setSaleable(option);
        setDescription(description);
        setDiscount(discount);
        setPrice(option.getClientPrice(tripId));
        this.vendorPrice = option.getVendorPrice();
        setClientTaxCode(option.getClientTaxCode());
        setSelectedInsurerCoverage(option.getInsurerCoverage(insurerId));
    }

    public NewAidOrder getAidOrder() {
        return aidOrder;
    }

    public void setAidOrder(NewAidOrder aidOrder) {
        this.aidOrder = aidOrder;
    }

    public long getOptionId() {
        return optionId;
    }

    /**
     * @return the client price of the option: the unit price of the line
     */
    public BigDecimal getClientPrice() {
        return getPrice();
    }

    public void setClientPrice(BigDecimal clientPrice) {
        setPrice(clientPrice);
    }

    public BigDecimal getVendorPrice() {
        return vendorPrice;
    }

    public void setVendorPrice(BigDecimal vendorPrice) {
        this.vendorPrice = vendorPrice;
    }
}
