/*
 * Lays out one insurer claim's id, plus a notes button when the claim has notes, in a MigLayout
 * panel that both the id renderer and the id editor use. The constructor fixes the two colors and
 * fetches the shared labels and settings. populate then adds components for one claim each time it
 * is called, and its isEditor flag decides whether the button gets hover text. Listener
 * registration goes both to a private PropertyChangeSupport and to the component's own listener
 * list.
 */
package com.norvaza.oms.gui.us.claims;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.us.claim.InsuranceClaimInsurerClaim;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.IconButton;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Shows the claim id at the left and, when the claim has notes, a notes button pushed to the
 * right. Nothing here fires events of its own; listeners also get the panel's own property changes.
 */
@SuppressWarnings("serial")
public class ClaimIdPanel extends JPanel {
	
	/** Constants */
	public static final ImageIcon noteIcon = OMSUtil.loadIcon("CLAIMS_TRACKING_NOTE_ICON");
	
	/** Instance variables */
	protected Color normalColor;
	protected Color alternateColor;
	protected GlobalSettings globalSettings;
	protected PropertyChangeSupport changeSupport;
	protected ResourceBundle guiLabels;
	
	/** Constructor */
	public ClaimIdPanel(Color normalColor, Color alternateColor) {
		this.normalColor = normalColor;
		this.alternateColor = alternateColor;
		this.guiLabels = OMSUtil.getGuiLabels();
		this.globalSettings = OMSUtil.getGlobalSettings();
		this.changeSupport = new PropertyChangeSupport(this);
		// "nogrid" lets the components flow in one row, so the push gaps can split the id to the
		// left from the notes button to the right.
		this.setLayout(new MigLayout("insets 0, fill, nogrid"));
	}
	
	public void populate(final InsuranceClaimInsurerClaim insurerClaim, 
			final boolean isSelected, final int row, final boolean isEditor) {
		// A null claim adds nothing and leaves the panel as it was.
		if(insurerClaim == null) { return; }
		
		//Claim ID
		final JLabel claimIdLabel = new JLabel();
		claimIdLabel.setText(String.valueOf(insurerClaim.getClaimId()));
		claimIdLabel.setFont(GuiConstants.plainFont);
		// "gapright push" takes up the free space after the id, which keeps the id at the left
		// edge.
		this.add(claimIdLabel, "gapleft 5, gapright push");
		
		//Claim notes
		if(!OMSUtil.blankIfNull(insurerClaim.getNotes()).isEmpty()) {
			final IconButton notesButton = new IconButton(noteIcon, this.alternateColor);
			// The button background follows selection: alternateColor when the row is selected,
			// normalColor otherwise.
			notesButton.setBackground(isSelected ? this.alternateColor : this.normalColor);
			// Only the editor path sets the notes as an HTML tooltip. The renderer passes false
			// and shows the icon with no hover text.
			if(isEditor) {
				notesButton.setToolTipText(OMSUtil.convertToHtml(insurerClaim.getNotes()));
			}
			this.add(notesButton, "gapright 5, gapleft push");
		}
	}
	
	@Override
	public void addPropertyChangeListener(final PropertyChangeListener propertyChangeListener) {
		// Guards against a listener being added while changeSupport is still unset.
		if(this.changeSupport == null){
			this.changeSupport = new PropertyChangeSupport(this);
		}
		this.changeSupport.addPropertyChangeListener(propertyChangeListener);
		// Each listener is registered twice, with the private support and with the component, so
		// it also hears the panel's standard bound-property changes.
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
