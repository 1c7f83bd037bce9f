/*
 * Product/service tree whose insurer combo box lists a "None" entry followed by the loaded
 * insurers. loadInsurers must run before selectInsurer, because selectInsurer checks membership
 * against the collection it stores.
 */
package com.norvaza.oms.gui.us.order;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.us.insurer.Insurer_US;
import com.norvaza.oms.gui.order.ProductServiceTreePanel;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;

@SuppressWarnings("serial")
public class ProductServiceTreePanel_US extends ProductServiceTreePanel {
    protected Collection insurers;

    public ProductServiceTreePanel_US(){}

    public ProductServiceTreePanel_US(Client client, ClientOrder clientOrder) {
        super(client,clientOrder);
    }

    /**
     * An insurer outside the loaded set is never selected. It only resets the combo to "None", and
     * only when the current selection is a TPA other than that insurer. Otherwise a non-member
     * leaves the selection unchanged.
     */
    public void selectInsurer(Insurer_US insurer) {
        Insurer_US formerInsurer = (Insurer_US) insurerComboBox.getSelectedItem();
        if (!insurers.contains(insurer)) {
            if (formerInsurer.isThirdPartyAdministratorThirdPartyPayer() && !formerInsurer.equals(insurer)) {
                insurerComboBox.setSelectedIndex(0);
            }
        }
        else {
            insurerComboBox.setSelectedItem(insurer);
        }
    }

    @Override
    public void loadInsurers(Collection insurers) {
        this.insurers = insurers;
        Object[] insurerArray = insurers.toArray();
        // Sorting an Object array needs mutually Comparable elements, or it throws.
        Arrays.sort(insurerArray);
        DefaultComboBoxModel model = new DefaultComboBoxModel(insurerArray);
        insurerComboBox.setModel(model);
        // The placeholder at index 0 has id 0 and is not a TPA, so selectInsurer can fall back to
        // index 0.
        Insurer_US none = new Insurer_US();
        none.setId(0L);
        none.setName(labels.getString("NONE_LABEL"));
        none.setThirdPartyAdministrator(false);
        model.insertElementAt(none, 0);
        insurerComboBox.setSelectedIndex(0);
        if (!insurers.isEmpty()) {
            Iterator itr = insurers.iterator();
            boolean firstThirdParty = false;
            Insurer_US insurer = null;
            // Walks the unsorted collection and stops at the first TPA. For example, with
            // iteration order A (not TPA) then B (TPA), B is selected. If no element is a TPA, the
            // last element visited is selected.
            while (itr.hasNext() && !firstThirdParty) {
                insurer = (Insurer_US) itr.next();
                if (insurer != null) {
                    firstThirdParty = insurer.isThirdPartyAdministratorThirdPartyPayer();
                }
            }
            insurerComboBox.setSelectedItem(insurer);
        }
    }
}
