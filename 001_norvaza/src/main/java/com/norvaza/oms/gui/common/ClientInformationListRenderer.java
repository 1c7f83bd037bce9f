package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.OMSClient;

import java.awt.Color;
import java.awt.Component;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

/**
 * A renderer for TargetedClientInformation lists.
 */
public class ClientInformationListRenderer extends DefaultListCellRenderer {

    //////////////////////////////////////////////////////////////////////////////
    // Data members
    //////////////////////////////////////////////////////////////////////////////

    /**
     * The icon to show for cash sales clients.
     */
    protected static ImageIcon cashSalesIcon = OMSClient.loadIcon("CASH_SALES_ONLY_ICON");

    /**
     * The icon to show scheduling access for the client.
     */
    protected static ImageIcon schedulingIcon = OMSClient.loadIcon("SCHEDULING_ICON");

    /**
     * The icon to show for quick-add clients.
     */
    protected static ImageIcon quickAddIcon = OMSClient.loadIcon("QUICKADD_ICON");
    
    /**
     * The set of all system configured Scheduling Entity Categories (mapped by
     * name)
     */
    protected static Map schedulingCategories;
    
    /**
     * The default color to show for the client's name.
     */
    protected Color normalColor = new Color(0, 0, 0);

    /**
     * The color to show for cash sales clients.
     */
    protected Color cashSalesColor = new Color(255, 0, 0);

    /**
     * The color to show for inactive clients.
     */
    protected Color inactiveColor = GuiConstants.lightGrayD;

    /**
     * A flag that indicates if the identifier should be shown.
     */
    protected boolean showIdentifier;
    
    /**
     * The global settings.
     */
    protected GlobalSettings settings;

    protected ResourceBundle labels;

    //////////////////////////////////////////////////////////////////////////////
    // Initialization code
    //////////////////////////////////////////////////////////////////////////////

    /**
     * Creates the cell renderer.
     * 
     * @param showIdentifier A flag that indicates if the identifier should be shown.
     * @param settings The global settings.
     */
    public ClientInformationListRenderer(boolean showIdentifier, GlobalSettings settings, Map schedulingCategories, ResourceBundle labels) {
        this.showIdentifier = showIdentifier;
        this.settings = settings;
        // This field is static, so each new renderer replaces the category map for all renderers.
        this.schedulingCategories = schedulingCategories;
        this.labels = labels;
    }

    //////////////////////////////////////////////////////////////////////////////
    // Overridden methods from DefaultListCellRenderer
    //////////////////////////////////////////////////////////////////////////////

    /**
     * Overridden method to provide text and icon for this cell.
     * 
     * @param list A reference to the list.
     * @param value The value in the list.
     * @param index The view index of the selected row.
     * @param isSelected A flag whether the cell is selected.
     * @param cellHasFocus A flag whether the cell has the focus.
     * @return <code>renderer</code> The altered cell renderer.
     */
    public Component getListCellRendererComponent(JList list, Object value, int index,
    		boolean isSelected, boolean cellHasFocus) {
        
    	// Get the renderer for this cell
        DefaultListCellRenderer renderer = (DefaultListCellRenderer) super.getListCellRendererComponent(list,
                value, index, isSelected, cellHasFocus);
        
        // Adjust the icon, color and text for the client
        TargetedClientInformation info = (TargetedClientInformation) value;
        setToolTipText(null);
        // Quick-add clients get only the quick-add icon and the inactive grey. They skip the
        // scheduling and cash-sales checks and never show the identifier.
        if (info.isQuickAdd()) {
        	setIcon(quickAddIcon);
        	// Status 1 counts as active. Any other value, including null, is treated differently:
        	// null throws, other values turn grey.
        	if (info.getStatus().intValue() != 1) {
        		setForeground(inactiveColor);
        	}
        } else {
        	// Update the icons and color
        	if(schedulingCategories.get(info.getEntityCategory()) != null) {
        		setIcon(schedulingIcon);
        	} else if (info.isCashSalesOnly()) {
        		setForeground(cashSalesColor);
        		setIcon(cashSalesIcon);
        		setToolTipText(labels.getString("CASH_SALES_ONLY_LABEL"));
        	} else {
        		// Check if the client is active or not
        		if (info.getStatus().intValue() != 1) {
        			setForeground(inactiveColor);
        		} else {
        			// Colors set here replace the selection colors the super call applied.
        			setForeground(normalColor);
        		}
        	}
        	
        	// Append the trip identifier if necessary
        	if (showIdentifier) {
        		// The trip must exist in settings. The text becomes "name (id)".
        		Trip trip = settings.getTrip(info.getTripId().longValue());
        		String clientIDString = OMSUtil.getClientIDString(
        				trip.getExternalLocationID(), info.getId());
        		setText(getText() + " (" + clientIDString + ")");
        	}
        }
        
        // Return the altered renderer
        return renderer;
    }
}
