/*
 * Shows claim error details in a modal-capable dialog. The table, backed by
 * ErrorDetailsTableModel, sits above a centred OK button. OK goes through OkButtonListener to
 * close the dialog, which re-enables and focuses the parent before hiding and disposing itself.
 */
package com.norvaza.oms.gui.electronicclaim.errors;

import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.OMSDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import net.miginfocom.swing.MigLayout;

public class InvalidClaimDetailDialog
    extends OMSDialog {

  protected Map<String, String> errorDetails;
  protected JTable detailsTable;
  protected JButton okButton;
  protected JScrollPane scrollPane;

  public InvalidClaimDetailDialog(Frame parent, boolean modal, Map<String, String> errorDetails) {
    super(parent, modal);
    this.errorDetails = errorDetails;
    layoutComponents();
    setTitle(guiLabels.getString("INVALID_ELECTRONIC_CLAIM_DETAIL_DIALOG_TITLE"));
    // This must run after layoutComponents, which creates okButton. Pressing Enter then triggers
    // OK.
    getRootPane().setDefaultButton(okButton);
  }

  private void layoutComponents() {
    // The first row grows with the dialog and holds the table. The button row keeps its natural
    // height and sits after an unrelated-size gap.
    setLayout(new MigLayout("fill, insets dialog", "[fill, grow]", "[grow]unrel[]"));

    // Details table
    detailsTable = new DataGridTable();
    detailsTable.setModel(new ErrorDetailsTableModel(guiLabels, errorDetails));
    scrollPane = new JScrollPane();
    scrollPane.setViewportView(detailsTable);
    add(scrollPane, "wrap");

    // OK Button
    okButton = new JButton();
    okButton.setEnabled(true);
    okButton.setText(guiLabels.getString("OK_BUTTON"));
    okButton.addActionListener(new OkButtonListener(this));
    // Equal push gaps on both sides centre the button in its row.
    add(okButton, "gapleft push, gapright push");

    // The preferred size is set before pack so that pack sizes the dialog to 600 by 300, which
    // stays fixed because resizing is off.
    setPreferredSize(new Dimension(600, 300));
    setResizable(false);
    pack();
  }

  void onOkClicked(ActionEvent e) {
    closeDialog(null);
  }

  private void closeDialog(WindowEvent evt) {
    // The parent is re-enabled before the dialog hides, so it can take focus back.
    parent.setEnabled(true);
    parent.requestFocus();
    setVisible(false);
    dispose();
  }
}
