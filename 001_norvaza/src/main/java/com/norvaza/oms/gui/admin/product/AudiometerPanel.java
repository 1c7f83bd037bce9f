/*
 * Holds a tabbed pane that fills the panel with its tabs placed on the right, and names itself
 * with the audiometer panel title.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;

/**
 * Container holding a tabbed pane for audiometers.
 */
public class AudiometerPanel extends ResultPanel {

    private JTabbedPane tabbedPane;
    private MainWindowActions client;

    public AudiometerPanel(MainWindowActions client) {
        this.client = client;
        initTabs();
    }

    @Override
    public String toString() {
        return labels.getString("AUDIOMETER_PANEL_TITLE");
    }

    /**
     * Sets up the tabbed pane.
     */
    private void initTabs() {
        tabbedPane = new JTabbedPane();
        setLayout(new BorderLayout());
        tabbedPane.setTabPlacement(JTabbedPane.RIGHT);
        // The BorderLayout set just before lets the tabbed pane take the whole center area.
        add(tabbedPane, BorderLayout.CENTER);
    }
}
