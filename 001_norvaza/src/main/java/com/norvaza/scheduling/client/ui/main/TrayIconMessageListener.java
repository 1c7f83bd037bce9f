/*
 * Shows the stored caption and message as an info message on the tray icon for every mouse-move
 * event received, so repeated moves show it again each time.
 */
package com.norvaza.scheduling.client.ui.main;

import java.awt.TrayIcon;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class TrayIconMessageListener extends MouseMotionAdapter {

	TrayIconMessageListener(SchedulingMainPanel panel,
			TrayIcon icon, String captionText, String messageText) {
		this.panel = panel;
		this.trayIcon = icon;
		this.caption = captionText;
		this.message = messageText;
	}

	final SchedulingMainPanel panel;

	final TrayIcon trayIcon;

	final String caption;

	final String message;

	public void mouseMoved(MouseEvent e) {
		trayIcon.displayMessage(caption, message, TrayIcon.MessageType.INFO);
	}
}
