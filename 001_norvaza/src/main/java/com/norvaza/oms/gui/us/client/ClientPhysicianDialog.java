/*
 * Modal dialog for editing which physicians a client has, in what order, and which are active or
 * listed on claims. The constructor copies the client's entries into a working list shown by a
 * PhysicianTableModel. Reorder and update events from that model replace the working list with the
 * model's. Add opens a selection dialog of eligible physicians, and the deactivate button flips
 * the selected row. The toggle shows or hides inactive rows, and rows can be dragged to new
 * positions. Only save writes the working list to the client and reports success to the callback;
 * cancel or closing the window drops it.
 */
package com.norvaza.oms.gui.us.client;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientPhysicianInformation;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.client.PhysicianSelectionDialog;
import com.norvaza.oms.gui.common.ClientPhysicianTransferHandler;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.RemovableRowTable;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DropMode;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;

public class ClientPhysicianDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {

    protected MainWindowActions context;
    protected ResultCallback callback;
    protected Physician physician;
    protected PhysicianTableModel tableModel;
    private Client client;
    /**
     * Entry built for the physician most recently picked in the selection dialog.
     */
    ClientPhysicianInformation selectedInformation;
    /**
     * Entry for the row selected in the table, set by ClientPhysicianSelectionListener and flipped
     * in place by toggleActive.
     */
    ClientPhysicianInformation currentInformation;
    /**
     * Working list edited by the dialog; it reaches the client only in onSave.
     */
    private List<ClientPhysicianInformation> physicians; // virtual list - only for changes
    private PhysicianSelectionDialog selectionDialog;
    private static final Dimension DIALOG_SIZE = new Dimension(1300, 330);

    private JButton saveButton;
    private JButton cancelButton;
    private JButton addButton;
    JButton deactivateButton;
    private JToggleButton showInactiveButton;
    private JPanel buttonPanel;
    private JPanel togglePanel;
    private JScrollPane scrollPane;
    private JTable physicianTable;

    /**
     * Order matters here: initComponents must create the table and buttons before the model is
     * attached. The selection listener is registered only after loadPhysicians has filled the
     * model.
     */
    public ClientPhysicianDialog(Frame parent, boolean modal, MainWindowActions context, ResultCallback callback, Client client) {

        super(parent, modal);
        physicians = new ArrayList<ClientPhysicianInformation>();

        this.context = context;
        this.callback = callback;

        initComponents();
        // Nothing is selected yet, so the button stays off until ClientPhysicianSelectionListener
        // enables it for a chosen row.
        deactivateButton.setEnabled(false);
        setTitle(guiLabels.getString("EDIT_CLIENT_PHYSICIAN_DIALOG_TITLE"));

        tableModel = new PhysicianTableModel(this.context, guiLabels);
        // Registering the dialog here is what keeps the working list in step with reorders and
        // updates made in the table (see propertyChange).
        tableModel.addChangeListener(this);
        physicianTable.setModel(tableModel);
        physicianTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Single selection plus insert-row drops let one row be dragged between others;
        // ClientPhysicianTransferHandler carries out the drop.
        physicianTable.setDragEnabled(true);
        physicianTable.setDropMode(DropMode.INSERT_ROWS);
        physicianTable.setTransferHandler(new ClientPhysicianTransferHandler(physicianTable));
        loadPhysicians(client);

        physicianTable.getSelectionModel().addListSelectionListener(new ClientPhysicianSelectionListener(this));
    }

