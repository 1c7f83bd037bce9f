/*
 * Renders combo box entries, showing each forms request tablet as its trip, a dash and its
 * description, and any other value as its plain string.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.form.FormsRequestTablet;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class FormsRequestTabletComboBoxRenderer extends DefaultListCellRenderer {

  private GlobalSettings gs;
  
  public FormsRequestTabletComboBoxRenderer(GlobalSettings gs) {
    this.gs = gs;
  }

  @Override
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    // The superclass call sets up the selection colours and focus look before the text is
    // replaced.
    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    if (value instanceof FormsRequestTablet) {
      FormsRequestTablet formsRequestTablet = (FormsRequestTablet) value;
      Trip trip = gs.getTrip(formsRequestTablet.getTripId());
      // When the settings have no trip for the tablet's trip id, only the description is shown.
      setText(((trip != null) ? (trip.toString() + " - ") : "")  + formsRequestTablet.getDescription());
    }
    else {
      // A null entry shows as empty text.
      setText(value != null ? value.toString() : "");
    }
    return this;
  }

}
