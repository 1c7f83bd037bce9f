/*
 * Name panel whose validity, recomputed by markEdited, is true only when both the given name and
 * the surname hold something other than whitespace.
 */
package com.norvaza.oms.gui.school.client;

import com.norvaza.oms.gui.client.NamePanel;

public class NamePanel_school extends NamePanel {

  public NamePanel_school(boolean enabled) {
    super(enabled);
  }

  private void initComponents() {
    // Nothing to do.
  }

  @Override
  public void markEdited() {
    setValid((givenNameField.getText().trim().length() > 0) && (surnameField.getText().trim().length() > 0));
  }
}
