/*
 * Variant of the product panel that moves accessories with serial numbers out of the accessories
 * tab into their own ALDs tab. The parent constructor first builds and fills every tab. The
 * subclass then splits settings' accessories and replaces the accessories tab's items. Its
 * overrides extend refresh and insurer changes to the extra panel.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.product.Accessory;

import java.util.HashSet;
import java.util.Set;

public class ProductServiceTreePanel_SeparateALDS extends ProductServiceTreePanel {
    private SaleablePricingTablePanel aldsPanel;

    public ProductServiceTreePanel_SeparateALDS() {
    }

    public ProductServiceTreePanel_SeparateALDS(Client client, ClientOrder clientOrder) {
        super(client, clientOrder);
        // The ALD panel uses the accessories type code without the manufacturer column, and its
        // tab is appended after all the parent's tabs.
        aldsPanel = new SaleablePricingTablePanel(1, this.client, this.clientOrder, false);
        tabbedPane.addTab(labels.getString("ALDS_LABEL"), aldsPanel);
        // HashSets drop equal duplicates and do not keep the order in which settings returns the
        // accessories.
        Set<Accessory> accessories=new HashSet<Accessory>();
        Set<Accessory> ALDs=new HashSet<Accessory>();
        for (Accessory current : settings.getAccessories()) {
            if (current.isHasSerialNumber()) {
                ALDs.add(current);
            }
            else {
                accessories.add(current);
            }
        }
        accessoriesPanel.setItems(accessories);
        aldsPanel.setItems(ALDs);
        // An empty ALD tab is removed, but its panel still gets the mouse listener, refreshes and
        // insurer IDs.
        if (ALDs.isEmpty()) {
            tabbedPane.remove(aldsPanel);
        }
        aldsPanel.getTable().addMouseListener(new SeparateAldsMouseAdapter(this));
    }

    @Override
    public void refreshTables() {
    	super.refreshTables();
    	aldsPanel.getModel().fireTableDataChanged();
    }

    @Override
    public void applyInsurer(InsurerID selectedInsurer) {
        super.applyInsurer(selectedInsurer);
        aldsPanel.setInsurerId(selectedInsurer);
    }



}
