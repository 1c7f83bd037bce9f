/*
 * Builds one table cell that shows every insurer claim of an insurance claim. Each entry has a
 * notes button, the insurer name, optional payment and writeoff buttons, and a colored status
 * label. populate walks the insurer claims, looks up each insurer and status in the global
 * settings, and adds the components to a flow MigLayout, starting a new line before the second
 * entry only. In editor mode the buttons get tooltips and action listeners that call fireEvent
 * with one of the four event names, passing the row as old value and the insurer claim as new
 * value. Listeners registered through addPropertyChangeListener receive these events.
 */
package com.norvaza.oms.gui.us.claims;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.claim.InsuranceClaim;
import com.norvaza.oms.common.us.claim.InsuranceClaimInsurerClaim;
import com.norvaza.oms.common.us.claim.InsuranceClaimStatus;
import com.norvaza.oms.common.us.order.ClientOrder_US;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.ColoredLabel;
import com.norvaza.oms.gui.common.banner.IconButton;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

@SuppressWarnings("serial")
public class InsuranceClaimPanel extends JPanel {
	
	private static final ImageIcon receivePaymentIcon = OMSUtil.loadIcon("CLAIMS_TRACKING_RECEIVE_PAYMENT_ICON");
	private static final ImageIcon writeoffIcon = OMSUtil.loadIcon("CLAIMS_TRACKING_WRITEOFF_ICON");
	private static final ImageIcon addNoteIcon = OMSUtil.loadIcon("BUTTON_ADD_NOTE_ICON");
	private static final ImageIcon noteIcon = OMSUtil.loadIcon("CLAIMS_TRACKING_NOTE_ICON");
	
	/** Property change event names */
	public static final String RECEIVE_PAYMENT_EVENT = "receiveInsurerClaimPaymentPropertyChange";
	public static final String WRITEOFF_EVENT = "issueInsurerClaimWriteoffPropertyChange";
	public static final String CREATE_NOTES_EVENT = "createInsurerNotesPropertyChange";
	public static final String VIEW_NOTES_EVENT = "viewInsurerNotesPropertyChange";
	
	/**
	 * Set once by the constructor. When false, populate never adds the payment or writeoff
	 * buttons, even in editor mode.
	 */
	protected boolean editable;
	protected Color normalColor;
	protected Color alternateColor;
	protected GlobalSettings globalSettings;
	/**
	 * Default-locale currency format, used by buildAmountRows for the status tooltip.
	 */
	protected NumberFormat currencyFormat;
	/**
	 * Holds the listeners registered on this panel. Unlike in the id and insurer claim panels,
	 * they are not also added to the component itself.
	 */
	protected PropertyChangeSupport changeSupport;
	protected ResourceBundle guiLabels;
	
	/** Constructor */
	public InsuranceClaimPanel(Color normalColor, Color alternateColor, boolean editable) {
		this.normalColor = normalColor;
		this.alternateColor = alternateColor;
		this.editable = editable;
		this.guiLabels = OMSUtil.getGuiLabels();
		this.globalSettings = OMSUtil.getGlobalSettings();
		this.currencyFormat = NumberFormat.getCurrencyInstance();
		this.changeSupport = new PropertyChangeSupport(this);
		this.setLayout(new MigLayout("insets 0, fill, nogrid"));
	}
	
