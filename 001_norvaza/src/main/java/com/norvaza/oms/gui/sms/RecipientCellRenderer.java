package com.norvaza.oms.gui.sms;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.ColoredLabel;
import com.norvaza.oms.gui.common.item.NamedFlagItem;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.beans.PropertyChangeSupport;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

/**
 * Default cell renderer that replaces the simple data formatting with custom renders
 * capable of mixing text values with images or images with custom borders, etc.
 *
 */
public class RecipientCellRenderer extends DefaultTableCellRenderer
{
	/* Globals */
	protected static Font LABEL_FONT 			  		= new Font("Dialog", Font.PLAIN, 12);
	protected static int  iconGap						= 7;
	protected static int  textGap						= 10;
	
	/**
	 * Icons are loaded once, at class initialisation, and shared by every renderer.
	 */
	protected static ImageIcon checkedIcon 		  		= OMSClient.loadIcon ("CHECKED_ITEM_ICON");
	protected static final ImageIcon primaryPhoneIcon 	= OMSClient.loadIcon ("CLIENT_PRIMARY_TELEPHONE_ICON");
	protected static ImageIcon warningIcon 				= OMSClient.loadIcon ("WARNING_ICON");

	protected Color  			  			background;
	protected Color  			  			selectedBackground;
	protected PropertyChangeSupport			changeSupport;
	protected ResourceBundle	  			guiLabels;
	protected NamedFlagItem			 		recipient;
	protected JLabel 			  			iconLabel;
	
	
	/**
	 * Creates a renderer using the given normal and selected background colors.
	 *
	 */
	public RecipientCellRenderer(Color background, Color selectedBackground)
	{
		// Store colors
		this.background			= background;
		this.selectedBackground = selectedBackground;

		// Get GUI labels
		guiLabels = OMSUtil.getGuiLabels();
	}


	/**
	 * A new panel is built on every call. aValue must be a NamedFlagItem; a null value throws
	 * NullPointerException in either column.
	 */
	public Component getTableCellRendererComponent(JTable aTable, Object aValue, 
													boolean isSelected, boolean hasFocus, int aRow, int aColumn)
	{
		// Get recipient list item
		NamedFlagItem recipient = (NamedFlagItem)aValue;
		
		// Create renderer 
		JPanel rowPanel = new JPanel(new MigLayout("fill, insets 0 10 0 10", "[][][]", "[fill]"));
		
		// Create base string
		String baseLabel 		= "";
		String shortDescription = "";
		
		// Resolve values for column ID
		switch(aColumn)
		{
			case SmsRecipientTableModel.NAME_COLUMN:
								
				// Configure NAME_COLUMN renderer
				String name = null;

				// Set check icon label
				iconLabel = new JLabel();
				iconLabel.setIcon(checkedIcon);
				iconLabel.setVisible(false);
				// MigLayout's default hide mode keeps a hidden icon's space, so names stay aligned
				// whether or not the check shows.
				rowPanel.add(iconLabel, "aligny center");

				// Create recipient row item
				JLabel caregiverLabel = null;

				// Set recipient name/hint 
				if(recipient.getHint() != null)
				{
					// For example, name "Pat" with hint "Son" gives "Pat - (Son)".
					name = recipient.getName() + " - (" + recipient.getHint() + ")";
				}
				else
				{
					name = recipient.getName();
				}
				
				caregiverLabel = new JLabel(name);
				rowPanel.add(caregiverLabel, "pushx, aligny center");
				
				// Set visible if editable
				if(recipient.isEditable())
				{
					iconLabel.setVisible(true);
				}
				
				// Set primary contact label
				if((recipient.isRequired()) && (recipient.getHint() != null))
				{
					// Create "Primary contact" badge
					JPanel areaBadge = new JPanel(new MigLayout("insets 4 0 0 0", "[]", "[]"));
					// Badge background follows the row's selection state so it matches the row.
					areaBadge.setBackground((isSelected ? selectedBackground : background));
					ColoredLabel caregiverAreaLabel = new ColoredLabel(new Color(64, 108, 192, 255),
																	   guiLabels.getString("PRIMARY_CONTACT_LABEL"));
					// Badge is the label's preferred size plus 20 px each way; an 80x16 label
					// gives "w 100.0, h 36.0".
					String areaLabelWidth = Double.toString(caregiverAreaLabel.getPreferredSize().getWidth() + 20);
					String areaLabelHeight = Double.toString(caregiverAreaLabel.getPreferredSize().getHeight() + 20);
					areaBadge.add(caregiverAreaLabel, "w " + areaLabelWidth + ", h " + areaLabelHeight);
					rowPanel.add(areaBadge);
				}
				
				// Show client's primary phone icon
				else if(recipient.isRequired())
				{
					// Create client phone icon
					JLabel primaryPhoneLabel = new JLabel ();
					primaryPhoneLabel.setIcon(primaryPhoneIcon);
					rowPanel.add(primaryPhoneLabel);
				}

				break;
				
			case SmsRecipientTableModel.DESTINATION_COLUMN:

				// Configure DESTINATION_COLUMN renderer
				String destination = null;
				
				// Verify destination phone number
				boolean validPhoneNumber = OMSUtil.isValidTelephoneNumber(recipient.getTitle(), null, false);
				
				// Set warning icon label
				JLabel warningIconLabel = new JLabel();
				warningIconLabel.setIcon(warningIcon);
				warningIconLabel.setVisible(false);
				// Hide mode 2 collapses the hidden warning icon and its gaps, so valid numbers
				// start flush left.
				rowPanel.add(warningIconLabel, "aligny center, hidemode 2");
				
				// Format destination and show warning icon for invalid numbers
				destination = OMSUtil.formatTelephoneNumber(recipient.getTitle(), "TELEPHONE_NUMBER_DISPLAY_FORMAT_MASK");				
				JLabel destinationLabel = new JLabel(destination);
				rowPanel.add(destinationLabel, "pushx, aligny center");
				// Invalid numbers are still shown, formatted, with the warning icon beside them.
				if(!validPhoneNumber)
				{
					warningIconLabel.setVisible(true);
				}
				
				// Show red warning badge for recipients that "Do not text"
				if(recipient.isActive())
				{
					// Create "Do not text" label
					JPanel caregiverInfoBadge = new JPanel(new MigLayout("insets 4 0 0 0", "[]", "[]"));
					caregiverInfoBadge.setBackground((isSelected ? selectedBackground : background));
					ColoredLabel caregiverNoTextLabel = new ColoredLabel(GuiConstants.redAccent, 
																		 guiLabels.getString("DO_NOT_TEXT_LABEL"));
					String infoBadgeWidth = Double.toString(caregiverNoTextLabel.getPreferredSize().getWidth() + 20);
					String infoBadgeHeight = Double.toString(caregiverNoTextLabel.getPreferredSize().getHeight() + 20);
					caregiverInfoBadge.add(caregiverNoTextLabel, "w " + infoBadgeWidth + ", h " + infoBadgeHeight);
					rowPanel.add(caregiverInfoBadge);
				}

				break;
		}
		
		// Return generated renderer
		return rowPanel;
	}
	

}
