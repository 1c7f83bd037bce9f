package com.norvaza.oms.gui.admin.scheduling;

import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.BorderLayout;
import java.util.Set;

import javax.swing.JTabbedPane;

/**
 * Displays panels that allow the running user to edit scheduling resources, one tab per monitored location.
 */
public class SchedulingResourcePanel extends ResultPanel
{
    /** Holds references to all the controller methods (MVC architecture) */
    private MainWindowActions controller;

    /** A tabbed panel for the panels associated with different scheduling locations */
    private JTabbedPane tabbedPane;

    /**
     * Default constructor, which initializes the controller and tabs.
     * 
     * @param controller The MainWindow's controller, which holds the action methods for the GUI.
     */
    public SchedulingResourcePanel(MainWindowActions controller)
    {
        this.controller = controller;
        // The tabbed pane must exist before any tabs are added below.
        initTabs();

        // One tab per location the current user monitors. Tab order follows the set's iteration
        // order.
        Set<Integer> locations = OMSClient.getCurrentUser().getMonitoredSchedulingLocationIds();
        for (Integer locationId : locations)
        {
            SchedulingResourceListPanel listPanel = new SchedulingResourceListPanel(this.controller, locationId);
            // Each location id must be present in settings, or getLocationName() fails.
            tabbedPane.addTab(settings.getSchedulingLocation(locationId).getLocationName(), listPanel);
        }
    }

    /**
     * Returns the name of this panel.
     * 
     * @return Name of this panel.
     */
    @Override
    public String toString()
    {
        return labels.getString("RESOURCE_PANEL_TITLE");
    }

    /** Creates the tabbed pane and adds it to this panel. */
    private void initTabs()
    {
        // Initialize the tabbed pane
        tabbedPane = new JTabbedPane();
        setLayout(new BorderLayout());
        // Tabs run down the right-hand side.
        tabbedPane.setTabPlacement(JTabbedPane.RIGHT);

        add(tabbedPane, BorderLayout.CENTER);
    }
}
