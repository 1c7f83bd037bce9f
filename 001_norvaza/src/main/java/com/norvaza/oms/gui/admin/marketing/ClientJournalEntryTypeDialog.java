/*
 * Shows a dialog that either creates a client journal entry type or edits the one passed in,
 * depending on whether entryType is null. In edit mode the name panel and the three check boxes
 * are filled from the existing item. On save, their values go onto a new object or onto the result
 * of cloneListItem, and that object is sent through statusService with this dialog as the
 * callback. The service answers through handleSuccess or handleError, and the dialog closes only
 * on a non-null success result. The save button follows the name panel's validity through
 * propertyChange.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.client.ClientJournalEntryType;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemNamePanel;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class ClientJournalEntryTypeDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {

    protected ClientJournalEntryType entryType;
    protected MainWindowActions statusService;
    protected ResultCallback resultListener;

    protected GenericListItemNamePanel namePanel;
    protected JButton saveButton, cancelButton;
    protected JCheckBox defaultCheckBox, linkableCheckBox;
    protected JCheckBox displayInAudiologyCheckBox;
    protected JPanel buttonPanel;

    /**
     * Edit mode enables save at once, because the loaded name is already filled in. Create mode
     * leaves save disabled from initComponents until the name panel reports a valid name.
     */
    public ClientJournalEntryTypeDialog(Frame parent, boolean modal, MainWindowActions statusService, ResultCallback resultListener, ClientJournalEntryType entryType) {
        super(parent, modal);
        this.resultListener = resultListener;
        this.statusService = statusService;
        this.entryType = entryType;

        initComponents();
        getRootPane().setDefaultButton(this.saveButton);
        namePanel.setTrackInventoryVisible(false);
        defaultCheckBox.setFont(GuiConstants.plainFont);

        if (entryType != null) {
            setTitle(this.guiLabels.getString("EDIT_JOURNAL_ENTRY_TYPE_DIALOG_TITLE"));
            saveButton.setEnabled(true);
            saveButton.setText(this.guiLabels.getString("UPDATE_BUTTON"));
            populateFromEntryType();
        } else {
            setTitle(this.guiLabels.getString("CREATE_JOURNAL_ENTRY_TYPE_DIALOG_TITLE"));
            saveButton.setText(this.guiLabels.getString("CREATE_BUTTON"));
            // A new entry type always starts active, and the active box is locked so the item
            // cannot be created inactive.
            namePanel.setActive(true);
            namePanel.setActiveEnabled(false);
            // The linkable box starts ticked exactly when the client-wide link-journal-to-event
            // setting is on, and initComponents shows the box only in that case.
            linkableCheckBox.setSelected(OMSClient.isLinkJournalToEvent());
        }
        // The listener is registered after the fields are filled, so the setup calls on the name
        // panel cannot toggle the save button through propertyChange.
        namePanel.addPropertyChangeListener(this);
    }

    private void initComponents() {
        // The layout has one fill column and three rows: the name panel, the check boxes, then the
        // buttons. The unrel gaps separate the rows with unrelated-size spacing.
        setLayout(new MigLayout("fill, insets dialog", "[fill, grow]", "[grow]unrel[grow]unrel[]"));

        namePanel = createNamePanel();
        add(namePanel, "wrap");

        defaultCheckBox = new JCheckBox();
        defaultCheckBox.setFont(GuiConstants.plainFont);
        defaultCheckBox.setText(guiLabels.getString("IS_DEFAULT_LABEL"));
        // split puts all three check boxes into one cell of the second row, and the wrap on the
        // last box ends that row.
        add(defaultCheckBox, "split, gapleft 0, gapright 10");

        linkableCheckBox = new JCheckBox();
        linkableCheckBox.setFont(GuiConstants.plainFont);
        linkableCheckBox.setText(guiLabels.getString("CAN_LINK_TO_EVENT_LABEL"));
        // hidemode 0 lays the box out as if it were visible, so hiding it by the setting keeps its
        // space and the row does not shift.
        add(linkableCheckBox, "gapright 10, hidemode 0");
        linkableCheckBox.setVisible(OMSClient.isLinkJournalToEvent());

        displayInAudiologyCheckBox = new JCheckBox();
        displayInAudiologyCheckBox.setText(guiLabels.getString("DISPLAY_IN_AUDIOLOGY_BY_DEFAULT_LABEL"));
        displayInAudiologyCheckBox.setFont(GuiConstants.plainFont);
        add(displayInAudiologyCheckBox, "gapright push, wrap");

        saveButton = new JButton();
        saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
        // The button starts disabled, and only the constructor's edit branch or propertyChange
        // turns it on.
        saveButton.setEnabled(false);
        saveButton.addActionListener(new ClientJournalEntryTypeSaveListener(this));

        cancelButton = new JButton();
        cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new ClientJournalEntryTypeCancelListener(this));

        add(saveButton, "split, gapleft push, gapright unrel");
        add(cancelButton, "gapright push");

        pack();
    }

    private GenericListItemNamePanel createNamePanel() {
        return new GenericListItemNamePanel(0, guiLabels, false);
    }

    private void populateFromEntryType() {
        namePanel.setName(entryType.getDescription());
        namePanel.setActive(entryType.isActive());
        defaultCheckBox.setSelected(entryType.isDefaultEntryType());
        linkableCheckBox.setSelected(entryType.isLinkableToEvent());
        displayInAudiologyCheckBox.setSelected(entryType.isClientAudiology());
    }

    void onCancelClicked(ActionEvent e) {
        closeDialog(null);
    }

    final void onSaveClicked(ActionEvent e) {
        // Save is disabled while the request is out, so a second click cannot send it twice;
        // handleError turns it back on.
        saveButton.setEnabled(false);

        ClientJournalEntryType newEntryType = new ClientJournalEntryType();
        if (entryType != null) {
            try {
                ClientJournalEntryType updatedEntryType = (ClientJournalEntryType) entryType.cloneListItem();
                // The name is trimmed before sending, so surrounding spaces never go to the
                // service.
                updatedEntryType.setDescription(this.namePanel.getName().trim());
                updatedEntryType.setActive(namePanel.isActive());
                updatedEntryType.setDefaultEntryType(defaultCheckBox.isSelected());
                updatedEntryType.setLinkableToEvent(linkableCheckBox.isSelected());
                updatedEntryType.setClientAudiology(displayInAudiologyCheckBox.isSelected());
                statusService.updateClientJournalEntryType(updatedEntryType, this);
            } catch (CloneNotSupportedException ignore) {
            }
        } else {
            newEntryType.setDescription(this.namePanel.getName().trim());
            newEntryType.setActive(namePanel.isActive());
            newEntryType.setDefaultEntryType(defaultCheckBox.isSelected());
            newEntryType.setLinkableToEvent(linkableCheckBox.isSelected());
            newEntryType.setClientAudiology(displayInAudiologyCheckBox.isSelected());
            // Only items created here are flagged user-creatable and deactivatable. An edited item
            // keeps whatever flags it was loaded with.
            newEntryType.setUserCreateable(true);
            newEntryType.setDeactivateAllowed(true);
            statusService.createClientJournalEntryType(newEntryType, this);
        }
    }

    /**
     * The parent is re-enabled and focused before this dialog is hidden and disposed, so control
     * returns to it.
     */
    private void closeDialog(WindowEvent e) {
        this.parent.setEnabled(true);
        this.parent.requestFocus();
        setVisible(false);
        dispose();
    }

    @Override
    public void handleError() {
        this.saveButton.setEnabled(true);
    }

    @Override
    public void handleSuccess(Object result) {
        // Only a non-null result is forwarded to resultListener and closes the dialog.
        if (result != null) {
            resultListener.handleSuccess(result);
            closeDialog(null);
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Save is enabled exactly while the name panel reports a valid name.
        this.saveButton.setEnabled(this.namePanel.getValid());
    }
}
