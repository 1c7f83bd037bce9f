/*
 * Telephone panel for school clients whose validity check covers the primary, work and mobile
 * numbers and their extensions, and publishes the result through setValid.
 */
package com.norvaza.oms.gui.school.client;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.client.ClientTelephoneDetailsPanel;

public class ClientTelephonePanel_school extends ClientTelephoneDetailsPanel {

  public ClientTelephonePanel_school(Long countryId) {
    super(countryId);
  }

  private void buildLayout(){
  }

  @Override
  protected void markEdited() {
    // All three numbers must pass OMSUtil's check with true as the last argument before the panel
    // can count as valid.
    valid = OMSUtil.isValidTelephoneNumber(primaryNumberField.getText(), clientId, true)
        && OMSUtil.isValidTelephoneNumber(workNumberField.getText(), clientId, true)
        && OMSUtil.isValidTelephoneNumber(mobileNumberField.getText(), clientId, true);
    // An extension containing digits also requires its own number to pass the check with false, so
    // a failing number beside a filled extension makes the whole panel invalid.
    if ((OMSUtil.digitsOnly(primaryExtensionField.getText()) != null && !OMSUtil.isValidTelephoneNumber(primaryNumberField.getText(), clientId, false)) ||
            (OMSUtil.digitsOnly(workExtensionField.getText()) != null && !OMSUtil.isValidTelephoneNumber(workNumberField.getText(), clientId, false)) ||
            (OMSUtil.digitsOnly(mobileExtensionField.getText()) != null && !OMSUtil.isValidTelephoneNumber(mobileNumberField.getText(), clientId, false))) {
      valid = false;
    }
    setValid(valid);
  }
}
