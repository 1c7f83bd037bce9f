/*
 * Lays out IconEntry items as icon labels in a MigLayout panel, and keeps its own
 * PropertyChangeSupport for listeners. The constructor sets the colors, labels, settings and
 * support object. After that, each addItem call appends one label, and the table cell renderer
 * subclass calls it once per rendered cell.
 */
package com.norvaza.oms.gui.sms;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.GuiConstants;

import java.awt.Color;
import java.awt.Font;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.SimpleDateFormat;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class SmsItemPanel extends JPanel {

	protected static Font LABEL_FONT = new Font(Font.DIALOG, Font.PLAIN, 12);
	protected static int gap = 7;
	protected static int padding = 10;

	protected Color baseColor;
	protected Color altColor;
	protected GlobalSettings settings;
	protected PropertyChangeSupport changeSupport;
	protected ResourceBundle labels;
	protected boolean highlighted;
	protected boolean focused;
	protected SimpleDateFormat dateFormat;
	
	protected Color currentColor;

	public SmsItemPanel(Color baseColor, Color altColor) {
		this.baseColor = baseColor;
		this.altColor = altColor;
		this.labels = OMSUtil.getGuiLabels();
		this.settings = OMSUtil.getGlobalSettings();

		// currentColor stays null when no base color is given.
		if (baseColor != null) {
			this.currentColor = baseColor;
		}
		
		// Reuses a support object if one already exists, in the same way addPropertyChangeListener
		// creates one lazily.
		if (changeSupport == null) {
			changeSupport = new PropertyChangeSupport(this);
		}

		setLayout(new MigLayout("insets 0", "[]", "[]rel*0[]"));

	}
	
	public void addItem(IconEntry entry, boolean isSelected, int row) {

		if (entry != null) {

			String unknownString = "";
			String junkString = "";
			JLabel theLabel = new JLabel();
			theLabel.setText(entry.getLabel());
			theLabel.setFont(GuiConstants.plainFont);
			setBackground(Color.WHITE);
			theLabel.setIcon(entry.getIcon());

			// The label's preferred height, as text such as "16.0", becomes the MigLayout h
			// constraint, so the row keeps the label's natural height.
			String theHeight = Double.toString(theLabel.getPreferredSize().getHeight());
			add(theLabel, "gaptop 5, gapleft 5, gapright 0, split" + ", h " + theHeight);
		}

	}
	
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		if (changeSupport == null) {// Lazily creates the support if it is not yet initialized
			changeSupport = new PropertyChangeSupport(this);
		}
		changeSupport.addPropertyChangeListener(listener);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		// The constructor always creates changeSupport, so it is set by the time this runs.
		changeSupport.removePropertyChangeListener(listener);
	}
	public Color getColor(){
		return baseColor;
	}
}
