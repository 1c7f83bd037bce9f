/*
 * Creates or edits an HCPCS modifier. A shared name panel holds the name and active flag, a
 * description panel holds the modifier text, and Save is enabled only while both report valid.
 * Save and Cancel are wired through the separate HCPCSModifierSaveListener and
 * HCPCSModifierCancelListener classes, which call the package-private onSave and onCancel. onSave
 * sends a new HCPCSModifier to the controller, which answers through handleSuccess, closing the
 * dialog, or handleError, re-enabling Save.
 */
package com.norvaza.oms.gui.admin.us.billing;

import com.norvaza.oms.common.us.HCPCSModifier;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemNamePanel;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.us.UsClaimActions;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;

import net.miginfocom.swing.MigLayout;

/**
 * Edit and Create HCPCSModifier.
 *
 */
public class HCPCSModifierEditDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {

  private ResultCallback resultListener;
  private UsClaimActions controller;
  private HCPCSModifier existingModifier;

  private JButton saveButton;

  private JButton cancelButton;

  private GenericListItemNamePanel namePanel;

  private HCPCSModifierDescriptionPanel descriptionPanel;

  /**
   * Basic constructor.
   *
   * @param parent the parent frame
   * @param modal true if modal dialog
   */
  public HCPCSModifierEditDialog(Frame parent, boolean modal, UsClaimActions controller,
      HCPCSModifier existingModifier, ResultCallback resultListener) {
    super(parent, modal);
    this.resultListener = resultListener;
    this.controller = controller;
    this.existingModifier = existingModifier;
    buildUI();
    if (existingModifier != null) {
      this.setTitle(guiLabels.getString("EDIT_HCPCS_MODIFIER_DIALOG_TITLE"));
      saveButton.setEnabled(true);
      saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
      // Existing modifiers fill the name panel here; the description panel already received the
      // modifier in its constructor during buildUI.
      namePanel.populate(existingModifier);
    } else {
      this.setTitle(guiLabels.getString("CREATE_HCPCS_MODIFIER_DIALOG_TITLE"));
      saveButton.setText(guiLabels.getString("CREATE_BUTTON"));
      // A new modifier starts active and the flag is locked, so it cannot be created inactive.
      namePanel.setActive(true);
      namePanel.setActiveEnabled(false);
    }
    saveButton.setEnabled(namePanel.getValid());
    this.namePanel.addPropertyChangeListener(this);
    this.descriptionPanel.addPropertyChangeListener(this);
    getRootPane().setDefaultButton(saveButton);
    // Recomputes Save from both panels; the line above checked only the name panel.
    propertyChange(null);
  }

  private void buildUI() {
    setLayout(new MigLayout("fill, insets dialog", "[fill, grow]", "[grow]unrel[]"));
    namePanel = new GenericListItemNamePanel();
    add(namePanel, "wrap");
    descriptionPanel = new HCPCSModifierDescriptionPanel(existingModifier);
    add(descriptionPanel, "wrap");
    saveButton = new JButton();
    saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
    saveButton.setEnabled(false);
    saveButton.addActionListener(new HCPCSModifierSaveListener(this));
    cancelButton = new JButton();
    cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
    cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
    cancelButton.addActionListener(new HCPCSModifierCancelListener(this));
    add(saveButton, "split, gapleft push, gapright unrel");
    add(cancelButton, "gapright push");
    pack();
    setResizable(false);
  }

  /**
   * onSave.
   *
   * @param event event
   */
  void onSave(ActionEvent event) {
    saveButton.setEnabled(false);
    HCPCSModifier modifier = new HCPCSModifier();
    // Item id 0 marks a new modifier; an edit keeps the existing id.
    modifier.setItemId(existingModifier != null ? existingModifier.getItemId() : 0L);
    modifier.setActive(namePanel.isActive());
    // The name panel's text is stored as the description, while the description panel's text goes
    // to modifierDesc.
    modifier.setDescription(namePanel.getName());
    modifier.setModifierDesc(descriptionPanel.getDescription());
    controller.saveHcpcsModifier(modifier, this);
  }

  final void onCancel(ActionEvent event) {
    closeDialog(null);
  }

  private void closeDialog(WindowEvent evt) {
    parent.setEnabled(true);
    parent.requestFocus();
    setVisible(false);
    dispose();
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    saveButton.setEnabled(namePanel.getValid() && descriptionPanel.getValid());
  }

  @Override
  public void handleError() {
    // Save was disabled in onSave; a failure re-enables it for another try.
    saveButton.setEnabled(true);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void handleSuccess(Object newObject) {
    // Forwards the saved object to the caller, then closes the dialog and re-enables the parent.
    this.resultListener.handleSuccess(newObject);
    closeDialog(null);
  }
}
