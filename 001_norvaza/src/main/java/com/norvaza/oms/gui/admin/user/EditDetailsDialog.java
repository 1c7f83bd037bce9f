/*
 * Modal dialog that creates a new user when given null, or edits a copy of the given user, from
 * two input panels: a UsernamePanel and a UserDetailsPanel whose concrete class is named in a
 * label resource and built by reflection. The save button is enabled only while both panels report
 * valid input, re-checked on every property change they fire. Saving an existing user sends a
 * filled-in clone through service.showUserWithFlag; saving a new user first asks for locations in
 * a modal UserLocationsDialog and then calls service.showUserCallback unless that dialog was
 * cancelled. The service answers through handleSuccess or handleError on this dialog.
 */
package com.norvaza.oms.gui.admin.user;

import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JDialog;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.beanutils.ConstructorUtils;

/**
 * Modal dialog used to create or edit a user's details
 *
 */
public class EditDetailsDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {

  private ResultCallback listener;
  private MainWindowActions service;
  /**
   * Null means create mode; it is set once in the constructor and chooses the branch in both the
   * constructor and onSave.
   */
  private User user;
  private User newUser;
  private User editedUser;

  /**
   * Kept after it closes so onSave can read its cancel flag and the chosen location ids.
   */
  private UserLocationsDialog schedulingDialog;

  private JButton saveButton;
  private JButton cancelButton;
  private UsernamePanel usernamePanel;
  private UserDetailsPanel detailsPanel;

  /**
   * Creates a new user details dialog
   */
  public EditDetailsDialog(java.awt.Frame parent, boolean modal, MainWindowActions service,
      ResultCallback listener, User u) {
    super(parent, modal);
    this.listener = listener;
    this.service = service;
    this.user = u;
    initComponents();
    // set default button
    this.getRootPane().setDefaultButton(saveButton);

    if (user != null) {
      // editing existing user
      this.setTitle(guiLabels.getString("EDIT_USER_DIALOG_TITLE"));
      saveButton.setEnabled(true);
      saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
      usernamePanel.setUsername(this.user.getUsername());
      usernamePanel.setActive(this.user.isActive());
      usernamePanel.setGivenName(this.user.getFirstname());
      usernamePanel.setSurname(this.user.getLastname());
      usernamePanel.resetPasswordFields();
    } else {
      // creating a new user
      this.setTitle(guiLabels.getString("CREATE_USER_DIALOG_TITLE"));
      saveButton.setText(guiLabels.getString("CREATE_BUTTON"));
      this.usernamePanel.setActive(true);
    }

    // Recomputes the enabled state from both panels' validity, so in either mode the initial state
    // matches the filled-in values.
    saveButton.setEnabled(
        this.usernamePanel.getValid() && this.detailsPanel.getValid());

    // From here on every property change from either panel reruns the validity check in
    // propertyChange.
    this.usernamePanel.addPropertyChangeListener(this);
    this.detailsPanel.addPropertyChangeListener(this);
    this.pack();
  }

