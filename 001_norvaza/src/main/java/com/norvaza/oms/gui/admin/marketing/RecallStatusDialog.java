/*
 * Creates or edits a recall status in a dialog laid out with MigLayout. The constructor builds the
 * widgets, then loads the given status or sets create-mode defaults, and finally listens to the
 * name panel so save is enabled only while the name is valid. Save copies the form into a status
 * object and passes it to the controller's showRecallStatus for both new and existing statuses,
 * with this dialog as callback. handleSuccess then forwards the result to the caller and closes,
 * and handleError re-enables save.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.client.RecallStatus;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemNamePanel;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;

import net.miginfocom.swing.MigLayout;

public class RecallStatusDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {

    private ResultCallback callback;
    private MainWindowActions controller;
    private RecallStatus recallStatus;

    protected JButton saveButton;
    protected JButton cancelButton;
    protected JCheckBox defaultCheckBox;
    protected GenericListItemNamePanel namePanel;

    public RecallStatusDialog(Frame parent, boolean modal, MainWindowActions controller, ResultCallback callback,
                                                                                            RecallStatus recallStatus) {
        super(parent, modal);
        this.callback = callback;
        this.controller = controller;
        this.recallStatus = recallStatus;
        initComponents();
        // Set after initComponents because saveButton does not exist before it.
        getRootPane().setDefaultButton(saveButton);
        namePanel.setTrackInventoryVisible(false);
        // Edit mode enables save immediately and fills the form; create mode keeps save disabled
        // until the name becomes valid.
        if (recallStatus != null) {
            setTitle(guiLabels.getString("EDIT_RECALL_STATUS_DIALOG_TITLE"));
            saveButton.setEnabled(true);
            saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
            loadRecallStatus();
        } else {
            setTitle(guiLabels.getString("CREATE_RECALL_STATUS_DIALOG_TITLE"));
            saveButton.setText(guiLabels.getString("CREATE_BUTTON"));
            // New statuses always start active, and the active control is locked in create mode.
            namePanel.setActive(true);
            namePanel.setActiveEnabled(false);
        }
        namePanel.addPropertyChangeListener(this);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        saveButton.setEnabled(namePanel.getValid());
    }

    @Override
    public void handleError() {
        saveButton.setEnabled(true);
    }

    @Override
    public void handleSuccess(Object result) {
        // Unlike the type dialogs, any result, null included, is forwarded to the caller's
        // callback and closes the dialog.
        callback.handleSuccess(result);
        close((WindowEvent) null);
    }

    protected void initComponents() {
        // A single growing column; the name panel and checkbox share the first row through split,
        // and wrap moves the buttons to the next row.
        setLayout(new MigLayout("fill, insets dialog", "[fill, grow]", "[]unrel[grow]unrel[]unrel[]"));

        namePanel = new GenericListItemNamePanel(20, guiLabels, false, "HEARING_AID_MODEL_NAME_VALID_CHARS");
        add(namePanel, "split, growx");

        defaultCheckBox = new JCheckBox();
        defaultCheckBox.setText(guiLabels.getString("IS_DEFAULT_LABEL"));
        defaultCheckBox.setFont(GuiConstants.plainFont);
        add(defaultCheckBox, "wrap, aligny bottom");

        saveButton = new JButton();
        saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
        saveButton.setEnabled(false);
        saveButton.addActionListener(new RecallStatusSaveListener(this));

        cancelButton = new JButton();
        cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new RecallStatusCancelListener(this));

        // Push gaps on both outer sides centre the save and cancel pair, with an unrelated-size
        // gap between them.
        add(saveButton, "split, gapleft push, gapright unrel");
        add(cancelButton, "gapright push");

        Dimension minSize = new Dimension(610, 150);
        // Minimum and preferred size are both 610 by 150, so pack() below sizes the dialog to
        // exactly that.
        setMinimumSize(minSize);
        setPreferredSize(minSize);

        pack();
    }

    /**
     * Needs a non-null recallStatus; the constructor calls it only in edit mode.
     */
    protected void loadRecallStatus() {
        namePanel.populate(recallStatus);
        defaultCheckBox.setSelected(recallStatus.isDefaultStatus());
    }

    /**
     * Save is disabled first so repeated clicks cannot resubmit while the controller works;
     * handleError re-enables it.
     */
    void save(ActionEvent evt) {
        saveButton.setEnabled(false);
        RecallStatus status = new RecallStatus();
        if (recallStatus != null) {
            try {
                // When editing, the form is written into a clone so the original status stays
                // unchanged until the controller succeeds.
                status = (RecallStatus) recallStatus.cloneListItem();
            } catch (CloneNotSupportedException e) {
            }
        }
        status.setDescription(namePanel.getName().trim());
        status.setActive(namePanel.isActive());
        status.setDefaultStatus(defaultCheckBox.isSelected());
        // The same controller call serves both create and edit; the status's own identity, copied
        // by the clone, is what tells them apart.
        controller.showRecallStatus(status, this);
    }

    final void cancel(ActionEvent evt) {
        close((WindowEvent) null);
    }

    private void close(WindowEvent evt) {
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

}
