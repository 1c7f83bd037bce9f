/*
 * Shows the user's signature as a label icon and drives its edit and delete flows. The label's
 * mouse listener picks a file and either opens the crop dialog or imports a PDF, and the panel is
 * the callback for those steps and for deletion. handleSuccess branches on the payload: an image
 * opens the crop dialog, bytes become the new signature, and null clears it, each then redrawing
 * the icon. refreshSignatureImage rebuilds the icon from the stored bytes, scaled to fit 300 by
 * 100, with an optional upload caption.
 */
package com.norvaza.oms.gui.common.signature;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Window;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;
import javax.sql.rowset.serial.SerialBlob;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import net.coobird.thumbnailator.Thumbnails;
import net.miginfocom.swing.MigLayout;

import org.apache.tika.Tika;

public class SignaturePanel extends ResultPanel implements ResultCallback {

	/**
	 * One detector shared by all panels, used by the mouse listener to recognise PDF files by
	 * name.
	 */
	static Tika					tika	= new Tika();

	MainWindowActions			client;
	/**
	 * The panel as callback, handed to the crop dialog, the PDF import and the delete action.
	 */
	final ResultCallback		callback	= this;
	User						user		= null;

	JPopupMenu					popupMenu;

	private javax.swing.JLabel	signatureLabel;
	private Window				parentWindow;

	public SignaturePanel(final MainWindowActions client, final User user, final Window parent) {
		super(new MigLayout("insets 0, fillx, flowy"));
		this.client = client;
		this.user = user;
		this.parentWindow = parent;
		this.initComponents();
		this.refreshSignatureImage(false);
	}

	private void initComponents() {
		setOpaque(false);
		popupMenu = new JPopupMenu();

		signatureLabel = new javax.swing.JLabel(OMSClient.loadIcon("USER_SIGNATURE_ICON"));
		add(signatureLabel, "alignx center");
		signatureLabel.addMouseListener(new SignaturePanelMouseListener(this, this));
	}

	/**
	 * Redraws the photo over a white background into a new ARGB image, so transparent pixels
	 * become white before cropping. A null photo, which ImageIO returns for files it cannot
	 * decode, is only logged.
	 */
	void openSignatureDialog(final BufferedImage photo) {
		if (photo != null) {
			final BufferedImage rgbImage = new BufferedImage(photo.getWidth(), photo.getHeight(),
					BufferedImage.TYPE_INT_ARGB);
			final Graphics g = rgbImage.createGraphics();
			g.drawImage(photo, 0, 0, Color.WHITE, null);

			final SignatureDialog uploadSignatureDialog = new SignatureDialog(
					rgbImage, user.getUserId(), callback, parentWindow,
					labels.getString("EDIT_SIGNATURE_DIALOG_TITLE"), true);
			uploadSignatureDialog.addWindowListenerToBringDialogToFront();
			uploadSignatureDialog.setVisible(true);
		} else {
			OMSClient.logError("Cannot read file as image for user Id " + user.getUserId());
		}
	}

	// callback method
	@Override
	public void handleError() {
		GUIUtil.showMessageDialogWithHyperlink(
				GUIUtil.getOMSParentFrame(),
				labels.getString("UNABLE_TO_UPLOAD_SIGNATURE_MESSAGE") + labels.getString("ERROR_MESSAGE_FOOTER").replace("SUBMIT_SUPPORT_TICKET_URL",
						OMSClient.getSupportTicketUrl() + GUIUtil.getSubmitSupportTicketQueryString(client.getTrip(), client.getCurrentUser())),
				labels.getString("CONFIGURATION_ERROR_TITLE"),
				JOptionPane.ERROR_MESSAGE, OMSClient.loadIcon("DIALOG_WARNING_ICON"));
	}

	@Override
	public void handleSuccess(Object payload) {
		// An image payload goes to the crop dialog first, the same as an image picked from a file.
		if (payload instanceof BufferedImage) {
			openSignatureDialog((BufferedImage) payload);
		} else if (payload instanceof byte[]) { // new signature
			GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), OMSClient.loadLabels().getString("SIGNATURE_UPLOADED_MESSAGE"),
					OMSClient.loadLabels().getString("EDIT_USER_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
			// The bytes are stored on the user before redrawing, because refreshSignatureImage
			// reads the signature from the user.
			user.setSignature((byte[]) payload);
			refreshSignatureImage(false);
		} else if (payload == null) { // deleting signature
			GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("SIGNATURE_DELETED_MESSAGE"),
					labels.getString("EDIT_USER_DIALOG_TITLE"), JOptionPane.INFORMATION_MESSAGE);
			user.setSignature(null);
			refreshSignatureImage(false);
		}
	}

	/**
	 * Starts from a blank transparent 300 by 100 canvas. With stored bytes it decodes them and
	 * scales the result to fit 300 by 100; without them it draws the default icon onto the canvas.
	 */
	void refreshSignatureImage(final boolean showUploadLabel) {
		Image img = new BufferedImage(300, 100, BufferedImage.TYPE_INT_ARGB);
		Graphics g = img.getGraphics();
		// Any failure while decoding, scaling or drawing is logged, and the label still gets
		// whichever image was built up to that point.
		try {
			if (user != null && user.getSignature() != null) {
				final SerialBlob smallPhoto = new SerialBlob(user.getSignature());
				img = ImageIO.read(smallPhoto.getBinaryStream());

				final float[] resizeDimen = OMSUtil.scaleImageDimension(
						((BufferedImage) img).getWidth(),
						((BufferedImage) img).getHeight(),
						300,
						100);
				img = Thumbnails.of((BufferedImage) img)
						.size(Math.round(resizeDimen[0]), Math.round(resizeDimen[1]))
						.asBufferedImage();
				// Graphics are taken from the scaled image so the caption lands on it rather than
				// on the discarded canvas.
				g = img.getGraphics();
			} else {
				// draw default empty signature icon
				g.drawImage(OMSClient.loadIcon("USER_SIGNATURE_ICON").getImage(), 0, 0, null);
			}

			if (showUploadLabel) {
				final int imgWidth = ((BufferedImage) img).getWidth();
				final int imgHeight = ((BufferedImage) img).getHeight();
				final String uploadLabel = labels.getString("UPLOAD_SIGNATURE_LABEL");

				g.setColor(GuiConstants.grayTranslucent230);
				final Rectangle2D labelRect = g.getFontMetrics().getStringBounds(uploadLabel, g);
				// A translucent band as tall as the caption's font bounds covers the bottom edge,
				// and the white caption is centred on it 5 pixels above the bottom.
				g.fillRect(0, imgHeight - (int) (labelRect.getHeight()), imgWidth, imgHeight);

				final int strWidth = g.getFontMetrics().stringWidth(uploadLabel);
				g.setColor(Color.WHITE);
				g.drawString(uploadLabel, imgWidth / 2 - strWidth / 2, imgHeight - 5);
				g.dispose();
			}
		} catch (final Exception ex) {
			OMSClient.logErrorWithCause(
					"Unable to convert signature to BLOB for user " + user.getUserId(),
					ex);
		}

		signatureLabel.setIcon(new ImageIcon(img));
	}
}
