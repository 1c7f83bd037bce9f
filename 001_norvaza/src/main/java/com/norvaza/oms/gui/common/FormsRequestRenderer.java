/*
 * Renders list cells as plain text, naming the trip for each forms request. The superclass call
 * first applies the list's selection and focus styling; only the text is replaced afterwards.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.form.FormsRequestTablet;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class FormsRequestRenderer extends DefaultListCellRenderer {

    private GlobalSettings settings;
    
    public FormsRequestRenderer(GlobalSettings settings) {
        this.settings = settings;
    }
    
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        
        if (value instanceof FormsRequestTablet) {
            FormsRequestTablet fr = (FormsRequestTablet) value ;
            Trip trip = settings.getTrip(fr.getTripId());
            // A trip found in settings gives "trip - description"; an unknown trip id shows the
            // description alone.
            setText((trip != null ? trip.toString() + " - " : "") + fr.getDescription());
        } else {
            setText(value == null ? "" : value.toString());
        }
        return this;
    }
    
}
