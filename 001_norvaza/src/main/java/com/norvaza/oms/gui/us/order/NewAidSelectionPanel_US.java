/*
 * US variant of the new-aid selection panel. It hides the add button, fills the insurer combo with
 * a leading none entry and preselects a third-party-administrator payer. When the selected insurer
 * is a third-party administrator with a non-zero item id, new orders and options carry its id as
 * public insurer and get zero prices; otherwise pricing is left to the superclass. setInsurers
 * must run before selectInsurer, which reads the stored collection.
 */
package com.norvaza.oms.gui.us.order;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.order.NewAidOrderOption;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.HearingAidModelOption;
import com.norvaza.oms.common.us.insurer.Insurer_US;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.order.NewAidSelectionPanel;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

public class NewAidSelectionPanel_US extends NewAidSelectionPanel {
    protected Collection insurers;

    public NewAidSelectionPanel_US(MainWindowActions orderController, Client client, ClientOrder clientOrder, boolean firstOrder) {
        super(orderController, client, clientOrder, firstOrder);
        addButton.setVisible(false);
    }

    /**
     * Selects the given insurer when it is in the stored collection. Otherwise a differing
     * third-party-administrator payer in the combo is reset to the none entry at index 0, and any
     * other selection is kept. The combo must have a selection.
     */
    public void selectInsurer(Insurer_US insurer) {
        Insurer_US currentInsurer = (Insurer_US) insurerCombo.getSelectedItem();
        if (insurers.contains(insurer)) {
            insurerCombo.setSelectedItem(insurer);
        } else if (currentInsurer.isThirdPartyAdministratorThirdPartyPayer() && !currentInsurer.equals(insurer)) {
            insurerCombo.setSelectedIndex(0);
        }
    }

    @Override
    public void setInsurers(Collection insurers) {
        this.insurers = insurers;
        Object[] sortedInsurers = insurers.toArray();
        // The elements must be mutually comparable for this sort; the stored collection keeps its
        // own order.
        Arrays.sort(sortedInsurers);
        ComboBoxModel listModel = new DefaultComboBoxModel(sortedInsurers);
        insurerCombo.setModel(listModel);

        Insurer_US noInsurer = new Insurer_US();
        noInsurer.setId(0L);
        noInsurer.setName(labels.getString("NONE_LABEL"));
        noInsurer.setThirdPartyAdministrator(false);

        ((DefaultComboBoxModel) listModel).insertElementAt(noInsurer, 0);
        // The none entry is inserted at index 0 and selected, so it stays chosen when no
        // third-party-administrator payer is found.
        this.insurerCombo.setSelectedIndex(0);
        if (insurers.size() > 0) {
            Iterator iter = insurers.iterator();
            boolean found = false;
            Insurer_US i = null;
            // Finds the first such payer in collection order, not in sorted order; i is used only
            // when found is true.
            while (iter.hasNext() && !found) {
                i = (Insurer_US) iter.next();
                if (i != null && i.isThirdPartyAdministratorThirdPartyPayer()) {
                    found = true;
                }
            }

            if (found) {
                insurerCombo.setSelectedItem(i);
            }
        }
        // Keeps selectedInsurer in step with the combo's final choice.
        selectedInsurer = (Insurer_US) insurerCombo.getSelectedItem();
    }

    @Override
    protected NewAidOrder createOrder(HearingAidModel code, InsurerID insurerId, int hearingSide, long itemId, int quantity) {
        NewAidOrder order = new NewAidOrder(null, this.clientOrder.getClientId(), code, insurerId, null, null, null, null, null, null, hearingSide, itemId, new Integer(quantity).longValue(), this.clientOrder.getTripId(), null);
        Insurer_US insurer = (Insurer_US) insurerCombo.getSelectedItem();
        // Uses the same test as applyPricing and createOrderOption; keep the three in step.
        if (insurer != null && insurer.getItemId() != 0 && insurer.isThirdPartyAdministrator()) {
            order.setPublicInsurerId(insurer.getId());
        }
        return order;
    }

    @Override
    protected boolean applyPricing(HearingAidModel code, NewAidOrder orderItem, InsurerID hcfaInsurerId) {
        boolean pricingApplied = false;
        Insurer_US insurer = (Insurer_US) insurerCombo.getSelectedItem();
        if (insurer != null && insurer.getItemId() != 0 && insurer.isThirdPartyAdministrator()) {
            // Zero prices count as applied, so the superclass pricing is skipped entirely.
            orderItem.setClientPrice(BigDecimal.ZERO);
            orderItem.setVendorPrice(BigDecimal.ZERO);
            pricingApplied = true;
        } else {
            pricingApplied = super.applyPricing(code, orderItem, hcfaInsurerId);
        }
        return pricingApplied;
    }

    @Override
    protected NewAidOrderOption createOrderOption(InsurerID hcfaInsurerId, NewAidOrder orderItem, HearingAidModelOption selectedCode) {
        NewAidOrderOption newOption = new NewAidOrderOption(client, hcfaInsurerId, orderItem, selectedCode, null, null, this.clientOrder.getTripId());
        Insurer_US insurer = (Insurer_US) insurerCombo.getSelectedItem();
        if (insurer != null && insurer.getItemId() != 0 && insurer.isThirdPartyAdministrator()) {
            newOption.setPublicInsurerId(insurer.getId());
            newOption.setClientPrice(BigDecimal.ZERO);
            newOption.setVendorPrice(BigDecimal.ZERO);
        }
        return newOption;
    }
}
