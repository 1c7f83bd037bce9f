/*
 * A tooltip that renders its text as HTML in a read-only editor pane and opens clicked links in
 * the system browser. The pane gets a fixed width at construction, and getPreferredSize reports
 * the pane's own preferred size plus small padding. If the browser cannot be launched, an error
 * message taken from the labels bundle is shown.
 */
package com.norvaza.blueprintupdater.gui.common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.io.IOException;
import java.net.URI;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JToolTip;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class JEditorPaneToolTip extends JToolTip {
	
	private final JEditorPane editorPane;

	private static final int EDITOR_PANE_WIDTH = 300;

	private static final double WIDTH_PADDING = 2.0;
	
	private static final double HEIGHT_PADDING = 2.0;

	private static ResourceBundle labels = ResourceBundle.getBundle("com.norvaza.blueprintupdater.gui.BlueprintUpdaterLabels",
			Locale.ROOT);

	
	public JEditorPaneToolTip(String text) {
		
		setLayout(new BorderLayout());
		
		editorPane = new JEditorPane("text/html", text);
		editorPane.setBackground(getBackground());
		editorPane.setEditable(false);
		editorPane.setSize(EDITOR_PANE_WIDTH, Integer.MAX_VALUE);
		// Makes the HTML view use the component's font and colours, so the tooltip font set next
		// takes effect.
		editorPane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
		editorPane.setFont(getFont());
		
		editorPane.addHyperlinkListener(new HyperlinkListener() {
			public void hyperlinkUpdate(HyperlinkEvent hle) {
				// Only clicks act on a link; hover events are ignored.
				if (hle.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
					if (Desktop.isDesktopSupported()) {
						openURLInBrowser(hle.getURL().toString());
					}
				}
			}
		});
		
		add(editorPane);
	}

	
	@Override
	public Dimension getPreferredSize() {
		
		// Clears the width set in the constructor before measuring, so the result does not depend
		// on an earlier size.
		editorPane.setSize(0, 0);
		
		Dimension preferredDimension = new Dimension(editorPane.getPreferredSize());
		preferredDimension.setSize(preferredDimension.getWidth() + WIDTH_PADDING, preferredDimension.getHeight() + HEIGHT_PADDING);
		
		return preferredDimension;
	}
	

	public void setEditorPaneBackground(Color background) {
		editorPane.setBackground(background);
	}
	
	
	private static void openURLInBrowser(String url) {
		
		try {
			Desktop.getDesktop().browse(URI.create(url));
		}
		catch (IOException ioException) {
			
			// A hidden always-on-top parent keeps the error message above the other windows.
			JDialog dialog = new JDialog();
			dialog.setAlwaysOnTop(true);
			JOptionPane.showMessageDialog(
					dialog, 
					labels.getString("UNABLE_TO_LAUNCH_DEFAULT_BROWSER_MESSAGE"), 
					labels.getString("UNABLE_TO_LAUNCH_DEFAULT_BROWSER_DIALOG_TITLE"), 
					JOptionPane.ERROR_MESSAGE);
		}
		catch (Exception e) {}
	}
}
