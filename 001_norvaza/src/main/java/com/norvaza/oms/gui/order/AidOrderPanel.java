/*
 * Builds a two-tab panel. The custom-orders tab holds an AidOrderBrowserPanel whose concrete class
 * is named in the labels resource and built reflectively with the session. The stock-orders tab
 * holds a StockOrderBrowserPanel. Each browser gets a close listener built with this panel, and
 * handleComponentRemoved forwards to both browsers.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.apache.commons.beanutils.ConstructorUtils;

/**
 * This JPanel is the container for the JPanels which display lists of custom and stock orders.
 */
public class AidOrderPanel extends ResultPanel {
    MainWindowActions session;
    AidOrderBrowserPanel aidOrderBrowser;
    StockOrderBrowserPanel stockOrderBrowser;

    /**
     * Constructor
     *
     * @param session passed on to the browser panels
     */
    @SuppressWarnings ({"ResultOfObjectAllocationIgnored"})
    public AidOrderPanel(MainWindowActions session)
{
        AidOrderPanel self = this;

        this.session = session;
        // initComponents must run first because it creates tabbedPane, which the addTab calls
        // below use; without it they would throw NullPointerException.
        initComponents();

        // Single-element argument array, so ConstructorUtils looks for a constructor taking one
        // argument matching the session's type.
        Object args[] = {this.session};
        try {
            // Any failure here (class not found, no matching constructor, or a class that is not
            // an AidOrderBrowserPanel) is logged and rethrown as IllegalStateException, so the
            // panel is never left without a custom-order browser.
            aidOrderBrowser = (AidOrderBrowserPanel)
                    ConstructorUtils.invokeConstructor(Class.forName(labels.getString("AID_ORDER_BROWSER_PANE_COMPONENT_CLASS")), args);
        } catch (Exception e) {
            OMSClient.logErrorWithCause("Unable to instantiate region-specific variant of InventoryPanel object", e);
            throw new IllegalStateException("Unable to instantiate region-specific variant of AidOrderBrowserPanel object", e);
        }

        tabbedPane.addTab(labels.getString("CUSTOM_ORDERS_PANEL_TITLE"), aidOrderBrowser);

        if(this.session.getCurrentUser().hasPrivilege(30L)) {
        } // end if

        stockOrderBrowser = new StockOrderBrowserPanel(this.session);
        tabbedPane.addTab(labels.getString("STOCK_ORDERS_PANEL_TITLE"), stockOrderBrowser);

        // Close listeners are added only after both browsers exist and sit in their tabs.
        stockOrderBrowser.addCloseListener(new AidOrderPanelStockOrderBrowserCloseListener(this, self));
        aidOrderBrowser.addCloseListener(new AidOrderPanelAidOrderBrowserCloseListener(this, self));

    }

    public void handleComponentRemoved ()
    {
        // Both browsers are set whenever the constructor has returned normally, so neither call
        // meets a null field.
        aidOrderBrowser.handleComponentRemoved ();
        stockOrderBrowser.handleComponentRemoved ();
    }  // end handleComponentRemoved()

    /**
     * This method installs a HierarchyListener on this JPanel.
     */
    public void installHierarchyListener() {
        addHierarchyListener(new AidOrderPanelVisibilityListener(this));

    }  // end installHierarchyListener()

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents ()
    {
        tabbedPane = new JTabbedPane();
        northPanel = new JPanel();

        setLayout(new BorderLayout());

        add(tabbedPane, BorderLayout.CENTER);

        add(northPanel, BorderLayout.NORTH);

    }


    private JPanel northPanel;
    private JTabbedPane tabbedPane;
}
