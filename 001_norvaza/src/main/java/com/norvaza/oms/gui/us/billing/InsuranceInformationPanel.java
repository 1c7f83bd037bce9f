/*
 * Renders one client insurance record as a row of labels in a gridless MigLayout. The payer is
 * looked up among the global public insurers by the record's insured insurer id. In detail mode
 * the panel shows the insured name and relationship, a card icon whose HTML tool tip holds the
 * payer's contact details and card photos, and the insured id number. Otherwise it shows only the
 * payer id. A missing id shows an upper-cased none label in GuiConstants.redDarkB instead of
 * blueButtonG. InsuranceCellEditor reuses one instance and reads getBaseBackground for row
 * shading.
 */
package com.norvaza.oms.gui.us.billing;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.common.us.insurer.Insurer_US;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.ColoredLabel;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * 
 * @desc
 *	shows insurance information.
 *
 */
//===========================================
public class InsuranceInformationPanel extends JPanel
//===========================================
{		
	protected ResourceBundle bundle;

	/**
	 * Returned by getBaseBackground and not applied to the panel here.
	 */
	protected Color background;
	protected Color accentColor;
	
	protected PropertyChangeSupport changeSupport;
	
	/** constructor */
	//--------------------------------------------------------------------------
	public InsuranceInformationPanel(ResourceBundle bundle, Color background, Color accentColor)
	//--------------------------------------------------------------------------
	{
		super();
		
		this.bundle = bundle;
		this.background = background;
		this.accentColor = accentColor;
		if (changeSupport == null) {
			this.changeSupport = new PropertyChangeSupport(this);
		}
		
		// nogrid places components in the order they are added, so the labels sit side by side;
		// fillx lets the push gaps spread them across the width.
		setLayout(new MigLayout("insets 0, nogrid, fillx"));
	}
	
	/** render the insurance with the supplied data */
	//----------------------------------------------------------------------------------------------------
	public void renderInsurance(ClientInsuranceInformation insurance, boolean details, boolean selected, boolean enabled, int row, boolean supportToolTips)
	//----------------------------------------------------------------------------------------------------
	{
		// The payer must be present in the public insurers map, because both branches below read
		// from it without a null check.
		InsurerID id = new InsurerID(insurance.getInsuredInsurerId(), 1, "", true);
		Insurer_US payer = (Insurer_US)((GlobalSettings_US)OMSUtil.getGlobalSettings()).getPublicInsurers().get(id);
		
		if (details)
		{
			//insured name
			JLabel insuredLabel = new JLabel();
			insuredLabel.setFont(GuiConstants.plainFont);
			// The relationship text comes from the key INSURED_RELATIONSHIP_ plus the relation id;
			// for example, id 2 reads INSURED_RELATIONSHIP_2. A missing key makes getString throw
			// MissingResourceException.
			insuredLabel.setText(insurance.getInsuredName() + " (" + bundle.getString("INSURED_RELATIONSHIP_" + insurance.getInsuredRelationId()) + ")");
			insuredLabel.setForeground(insuredLabel.getForeground());			
			// Each size is the preferred size plus 20, as a decimal string. A label 118 wide gives
			// "w 138.0".
			String wInsured = Double.toString(insuredLabel.getPreferredSize().getWidth() + 20);
			String hInsured = Double.toString(insuredLabel.getPreferredSize().getHeight() + 20);
			add(insuredLabel, "w " + wInsured + ", h " + hInsured + ", left, gapleft unrel, gapright 0");

			//insurance card
			JLabel cardLabel = new JLabel();
			cardLabel.setIcon(OMSUtil.loadIcon("INSURANCE_CARD_MENU_ICON"));
			
			//compose card tool tip data
			StringBuilder toolTip = new StringBuilder();
			// The tool tip is HTML. The class [\n\r] turns every newline and carriage
			// return into <br>, so a "\r\n" pair becomes two breaks.
			toolTip.append(formatInsurerDetails(payer, id.getInsuredNote()).replaceAll("[\n\r]","<br>"));
			
			if (insurance.isInsuranceCardPhotoAvailable())
			{
				// Two breaks separate the text details from the photos.
				toolTip.append("<br><br>");
				
				// Each photo is embedded at 330 by 200, and a missing side is skipped.
				if (insurance.getInsuranceCardPhotoFront() != null)
					toolTip.append(GUIUtil.generateImageToolTipText(insurance.getInsuranceCardPhotoFront(), 330, 200));
				
				if (insurance.getInsuranceCardPhotoBack() != null)
					toolTip.append(GUIUtil.generateImageToolTipText(insurance.getInsuranceCardPhotoBack(), 330, 200));					
			}
			
			// The tool tip text is always composed but is attached only when tool tips are
			// supported.
			if (supportToolTips)
				cardLabel.setToolTipText("<html>" + toolTip.toString() + "</html>");
			
			String wCard = Double.toString(cardLabel.getPreferredSize().getWidth() + 20);
			String hCard = Double.toString(cardLabel.getPreferredSize().getHeight() + 20);
			add(cardLabel, "w " + wCard + ", h " + hCard + ", gapright push, left");
						
			//id number
			String idNumberText = bundle.getString("NONE_LABEL").toUpperCase();
			Color idNumberColor = GuiConstants.redDarkB;
			if (insurance.getInsuredIdNumber() != null)
			{
				idNumberText = insurance.getInsuredIdNumber();
				idNumberColor = GuiConstants.blueButtonG;
			}
			
			ColoredLabel idNumberLabel = new ColoredLabel(idNumberColor, idNumberText);
			idNumberLabel.setFont(GuiConstants.boldFont);
			if (supportToolTips)
				idNumberLabel.setToolTipText(bundle.getString("ID_NUMBER_LABEL"));
			String wIDNumber = Double.toString(idNumberLabel.getPreferredSize().getWidth() + 20);
			String hIDNumber = Double.toString(idNumberLabel.getPreferredSize().getHeight() + 20.00);					
			// Right-aligned behind a push gap, so it sits at the far end from the insured name.
			add(idNumberLabel, "w " + wIDNumber + ", h " + hIDNumber + ", right, gapleft push, gapright unrel");
		}
		else //no details
		{
			//payer id
			String payerIDText = bundle.getString("NONE_LABEL").toUpperCase();
			Color payerIDColor = GuiConstants.redDarkB;
			// Same fallback as the id number: the none label in redDarkB unless the payer has a
			// payer id.
			if (payer.getPayerID() != null)
			{
				payerIDText = payer.getPayerID();
				payerIDColor = GuiConstants.blueButtonG;
			}

			//payer
			ColoredLabel payerLabel = new ColoredLabel(payerIDColor, payerIDText);
			payerLabel.setFont(GuiConstants.plainFont);
			String wPayer = Double.toString(payerLabel.getPreferredSize().getWidth() + 20);
			String hPayer = Double.toString(payerLabel.getPreferredSize().getHeight() + 20.00);					
			// Push gaps on both sides center the payer id.
			add(payerLabel, "w " + wPayer + ", h " + hPayer + ", gapleft push, gapright push");
		}
	}
	
	/** format the insurer details to get the values from the selected insurer */
	protected String formatInsurerDetails(Insurer_US insurer, String note)
	{
		String granularityLabel = "";

		// Builds newline-separated text that starts with the formatted address. Telephone, fax,
		// note and revenue group lines are each added only when present, and the note only when it
		// is also non-empty. Phone and fax are formatted for the insurer's country. For example,
		// an insurer with a phone but no fax yields the address followed by one telephone line.
		// renderInsurance turns the newlines into HTML breaks.
		return 
			OMSUtil.formatAddress(insurer, true)
			 + (insurer.getTelephoneNo() != null ? "\n" + bundle.getString("TELEPHONE_LABEL") + " " + OMSUtil.formatTelephoneNumberByCountryId(insurer.getTelephoneNo(), insurer.getCountryId()) : "")
			 + (insurer.getFaxNo() != null ? "\n" + bundle.getString("FAX_LABEL") + " " + OMSUtil.formatTelephoneNumberByCountryId(insurer.getFaxNo(), insurer.getCountryId()) :"")
			 + (note != null && !note.isEmpty() ? "\n" + bundle.getString("NOTES_LABEL") + ": " + note : "")
			 + (insurer.getRevenueGroupId() != null ? "\n" + bundle.getString("REVENUE_GROUP_DIALOG_LABEL") + " " + OMSUtil.getGlobalSettings().getRevenueGroupById(insurer.getRevenueGroupId()).getDescription() : "");
	}

	//-----------------------------------------------------------------------
	public void addPropertyChangeListener(PropertyChangeListener listener)
	//-----------------------------------------------------------------------
	{
		// Listeners go to the PropertyChangeSupport inherited from the component.
		super.addPropertyChangeListener(listener);
	}
	
	//-----------------------------------------------------------------------
	public void removePropertyChangeListener(PropertyChangeListener listener)
	//-----------------------------------------------------------------------
	{
		// Listeners are removed from the PropertyChangeSupport inherited from the component.
		super.removePropertyChangeListener(listener);
	}
	
	//-----------------------------------------------------------------------
	public Color getBaseBackground()
	//-----------------------------------------------------------------------
	{
		// Used by InsuranceCellEditor for unselected even rows.
		return background;
	}
}