    /**
     * Lays the dialog out in three MigLayout rows: the scrolling table, the show-inactive toggle,
     * and the add, deactivate, save and cancel buttons.
     */
    private void initComponents() {

        buttonPanel = new JPanel();
        togglePanel = new JPanel();
        addButton = new JButton();
        deactivateButton = new JButton();
        saveButton = new JButton();
        cancelButton = new JButton();
        showInactiveButton = new JToggleButton();
        scrollPane = new JScrollPane();
        physicianTable = new RemovableRowTable();

        setMinimumSize(DIALOG_SIZE);
        setModal(true);
        setPreferredSize(DIALOG_SIZE);
        // Closing the window goes through closeDialog, so it behaves like cancel and stores
        // nothing.
        addWindowListener(new ClientPhysicianWindowAdapter(this));
        setLayout(new net.miginfocom.swing.MigLayout("insets dialog, fill", "", "[]unrel[]"));

        scrollPane.setBorder(BorderFactory.createTitledBorder(guiLabels.getString("CLIENT_PHYSICIAN_DIALOG_TITLE") + " - " + guiLabels.getString("DRAG_AND_DROP_TO_REORDER_HEALTHCARE_PROVIDERS_LABEL")));
        scrollPane.setMinimumSize(new Dimension(400, 170));
        scrollPane.setPreferredSize(new Dimension(800, 800));
        scrollPane.setViewportView(physicianTable);

        add(scrollPane, "grow, wrap");

        buttonPanel.setLayout(new net.miginfocom.swing.MigLayout("center, insets 0", "[]rel[]unrel*8[]rel[]"));

        togglePanel.setLayout(new net.miginfocom.swing.MigLayout("left, insets 0", "[]rel*2[]unrel*8[]rel*2[]"));

        showInactiveButton.setFont(new Font("Dialog", Font.PLAIN, 12));
        showInactiveButton.setText(guiLabels.getString("SHOW_INACTIVE_LABEL"));
        showInactiveButton.setPreferredSize(new Dimension(110, 32));
        showInactiveButton.addActionListener(new ShowInactiveListener(this));

        togglePanel.add(showInactiveButton);

        // Icon paths are read from the label bundle and resolved as class resources, so each key
        // must name a resource on the classpath.
        addButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CREATE_NEW_ITEM_ICON"))));
        addButton.setText(guiLabels.getString("ADD_BUTTON"));
        addButton.setPreferredSize(new Dimension(110, 32));
        addButton.addActionListener(new AddPhysicianListener(this));

        buttonPanel.add(addButton);

        deactivateButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_DEACTIVATE_ICON"))));
        deactivateButton.setText(guiLabels.getString("DEACTIVATE_BUTTON"));
        deactivateButton.setPreferredSize(new Dimension(130, 32));
        deactivateButton.addActionListener(new DeactivatePhysicianListener(this));

        buttonPanel.add(deactivateButton);

        saveButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
        saveButton.setText(guiLabels.getString("SAVE_BUTTON"));
        saveButton.addActionListener(new SavePhysicianListener(this));

        buttonPanel.add(saveButton);

        cancelButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.setMaximumSize(null);
        cancelButton.setMinimumSize(null);
        cancelButton.setPreferredSize(null);
        cancelButton.addActionListener(new CancelPhysicianListener(this));

        buttonPanel.add(cancelButton);

        add(togglePanel, "grow, wrap");

        add(buttonPanel, "grow, wrap");

        pack();
    }

    private void loadPhysicians(Client client) {

        // Each copy carries only the physician ID, active flag, listed-on-claims flag and sort
        // order; any other field of the client's entries is not kept in the working list.
        this.client = client;
        // work on copies so that changes only apply on save
        for (ClientPhysicianInformation info : (List<ClientPhysicianInformation>) (List) this.client.getClientPhysicianInformation()) {
            ClientPhysicianInformation newInfo = new ClientPhysicianInformation();
            newInfo.setPhysicianId(info.getPhysicianId());
            newInfo.setActive(info.isActive());
            newInfo.setListedOnClaims(info.isListedOnClaims());
            newInfo.setSortOrder(info.getSortOrder());
            physicians.add(newInfo);
        }
        if (physicians != null) {
            tableModel.setPhysicians(physicians);
        }
    }

    /**
     * Re-enables and focuses the owner window before hiding and disposing this dialog; evt is not
     * read, so callers pass null.
     */
    void closeDialog(WindowEvent evt) {

        parent.setEnabled(true);
        parent.requestFocus();
        this.setVisible(false);
        this.dispose();
    }

    /**
     * Collects the IDs of working entries whose active flag equals the argument; an empty list
     * yields an empty result, never null.
     */
    private List<Long> getPhysicianIds(boolean active) {
        List<Long> ids = new ArrayList<Long>();
        if (physicians != null && !physicians.isEmpty()) {
            for (ClientPhysicianInformation cpi : physicians) {
                if (cpi.isActive() == active) {
                    ids.add(Long.valueOf(cpi.getPhysicianId()));
                }
            }
        }
        return ids;
    }

