/*
 * Read-only notice listing existing HCFA field overrides that clash with one being created or
 * updated. The constructor stores the title and conflict set. buildUI then stacks a warning
 * banner, a scrollable table fed from the set through FieldOverrideTableModel, and a centred OK
 * button, and packs the dialog. OK is also the root pane's default button, so Enter closes the
 * dialog; closing re-enables and refocuses the parent before hiding and disposing.
 */
package com.norvaza.oms.gui.admin.us.billing;

import com.norvaza.oms.common.us.HCFAFieldOverride;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JScrollPane;

import net.miginfocom.swing.MigLayout;

public class HCFAFieldOverrideConflictDialog extends OMSDialog {

  /**
   * MigLayout sizes ending in ! are fixed, so the table's scroll pane is pinned to 800 by 200
   * whatever the number of conflicts; the leading space separates each size from the w and h
   * keywords it follows.
   */
  private static final String MAX_WIDTH_CONSTRAINT = " 800!";
  private static final String MAX_HEIGHT_CONSTRAINT = " 200!";
  private Set conflicts;
  private String title;
  private HtmlBannerPanel banner;
  private JButton okButton;
  private DataGridTable conflictTable;
  private FieldOverrideTableModel conflictModel;
  private JScrollPane scrollPane;

  /**
   * Constructor for adding some members.
   *
   * @param parent    parent
   * @param modal     modal
   * @param title     title maybe depends on the operation: create or update
   * @param conflicts HCFAFieldOverride conflict set
   */
  public HCFAFieldOverrideConflictDialog(Frame parent, boolean modal,
                                         String title, Set<HCFAFieldOverride> conflicts) {
    super(parent, modal);
    this.title = title;
    this.conflicts = conflicts;
    buildUI();
    getRootPane().setDefaultButton(okButton);
  }

  private void buildUI() {
    setLayout(new MigLayout("fill, insets dialog", "[fill, grow]",
        "[fill, grow]unrel[fill, grow]unrel[]"));
    setTitle(title);

    //banner
    banner = new HtmlBannerPanel(null, guiLabels.getString(
        "UNABLE_TO_CREATE_OR_UPDATE_HCFA_FIELD_OVERRIDE_MESSAGE"),
        OMSClient.loadIcon("BANNER_WARNING_ICON"), 7,
        GuiConstants.titledPaddedBorder, GuiConstants.whiteH);
    add(banner, "wrap");

    //data table
    conflictTable = new DataGridTable();
    conflictModel = new FieldOverrideTableModel(guiLabels);
    conflictModel.onItemsLoaded(conflicts);
    conflictTable.setModel(conflictModel);

    //scroll pane holding table
    scrollPane = new JScrollPane();
    scrollPane.setViewportView(conflictTable);
    add(scrollPane, "wrap, h" + MAX_HEIGHT_CONSTRAINT + ", w" + MAX_WIDTH_CONSTRAINT);

    //button
    okButton = new JButton();
    okButton.setText(guiLabels.getString("OK_BUTTON"));
    okButton.addActionListener(event -> onOk(event));
    // Push gaps on both sides centre the button in its row.
    add(okButton, "gapleft push, gapright push");
    pack();
  }

  private void onOk(ActionEvent event) {
    closeDialog(null);
  }

  private void closeDialog(WindowEvent evt) {
    // The parent is re-enabled and focused before this dialog is hidden and released, so control
    // returns to the window that opened it.
    parent.setEnabled(true);
    parent.requestFocus();
    setVisible(false);
    dispose();
  }

}
