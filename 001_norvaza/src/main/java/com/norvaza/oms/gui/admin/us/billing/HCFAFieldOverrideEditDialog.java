/*
 * Builds an HCFA field override from the configuration panel's choices and saves it through the
 * claim controller, refusing the save while other overrides already cover the same field. Save
 * stays enabled only while the panel reports valid input, which is tracked through its
 * property-change events. On save, each selected id set collapses to the single id 0 when it
 * contains 0 or matches the full list from global settings, and every insurer-trip-user
 * combination is then checked for an existing override. Conflicts open
 * HCFAFieldOverrideConflictDialog; otherwise the controller saves and calls back handleSuccess or
 * handleError.
 */
package com.norvaza.oms.gui.admin.us.billing;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.HCFAFieldOverride;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.us.UsClaimActions;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JButton;

import net.miginfocom.swing.MigLayout;

/**
 * Create and edit HCFA field data overrides for specific insurers, trips or users.
 *
 */
public class HCFAFieldOverrideEditDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {

  private ResultCallback resultListener;
  private UsClaimActions controller;
  private HCFAFieldOverride existingOverride;

  private JButton saveButton;

  private JButton cancelButton;

  private HCFAFieldOverrideConfigurationPanel configPanel;

  /**
   * Basic constructor.
   *
   * @param parent the parent frame
   * @param modal true if modal dialog
   */
  public HCFAFieldOverrideEditDialog(Frame parent, boolean modal, UsClaimActions controller,
      HCFAFieldOverride existingOverride, ResultCallback resultListener) {
    super(parent, modal);
    this.resultListener = resultListener;
    this.controller = controller;
    this.existingOverride = existingOverride;
    buildUI();
    if (existingOverride != null) {
      this.setTitle(guiLabels.getString("EDIT_HCFA_FIELD_OVERRIDE_DIALOG_TITLE"));
      saveButton.setEnabled(true);
      saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
    } else {
      this.setTitle(guiLabels.getString("CREATE_HCFA_FIELD_OVERRIDE_DIALOG_TITLE"));
      saveButton.setText(guiLabels.getString("CREATE_BUTTON"));
    }
    saveButton.setEnabled(configPanel.getValid());
    this.configPanel.addPropertyChangeListener(this);
    getRootPane().setDefaultButton(saveButton);
    // Called with null to sync Save with the panel's current validity once the listener is in
    // place; the method ignores its argument, so whichever branch ran above, Save starts enabled
    // only if the panel is valid.
    propertyChange(null);
  }

  private void buildUI() {
    setLayout(new MigLayout("fill, insets dialog", "[fill, grow]", "[grow]unrel[]"));
    configPanel = new HCFAFieldOverrideConfigurationPanel(existingOverride);
    add(configPanel, "growx, wrap");
    saveButton = new JButton();
    saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
    saveButton.setEnabled(false);
    saveButton.addActionListener(event -> onSave(event));
    cancelButton = new JButton();
    cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
    cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
    cancelButton.addActionListener(event -> onCancel(event));
    add(saveButton, "split, gapleft push, gapright unrel");
    add(cancelButton, "gapright push");
    this.setResizable(false);
    setMaximumSize(new Dimension(500, 265));
    pack();
  }

  private void onSave(ActionEvent event) {
    // Save stays disabled until the controller answers or the conflict dialog closes, so a second
    // click cannot send a duplicate save.
    saveButton.setEnabled(false);
    HCFAFieldOverride override = new HCFAFieldOverride();
    // Entry id 0 marks a new override; an edit reuses the existing entry id, which the conflict
    // check below relies on.
    override.setEntryId(existingOverride != null ? existingOverride.getEntryId() : 0);
    override.setHCFAFieldId(configPanel.getHcfaFieldId());
    override.setFieldValue(configPanel.getFieldValue());
    Set<Long> insurerIds = configPanel.getPublicInsurerIds();
    // Selecting every public insurer, or the 0 entry, is stored as the single id 0; for example,
    // with 6 public insurers and all 6 ticked, the set becomes {0}.
    if (OMSUtil.getGlobalSettings().getPublicInsurers().values().size() == insurerIds.size()
        || insurerIds.contains(0L)) {
      insurerIds = new HashSet<>();
      insurerIds.add(0L);
    }
    override.setPublicInsurerIds(insurerIds);
    Set<Long> tripIds = configPanel.getTripIds();
    // The trip total is compared minus one: with 5 trips in global settings, 4 selected trip ids
    // collapse to {0}.
    if (OMSUtil.getGlobalSettings().getTrips().size() - 1 == tripIds.size() || tripIds.contains(0L)) {
      tripIds = new HashSet<>();
      tripIds.add(0L);
    }
    override.setTripIds(tripIds);
    Set<Long> userIds = configPanel.getUserIds();
    if (OMSUtil.getGlobalSettings().getActiveBranchUsers().size() == userIds.size() || userIds.contains(0L)) {
      userIds = new HashSet<>();
      userIds.add(0L);
    }
    override.setUserIds(userIds);
    Set<HCFAFieldOverride> conflicts = new HashSet<>();
    // Every combination of the final id sets is checked, so 2 insurers, 1 trip and 3 users mean 6
    // lookups for this HCFA field.
    for (Long insurerId : insurerIds) {
      for (Long tripId : tripIds) {
        for (Long userId : userIds) {
          HCFAFieldOverride hcfaFieldOverride = ((GlobalSettings_US) OMSUtil.getGlobalSettings()).getHCFAFieldOverride(
              configPanel.getHcfaFieldId(), insurerId, tripId, userId);
          // An existing override with the same entry id is the one being edited and is not a
          // conflict; a new override has entry id 0, so any match with a nonzero id conflicts.
          if (hcfaFieldOverride != null && override.getEntryId() != hcfaFieldOverride.getEntryId()) {
            conflicts.add(hcfaFieldOverride);
          }
        }
      }
    }
    if (conflicts.isEmpty()) {
      controller.saveHcfaFieldOverride(override, this);
    } else {
      // An entry id above 0 means an update and picks the update title; otherwise the create title
      // is used.
      String title = guiLabels.getString(override.getEntryId() > 0L
          ? "UNABLE_TO_UPDATE_HCFA_FIELD_OVERRIDE_DIALOG_TITLE" : "UNABLE_TO_CREATE_HCFA_FIELD_OVERRIDE_DIALOG_TITLE");
      HCFAFieldOverrideConflictDialog conflictDialog = new HCFAFieldOverrideConflictDialog(
          GUIUtil.getOMSParentFrame(), true, title, conflicts);
      conflictDialog.addWindowListenerToBringDialogToFront();
      conflictDialog.setVisible(true);
      // Save is re-enabled after the conflict dialog is shown, so the user can change the
      // selection and try again.
      saveButton.setEnabled(true);
    }

  }

  private void onCancel(ActionEvent event) {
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
    saveButton.setEnabled(configPanel.getValid());
  }

  @Override
  public void handleError() {
    saveButton.setEnabled(true);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void handleSuccess(Object newObject) {
    // The caller's listener gets the saved object before this dialog closes.
    this.resultListener.handleSuccess(newObject);
    closeDialog(null);
  }
}
