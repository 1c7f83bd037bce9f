package com.norvaza.oms.gui.common.marketingpanels;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.marketing.EmailHeaderFooterTemplate;
import com.norvaza.oms.common.marketing.EmailTemplate;
import com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation;
import com.norvaza.oms.common.marketing.MarketingCampaignTemplate;
import com.norvaza.oms.common.us.claim.InsuranceClaimStateChange;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.ColoredLabel;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/** Generic panel that displays the modifying user's initials and a timestamp of the modification. */
public class ModifiedInfoPanel extends JPanel
{
	protected ResourceBundle bundle;
	protected GlobalSettings settings;
	protected Color primaryColor;
	protected Color secondaryColor;
	protected SimpleDateFormat dateFormat;
	
	/** 
	 * Initializes the modified panels.
	 * @param bundle The resource bundle associated with the system language mode.
	 * @param settings Gets global application settings.
	 * @param primaryColor The primary color.
	 * @param secondaryColor The secondary color.
	 */
	public ModifiedInfoPanel(ResourceBundle bundle, GlobalSettings settings, Color primaryColor, Color secondaryColor)
	{
		this.bundle = bundle;
		this.settings = settings;
		this.primaryColor = primaryColor;
		this.secondaryColor = secondaryColor;
		
		// Create date formatter
		dateFormat = new SimpleDateFormat(bundle.getString("GENERIC_DATE_TIME_FORMAT"));
		// Timestamps are formatted in the clinic's time zone, not the time zone of the machine
		// running the client.
		dateFormat.setTimeZone(settings.getClinicTimeZone()); // Set time zone
		
		// No insets; fillx lets the push gap after the initials take up the spare width.
		setLayout(new MigLayout("insets 0, fillx"));
	}
	
	/**
	 * Shows who modified the object AND the time and date.
	 * @param object The object to get information for. Can be one of the following. <br>
	 * &nbsp; {@link EmailTemplate} <br>
	 * &nbsp; {@link GenericEmailTemplateTranslation} <br>
	 * &nbsp; {@link EmailHeaderFooterTemplate} <br>
	 * &nbsp; {@link MarketingCampaignTemplate} <br>
	 * &nbsp; {@link InsuranceClaimStateChange} <br>
	 * Will do nothing if any other object passed in.
	 */
	public void showModifiedBy(Object object)
	{
		// A null object adds nothing to the panel.
		if(object!=null)
		{
			Date modifiedTime = null;
			Long modifiedById = null;
			
			if(object instanceof EmailTemplate)
			{
				EmailTemplate emailTemplate = (EmailTemplate)object;
				modifiedTime = emailTemplate.getModifiedTime();
				modifiedById = emailTemplate.getModifiedByUserId();
			}
			else if(object instanceof GenericEmailTemplateTranslation)
			{
				GenericEmailTemplateTranslation translation = (GenericEmailTemplateTranslation)object;
				modifiedTime = translation.getModifiedTime();
				modifiedById = translation.getModifiedByUserId();
			}
			else if(object instanceof EmailHeaderFooterTemplate)
			{
				EmailHeaderFooterTemplate headerFooterTemplate = (EmailHeaderFooterTemplate)object;
				modifiedTime = headerFooterTemplate.getModifiedTime();
				modifiedById = headerFooterTemplate.getModifiedByUserId();
			}
			else if(object instanceof MarketingCampaignTemplate)
			{
				MarketingCampaignTemplate campaignTemplate = (MarketingCampaignTemplate)object;
				modifiedTime = campaignTemplate.getModifiedTime();
				modifiedById = campaignTemplate.getModifiedByUserId();
			}
			else if(object instanceof InsuranceClaimStateChange)
			{
				InsuranceClaimStateChange stateChange = (InsuranceClaimStateChange)object;
				modifiedTime = stateChange.getChangeTime();
				modifiedById = stateChange.getUserId();
			}
			
			// Types not listed above leave both values null, so they also add nothing.
			if(modifiedTime!=null&&modifiedById!=null) // Only if modification info is known
			{
				JLabel modifiedDateTime = new JLabel(dateFormat.format(modifiedTime));
				modifiedDateTime.setFont(GuiConstants.plainFont);
				// The row height is the label's preferred height plus 20, e.g. a 16 px label gives
				// "h 36.0".
				String height = Double.toString(modifiedDateTime.getPreferredSize().getHeight()+20);
				// split puts the date and the initials in the same cell, with the date first.
				add(modifiedDateTime, "gapleft 5, gapright 0, split, h " + height);
				
				// The user is looked up by the first branch's id together with the modifying
				// user's id.
				User user = settings.getUser(new UserID(settings.getBranches().get(0).getItemId(), modifiedById)); // Get user
				String firstInitial = user.getFirstname().substring(0,1); // Get first letter of first name
				String lastInitial = user.getLastname().substring(0,1); // Get first letter of last name
				String name = firstInitial + lastInitial;
				
				ColoredLabel initials = new ColoredLabel(GuiConstants.blueButton, name); // Color label
				// The tooltip shows the full name as "Last, First" after the bundle's label.
				initials.setToolTipText("<html><b>" + bundle.getString("MODIFIED_BY_LABEL") + "</b> " + user.getLastname() + ", " + user.getFirstname() + "</html>");
				String width = Double.toString(initials.getPreferredSize().getWidth()+20);
				height = Double.toString(initials.getPreferredSize().getHeight()+20);
				// gapright push moves the spare width to the right, so the date and initials stay
				// at the left edge.
				add(initials, "gapleft unrel, gapright push, w " + width + ", h " + height);
			}
		}
	}
	
	/** Returns the primary color. */
	public Color getPrimaryColor()
	{
		return primaryColor;
	}
}
