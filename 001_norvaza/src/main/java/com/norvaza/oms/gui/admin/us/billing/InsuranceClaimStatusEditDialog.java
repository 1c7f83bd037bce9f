/*
 * Creates or edits an insurance claim status from a name panel, a color panel and a
 * pending/submitted radio pair, each radio followed by an info link label. Save is enabled only
 * while the name and color panels both report valid, and this is rechecked on each of their
 * property changes. Statuses whose id is among the default claim status ids keep their name and
 * active flag locked. onSave packs the inputs into a new InsuranceClaimStatus for the controller,
 * which calls back handleSuccess to forward the result and close, or handleError to re-enable
 * Save.
 */
package com.norvaza.oms.gui.admin.us.billing;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.us.claim.InsuranceClaimStatus;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemNamePanel;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.us.UsClaimActions;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import net.miginfocom.swing.MigLayout;

/**
 * Edit and Create InsuranceClaimStatus.
 *
 */
public class InsuranceClaimStatusEditDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {

  /**
   * Loaded once when the class initialises and shared by both info labels.
   */
  public static final ImageIcon infoIcon = OMSClient.loadIcon("INFORMATION_ICON");
  private ResultCallback resultListener;
  private UsClaimActions controller;
  private InsuranceClaimStatus existingStatus;

  private ButtonGroup statusGroup;

  private LinkLabel pendingTooltipButton;
  private LinkLabel submittedTooltipButton;
  private JButton saveButton;
  private JButton cancelButton;
  private JPanel statusPanel;
  private JRadioButton pendingRadio;
  private JRadioButton submittedRadio;
  private InsuranceClaimStatusColorPanel colorPanel;
  private GenericListItemNamePanel namePanel;

  /**
   * Basic constructor.
   *
   * @param parent the parent frame
   * @param modal true if modal dialog
   */
  public InsuranceClaimStatusEditDialog(
      Frame parent, boolean modal, UsClaimActions controller,
      InsuranceClaimStatus existingStatus, ResultCallback resultListener) {
    super(parent, modal);
    this.resultListener = resultListener;
    this.controller = controller;
    this.existingStatus = existingStatus;
    buildUI();
    if (existingStatus != null) {
      this.setTitle(guiLabels.getString("EDIT_CLAIM_STATUS_DIALOG_TITLE"));
      saveButton.setEnabled(true);
      saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
      // Item ids are long but the default set holds Integers, so the id is narrowed with intValue
      // before each lookup; for example, id 2 matches the Integer 2.
      Set<Integer> defaultStatusIds = new HashSet<>(Arrays.asList(OMSConstants.ALL_DEFAULT_INSURANCE_CLAIM_STATUS));
      namePanel.populate(existingStatus);
      // A default status cannot be deactivated or renamed; other statuses stay editable.
      namePanel.setActiveEnabled(
          !defaultStatusIds.contains(Long.valueOf(existingStatus.getItemId()).intValue())
      );
      namePanel.setNameEditable(!defaultStatusIds.contains(Long.valueOf(existingStatus.getItemId()).intValue()));
      // Selecting pending deselects submitted through the button group; otherwise submitted keeps
      // the selection it got in buildUI.
      boolean pending = existingStatus.getClaimStatusType().equals(OMSConstants.InsuranceClaimStatusType.PENDING);
      pendingRadio.setSelected(pending);
    } else {
      this.setTitle(guiLabels.getString("CREATE_CLAIM_STATUS_DIALOG_TITLE"));
      saveButton.setText(guiLabels.getString("CREATE_BUTTON"));
      // New statuses are forced active, with the toggle locked.
      namePanel.setActive(true);
      namePanel.setActiveEnabled(false);
    }
    saveButton.setEnabled(namePanel.getValid());
    this.namePanel.addPropertyChangeListener(this);
    this.colorPanel.addPropertyChangeListener(this);
    getRootPane().setDefaultButton(saveButton);
    // Syncs Save with both panels now that the listeners are registered; the line above checked
    // only the name.
    propertyChange(null);
  }

