/*
 * Create screen for a school client. The inherited form starts empty, the status controls and id
 * row are hidden, save needs privilege 1, and the secondary button cancels. Once the missing-field
 * and gender confirmations pass, save builds a fresh Client from the panels, sets its status to 1
 * and hands it to the controller. A successful save or a cancel closes the panel.
 */
package com.norvaza.oms.gui.school.client;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class CreateClientPanel_school extends ClientDetailsPanel_school {
  
  /**
   * Holds the client from the last save attempt so that its referrer type and referral source ids
   * carry over when save is clicked again.
   */
  Client newClient = null;
  
  public CreateClientPanel_school(MainWindowActions controller) {
    super(controller, null);
    saveButton.setText(labels.getString("CREATE_CLIENT_BUTTON"));
    long[] privileges = {
      1L
    };
    saveButton.setPrivilegeIds(privileges);
    secondaryButton.setIcon(new ImageIcon(this.getClass().getResource(labels.getString("BUTTON_CANCEL_ICON"))));
    ResourceBundle labelsOMS = ResourceBundle.getBundle("com/norvaza/oms/gui/GUILabels");
    secondaryButton.setText(labelsOMS.getString("CANCEL_BUTTON"));
    // Status controls and the id row are hidden because a new client has no id yet and its status
    // is always set to 1 on save.
    dobHealthCardPanel.getStatusBox().setVisible(false);
    dobHealthCardPanel.getStatusLabel().setVisible(false);
    clientIdLabel.setVisible(false);
    clientIdValueLabel.setVisible(false);
    separatorBelowIdPanel.setVisible(false);
  }

  @Override
  protected void handleSave(ActionEvent e) {
    Long referrerTypeId = null;
    Long referralSourceId = null;
    // Nothing is built unless both confirmations return true, so a declined prompt leaves
    // newClient as it was.
    if (dobHealthCardPanel.confirmMissingFields() && namePanel.confirmGenderIfRequired()) {
      if (newClient != null) {
        referrerTypeId = newClient.getReferrerTypeId();
        referralSourceId = newClient.getReferralSourceId();
      }
      newClient = new Client(null, null, namePanel.getSalutationId(), namePanel.getGenderIndex(),
              namePanel.getSurname(), namePanel.getGivenName(), namePanel.getInitial(), null,
              1, dobHealthCardPanel.getBirthDate(),
              dobHealthCardPanel.getHealthCardNumber(), null, null, null, null, 0L, 0L, null, addressPanel.getEmail(),
              telephonePanel.getPrimaryNumber(), telephonePanel.getWorkNumber(), telephonePanel.getWorkExtension(), telephonePanel.getMobileNumber(),
              null, null, null, null, null,getReferenceNo());
      newClient.setPhoneExtension(telephonePanel.getPrimaryExtension());
      addressPanel.saveAddress(newClient);
      newClient.setReferrerTypeId(referrerTypeId);
      newClient.setReferralSourceId(referralSourceId);
      newClient.setRevenueGroupId(dobHealthCardPanel.getRevenueGroupId());
      // Index 0 of the practitioner box means none is chosen and gives a null practitioner; any
      // other entry is a User whose id is used.
      if (dobHealthCardPanel.getPractitionerBox().getSelectedIndex() > 0) {
        newClient.setPractitionerId(new Long(((User)dobHealthCardPanel.getPractitionerBox().getSelectedItem()).getUserId()));
      }
      else {
        newClient.setPractitionerId(null);
      }
      newClient.setStatus(1);
      controller.saveClient(newClient, this, true, false, true, null, false);
    }
  }
  
  @Override
  protected void handleCancel(ActionEvent e) {
    controller.closeComponent((Component) this);
  }
  
  @Override
  public void handleSuccess(Object result) {
    controller.closeComponent((Component) this);
  }
}
