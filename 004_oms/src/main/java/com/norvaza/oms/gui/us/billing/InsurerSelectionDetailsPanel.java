/*
 * Panel that lays out the details for one billing table cell in a single MigLayout row.
 * setClientInsuranceInformation first looks up the record's insurer in the global settings. With
 * isInsuredDetails it then adds the insured's name and relationship, an insurance-card icon and
 * the policy number; otherwise it adds only the payer ID. Tool tips holding the insurer's address,
 * phone numbers, note, revenue group and card photos are attached only when the caller passes
 * isEditor. Listeners are kept in the panel's own PropertyChangeSupport.
 */
package com.norvaza.oms.gui.us.billing;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.common.us.insurer.Insurer_US;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.UIConstants;
import com.norvaza.oms.gui.common.styled.PlainTagLabel;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class InsurerSelectionDetailsPanel 
extends JPanel
{
	protected ResourceBundle guiLabels;
	protected Color backgroundColor;
	protected Color selectionBackgroundColor;
	protected PropertyChangeSupport pcs;
	
	public InsurerSelectionDetailsPanel(ResourceBundle guiLabels, Color backgroundColor, Color selectionBackgroundColor)
	{
		this.guiLabels = guiLabels;
		this.backgroundColor = backgroundColor;
		this.selectionBackgroundColor = selectionBackgroundColor;
		pcs = new PropertyChangeSupport(this);
		
		// insets 0 and nogrid let the labels flow in one row across the full cell width.
		setLayout(new MigLayout("insets 0, nogrid, fillx"));
	}
	
	public void setClientInsuranceInformation(ClientInsuranceInformation cii, boolean isInsuredDetails, boolean isCellSelected, boolean isSelected, int row, boolean isEditor)
	{
		// The key is built from the insured's insurer id, with the other arguments passed as they
		// stand. The payer branch dereferences the lookup result, so this id must be present in
		// the public insurers map.
		InsurerID insurerID = new InsurerID(cii.getInsuredInsurerId(), 1, "", true);
		Insurer_US insurer_US = (Insurer_US) ((GlobalSettings_US) OMSUtil.getGlobalSettings()).getPublicInsurers().get(insurerID);
		
		if (isInsuredDetails)
		{
			JLabel insuredPersonsDetailsLabel = new JLabel();
			insuredPersonsDetailsLabel.setFont(UIConstants.DEFAULT_FONT);
			// The text is the name plus the localized relationship. For example, a relation id of
			// 2 reads the key INSURED_RELATIONSHIP_2.
			insuredPersonsDetailsLabel.setText(cii.getInsuredName() + " (" + guiLabels.getString("INSURED_RELATIONSHIP_" + cii.getInsuredRelationId()) + ")");
			insuredPersonsDetailsLabel.setForeground(insuredPersonsDetailsLabel.getForeground());
			// Each label is sized to its preferred size plus 20 pixels each way, passed to
			// MigLayout as w and h. For example, a 130x16 label gets "w 150.0, h 36.0".
			String width = Double.toString(insuredPersonsDetailsLabel.getPreferredSize().getWidth() + 20);
			String height = Double.toString(insuredPersonsDetailsLabel.getPreferredSize().getHeight() + 20);
			add(insuredPersonsDetailsLabel, "w " + width + ", h " + height + ", left, gapleft unrel, gapright 0");
			
			JLabel insuranceCardPhotoLabel = new JLabel();
			insuranceCardPhotoLabel.setIcon(OMSUtil.loadIcon("INSURANCE_CARD_MENU_ICON"));
			StringBuilder toolTipTextStringBuilder = new StringBuilder();
			// A \r\n pair gives two breaks.
			toolTipTextStringBuilder.append(getInsurerToolTipText(insurer_US, insurerID.getInsuredNote()).replaceAll("[\n\r]", "<br>"));
			// Card photos follow the insurer text after a blank line. The front and back are each
			// added only when present, with 330 and 200 passed as the size.
			if (cii.isInsuranceCardPhotoAvailable())
			{
				toolTipTextStringBuilder.append("<br><br>");
				if (cii.getInsuranceCardPhotoFront() != null)
				{
					toolTipTextStringBuilder.append(GUIUtil.generateImageToolTipText(cii.getInsuranceCardPhotoFront(), 330, 200));
				}
				if (cii.getInsuranceCardPhotoBack() != null)
				{
					toolTipTextStringBuilder.append(GUIUtil.generateImageToolTipText(cii.getInsuranceCardPhotoBack(), 330, 200));
				}
			}
			if (isEditor)
			{
				// The html wrapper lets Swing render the br breaks and the image markup in the
				// tool tip.
				insuranceCardPhotoLabel.setToolTipText("<html>" + toolTipTextStringBuilder.toString() + "</html>");
			}
			width = Double.toString(insuranceCardPhotoLabel.getPreferredSize().getWidth() + 20);
			height = Double.toString(insuranceCardPhotoLabel.getPreferredSize().getHeight() + 20);
			// gapright push drives the policy-number label that follows to the right edge.
			add(insuranceCardPhotoLabel, "w " + width + ", h " + height + ", gapright push, left");
			
			// Without an id number the tag shows the uppercased NONE label in the invalid color;
			// otherwise it shows the number in the valid color.
			String insuredIdNumber = guiLabels.getString("NONE_LABEL").toUpperCase();
			Color policyNumberValidColor = UIConstants.INVALID_OBJECT_COLOR;
			if (cii.getInsuredIdNumber() != null)
			{
				insuredIdNumber = cii.getInsuredIdNumber();
				policyNumberValidColor = UIConstants.VALID_OBJECT_COLOR;
			}
			
			PlainTagLabel policyNumberLabel = new PlainTagLabel(policyNumberValidColor, insuredIdNumber);
			policyNumberLabel.setFont(UIConstants.BOLD_FONT);
			if (isEditor)
			{
				policyNumberLabel.setToolTipText(guiLabels.getString("ID_NUMBER_LABEL"));
			}
			width = Double.toString(policyNumberLabel.getPreferredSize().getWidth() + 20);
			height = Double.toString(policyNumberLabel.getPreferredSize().getHeight() + 20);
			add(policyNumberLabel, "w " + width + ", h " + height + ", right, gapleft push, gapright unrel");
		}
		else
		{
			// The payer ID uses the same fallback as the policy number. Push gaps on both sides
			// center the tag in the cell.
			String payerId = guiLabels.getString("NONE_LABEL").toUpperCase();
			Color payerIdValidColor = UIConstants.INVALID_OBJECT_COLOR;
			if (insurer_US.getPayerID() != null)
			{
				payerId = insurer_US.getPayerID();
				payerIdValidColor = UIConstants.VALID_OBJECT_COLOR;
			}
			
			PlainTagLabel payerIdLabel = new PlainTagLabel(payerIdValidColor, payerId);
			payerIdLabel.setFont(UIConstants.DEFAULT_FONT);
			String width = Double.toString(payerIdLabel.getPreferredSize().getWidth() + 20);
			String height = Double.toString(payerIdLabel.getPreferredSize().getHeight() + 20);
			add(payerIdLabel, "w " + width + ", h " + height + ", gapleft push, gapright push");
		}
	}

	/**
	 * Builds newline-separated lines, starting with the formatted address. Telephone, fax, note
	 * and revenue group follow, each only when its value is present; a note must also be
	 * non-empty. Phone and fax are formatted by the insurer's country id, and the revenue group is
	 * looked up by id to get its description.
	 */
	protected String getInsurerToolTipText(Insurer_US anInsurer, String insuredNote)
	{
		String toolTip = "";
		toolTip = OMSUtil.formatAddress(anInsurer, true) + 
				(anInsurer.getTelephoneNo() == null ? "" : "\n" + guiLabels.getString("TELEPHONE_LABEL") + " " + OMSUtil.formatTelephoneNumberByCountryId(anInsurer.getTelephoneNo(), Long.valueOf(anInsurer.getCountryId()))) + 
				(anInsurer.getFaxNo() == null ? "" : "\n" + guiLabels.getString("FAX_LABEL") + " " + OMSUtil.formatTelephoneNumberByCountryId(anInsurer.getFaxNo(), Long.valueOf(anInsurer.getCountryId()))) + 
				((insuredNote == null || insuredNote.isEmpty()) ? "" : "\n" + guiLabels.getString("NOTES_LABEL") + ": " + insuredNote) +
				(anInsurer.getRevenueGroupId() == null ? "" : "\n" + guiLabels.getString("REVENUE_GROUP_DIALOG_LABEL") + " " + OMSUtil.getGlobalSettings().getRevenueGroupById(anInsurer.getRevenueGroupId().longValue()).getDescription());
		
		return toolTip;
	}
	
	/**
	 * Overrides the component's listener registration so that listeners go to pcs, which is
	 * created here if it is still null.
	 */
	public void addPropertyChangeListener(PropertyChangeListener p) 
    {
        if (pcs == null) 
        {
            pcs = new PropertyChangeSupport(this);
        }
        pcs.addPropertyChangeListener(p);
    }

    public void removePropertyChangeListener(PropertyChangeListener p) 
    {
    	pcs.removePropertyChangeListener(p);
    }
	
	/**
	 * Returns the background passed to the constructor, which may be null.
	 */
	public Color getBackgroundColor()
	{
		return backgroundColor;
	}
	
}