  private void initComponents() {
    // One growing column with three rows separated by unrelated gaps: the username panel, the
    // details panel, and the button row.
    this.setLayout(new MigLayout("fill, insets dialog", "[fill, grow]", "[]unrel[]unrel[]"));
    // Receives the user being edited, or null in create mode, and this dialog.
    this.usernamePanel = new UsernamePanel(this.user, this);
    this.add(this.usernamePanel, "growx, wrap");

    try {
      Object[] args = new Object[]{this, this.user, this.usernamePanel};
      // The parameter types are given explicitly so invokeExactConstructor looks for a constructor
      // declared as (JDialog, User, UsernamePanel) rather than one matching this dialog's runtime
      // class; on any failure the error is logged and the details panel is not added.
      Class[] types = new Class[]{JDialog.class, User.class, UsernamePanel.class};
      this.detailsPanel = (UserDetailsPanel) ConstructorUtils
          .invokeExactConstructor(Class.forName(this.guiLabels
              .getString("USER_DETAILS_PANEL_COMPONENT_CLASS")), args, types);
      this.add(this.detailsPanel, "growx, wrap");
    } catch (Exception e) {
      OMSClient.logErrorWithCause("Unable to instantiate UserDetailsPanel", e);
    }

    this.saveButton = new javax.swing.JButton();
    this.saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
    // Starts disabled; the constructor sets the real state once both panels exist.
    this.saveButton.setEnabled(false);
    this.saveButton.addActionListener(
        new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent evt) {
            onSave(evt);
          }
        });

    this.cancelButton = new javax.swing.JButton();
    this.cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
    this.cancelButton.setText(this.guiLabels.getString("CANCEL_BUTTON"));
    this.cancelButton.addActionListener(
        new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent evt) {
            onCancel(evt);
          }
        });
    // gapleft push here and gapright push on the cancel button centre the two buttons on the last
    // row.
    this.add(this.saveButton, "split, gapleft push, gapright unrel");
    this.add(this.cancelButton, "gapright push");
    this.pack();
  }

  /**
   * Handle cancel button activity
   */
  private void onCancel(java.awt.event.ActionEvent evt) {
    this.closeDialog(null);
  }

  /**
   * Handle save button activity
   *
   * @param evt the save actionPerformed event to be serviced.
   */
  final void onSave(java.awt.event.ActionEvent evt) {
    // Disabled at once so a second click cannot send another request while the service call runs;
    // handleError turns it back on.
    this.saveButton.setEnabled(false);

    if (this.user != null) {
      // update existing user
      try {
        // Changes go into a clone, so the given user object keeps its values while the service
        // processes the edit.
        this.editedUser = this.user.cloneUser();
        boolean isActiveChanged = false;
        // Compares the stored active state with the checkbox; for example, an active user whose
        // box was cleared gives true, which is passed on to showUserWithFlag.
        if (this.editedUser.isActive() != this.usernamePanel.isActive()) {
          isActiveChanged = true;
        }
        this.editedUser.setUsername(this.usernamePanel.getUsername());
        this.editedUser.setPassword(this.usernamePanel.getPassword());
        this.editedUser.setActive(this.usernamePanel.isActive());
        this.editedUser.setFirstname(this.usernamePanel.getGivenName());
        this.editedUser.setLastname(this.usernamePanel.getSurname());
        this.editedUser.setJobTitle(this.detailsPanel.getJobTitle());
        this.editedUser.setQualifications(this.detailsPanel.getQualifications());
        this.editedUser.setRoles(this.detailsPanel.getSelectedRoles());
        this.editedUser
            .setDefaultSchedulingLocation(this.detailsPanel.getDefaultLocationId());
        this.editedUser.setSchedulingCalendar(this.detailsPanel.buildCalendar());
        this.editedUser.setNpiNumber(this.detailsPanel.getNpiNumber());
        this.editedUser.setEmailAddress(this.detailsPanel.getEmailAddress());
        this.editedUser
            .setReauthenticateIfLoggedOnElsewhere(this.detailsPanel.isReauthenticate());
        // Asynchronous call with this dialog as the callback, so the outcome arrives in
        // handleSuccess or handleError.
        service.showUserWithFlag(editedUser, this, isActiveChanged);
      } catch (CloneNotSupportedException ex) {
      }
    } else {
      // create a new user
      int messageType = 0;
      // A new user gets the branch of the currently logged-on user.
      this.newUser = new User();
      this.newUser.setBranchId(OMSClient.getCurrentUser().getBranchId());
      this.newUser.setUsername(this.usernamePanel.getUsername());
      this.newUser.setPassword(this.usernamePanel.getPassword());
      this.newUser.setActive(this.usernamePanel.isActive());
      this.newUser.setFirstname(this.usernamePanel.getGivenName());
      this.newUser.setLastname(this.usernamePanel.getSurname());
      this.newUser.setJobTitle(this.detailsPanel.getJobTitle());
      this.newUser.setQualifications(this.detailsPanel.getQualifications());
      this.newUser.setRoles(this.detailsPanel.getSelectedRoles());
      this.newUser
          .setDefaultSchedulingLocation(this.detailsPanel.getDefaultLocationId());
      this.newUser.setSchedulingCalendar(this.detailsPanel.buildCalendar());
      this.newUser.setNpiNumber(this.detailsPanel.getNpiNumber());
      this.newUser.setEmailAddress(this.detailsPanel.getEmailAddress());
      this.newUser
          .setReauthenticateIfLoggedOnElsewhere(this.detailsPanel.isReauthenticate());

          // Opened as modal, so setVisible(true) blocks until the locations dialog closes and the
          // lines after it read its final state.
          schedulingDialog = new UserLocationsDialog(GUIUtil.getOMSParentFrame(), true,
              service, listener, newUser, true);
          schedulingDialog.addWindowListenerToBringDialogToFront();
          schedulingDialog.setVisible(true);

      boolean cancelClicked = this.schedulingDialog.isCancelled();

      // Location ids are copied even on cancel, but the user is only sent to the service when the
      // dialog was not cancelled.
      this.newUser.setMonitoredSchedulingLocationIds(this.schedulingDialog.getAccessLocationIds());
      this.newUser.setCalendarSchedulingLocationIds(this.schedulingDialog.getSchedulingLocationIds());

      if (!cancelClicked) {
        service.showUserCallback(this.newUser, this);
      } else {
        // Cancelling the locations step closes this dialog as well, without saving.
        this.closeDialog(null);
      }
    }
  }

  /** Close this dialog */
  private void closeDialog(java.awt.event.WindowEvent evt) {
    this.parent.setEnabled(true);
    this.parent.requestFocus();
    this.setVisible(false);
    this.dispose();
  }

  /**
   * Re-enables save after a failed service call so the user can retry; in create mode a retry
   * opens the locations dialog again.
   */
  public void handleError() {
    this.saveButton.setEnabled(true);
  }

  /** Pass success result back to main service handler and close this dialog
   *
   * @param result the result of the successful service call executed in the
   *               background.
   */
  public void handleSuccess(Object result) {
    // A null result leaves the dialog open with save still disabled.
    if (result != null) {
      this.listener.handleSuccess(result);
      this.closeDialog(null);
    }
  }

  /** Listen for input changes
   * @param evt the input event that has been fired
   */
  public void propertyChange(PropertyChangeEvent evt) {
    // Runs for any property change from either panel, whatever its name, and enables save only
    // when both panels are valid.
    this.saveButton.setEnabled(
        usernamePanel.getValid() && this.detailsPanel.getValid());
  }
}