	public void populate(final InsuranceClaim insuranceClaim, final boolean isSelected, final int row, final boolean isEditor) {
		if(insuranceClaim == null) {
			return;
		}
		
		// Counts the insurer claims already laid out, so the second one (index 1) can start a new
		// layout line.
		int index = 0;
		// The list is cast through a raw List so its elements can be typed as insurer claims.
		for(final InsuranceClaimInsurerClaim insurerClaim : (List<InsuranceClaimInsurerClaim>) (List) insuranceClaim.getInsuranceClaimInsurerClaims()) {
			//Get insurer
			final Insurer insurer = this.globalSettings.getInsurer(new InsurerID(insurerClaim.getInsurerId(),
					1, null, true));
			String gapTop = "";
			String gapBottom = "";
			
			//Insurer claim notes column
			final boolean hasNotes = !OMSUtil.blankIfNull(insurerClaim.getNotes()).isEmpty();
			// A claim with notes gets the note icon, and one without gets the add-note icon.
			final IconButton noteButton = new IconButton((hasNotes ? noteIcon : addNoteIcon), this.alternateColor);
			noteButton.setBackground(isSelected ? this.alternateColor : this.normalColor);
			// Example: with two insurer claims, the first note button opens line one and the
			// second gets "newline, " and drops to line two. A third would continue on line two.
			this.add(noteButton, (index == 1 ? "newline, " : "") + "gapleft 5, gaptop 2, gapright 0");

			if(isEditor) {
				// With notes, the tooltip is the trimmed notes text. Without notes, it is the
				// localized click-to-add prompt.
				noteButton.setToolTipText(OMSUtil.convertToHtml((hasNotes ? insurerClaim.getNotes().trim() :
						this.guiLabels.getString("CLICK_TO_ADD_NOTE_LABEL"))));
					
				// Fires VIEW_NOTES_EVENT when notes exist and CREATE_NOTES_EVENT otherwise, with
				// the row and insurer claim as old and new value.
				noteButton.addActionListener(e -> this.fireEvent((hasNotes ? VIEW_NOTES_EVENT : CREATE_NOTES_EVENT),
						row, insurerClaim));
			}
			
			//Insurer display column
			final JLabel insurerLabel = new JLabel(insurer.getDescription());
			insurerLabel.setFont(GuiConstants.plainFont);
			
			// The insurer cell is made 20 pixels taller than the label's preferred height. For a
			// 16-pixel label the constraint reads "h 36.0".
			final String insurerHeight = Double.toString(insurerLabel.getPreferredSize().getHeight() + 20);
			
			this.add(insurerLabel, "gapleft 5, h " + insurerHeight);
			
			if(isEditor) {
				final ClientOrder_US order = insuranceClaim.getClientOrder();
				// index2 is 1 when the order still has an amount due above zero and 0 otherwise.
				// It gates both action buttons below.
				int index2 = (order.calculateInsuranceClaimAmountDue(this.globalSettings).compareTo(BigDecimal.ZERO) > 0 ? 1 : 0);
				
				//Receive payment column
				if(this.editable && !insurerClaim.isInsurerClaimClosed() && index2 > 0) {
					final IconButton receivePaymentButton = new IconButton(receivePaymentIcon, this.alternateColor);
					receivePaymentButton.setBackground(isSelected ? this.alternateColor : this.normalColor);
					// The tooltip label depends on whether the order has a delivery date.
					receivePaymentButton.setToolTipText(this.guiLabels.getString((order.getDeliveryDate() != null ?
							"RECEIVE_APPLY_PAYMENT_BUTTON" : "RECEIVE_DEPOSIT_MENU_ITEM")));
						
					receivePaymentButton.addActionListener(e -> this.fireEvent(RECEIVE_PAYMENT_EVENT,
							row, insurerClaim));
						
					// The payment button is always built and wired here, but it is added only when
					// the current user has privilege 13.
					if(OMSClient.getGuiController().getCurrentUser().hasPrivilege(13L)) {
						this.add(receivePaymentButton, "gapleft 5");
					}
					
					//Issue writeoff column
					final IconButton issueWriteoffButton = new IconButton(writeoffIcon, this.alternateColor);
					issueWriteoffButton.setBackground(isSelected ? this.alternateColor : this.normalColor);
					issueWriteoffButton.setToolTipText(this.guiLabels.getString("WRITE_OFF_MENU_ITEM"));
							
					issueWriteoffButton.addActionListener(e -> this.fireEvent(WRITEOFF_EVENT,
							row, insurerClaim));
							
					// The writeoff button is added only with privilege 26 and an order delivery
					// date.
					if(OMSClient.getGuiController().getCurrentUser().hasPrivilege(26L) &&
							insuranceClaim.getClientOrder().getDeliveryDate() != null) {
						this.add(issueWriteoffButton, "gapleft 5, gapright push");
					}
				}
			}
				
			//Status
			final InsuranceClaimStatus status = ((GlobalSettings_US)this.globalSettings).getInsuranceClaimStatusById(insurerClaim.getStatusId());
			// The status found in the US settings supplies the label's color code and its
			// upper-cased text. The lookup's cast needs the settings object to be a
			// GlobalSettings_US.
			final ColoredLabel statusLabel = new ColoredLabel(OMSUtil.convertColorCodeToColor(status.getColor()), status.getDescription().toUpperCase());
			statusLabel.setFont(GuiConstants.plainFont);
			
			// Because && binds tighter than ||, the tooltip is set in editor mode when there is a
			// positive payment, and in any mode when there is a positive credit.
			if(isEditor && insurerClaim.getPaymentAmount() !=null && insurerClaim.getPaymentAmount().compareTo(BigDecimal.ZERO) > 0 ||
					(insurerClaim.getCreditAmount() !=null && insurerClaim.getCreditAmount().compareTo(BigDecimal.ZERO) > 0)) {
				// Example: a payment of 50 with a credit of 0 yields a single row, because a zero
				// credit fails the above-zero test.
				String tipText = this.buildAmountRows(insurerClaim.getPaymentAmount(), insurerClaim.getCreditAmount());
				statusLabel.setToolTipText("<html><table>" + tipText + "</table></html>");
			}
			
			// Width gets 20 pixels and height 10 pixels beyond the label's preferred size, which
			// pads the colored badge.
			final String statusWidth = Double.toString(statusLabel.getPreferredSize().getWidth() + 20);			
			final String statusHeight = Double.toString(statusLabel.getPreferredSize().getHeight() + 10);
			
			// "gapleft push" moves the status to the right end of its line.
			this.add(statusLabel, "gapleft push, gapright 5, w " + statusWidth + ", h " + statusHeight);
				
			++index;
		}
	}
	
