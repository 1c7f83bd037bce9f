/*
 * Removes the given icon from the system tray after a single click. Any failure is logged rather
 * than thrown.
 */
package com.norvaza.oms.gui.common;

import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TrayIconRemovalListener extends MouseAdapter {

				TrayIconRemovalListener(TrayIcon trayIcon) {
					this.trayIcon = trayIcon;
				}
				final TrayIcon trayIcon;
				
				@Override
				public void mouseClicked(MouseEvent e) {
				    // Clicks counted as two or more leave the icon in place.
				    if (e.getClickCount() == 1) {
				        try {
				            SystemTray.getSystemTray().remove(trayIcon);
				        } catch (Exception ex) {
				            GUIUtil.logger.error("Unable to remove tray icon for a chat notification", ex);
				        }
				    }
				}
			}