  private void buildUI() {
    setLayout(
        new MigLayout(
            "fill, insets dialog",
            "[fill, grow]",
            "[fill, grow]unrel[fill, grow]unrel[fill, grow]unrel[]"
        )
    );
    namePanel = new GenericListItemNamePanel();
    add(namePanel, "wrap");
    colorPanel = new InsuranceClaimStatusColorPanel(existingStatus);
    add(colorPanel, "wrap");
    statusPanel = new JPanel();
    // nogrid lets the radios and info labels flow in one row, and push gaps on the outer sides
    // centre the group.
    statusPanel.setLayout(new MigLayout("insets 0, nogrid, fillx"));
    pendingRadio = new JRadioButton();
    pendingRadio.setText(guiLabels.getString("PENDING_CLAIM_STATUS_LABEL"));
    pendingRadio.setFont(GuiConstants.plainFont);
    statusPanel.add(pendingRadio, "gapleft push, gapright 5");
    // The tooltip text has its USER_GUIDE_URL_CLAIM_STATUS placeholder replaced by that label's
    // value, and the same value is passed to the link label.
    pendingTooltipButton = new LinkLabel(
        infoIcon,
        new HtmlToolTip(guiLabels.getString("PENDING_CLAIM_STATUS_TYPE_TOOL_TIP_LABEL")
            .replace("USER_GUIDE_URL_CLAIM_STATUS", guiLabels.getString("USER_GUIDE_URL_CLAIM_STATUS"))),
        GuiConstants.handCursor, guiLabels.getString("USER_GUIDE_URL_CLAIM_STATUS")
    );
    statusPanel.add(pendingTooltipButton);
    submittedRadio = new JRadioButton();
    submittedRadio.setText(guiLabels.getString("SUBMITTED_CLAIM_STATUS_LABEL"));
    submittedRadio.setFont(GuiConstants.plainFont);
    // Submitted is the default, so a new status is saved as submitted unless pending is picked.
    submittedRadio.setSelected(true);
    statusPanel.add(submittedRadio, "gapleft 10");
    submittedTooltipButton = new LinkLabel(
        infoIcon,
        new HtmlToolTip(guiLabels.getString("SUBMITTED_CLAIM_STATUS_TYPE_TOOL_TIP_LABEL")
            .replace("USER_GUIDE_URL_CLAIM_STATUS", guiLabels.getString("USER_GUIDE_URL_CLAIM_STATUS"))),
        GuiConstants.handCursor, guiLabels.getString("USER_GUIDE_URL_CLAIM_STATUS")
    );
    statusPanel.add(submittedTooltipButton, "gapleft 5, gapright push, wrap");
    add(statusPanel, "wrap");
    // The group makes the two radios exclusive; onSave reads the pending choice from it.
    statusGroup = new ButtonGroup();
    statusGroup.add(pendingRadio);
    statusGroup.add(submittedRadio);
    saveButton = new JButton();
    saveButton.setIcon(OMSUtil.loadIcon("BUTTON_SAVE_ICON"));
    saveButton.setEnabled(false);
    saveButton.addActionListener(event -> onSave(event));
    cancelButton = new JButton();
    cancelButton.setIcon(OMSUtil.loadIcon("BUTTON_CANCEL_ICON"));
    cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
    cancelButton.addActionListener(event -> onCancel(event));
    add(saveButton, "split, gapleft push, gapright unrel");
    add(cancelButton, "gapright push");
    pack();
    setResizable(false);
  }

  private void onSave(ActionEvent event) {
    saveButton.setEnabled(false);
    InsuranceClaimStatus status = new InsuranceClaimStatus();
    // Item id 0 marks a new status; an edit keeps the existing id.
    status.setItemId(existingStatus != null ? existingStatus.getItemId() : 0L);
    status.setActive(namePanel.isActive());
    status.setDescription(namePanel.getName());
    status.setColor((colorPanel.getColorCode()));
    // A selected pending radio gives PENDING; any other state, including submitted, gives
    // SUBMITTED.
    status.setClaimStatusType(
        statusGroup.isSelected(pendingRadio.getModel())
            ? OMSConstants.InsuranceClaimStatusType.PENDING
            : OMSConstants.InsuranceClaimStatusType.SUBMITTED
    );
    controller.saveInsuranceClaimStatus(status, this);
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
    // The radio pair needs no check, because submitted starts selected and the group keeps one of
    // the two selected.
    saveButton.setEnabled(namePanel.getValid() && colorPanel.getValid());
  }

  @Override
  public void handleError() {
    // Re-enables Save after a failed save so the user can retry.
    saveButton.setEnabled(true);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void handleSuccess(Object newObject) {
    // Passes the saved status to the caller before closing.
    this.resultListener.handleSuccess(newObject);
    closeDialog(null);
  }
}
