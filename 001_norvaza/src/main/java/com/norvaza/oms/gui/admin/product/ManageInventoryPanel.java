/*
 * Holds an inventory tab and a stock orders tab. The inventory panel's class is named in the
 * labels bundle and built by reflection, with mainWindowActions as its only argument. If loading
 * or constructing it fails, the error is logged and the inventory tab is left out. The stock order
 * browser is always added, and handleComponentRemoved forwards to whichever panels exist.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.order.StockOrderBrowserPanel;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.apache.commons.beanutils.ConstructorUtils;

public class ManageInventoryPanel extends ResultPanel {
    MainWindowActions mainWindowActions;
    InventoryPanel inventoryPanel;
    StockOrderBrowserPanel stockOrderBrowser;
    private JPanel northPanel;
    private JTabbedPane tabbedPane;

    public ManageInventoryPanel(MainWindowActions mainWindowActions) {
        this.mainWindowActions = mainWindowActions;
        // This must run first, because it creates the tabbedPane that the tabs below are added to.
        buildComponents();
        try {
            @SuppressWarnings("unchecked")
            Class<InventoryPanel> clazz = (Class<InventoryPanel>) Class.forName(labels.getString("INVENTORY_PANEL_COMPONENT_CLASS"));
            Object[] args = {mainWindowActions};
            // ConstructorUtils looks up a constructor whose parameter accepts the given argument's
            // type.
            inventoryPanel = ConstructorUtils.invokeConstructor(clazz, args);
        }
        catch (Exception e) {
            OMSClient.logErrorWithCause("Unable to instantiate region-specific variant of InventoryPanel object", e);
        }
        if (inventoryPanel != null) {
            tabbedPane.addTab(labels.getString("INVENTORY_PANEL_TITLE"), inventoryPanel);
        }
        if (this.mainWindowActions.getCurrentUser().hasPrivilege(30L)) {
        }
        stockOrderBrowser = new StockOrderBrowserPanel(this.mainWindowActions);
        tabbedPane.addTab(labels.getString("STOCK_ORDERS_PANEL_TITLE"), stockOrderBrowser);
        stockOrderBrowser.addCloseListener(new ManageInventoryActionListener(this, this));
    }

    @Override
    public void handleComponentRemoved() {
        // inventoryPanel is null when the reflective construction failed.
        if (inventoryPanel != null) {
            inventoryPanel.handleComponentRemoved();
        }
        stockOrderBrowser.handleComponentRemoved();
    }

    public void registerHierarchyListener() {
        addHierarchyListener(new InventoryPanelHierarchyListener(this));
    }

    private void buildComponents() {
        tabbedPane = new JTabbedPane();
        northPanel = new JPanel();

        setLayout(new BorderLayout());

        add(tabbedPane, BorderLayout.CENTER);
        add(northPanel, BorderLayout.NORTH);
    }
}
