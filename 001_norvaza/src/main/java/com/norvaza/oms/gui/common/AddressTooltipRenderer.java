/*
 * Renders list cells with the default look and also sets the list's tooltip to a pretty-formatted
 * address when the value is a TargetedClientInformation. The tooltip is set on the JList, not on
 * the returned component, so it holds whatever the most recently rendered cell set.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.address.AddressFormatter;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.OMSClient;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class AddressTooltipRenderer extends DefaultListCellRenderer {
    
    @Override
    public Component getListCellRendererComponent(JList list, Object loc, int index, boolean isSelected, boolean cellHasFocus) {
        Component comp = super.getListCellRendererComponent(list, loc, index, isSelected, cellHasFocus);
        
        if (loc instanceof TargetedClientInformation) {
            TargetedClientInformation cInfo = (TargetedClientInformation) loc;
            // The formatter is fetched from the Spring context by bean name on every render call.
            AddressFormatter formatter = (AddressFormatter) OMSClient.getSpringContext().getBean("addressFormatter");
            
            list.setToolTipText(
                    formatter.prettyFormatAddress(
                            cInfo.getUnit(),
                            cInfo.getStreetNo(),
                            cInfo.getStreet(),
                            cInfo.getCity(),
                            cInfo.getProvinceId(),
                            cInfo.getCountryId(),
                            cInfo.getPostalCode(),
                            true)
                    );
        } else {
            // Any other value clears the list's tooltip.
            list.setToolTipText("");
        }
        
        return comp;
    }
}
