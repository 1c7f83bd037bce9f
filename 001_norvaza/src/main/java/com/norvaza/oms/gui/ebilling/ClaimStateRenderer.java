/*
 * Renders a claim table cell whose value is a whole WSIBClaim. The text is the total from
 * EBillingUtil.calculateClaimTotal, and the icon is chosen by the claim's state from a static
 * array of nine icons that every renderer instance shares.
 */
package com.norvaza.oms.gui.ebilling;

import com.norvaza.ebilling.claim.wsib.WSIBClaim;
import com.norvaza.ebilling.util.EBillingUtil;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.AmountCellRenderer;

import java.awt.Color;

import javax.swing.ImageIcon;

/**
 * Renders the claim total with an icon for the claim state.
 */
public class ClaimStateRenderer extends AmountCellRenderer {
    
    // indexed by claim state - 1
    protected static ImageIcon[] stateIcons =
    { new ImageIcon(ClaimStateRenderer.class.getResource("/green_circle1.png")),
      new ImageIcon(ClaimStateRenderer.class.getResource("/green_circle2.png")),
      new ImageIcon(ClaimStateRenderer.class.getResource("/green_circle3.png")),
      new ImageIcon(ClaimStateRenderer.class.getResource("/button_ok.png")),
      new ImageIcon(ClaimStateRenderer.class.getResource("/yellow_circle3.png")),
      new ImageIcon(ClaimStateRenderer.class.getResource("/yellow_check.png")),
      new ImageIcon(ClaimStateRenderer.class.getResource("/green_circle1.png")),
      OMSClient.loadIcon("WARNING_ICON"),
      new ImageIcon(ClaimStateRenderer.class.getResource("/button_ok.png"))};
    
    /** Creates a new instance of ClaimStateRenderer
     * @param background 
     */
    public ClaimStateRenderer(Color background) {
        super(false, background, true);
    }
    
    @Override
    protected void setValue(Object o) {
        // A null cell value is skipped, so this call sets neither text nor icon.
        if (o != null) {
            WSIBClaim claim = (WSIBClaim) o;
            
            super.setValue(EBillingUtil.calculateClaimTotal(claim)); 
            
            // State 1 maps to index 0 and state 9 to index 8; any state outside 1 to 9 throws
            // ArrayIndexOutOfBoundsException.
            setIcon(stateIcons[new Long(claim.getState()-1L).intValue()]);

        }
    }
}
