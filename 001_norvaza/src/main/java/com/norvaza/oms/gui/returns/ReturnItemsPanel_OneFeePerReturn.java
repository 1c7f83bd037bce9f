package com.norvaza.oms.gui.returns;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.returns.NewAidReturn;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;

import java.beans.PropertyChangeEvent;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Spreads one total return fee evenly over the returned hearing aids, instead of charging per aid.
 */
public class ReturnItemsPanel_OneFeePerReturn extends ReturnItemsPanel {

    // The total number of hearing aids that require a return charge;
    private int hearingAidCount = 0;

    public ReturnItemsPanel_OneFeePerReturn(MainWindowActions parent, Client client, ReturnOrder returnOrder, boolean refund, boolean editable, boolean warranty, ClientOrder clientOrder) {
        // The count must come after the superclass constructor, because processRefund reads
        // returnOrder and settings.
        super(parent, client, returnOrder, refund, editable, warranty, clientOrder);

        // count the returned hearing aids
        hearingAidCount = processRefund();

        // Charges are only written for editable panels that are not refunds.
        if (editable && !refund) {

            // set the return charge of each returned hearing aid
            selectReturnedALDs();
        }
    }

    // counts the returned hearing aids; zero when no total return fee is set
    private int processRefund() {
        int count = 0;

        if (OMSClient.getTotalReturnFee() == null) {

            // no return fee properties are set; return 0
            return count;
        }

        // calculate the number of hearing aids to return charge
        for (NewAidReturn aidReturn : (Collection<NewAidReturn>) (Collection) returnOrder.getReturnedAids()) {
            // Only models flagged as hearing aids count. Other returned aids carry no share of the
            // fee.
            if (settings.getModel(aidReturn.getModelId().getModelId()).getIsHearingAid()) {
                count++;
            }
        }

        return count;
    }


    // splits the total return fee over the returned hearing aids, or sets
    // the charges to zero when one of the insurers is excluded from the fee
    private void selectReturnedALDs() {
        // This also guards the division by hearingAidCount below.
        if (hearingAidCount <= 0) return; // no hearings aids - nothing to do

        boolean returnChargeWillApply = true;

        String insurersWithoutReturnFee = OMSClient.getInsurersExcludedFromReturnFee();
        List insurers = returnOrder.getInsurers();

        // first check if the return charge applies
        if (insurersWithoutReturnFee != null && insurers != null) {
            try {
                // The exclusion setting is a comma-separated list of insurer IDs, with spaces
                // trimmed. A non-numeric entry is reported and skipped.
                String[] insurerIds = insurersWithoutReturnFee.split(",");
                Iterator insurersIterator = insurers.iterator();
                boolean insurerExcludedFromReturnCharges = false;
                // Stops at the first excluded insurer. One match makes every charge zero.
                while (insurersIterator.hasNext() && !insurerExcludedFromReturnCharges) {
                    InsurerID insurerId = (InsurerID) insurersIterator.next();
                    for (int i = 0; i < insurerIds.length; i++) {
                        try {
                            if (insurerId.getId() == Long.parseLong(insurerIds[i].trim())) {
                                insurerExcludedFromReturnCharges = true;
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (insurerExcludedFromReturnCharges) {
                    returnChargeWillApply = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // calculate the return charge if one applies
        BigDecimal returnCharge = null;
        if (returnChargeWillApply) {
            // Divides to 10 decimal places. For example, a fee of 100 over 3 aids gives
            // 33.3333333333 under half-up rounding.
            returnCharge = OMSClient.getTotalReturnFee().divide(new BigDecimal(hearingAidCount), 10, settings.getCurrencyRoundingMode());
        } else {
            returnCharge = BigDecimal.ZERO;
        }

        for (NewAidReturn aidReturn : (Collection<NewAidReturn>) (Collection) returnOrder.getReturnedAids()) {
            // Aids without a return charge object get no price.
            if (settings.getModel(aidReturn.getModelId().getModelId()).getIsHearingAid()
                    && aidReturn.getNewAidReturnCharge() != null) {
                aidReturn.getNewAidReturnCharge().setPrice(returnCharge);
            }
        }
    }

    // recalculates the return charges when the number of returned hearing aids changed
    private void checkMissingReturnCharge() {
        
        // this only applies to editable panels that are not refunds (historical holds the refund flag)
        if (editable && !historical && hearingAidCount != processRefund()) {
            hearingAidCount = processRefund();

            // re-calculate return charges
            selectReturnedALDs();
        }
    }

    // call superclass implementation and check for missing return charges
    @Override
    public void removeSelectedItems() {
        // The removal runs first so that the recount sees the reduced list of returned aids.
        super.removeSelectedItems();
        
        checkMissingReturnCharge();
    }

    // call superclass implementation and check for missing return charges
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // The superclass handles the event first, so the recount sees its result.
        super.propertyChange(evt);
        
        checkMissingReturnCharge();
    }
}
