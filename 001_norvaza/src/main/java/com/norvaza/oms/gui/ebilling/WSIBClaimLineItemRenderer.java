/*
 * Renders a claim line item as its adjudicated amount, with an icon for its adjudication status
 * and a tooltip that explains each adjudication code. The icon map and the explanation bundle are
 * static and are filled once, when the class initializes. setValue splits the item's
 * comma-separated codes and looks each one up in the bundle.
 */
package com.norvaza.oms.gui.ebilling;

import com.norvaza.ebilling.claim.wsib.WSIBClaimLineItem;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.AmountCellRenderer;

import java.awt.Color;
import java.util.HashMap;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

public class WSIBClaimLineItemRenderer extends AmountCellRenderer {
       
    /**
     * Keyed by status code; a status with no entry gets a null icon, so the cell shows none.
     */
    protected static HashMap<String, ImageIcon> statusIcons = new HashMap<String, ImageIcon>();
    protected static ResourceBundle explanationBundle;

    static {
        
        statusIcons.put("AS", 
                new ImageIcon(WSIBClaimLineItemRenderer.class.getResource("/button_ok.png")));
        
        statusIcons.put("AA", 
                new ImageIcon(WSIBClaimLineItemRenderer.class.getResource("/yellow_check.png")));
        
        statusIcons.put("AR", 
                OMSClient.loadIcon("WARNING_ICON"));
        
        // Loaded once; if getBundle cannot find the bundle it throws, and the class fails to
        // initialize.
        explanationBundle = ResourceBundle.getBundle("com/blueprint/ebilling/wsib/i18n/WSIBExplanationCodes");
    }

    /**
     * Codes are split on this exact string and are not trimmed, so each part must match a bundle
     * key as written.
     */
    static final String CODE_SEPARATOR = ",";
        
    public WSIBClaimLineItemRenderer(Color backgroundColor) {
        
        // The flags and the colour are passed to AmountCellRenderer unchanged.
        super(false, backgroundColor, true);
    }
           
    @Override
    protected void setValue(Object value) {
        
        // Only non-null values are cast and drawn.
        if (value != null) {

            WSIBClaimLineItem item = (WSIBClaimLineItem) value;
            super.setValue(item.getAdjudicatedAmount());
            
            // set tooltip to give explanation for adjudication code(s)
            if (item.getAdjudicationExplanationCode() != null && item.getAdjudicationExplanationCode().length() > 0) {
                
                String toolTip = "";
                // Example: codes "C1,C2", where only C1 has a bundle entry, give "<html>C1: (its
                // text)<br>C2: No explanation found.</html>".
                String[] explanationCodes = item.getAdjudicationExplanationCode().split(CODE_SEPARATOR);
                
                for (int i=0; i < explanationCodes.length; i++) {

                    try {
                        
                        toolTip += explanationCodes[i] + ": " + explanationBundle.getString(explanationCodes[i]);
                        
                    } catch (MissingResourceException ex) {
                        
                        // A missing key still lists the code instead of dropping it.
                        toolTip += explanationCodes[i] + ": No explanation found.";
                    }
                    
                    if (i+1 < explanationCodes.length) {
                        // add <BR>, but not for very last, in order to make explanation
                        // codes wrap on new lines in the tooltip for more visual appeal
                        toolTip += "<br>";
                    }
                }
                
                this.setToolTipText("<html>" + toolTip + "</html>");
            } else {
                // Cleared because Swing reuses one renderer for many cells; without this, a
                // tooltip from an earlier cell would stay.
                this.setToolTipText(null);
            }
            
            // now set the correct icon based on the value's adjudication status
            setIcon(statusIcons.get(item.getAdjudicatedStatus()));
        }
    }

}
