package com.norvaza.oms.gui.common.styled;

import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.UIConstants;
import com.jidesoft.dialog.BannerPanel;

import java.awt.Color;
import java.awt.Desktop;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.border.Border;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * This is a <code>BannerPanel</code> subcomponent which uses an HTML capable
 * <code>JEditorPane</code> for the subtitle display.  This is different from the
 * stock <code>BannerPanel</code>.
 */
public class BlueprintBannerPanel extends BannerPanel {
	/**
	 * The title icon location, border and background are applied after the superclass builds the
	 * banner.
	 */
	public BlueprintBannerPanel (String title, String subtitle, ImageIcon titleIcon, int titleIconLocation, Border border, Color backgroundColor) {
		super(title, subtitle, titleIcon);

		setTitleIconLocation(titleIconLocation);
		setBorder(border);
		setBackground(backgroundColor);
	}

	/**
	 * This creates the JEditorPane component that handles the htmlText display.
	 * It overrides the superclass <code>createSubtitleLabel()</code> method and should only
	 * be used by this class.  The superclass will lazyInitialize(), so don't
	 * call this method directly.
	 * @return
	 */
	protected JComponent createSubtitleLabel () {
		// The subtitle is rendered as HTML, not as a plain label.
		JEditorPane editorPane = new JEditorPane("text/html", getSubtitle());
		editorPane.setBackground(getBackground());
		editorPane.setEditable(false);
		// With display properties honored, the pane uses the font set next instead of the HTML
		// default font.
		editorPane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
		editorPane.setFont(UIConstants.DEFAULT_FONT);

		//Add a hyperlink listener for if the user hits a link.
		editorPane.addHyperlinkListener(new HyperlinkListener() {
			@Override
			public void hyperlinkUpdate (HyperlinkEvent he) {
				if (he.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
					// When the desktop API is unsupported, an activated link does nothing.
					if (Desktop.isDesktopSupported()) {
						GUIUtil.openURLInBrowser(he.getURL().toString());
					}
				}
			}
		});
		return editorPane;
	}

	/**
	 * This method updates the htmlText for the component.
	 * This is the main method used to update the htmlText in the component.
	 * @param subtitle
	 */
	public void updateSubtitle (String subtitle) {
		JEditorPane subTitleLabel = (JEditorPane) getSubtitleLabel();
		subTitleLabel.setText(subtitle);
		// Only the editor pane's text changes here, not the stored subtitle. The event carries the
		// newly displayed subtitle, and a null old value means it is always sent.
		firePropertyChange("subTitle", null, subtitle);
	}

	public int getSubTitleIndent () {
		return 0;
	}

	@Override
	public void setSubtitle (String subtitle) {
		super.setSubtitle(subtitle);
		// Makes the superclass build its components again after the subtitle changes.
		super.lazyInitialize();
	}

}
