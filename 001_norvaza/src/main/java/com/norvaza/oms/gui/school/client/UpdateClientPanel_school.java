/*
 * Update screen for an existing school client. It fills the inherited form from a Client, keeps
 * that Client as the baseline, and listens to the parent navigator so that a "client" property
 * change reloads the form. Save clones the baseline, copies every panel value onto the clone and
 * submits it, while the secondary button reverts the form to the baseline. A successful save
 * pushes the result to the navigator and its alternate contact panel, and a primary alternate
 * contact is summarised in the red alert line.
 */
package com.norvaza.oms.gui.school.client;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.AlternateContact;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.client.ClientNavigatorPanel;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class UpdateClientPanel_school extends ClientDetailsPanel_school {
  /**
   * The client shown and used as the save baseline; only setClient replaces it, and revert reloads
   * the form from it.
   */
  private Client clientToUpdate;
  protected ClientNavigatorPanel parentNavigator;
  
  public UpdateClientPanel_school(MainWindowActions controller, Client client, ClientNavigatorPanel navigator) {
    super(controller, client);
    parentNavigator = navigator;
    // Listening to the navigator lets its "client" property events reach propertyChange below and
    // reload the form.
    parentNavigator.addPropertyChangeListener(this);
    setClient(client);
    saveButton.setText(labels.getString("UPDATE_BUTTON"));
    long[] mask = {
      1L
    };
    saveButton.setPrivilegeIds(mask);
    secondaryButton.setIcon(new ImageIcon(this.getClass().getResource(labels.getString("BUTTON_UNDO_ICON"))));
    ResourceBundle labelsOMS = ResourceBundle.getBundle("com/norvaza/oms/gui/GUILabels");
    secondaryButton.setText(labelsOMS.getString("REVERT_BUTTON"));
    // Only users holding privilege 7 can change the status box; for everyone else it is disabled.
    dobHealthCardPanel.getStatusBox().setEnabled(controller.getCurrentUser().hasPrivilege(7L));
    applyStatus(client.getStatus().intValue());
    // The contact line appears only for an alternate contact marked primary, as "Contact: Surname,
    // Given (Relationship), " followed by the phone number formatted for the client's country.
    if ((client.getAlternateContact() != null) && client.getAlternateContact().isPrimaryContact()) {
      AlternateContact ac = client.getAlternateContact();
      alertLabel.setText("<html><b>"+labels.getString("CONTACT_LABEL")+":</b>  "+ ac.getSurname() +", "+ ac.getGivenName() +" ("+ ac.getRelationship() +"), "+OMSUtil.formatTelephoneNumberByCountryId(ac.getPhoneNumber(), client.getCountryId())+"</html>");
      alertLabel.setVisible(true);
      separatorAboveButtons.setVisible(true);
    }
  }
  
  @Override
  protected void handleSave(ActionEvent e) {
    Client newClient = null;
    if (dobHealthCardPanel.confirmMissingFields() && namePanel.confirmGenderIfRequired()) {
      try {
        // Edits go onto a clone, so clientToUpdate keeps the loaded values and revert can still
        // restore them.
        newClient = clientToUpdate.cloneClient();
      }
      catch (CloneNotSupportedException ex) {
        ex.printStackTrace();
      }
      newClient.setSalutation(namePanel.getSalutationId());
      newClient.setGender(namePanel.getGenderIndex());
      newClient.setSurname(namePanel.getSurname());
      newClient.setGivenName(namePanel.getGivenName());
      newClient.setInitial(namePanel.getInitial());

      newClient.setReferenceNo(getReferenceNo());
      newClient.setBirthdate(dobHealthCardPanel.getBirthDate());
      newClient.setHealthCardNo(dobHealthCardPanel.getHealthCardNumber());
      addressPanel.saveAddress(newClient);
      newClient.setEmailAddress(addressPanel.getEmail());
      newClient.setPhoneNumber(telephonePanel.getPrimaryNumber());
      newClient.setPhoneExtension(telephonePanel.getPrimaryExtension());
      newClient.setWorkTelephoneNo(telephonePanel.getWorkNumber());
      newClient.setWorkExtension(telephonePanel.getWorkExtension());
      newClient.setMobileTelephoneNo(telephonePanel.getMobileNumber());
      newClient.setDoNotText(telephonePanel.isDoNotText());
      if (dobHealthCardPanel.getPractitionerBox().getSelectedIndex() > 0){
                    newClient.setPractitionerId(new Long(((User)dobHealthCardPanel.getPractitionerBox().getSelectedItem()).getUserId()));
                }
                else{
                    newClient.setPractitionerId(null);
                }
      newClient.setRevenueGroupId(dobHealthCardPanel.getRevenueGroupId());
      // The status box's selected index is stored as the status, so index 1 matches the base
      // class's editable state.
      newClient.setStatus(new Integer(dobHealthCardPanel.getStatusBox().getSelectedIndex()));
      // The last argument is true only when both the edited copy and the baseline carry an
      // alternate contact.
      controller.saveClient(newClient, this, false, false, true, null,
              (newClient.getAlternateContact() != null && clientToUpdate.getAlternateContact() != null));
    }
  }
  
  @Override
  protected void handleCancel(ActionEvent e) {
    // Revert discards unsaved edits by reloading every panel from the baseline.
    setClient(clientToUpdate);
  }
  
  public Client getClientToUpdate() {
    return clientToUpdate;
  }
  
  /**
   * Stores the client as the new baseline, then loads name, birth-date/health-card, address,
   * email, telephones and do-not-text into the panels before applying its status.
   */
  public void setClient(Client client) {
    clientToUpdate = client;
    namePanel.setSalutationId(client.getSalutation());
    namePanel.setGenderIndex(client.getGender());
    namePanel.setSurname(client.getSurname());
    namePanel.setGivenName(client.getGivenName());
    namePanel.setInitial(client.getInitial());
    dobHealthCardPanel.setClient(client);
    addressPanel.loadAddress(client);
    addressPanel.setEmail(client.getEmailAddress());
    telephonePanel.setAllDetails(client.getTelephones());
    telephonePanel.setDoNotText(client.isDoNotText());
    applyStatus(client.getStatus().intValue());
  }

  @Override
  public void handleSuccess(Object result) {
    // The saved client returned by the controller goes to the navigator and to its alternate
    // contact panel; this method does not reload the form itself.
    parentNavigator.setClient((Client)result);
    parentNavigator.getAlternateContactPanel().setClient((Client)result);
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    String propertyName = evt.getPropertyName();
    // A "client" event replaces the form's content; any other event, including validity reports,
    // goes to the base handler.
    if (propertyName.equals("client")) {
      setClient((Client)evt.getNewValue());
    }
    else {
      super.propertyChange(evt);
    }
  }
    
  public void applyStatus(int status) { 
    // Only a status other than 1 resets the four panels to their default backgrounds; status 1
    // leaves the backgrounds as they are.
    if (status != 1) {
      namePanel.showDefaultBackground();
      dobHealthCardPanel.showDefaultBackground();
      addressPanel.showDefaultBackground();
      telephonePanel.showDefaultBackground();
    }
  } 
}