    void openPhysicianSelector(ActionEvent evt) {

        List<Physician> unselected = new ArrayList<Physician>();
        Iterator<Physician> iter = gs.getPhysicians().iterator();
        List<Long> selClientIds = getPhysicianIds(true);
        List<Long> deactClientIds = getPhysicianIds(false);
        // Keeps active physicians that are inactive on this client or not on it at all. Example:
        // the client has 5 active and 7 inactive, the global list has active 5, 7 and 9, so 7 and
        // 9 are offered.
        while (iter.hasNext()) {
            Physician phys = iter.next();
            // show physicians which are:
            if (phys.isActive() && ((deactClientIds != null && deactClientIds.contains(phys.getItemId())) || // active and deactivated
                    selClientIds == null || (selClientIds != null && !selClientIds.contains(phys.getItemId())))) // active and not in the active list  
            {
                unselected.add(phys);
            }
        }
        // The choice is read from PhysicianSelectionDialog's static state right after setVisible
        // returns; this dialog also serves as its callback through handleSuccess.
        selectionDialog = new PhysicianSelectionDialog(this, true, (guiLabels.getString("SELECT_PHYSICIAN_DILAOG_TITLE")), context, true, true, unselected, this);

        selectionDialog.addWindowListenerToBringDialogToFront();
        selectionDialog.setVisible(true);

        if (!PhysicianSelectionDialog.isActionCancelled()) {
            Physician selected = (Physician) PhysicianSelectionDialog.getSelectedItem();
            if (selected != null) {
                selectedInformation = new ClientPhysicianInformation(selected.getItemId());
                // A physician that was inactive on this client has its old entry removed before a
                // fresh active one is added. List.remove matches by equals, so the removal depends
                // on how ClientPhysicianInformation compares entries.
                if (deactClientIds.contains(selected.getItemId())) {
                    removePhysician(selectedInformation); // remove from inactive list
                }
                // The new entry has only the physician ID set through the constructor and is
                // appended at the end of the list.
                addPhysician(selectedInformation); // add to active list
            }
        }
    }

    private void removePhysician(ClientPhysicianInformation info) {
        if (physicians != null) {
            physicians.remove(info);
        }
        tableModel.setPhysicians(physicians);
    }

    /**
     * Appends the entry, creating the list first if it is null, then hands the whole list back to
     * the model so the table redraws.
     */
    private void addPhysician(ClientPhysicianInformation info) {
        if (physicians != null) {
            physicians.add(info);
        } else {
            physicians = new ArrayList<ClientPhysicianInformation>();
            physicians.add(info);
        }
        tableModel.setPhysicians(physicians);
    }

    /**
     * Requires a selected row; the button is enabled only after one is chosen. Flipping the flag
     * always clears listed-on-claims too, so a reactivated physician is not on claims until set
     * again. Passing the list back to the model redraws the row.
     */
    void toggleActive(ActionEvent evt) {
        currentInformation.setActive(!currentInformation.isActive());
        currentInformation.setListedOnClaims(false);
        tableModel.setPhysicians(physicians);
    }

    /**
     * The show or hide state lives in the model, and each press flips it.
     */
    final void onShowInactive(ActionEvent evt) {
        tableModel.toggleInactive();
    }

    /**
     * Hands the working list itself to the client and reports true to the callback before closing.
     */
    final void onSave(ActionEvent evt) {
        client.setClientPhysicianInformation(physicians);
        callback.handleSuccess(true);
        closeDialog(null);
    }

    final void onCancel(ActionEvent evt) {
        closeDialog(null);
    }

    /**
     * Both reorder and update events make the model's list the working list, so onSave stores what
     * the table shows; other property names are ignored.
     */
    public void propertyChange(PropertyChangeEvent evt) {

        if (evt.getPropertyName().equals("reorder")) {
            physicians = tableModel.getPhysicians();
        } else if (evt.getPropertyName().equals("update")) {
            physicians = tableModel.getPhysicians();
        }
    }

    /**
     * A Physician value from the selection dialog is appended as a new entry holding only its ID;
     * any other value is ignored.
     */
    public void handleSuccess(Object value) {
        if (value instanceof Physician) {
            Physician physician = (Physician) value;
            addPhysician(new ClientPhysicianInformation(physician.getItemId()));
        }
    }

    public void handleError() {
        // do nothing
    }
}
