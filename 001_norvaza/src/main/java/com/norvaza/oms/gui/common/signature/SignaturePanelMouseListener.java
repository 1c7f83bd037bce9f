/*
 * Turns mouse actions on the signature label into signature edits. A left click, given privilege
 * 52, opens a file chooser limited to image and PDF extensions. A PDF goes to the client's
 * document import, and any other file is decoded and passed to the panel's crop dialog. A right
 * click shows a one-item delete menu, enabled only with privilege 78 and an existing signature.
 * Hovering with privilege 52 shows the hand cursor and the upload caption, and leaving restores
 * both.
 */
package com.norvaza.oms.gui.common.signature;

import com.norvaza.oms.common.repository.DocumentType;
import com.norvaza.oms.common.repository.DocumentTypes;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.preferences.AppPreferences;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

class SignaturePanelMouseListener extends MouseAdapter {
	final Component		component;
	final SignaturePanel	panel;

	SignaturePanelMouseListener(final SignaturePanel panel, final Component component) {
		this.panel = panel;
		this.component = component;
	}

	@Override
	public void mouseClicked(final MouseEvent event) {
		if (SwingUtilities.isLeftMouseButton(event) && panel.client.getCurrentUser().hasPrivilege(52L)) {
			// upload signature
			final JFileChooser chooser = new JFileChooser();
			// Opens in the upload folder saved in the preferences node of the first server name.
			chooser.setCurrentDirectory(new java.io.File(AppPreferences.getNode(OMSClient.getServerNames().get(0))
					.get("PHOTO_UPLOAD_LOCATION_PREFERENCE", "")));
			chooser.setMultiSelectionEnabled(false);
			// With the accept-all filter turned off, the extension filter below is the only one
			// offered.
			chooser.setAcceptAllFileFilterUsed(false);
			FileNameExtensionFilter filter = new FileNameExtensionFilter(
					panel.labels.getString("SUPPORTED_FILES_FILE_FILTER_LABEL"),
					DocumentType.PNG.toString(),
					DocumentType.JPG.toString(),
					DocumentType.JPEG.toString(),
					DocumentType.GIF.toString(),
					DocumentType.BMP.toString(),
					DocumentType.PDF.toString());
			chooser.setFileFilter(filter);
			int returnVal = chooser.showOpenDialog(component);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				try {
					File file = chooser.getSelectedFile();
					// The PDF check uses only the file name, comparing the type Tika detects from
					// it with the PDF type string.
					if (SignaturePanel.tika.detect(file.getName())
							.equals(DocumentTypes.getDocumentTypeString(DocumentType.PDF))) {
						panel.client.importDocumentFile(file, panel.callback);
					} else {
						// ImageIO returns null for formats it cannot decode, and
						// openSignatureDialog then only logs.
						BufferedImage photo = ImageIO.read(file);
						panel.openSignatureDialog(photo);
					}
				} catch (IOException ex) {
					OMSClient.logErrorWithCause("Cannot read file as image for user Id " + panel.user.getUserId(),
							ex);
				}
			}
		} else if (SwingUtilities.isRightMouseButton(event)) {
			// context menu for deleting the signature
			panel.popupMenu.removeAll();
			// The menu is cleared and refilled on each right click, so the item's enabled state
			// reflects the current privilege and signature.
			JMenuItem deleteItem = new JMenuItem(
					panel.labels.getString("DELETE_MENU_ITEM"),
					OMSClient.loadIcon("DELETE_MENU_ICON"));
			deleteItem.addActionListener(new DeleteSignatureListener(this));
			deleteItem.setEnabled(panel.client.getCurrentUser().hasPrivilege(78L) && panel.user.getSignature() != null);
			panel.popupMenu.add(deleteItem);
			panel.popupMenu.show(event.getComponent(), event.getX(), event.getY());
		}
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		if (panel.client.getCurrentUser().hasPrivilege(52L)) {
			panel.setCursor(new Cursor(Cursor.HAND_CURSOR));
			// Redraws with the upload caption, and mouseExited redraws without it whatever the
			// privilege.
			panel.refreshSignatureImage(true);
		}
	}

	@Override
	public void mouseExited(MouseEvent e) {
		panel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		panel.refreshSignatureImage(false);
	}
}
