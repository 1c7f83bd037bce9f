/*
 * Shows a banner whose subtitle is an HTML editor pane that cannot be edited, uses the plain font,
 * and sends link clicks to BannerLinkListener. The constructor applies the icon position, border
 * and background. updateSubtitleText replaces the shown HTML and fires a subTitle property change.
 */
package com.norvaza.oms.gui.common.banner;

import com.norvaza.oms.gui.common.GuiConstants;
import com.jidesoft.dialog.BannerPanel;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.border.Border;

public class HtmlBannerPanel extends BannerPanel 
{	
	
	public HtmlBannerPanel(String title, String subtitle, ImageIcon icon, int titleIconLocation, Border border, Color backgroundColor)
	{
		super(title, subtitle, icon);
		
		setTitleIconLocation(titleIconLocation);
		this.setBorder(border);
		this.setBackground(backgroundColor);
	}
	
	/**
	 * Overrides the subtitle component of the base banner; updateSubtitleText needs this to be a
	 * JEditorPane for its cast.
	 */
	protected JComponent createSubtitleLabel() 
	{
		JEditorPane label = new JEditorPane("text/html", getSubtitle());
		label.setBackground(getBackground());
		label.setEditable(false);
		// Makes the HTML use the component's font and colours, so the plainFont set next takes
		// effect.
		label.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
		label.setFont(GuiConstants.plainFont);		
    	label.addHyperlinkListener(new BannerLinkListener(this));
    	
		return label;
	}
	
	/**
	 * The property change sends null as the old value, so listeners always get the event, even
	 * when the text has not changed.
	 */
	public void updateSubtitleText(String subtitle) 
	{
		_subtitle = subtitle;
		((JEditorPane)this.getSubtitleLabel()).setText(subtitle);
		
		firePropertyChange("subTitle", null, _subtitle);
	}
	
	/**
	 * Returns a fixed zero indent for the subtitle.
	 */
	public int getSubTitleIndent() 
	{
		return 0;
	}		
	
	@Override
	public void setSubtitle(String subTitle) 
	{
		super.setSubtitle(subTitle);
		
		// Runs the base banner's lazy initialisation after the new subtitle is stored.
		lazyInitialize();
	}
}