	/**
	 * Returns HTML table rows, one for each amount above zero, with payment before credit. When
	 * both amounts are null or not positive, it returns an empty string.
	 */
	private String buildAmountRows(final BigDecimal paymentAmount, final BigDecimal creditAmount) {
		String rows = "";
		if(paymentAmount != null && paymentAmount.compareTo(BigDecimal.ZERO) > 0) {
			rows = rows + "<tr style=\"height:10px;\">" +
					"<td><b>" + this.guiLabels.getString("PAYMENT_AMOUNT_LABEL") + " " +
					"</b></td><td>" + this.currencyFormat.format(paymentAmount) + "</td></tr>";
		}
		if(creditAmount != null && creditAmount.compareTo(BigDecimal.ZERO) > 0) {
			rows = rows + "<tr style=\"height:10px;\">" +
					"<td><b>" + this.guiLabels.getString("CREDIT_AMOUNT_LABEL") + " " +
					"</b></td><td>" + this.currencyFormat.format(creditAmount) + "</td></tr>";
		}
		return rows;
	}
	
	@Override
	public void addPropertyChangeListener(final PropertyChangeListener propertyChangeListener) {
		// Guards against a listener being added while changeSupport is still unset.
		if(this.changeSupport == null){
			this.changeSupport = new PropertyChangeSupport(this);
		}
		// Listeners go only to changeSupport, so they hear fireEvent calls but not the component's
		// own bound-property changes.
		this.changeSupport.addPropertyChangeListener(propertyChangeListener);
	}

	@Override
	public void removePropertyChangeListener(final PropertyChangeListener propertyChangeListener) {
		this.changeSupport.removePropertyChangeListener(propertyChangeListener);
	}
	
	/**
	 * Called by the button listeners built in populate. It does nothing while changeSupport is
	 * null.
	 */
	public void fireEvent(final String property, final Object oldValue, final Object newValue) {
		if(this.changeSupport != null) {
			this.changeSupport.firePropertyChange(property, oldValue, newValue);
		}
	}
	
	/** Accessors */
	public Color getNormalColor() { return normalColor; }
}
