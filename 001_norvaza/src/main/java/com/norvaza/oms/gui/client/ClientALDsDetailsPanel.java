/*
 * Shows a client's ALD records in a single-selection table with edit, add, delete and refresh
 * buttons. setAlds shows only records whose state is 0 or 1 and then clears the selection. No
 * button gets a listener here. Getters expose the buttons so outside code can attach actions, and
 * edit and delete start disabled. A ClientALDsSelectionListener receives this panel and, being in
 * the same package, can reach selectedAld, editButton and deleteButton. Property change listeners
 * go to a separate PropertyChangeSupport instead of the component's own list.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientALD;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * This class displays the ALDs of a client.
 *
 */
public class ClientALDsDetailsPanel
        extends ResultPanel {
    /** Client which is being viewed */
    private Client client;
    /** Main controller */
    private MainWindowActions controller;

    /** Model which performs the table binding */
    ClientAccessoryTableModel aldTableModel;
    /**
     * Not assigned anywhere in this class. getSelectedAld returns whatever package code last
     * stored here.
     */
    ClientALD selectedAld;

    /** Local copy of the global settings */
    private GlobalSettings globalSettings;

    /** Notification of property changes */
    private PropertyChangeSupport changeSupport;

    /** Add and refresh aldTable buttons */
    private JButton addButton;
    private JButton refreshButton;
    /**
     * Package access lets same-package code enable or disable these buttons directly.
     */
    JButton editButton;
    JButton deleteButton;

    private JPanel buttonPanel;
    private JPanel tablePanel;
    private JScrollPane scrollPane;
    private JTable aldTable;

    /**
     * Creates a new ClientALDsDetailsPanel instance.
     *
     * @param controller main controller
     * @param client client which is being viewed
     *
     */
    public ClientALDsDetailsPanel(MainWindowActions controller, Client client) {
        super();

        this.controller = controller;
        this.client = client;

        globalSettings = OMSClient.getGlobalSettings();

        changeSupport = new PropertyChangeSupport(this);

        initComponents();

        // Created after initComponents because aldTable only exists once that method has run.
        aldTableModel = new ClientAccessoryTableModel(labels);
        aldTable.setModel(aldTableModel);
        // Single selection, so at most one ALD can be selected at a time.
        aldTable.setSelectionMode(
                ListSelectionModel.SINGLE_SELECTION);
        aldTable.getSelectionModel().addListSelectionListener(new ClientALDsSelectionListener(this));

        aldTable.requestFocus();

        // Add is enabled only when the current user holds at least one of the two privilege ids
        // checked. Edit and delete are disabled in initComponents, and no code in this class
        // enables them.
        addButton.setEnabled(this.controller.getCurrentUser().hasPrivilege(1L) ||
                this.controller.getCurrentUser().hasPrivilege(31L));
    }

    /**
     * Adds a property change listener.
     *
     * @param listener
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // Listeners are added to changeSupport, whose source is this panel. They receive only
        // events fired through changeSupport, not the component's own property events.
        changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Removes a property change listener
     *
     * @param listener
     */
    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * This method performs setting the clientAlds on the view
     *
     * @param clientAlds clientAlds related to the selected client
     */
    public void setAlds(Collection clientAlds) {
        ArrayList filteredAlds = new ArrayList();

        // The raw collection is cast to a List of ClientALD, so another collection type fails
        // here. For example, records with states 0, 1 and 2 show only the first two.
        for (ClientALD ald : (List<ClientALD>) clientAlds) {

            if (ald.getState() == 0 || ald.getState() == 1) {
                filteredAlds.add(ald);
            }
        }

        aldTableModel.setDevices(filteredAlds);
        // Clearing the selection after the reload stops a previously selected row index from
        // pointing at a different ALD, and the selection listener is told of the change.
        aldTable.getSelectionModel().clearSelection();
    }


    /**
     * This method initialises the panel
     *
     */
    private void initComponents() {
        tablePanel = new JPanel();
        scrollPane = new JScrollPane();
        aldTable = new DataGridTable();
        buttonPanel = new JPanel();
        editButton = new JButton();
        addButton = new JButton();
        deleteButton = new JButton();
        refreshButton = new JButton();

        setLayout(new GridBagLayout());

        tablePanel.setLayout(new GridBagLayout());

        scrollPane.setBorder(BorderFactory.createTitledBorder(labels.getString("ALDS_PANEL_TITLE")));
        scrollPane.setViewportView(aldTable);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        // The only weighted row in tablePanel, so it takes the extra height. The button row at
        // gridy 3 keeps its preferred height, and empty grid rows take no space.
        gridBagConstraints.weighty = 0.4;
        tablePanel.add(scrollPane, gridBagConstraints);

        buttonPanel.setMaximumSize(null);

        editButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_EDIT_DETAILS_ICON"))));
        editButton.setText(labels.getString("EDIT_DETAILS_BUTTON"));
        editButton.setEnabled(false);
        buttonPanel.add(editButton);

        addButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_CREATE_NEW_ITEM_ICON"))));
        addButton.setText(labels.getString("ADD_ALD_BUTTON"));
        buttonPanel.add(addButton);

        deleteButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_DELETE_ICON"))));
        deleteButton.setText(labels.getString("DELETE_BUTTON"));
        deleteButton.setEnabled(false);
        buttonPanel.add(deleteButton);

        refreshButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_REFRESH_ICON"))));
        refreshButton.setText(labels.getString("REFRESH_BUTTON"));
        buttonPanel.add(refreshButton);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints.insets = new Insets(10, 0, 10, 0);
        tablePanel.add(buttonPanel, gridBagConstraints);

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 0.8;
        gridBagConstraints1.insets = new Insets(10, 10, 10, 10);
        // tablePanel is this panel's only child and fills it, leaving a 10-pixel margin on each
        // side.
        add(tablePanel, gridBagConstraints1);
    }

    public JButton getRefreshButton() {
        return refreshButton;
    }

    public ClientALD getSelectedAld() {
        return this.selectedAld;
    }

    public JButton getEditButton() {
        return editButton;
    }

    public JButton getAddButton() {
        return addButton;
    }

    public JButton getDeleteButton() {
        return deleteButton;
    }

}
