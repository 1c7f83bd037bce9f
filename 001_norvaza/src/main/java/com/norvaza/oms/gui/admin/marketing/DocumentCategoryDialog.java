/*
 * Modal dialog that creates or edits a document category. It uses a shared name panel plus a check
 * box that marks the category for display in audiology by default. A null category means create
 * mode; otherwise the panel and check box are filled from it. The dialog listens to the name
 * panel's property changes so save is enabled only while the panel reports valid. Save builds a
 * fresh DocumentCategory and sends it through the controller's showDocumentCategory with this
 * dialog as the callback; on success the parent listener is notified and the dialog closes.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.document.DocumentCategory;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemNamePanel;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Dialog for creating or editing a document category.
 *
 */
public class DocumentCategoryDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {

  private ResultCallback parentListener;
  private MainWindowActions controller;
  private DocumentCategory category;
  private JButton saveButton;
  private JButton cancelButton;
  private GenericListItemNamePanel namePanel;
  /**
   * Stored on the category as its clientAudiology flag.
   */
  private JCheckBox audiologyCheckBox;
  /** Creates New Dialog */
  public DocumentCategoryDialog(Frame parent, boolean modal, MainWindowActions controller, DocumentCategory category, ResultCallback parentListener) {
    super(parent, modal);

    this.parentListener = parentListener;
    this.controller = controller;
    this.category = category; //Assigned for Edits

    // Has to run first: the branches below use namePanel, saveButton and audiologyCheckBox, which
    // are created here.
    initComponents();

    if (category != null) {
      setTitle(guiLabels.getString("EDIT_DOCUMENT_CATEGORY_DIALOG_TITLE"));
      saveButton.setEnabled(true);
      saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
      namePanel.populate(category);
      audiologyCheckBox.setSelected(category.isClientAudiology());
    } else {
      setTitle(guiLabels.getString("CREATE_DOCUMENT_CATEGORY_DIALOG_TITLE"));
      saveButton.setText(guiLabels.getString("CREATE_BUTTON"));
      // New categories start active, and the toggle is disabled so they cannot be created
      // inactive.
      namePanel.setActive(true);
      namePanel.setActiveEnabled(false);
    }

    // This replaces the unconditional enable in edit mode, so in both modes save reflects the
    // panel's validity. The listener registered next keeps it in step after that.
    saveButton.setEnabled(namePanel.getValid());
    namePanel.addPropertyChangeListener(this);
    // Pressing Enter in the dialog triggers save, subject to the button being enabled.
    getRootPane().setDefaultButton(saveButton);
  }

  private void initComponents() {

    setLayout(new net.miginfocom.swing.MigLayout("fill, insets dialog", "[fill, grow]", "[grow]unrel[grow]unrel[]"));
    // Name and Description with Active Controls
    namePanel = new GenericListItemNamePanel();
    add(namePanel, "wrap");
    // Configure the panel with the audiology check box
    JPanel optionsPanel = new JPanel(new net.miginfocom.swing.MigLayout("insets 0"));
    audiologyCheckBox = new JCheckBox();
    audiologyCheckBox.setText(guiLabels.getString("DISPLAY_IN_AUDIOLOGY_BY_DEFAULT_LABEL"));
    audiologyCheckBox.setFont(GuiConstants.plainFont);
    audiologyCheckBox.setSelected(false);
    optionsPanel.add(audiologyCheckBox, "split, left");
    add(optionsPanel, "spanx");
    saveButton = new JButton();
    saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));

    // Starts disabled until the constructor checks the name panel's validity.
    saveButton.setEnabled(false);
    saveButton.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        saveCategory(evt);
      }
    });

    cancelButton = new JButton();
    cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));

    cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
    cancelButton.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        onCancel(evt);
      }
    });
    add(saveButton, "split, gapleft push, gapright unrel");
    add(cancelButton, "gapright push");


    pack();
    setResizable(false);
  }

  private void saveCategory(ActionEvent evt) {
    saveButton.setEnabled(false);

    // A new object is always built; the edited category itself is never modified here. Only the
    // id, active flag, description and audiology flag are carried into it.
    DocumentCategory savedCategory = new DocumentCategory();
    if (category == null) {
      savedCategory.setItemId(0l); //Differentiate between edit/create
    } else {
      savedCategory.setItemId(category.getItemId()); //Keep the id of the edited category
    }
    // Set the basic fields and save the changes
    savedCategory.setActive(namePanel.isActive());
    // The name panel's getName value becomes the category's description.
    savedCategory.setDescription(namePanel.getName());
    savedCategory.setClientAudiology(audiologyCheckBox.isSelected());
    // The controller later answers through handleError or handleSuccess on this dialog.
    controller.showDocumentCategory(savedCategory, this);
  }

  // Cancel Button Event Handler
  final void onCancel(ActionEvent evt) {
    closeDialog(null);
  }

  private void closeDialog(java.awt.event.WindowEvent evt) {
    parent.setEnabled(true);
    parent.requestFocus();

    setVisible(false);
    dispose();
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    // Any property event from the name panel rechecks validity, whatever the property was.
    saveButton.setEnabled(namePanel.getValid());
  }

  @Override
  public void handleError() {
    // Just re-enable the Save Button, the user can attempt resubmission
    saveButton.setEnabled(true);
  }

  @Override
  public void handleSuccess(Object result) {
    // Call back to the parent panel to update the item model
    parentListener.handleSuccess(result);

    // Close the current dialog
    closeDialog(null);
  }

}
