/*
 * Shows one insurer claim's status as a colored, upper-cased label in a MigLayout panel that both
 * the insurer claim renderer and editor use. populate looks the status up by id in the US global
 * settings. In editor mode only, it adds a tooltip listing the payment and credit amounts that are
 * above zero. Listeners added here go to a private PropertyChangeSupport and to the component
 * itself.
 */
package com.norvaza.oms.gui.us.claims;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.claim.InsuranceClaimInsurerClaim;
import com.norvaza.oms.common.us.claim.InsuranceClaimStatus;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.ColoredLabel;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ResourceBundle;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

@SuppressWarnings("serial")
public class InsurerClaimPanel extends JPanel {
	
	/** Instance variables */
	protected Color normalColor;
	protected Color alternateColor;
	protected GlobalSettings globalSettings;
	protected NumberFormat currencyFormat;
	protected PropertyChangeSupport changeSupport;
	protected ResourceBundle guiLabels;
	
	/** Constructor */
	public InsurerClaimPanel(Color normalColor, Color alternateColor) {
		this.normalColor = normalColor;
		this.alternateColor = alternateColor;
		this.currencyFormat = NumberFormat.getCurrencyInstance();
		this.guiLabels = OMSUtil.getGuiLabels();
		this.globalSettings = OMSUtil.getGlobalSettings();
		this.changeSupport = new PropertyChangeSupport(this);
		this.setLayout(new MigLayout("insets 0, fill, nogrid"));
	}
	
	public void populate(final InsuranceClaimInsurerClaim insurerClaim, 
			final boolean isSelected, final int row, final boolean isEditor) {
		// A null claim adds nothing and leaves the panel unchanged.
		if(insurerClaim == null) {
			return;
		}
			
		//Status
		final InsuranceClaimStatus status = ((GlobalSettings_US)this.globalSettings).getInsuranceClaimStatusById(insurerClaim.getStatusId());
		final ColoredLabel statusLabel = new ColoredLabel(OMSUtil.convertColorCodeToColor(status.getColor()), status.getDescription().toUpperCase());
		statusLabel.setFont(GuiConstants.plainFont);
		
		// Renderer calls pass false, so painted cells never carry the amount tooltip.
		if(isEditor) {
			String statusToolTipText = "";
			
			// Example: a payment of 120 and a credit of 30 give the payment line, a "<br>", then
			// the credit line, each with its localized label and default-locale currency text.
			if(insurerClaim.getPaymentAmount() != null && insurerClaim.getPaymentAmount().compareTo(BigDecimal.ZERO) > 0) {
				statusToolTipText = statusToolTipText + this.guiLabels.getString("PAYMENT_AMOUNT_LABEL") +
						" " + this.currencyFormat.format(insurerClaim.getPaymentAmount()); 
			}									
			if(insurerClaim.getCreditAmount() != null && insurerClaim.getCreditAmount().compareTo(BigDecimal.ZERO) > 0) {
				// The "<br>" goes in only when a payment line came first, so a credit alone starts
				// the text.
				if(!statusToolTipText.isEmpty()) {
					statusToolTipText = statusToolTipText + "<br>";
				}
				
				statusToolTipText = statusToolTipText + this.guiLabels.getString("CREDIT_AMOUNT_LABEL") +
						" " + this.currencyFormat.format(insurerClaim.getCreditAmount()); 
			}
			
			// With no positive amounts, the label gets no tooltip.
			if(!statusToolTipText.isEmpty()) {
				statusLabel.setToolTipText(OMSUtil.convertToHtml(statusToolTipText));
			}
		}
		// Adds 20 pixels of padding on both axes. "gapleft unrel" uses MigLayout's
		// unrelated-components gap, and "gapright push" keeps the label toward the left.
		final String statusWidth = Double.toString(statusLabel.getPreferredSize().getWidth() + 20);			
		final String statusHeight = Double.toString(statusLabel.getPreferredSize().getHeight() + 20);
		
		this.add(statusLabel, "gapleft unrel, gapright push, w " + statusWidth + ", h " + statusHeight);
	}
	
	@Override
	public void addPropertyChangeListener(final PropertyChangeListener propertyChangeListener) {
		// Guards against a listener being added while changeSupport is still unset.
		if(this.changeSupport == null){
			this.changeSupport = new PropertyChangeSupport(this);
		}
		this.changeSupport.addPropertyChangeListener(propertyChangeListener);
		// Each listener is registered with both the private support and the component, so it also
		// hears the panel's standard property changes.
		super.addPropertyChangeListener(propertyChangeListener);
	}

	@Override
	public void removePropertyChangeListener(final PropertyChangeListener propertyChangeListener) {
		// Removal mirrors addition and drops the listener from both lists.
		this.changeSupport.removePropertyChangeListener(propertyChangeListener);
		super.removePropertyChangeListener(propertyChangeListener);
	}
	
	/** Accessors */
	public Color getNormalColor() { return normalColor; }
}
