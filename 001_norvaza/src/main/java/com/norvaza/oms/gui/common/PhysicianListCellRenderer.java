/*
 * Keeps the default list rendering and, for Physician values, sets a tooltip that joins the clinic
 * name, the formatted telephone number, the labelled fax number and the formatted address. Each
 * part is added only when its source value is present, and values of other types leave the tooltip
 * untouched.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.AddressFormatter;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.gui.OMSClient;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * A cell renderer for physicians.
 * <br>Adds a tooltip that shows the clinic, address and phone numbers.
 */

public class PhysicianListCellRenderer extends DefaultListCellRenderer {
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

        // Add extra info to the tooltip.
        if (value instanceof Physician) {
            Physician phys = (Physician) value;
            String clinic = "";
            String phone = "";
            String fax = "";
            String address = "";

            // Every part but the address ends with a comma and space, so a physician with only a
            // clinic name gets a tooltip ending in a comma and space.
            if (phys.getClinicName() != null && !phys.getClinicName().isEmpty())
                clinic = phys.getClinicName() + ", ";
            if (phys.getTelephoneNo() != null && !phys.getTelephoneNo().isEmpty())
                phone = OMSUtil.formatTelephoneNumberByCountryId(phys.getTelephoneNo(), phys.getCountryId()) + ", ";
            if (phys.getFaxNo() != null && !phys.getFaxNo().isEmpty())
                fax = OMSClient.loadLabels().getString("FAX_NO_LABEL") + ":" +
                        OMSUtil.formatTelephoneNumberByCountryId(phys.getFaxNo(), phys.getCountryId()) + ", ";
            // The address is formatted only for a positive province id, using the addressFormatter
            // bean fetched from the Spring context on each call.
            if (phys.getProvinceId() > 0) {
                AddressFormatter addressFormatter = (AddressFormatter) OMSClient.getSpringContext().getBean("addressFormatter");

                address = addressFormatter.prettyFormatAddress(phys.getUnit(), phys.getStreetNo(), phys.getStreet(),
                                                        phys.getCity(), phys.getProvinceId(), phys.getCountryId(),
                                                        phys.getPostalCode(), true);

            }

            setToolTipText(clinic + phone + fax + address);
        }
        return c;
    }
}
