/*
 * Shows a dialog that creates a document workflow status or edits the one given, covering its
 * name, active flag and tag color. The color lives in selectedColor: edit mode loads it from the
 * status, create mode starts at white, and onChooseColorClicked replaces it only when the chooser
 * is confirmed. On save, the name panel's values and selectedColor go onto a new status or onto
 * cloneListItem's result and are sent through statusService. The service answers via handleSuccess
 * or handleError. Save stays disabled until the name panel is valid, and again while a request is
 * pending.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.document.DocumentWorkflowStatus;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.common.GenericListItemNamePanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.JSlider;

public class DocumentWorkflowStatusDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {
    private ResultCallback resultListener;
    private MainWindowActions statusService;
    /**
     * status is the item being edited and is null in create mode; newStatus and updatedStatus hold
     * the last request that onSaveClicked built.
     */
    private DocumentWorkflowStatus status, newStatus, updatedStatus;
    /**
     * Holds the current tag color including alpha; it is null in edit mode when the loaded status
     * has no color.
     */
    private Color selectedColor;
    protected JSlider alphaSlider;
    private JButton saveButton, cancelButton, chooseColorButton;
    private GenericListItemNamePanel namePanel;
    private JPanel buttonPanel;

    public DocumentWorkflowStatusDialog(Frame parent, boolean modal, MainWindowActions statusService, ResultCallback resultListener, DocumentWorkflowStatus status) {
        super(parent, modal);
        this.resultListener = resultListener;
        this.statusService = statusService;
        this.status = status;

        this.initComponents();
        this.getRootPane().setDefaultButton(this.saveButton);
        this.namePanel.setTrackInventoryVisible(false);
        // The color button is hidden in create mode, where saving opens the chooser anyway, and is
        // shown again below only for edits.
        this.chooseColorButton.setVisible(false);

        if (status != null) {
            // An existing status keeps its name; only the active flag and the color can change.
            this.namePanel.setNameEditable(false);
            this.chooseColorButton.setVisible(true);
            this.setTitle(guiLabels.getString("EDIT_DOCUMENT_WORKFLOW_STATUS_DIALOG_TITLE"));
            this.saveButton.setEnabled(true);
            this.saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
            this.populateFromStatus();
        } else {
            this.setTitle(guiLabels.getString("CREATE_DOCUMENT_WORKFLOW_STATUS_DIALOG_TITLE"));
            this.saveButton.setText(guiLabels.getString("CREATE_BUTTON"));
            this.namePanel.setActive(true);
            this.namePanel.setActiveEnabled(false);
            // White is the start color handed to the chooser for a new status, and it is kept if
            // the chooser is cancelled.
            selectedColor = Color.WHITE;
        }
        // The listener is registered after populating, so the setup calls cannot toggle the save
        // button.
        this.namePanel.addPropertyChangeListener(this);
    }

    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        namePanel = new GenericListItemNamePanel();
        buttonPanel = new JPanel();
        saveButton = new JButton();
        cancelButton = new JButton();
        chooseColorButton = new JButton();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(450, 150));
        getContentPane().setLayout(new GridBagLayout());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        getContentPane().add(namePanel, gridBagConstraints);

        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));

        saveButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
        saveButton.setEnabled(false);
        saveButton.addActionListener(new DocumentWorkflowStatusSaveListener(this));
        buttonPanel.add(saveButton);

        cancelButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new DocumentWorkflowStatusCancelListener(this));
        buttonPanel.add(cancelButton);

        chooseColorButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CHOOSE_COLOR_ICON"))));
        chooseColorButton.setText(guiLabels.getString("CHOOSE_COLOR_BUTTON_LABEL"));
        chooseColorButton.addActionListener(new DocumentWorkflowStatusColorListener(this));

        buttonPanel.add(chooseColorButton);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);

        getContentPane().add(buttonPanel, gridBagConstraints);

        pack();
    }

    void onCancelClicked(ActionEvent e) {
        closeDialog(null);
    }

    final void onSaveClicked(ActionEvent e) {
        // Save stays disabled until handleSuccess or handleError runs, so one click sends at most
        // one request.
        this.saveButton.setEnabled(false);
        if (status != null) {
            try {
                updatedStatus = (DocumentWorkflowStatus) status.cloneListItem();
                updatedStatus.setDescription(this.namePanel.getName().trim());
                updatedStatus.setActive(namePanel.isActive());

                // A status without a color forces the chooser open before the update is sent, and
                // whatever selectedColor holds afterwards is stored.
                if (updatedStatus.getTagColor() == null) {
                    onChooseColorClicked(null);
                    updatedStatus.setTagColor(selectedColor);
                } else if (selectedColor != null) {
                    updatedStatus.setTagColor(selectedColor);
                }
                statusService.updateDocumentWorkflowStatus(updatedStatus, this);
            } catch (CloneNotSupportedException ignore) {
            }
        } else {
            newStatus = new DocumentWorkflowStatus();
            newStatus.setDescription(this.namePanel.getName().trim());
            newStatus.setActive(namePanel.isActive());
            // A new status always goes through the chooser. Cancelling keeps the current color,
            // which is white unless a color was chosen on an earlier save attempt.
            onChooseColorClicked(null);
            newStatus.setTagColor(selectedColor);
            statusService.createDocumentWorkflowStatus(newStatus, this);
        }
    }

    final void onChooseColorClicked(ActionEvent e) {
        // The slider is kept in a field because applyChosenColor reads its value after the chooser
        // closes; both the slider and the chooser are built from selectedColor.
        alphaSlider = GUIUtil.createAlphaSlider(selectedColor);
        JColorChooser colorChooser = GUIUtil.createColorChooserWithAlpha(selectedColor, alphaSlider);
        GUIUtil.configureSwatchesPanel(colorChooser, alphaSlider);
        // Only a confirmed chooser changes the color; cancelling leaves selectedColor as it was.
        if (GUIUtil.showColorChooserDialog(this, colorChooser, "Choose Status Color")) {
            applyChosenColor(colorChooser);
        }
    }

    private void applyChosenColor(JColorChooser colorChooser) {
        // The chooser's color and the slider's value are combined into one color, with the slider
        // value passed as the alpha.
        selectedColor = GUIUtil.createColorWithAlpha(colorChooser.getColor(), alphaSlider.getValue());
    }

    private void closeDialog(WindowEvent e) {
        // Control is handed back to the parent window before this dialog is hidden and released.
        this.parent.setEnabled(true);
        this.parent.requestFocus();
        setVisible(false);
        dispose();
    }

    private void populateFromStatus() {
        namePanel.setName(this.status.getDescription());
        namePanel.setActive(this.status.isActive());
        // This may be null for a status that has no color yet, in which case onSaveClicked opens
        // the chooser.
        selectedColor = this.status.getTagColor();
    }

    @Override
    public void handleError() {
        this.saveButton.setEnabled(true);
    }

    @Override
    public void handleSuccess(Object result) {
        // Only a non-null result reaches resultListener and closes the dialog. A null result
        // re-enables save so the request can be sent again from the dialog.
        if (result != null) {
            resultListener.handleSuccess(result);
            closeDialog(null);
        } else {
            // no result returned: let the user submit the request again
            handleError();
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Save follows the name panel's validity on each change that the panel reports.
        this.saveButton.setEnabled(this.namePanel.getValid());
    }
}
