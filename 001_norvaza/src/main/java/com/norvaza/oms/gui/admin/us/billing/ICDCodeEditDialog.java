/*
 * Creates or edits an ICD code. The name panel holds the code and active flag, the description
 * panel holds its description, and Save is enabled only while both are valid. Button events reach
 * onSave and onCancel through ICDCodeSaveListener and ICDCodeCancelListener. onSave submits a new
 * ICDCode to the controller, which calls handleSuccess to pass the result on and close, or
 * handleError to re-enable Save.
 */
package com.norvaza.oms.gui.admin.us.billing;

import com.norvaza.oms.common.us.ICDCode;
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
 * Edit and Create ICDCode.
 *
 */
public class ICDCodeEditDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {

  private ResultCallback resultListener;
  private UsClaimActions controller;
  private ICDCode existingCode;

  private JButton saveButton;

  private JButton cancelButton;

  private GenericListItemNamePanel namePanel;

  private ICDCodeDescriptionPanel descriptionPanel;

  /**
   * Basic constructor.
   *
   * @param parent the parent frame
   * @param modal true if modal dialog
   */
  public ICDCodeEditDialog(Frame parent, boolean modal, UsClaimActions controller,
      ICDCode existingCode, ResultCallback resultListener) {
    super(parent, modal);
    this.resultListener = resultListener;
    this.controller = controller;
    this.existingCode = existingCode;
    buildUI();
    if (existingCode != null) {
      this.setTitle(guiLabels.getString("EDIT_ICD_CODE_DIALOG_TITLE"));
      saveButton.setEnabled(true);
      saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
      // Only the name panel is populated here; the description panel took the existing code in its
      // constructor.
      namePanel.populate(existingCode);
    } else {
      this.setTitle(guiLabels.getString("CREATE_ICD_CODE_DIALOG_TITLE"));
      saveButton.setText(guiLabels.getString("CREATE_BUTTON"));
      // New codes are forced active, with the active toggle locked.
      namePanel.setActive(true);
      namePanel.setActiveEnabled(false);
    }
    saveButton.setEnabled(namePanel.getValid());
    this.namePanel.addPropertyChangeListener(this);
    this.descriptionPanel.addPropertyChangeListener(this);
    getRootPane().setDefaultButton(saveButton);
    // The final enabled state of Save comes from both panels, replacing the earlier name-only
    // check.
    propertyChange(null);
  }

  private void buildUI() {
    setLayout(new MigLayout("fill, insets dialog", "[fill, grow]", "[grow]unrel[grow]unrel[]"));
    // Unlike the HCPCS and claim status dialogs, the name panel is built with arguments here: 8,
    // the labels, false and the ICD_CODE_VALID_CHARS key.
    namePanel = new GenericListItemNamePanel(8, guiLabels, false, "ICD_CODE_VALID_CHARS");
    add(namePanel, "wrap");
    descriptionPanel = new ICDCodeDescriptionPanel(existingCode);
    add(descriptionPanel, "wrap");
    saveButton = new JButton();
    saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
    saveButton.setEnabled(false);
    saveButton.addActionListener(new ICDCodeSaveListener(this));
    cancelButton = new JButton();
    cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
    cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
    cancelButton.addActionListener(new ICDCodeCancelListener(this));
    add(saveButton, "split, gapleft push, gapright unrel");
    add(cancelButton, "gapright push");
    pack();
    setResizable(false);
  }

  /**
   * It handles save event.
   *
   * @param event event
   */
  void onSave(ActionEvent event) {
    // Save stays off until the controller answers, which blocks duplicate submits.
    saveButton.setEnabled(false);
    ICDCode code = new ICDCode();
    // A new code goes out with item id 0 and code type 0; an existing code keeps its item id, and
    // no code type is set on the new object.
    if (existingCode == null) {
      code.setItemId(0L);
      code.setCodeType(0);
    } else {
      code.setItemId(existingCode.getItemId());
    }
    code.setActive(namePanel.isActive());
    // The name panel's text becomes the description, and the description panel's text becomes the
    // code description.
    code.setDescription(namePanel.getName());
    code.setCodeDescription(descriptionPanel.getDescription());
    controller.saveIcdCode(code, this);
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
    saveButton.setEnabled(true);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void handleSuccess(Object newObject) {
    this.resultListener.handleSuccess(newObject);
    closeDialog(null);
  }

}
