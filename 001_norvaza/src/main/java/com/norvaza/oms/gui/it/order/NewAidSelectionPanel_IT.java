/*
 * Fills the insurer combo box with a sorted list of insurers. A placeholder insurer with id 0 and
 * the "none" label goes at the top and is selected.
 */
package com.norvaza.oms.gui.it.order;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.order.NewAidSelectionPanel;

import java.util.Arrays;
import java.util.Collection;

import javax.swing.DefaultComboBoxModel;

public class NewAidSelectionPanel_IT extends NewAidSelectionPanel {

    public NewAidSelectionPanel_IT(MainWindowActions controller, Client client, ClientOrder clientOrder,
            boolean existingOrder) {
        super(controller, client, clientOrder, existingOrder);
    }
    
    /**
     * Add 'none' option to beginning of list
     * 
     * @see com.norvaza.oms.gui.order.NewAidSelectionPanel#setInsurers(java.util.Collection)
     */
	@Override
	public void setInsurers(Collection insurers) {
        // Arrays.sort needs every element to be mutually Comparable, or it throws
        // ClassCastException.
        Object[] objArray = insurers.toArray();
        Arrays.sort(objArray);
        DefaultComboBoxModel model = new DefaultComboBoxModel(objArray);
        insurerCombo.setModel(model);
	    
        // The placeholder's id is 0 and it does not pay the full amount, so picking "none" yields
        // an insurer with id 0 instead of null.
        Insurer noneInsurer = new Insurer();
        noneInsurer.setId(0l);
        noneInsurer.setName(labels.getString("NONE_LABEL"));
        noneInsurer.setPaysFullAmount(false);
        model.insertElementAt(noneInsurer, 0);
        
        // The placeholder is the default choice, even when insurers is empty.
        insurerCombo.setSelectedIndex(0);
	}


}
