/*
 * Presents a small form for one terminal's description and serial number, titled for editing when
 * a serial number is passed in and for adding when it is null. Document listeners on both fields
 * call onPropertyChanged after every change, so Save stays enabled only while both fields contain
 * non-blank text. On Save, the pair is wrapped in a map with one entry and passed to the callback,
 * and the dialog then closes. Cancel closes the dialog without calling the callback.
 */
package com.norvaza.oms.gui.admin.payment;

import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

/**
 * Dialog for editing terminals.
 */
public class TerminalEditDialog extends OMSDialog implements ResultCallback {

  private static final int FIELD_WIDTH = 300;

  // callback notified with the entered terminal when saving.
  private final ResultCallback callback;
  /**
   * This is only read to choose between the edit title and the add title.
   */
  private final String originalSerial;

  /**
   * Creates new form TerminalEditDialog
   * @param parent
   * @param modal
   * @param description
   * @param serialNumber
   * @param callback
   */
  public TerminalEditDialog(Frame parent, boolean modal, String description, String serialNumber, ResultCallback callback) {
    super(parent, modal);
    this.callback = callback;
    // It is assigned before initComponents because the title is chosen from it there.
    this.originalSerial = serialNumber;
    initComponents();
    // set the default button (the button fired when pressing the Enter key).
    getRootPane().setDefaultButton(saveButton);

    // A null description or serial number becomes an empty field, so add mode starts out blank.
    descriptionField.setText(description != null ? description : "");
    serialField.setText(serialNumber != null ? serialNumber : "");

    // Runs once after the fields are filled, so an empty add form starts with Save disabled.
    updateSaveButtonState();
    setMinimumSize(new Dimension(0, 0));
    pack();
  }

  private void initComponents() {
    setTitle(guiLabels.getString(originalSerial != null ? "EDIT_TERMINAL_DIALOG_TITLE" : "ADD_TERMINAL_DIALOG_TITLE"));
    setLayout(new MigLayout("insets dialog, fill", "", "[][][]"));

    descriptionLabel = new JLabel(guiLabels.getString("DESCRIPTION_LABEL"));
    add(descriptionLabel);

    descriptionField = new JTextField();
    descriptionField.setMinimumSize(new Dimension(FIELD_WIDTH, 24));
    descriptionField.setPreferredSize(new Dimension(FIELD_WIDTH, 24));
    // Each insertion or removal in the description re-evaluates whether Save is enabled.
    descriptionField.getDocument().addDocumentListener(new TerminalFieldListener(this));
    add(descriptionField, "span 2, growx, hidemode 3, wrap");

    serialLabel = new JLabel(guiLabels.getString("SERIAL_NUMBER_LABEL"));
    add(serialLabel, "hidemode 3");

    serialField = new JTextField();
    serialField.setMinimumSize(new Dimension(FIELD_WIDTH, 24));
    serialField.setPreferredSize(new Dimension(FIELD_WIDTH, 24));
    serialField.getDocument().addDocumentListener(new DocumentChangeListener(this));
    add(serialField, "span 2, growx, hidemode 3, wrap");

    buttonPanel = new JPanel(new MigLayout("center, insets 10 0 0 0"));

    saveButton = new JButton();
    saveButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
    saveButton.setText(guiLabels.getString("SAVE_BUTTON"));
    saveButton.addActionListener(new TerminalEditSaveListener(this));

    buttonPanel.add(saveButton);

    cancelButton = new JButton();
    cancelButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
    cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
    cancelButton.addActionListener(new TerminalEditCancelListener(this));

    buttonPanel.add(cancelButton);

    add(buttonPanel, "span 3, grow");
    setResizable(false);
  }

  void onSaveClicked(ActionEvent evt) {
    // Example: description "Front" and serial "123" give {Front=123}, and TerminalConfigDialog
    // merges this into its terminals map.
    Map submitObject = new HashMap();
    submitObject.put(descriptionField.getText(), serialField.getText());
    // The callback runs before closing, so the caller's table is already updated when this dialog
    // goes away.
    callback.handleSuccess(submitObject);
    closeDialog(null);
  }

  final void onCancelClicked(ActionEvent evt) {
    // The callback is not called, so the caller's terminals map is left unchanged.
    closeDialog(null);
  }

  private void closeDialog(WindowEvent evt) {
    parent.setEnabled(true);
    parent.requestFocus();
    setVisible(false);
    dispose();
  }

  public void onPropertyChanged(PropertyChangeEvent evt) {
    updateSaveButtonState();
  }

  private void updateSaveButtonState() {
    // The description and serial number are required fields
    boolean descriptionValid = (descriptionField.getText() != null && !descriptionField.getText().trim().isEmpty());
    boolean serialValid = (serialField.getText() != null && !serialField.getText().trim().isEmpty());
    saveButton.setEnabled(descriptionValid && serialValid);
  }

  @Override
  public void handleError() {
    // If an error happens, turn the save button back on and try again.
    saveButton.setEnabled(true);
  }

  @Override
  public void handleSuccess(Object result) {
    // Closes the dialog in the same way as the save and cancel paths.
    closeDialog(null);
  }

  private JPanel buttonPanel;
  private JButton saveButton;
  private JButton cancelButton;

  private JLabel serialLabel;
  private JLabel descriptionLabel;
  private JTextField descriptionField;
  private JTextField serialField;
}
