/*
 * Shows each of the client's active US insurers as a green bordered label in the referral panel,
 * with a hover listener and an HTML tooltip. The tooltip holds the formatted insurer details and,
 * when the insurer ID has card photos, the front and back card images. Each image byte array is
 * written to a temporary GIF file, and an img tag points at that file's URL.
 */
package com.norvaza.oms.gui.us.client;

import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.us.insurer.InsurerID_US;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.client.ClientSummaryAddressPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.navigation.BorderedLabel;
import com.norvaza.oms.gui.us.UsClientActions;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

public class ClientSummaryAddressPanel_US extends ClientSummaryAddressPanel {

	UsClientActions usClientActions  = (UsClientActions) OMSClient.getGuiController();

	public ClientSummaryAddressPanel_US(ResultCallback callback) {
		super(callback);
	}

	@Override
	protected void refreshInsurerLabels() {
		InsurerID_US insurerID;
		Insurer insurer;

		if (insurerIds != null && !insurerIds.isEmpty()) {
			for (InsurerID insID: insurerIds) {
				// Entries that are not InsurerID_US, or whose isActive is false, get no label at
				// all.
				if (insID instanceof InsurerID_US && insID.isActive()) {  // filter inactive insurer ids
					insurerID = (InsurerID_US) insID;
					insurer = settings.getInsurer(insurerID);
					BorderedLabel insurerLabel = new BorderedLabel(
							GuiConstants.greenBase, insurer.getName());
					insurerLabel.addMouseListener(new InsuranceCardHoverListener(this,insurerID));
					// Newlines in the details become br tags so multi-line text keeps its breaks
					// inside the HTML tooltip. The photo markup is added only when the
					// photo-available flag is set.
					insurerLabel.setToolTipText("<html> " + formatInsurerDetails(insurer, insurerID.getInsuredNote()).replaceAll("[\n\r]", "<br>") +
							(insurerID.isInsuranceCardPhotoAvailable() ? buildCardPhotoHtml(insurerID) : "") + "</html>");
					referralPanel.add(insurerLabel);
				}
			}
		}
	}

	/**
	 * Two br tags separate the images from the details. Either side may be null, so a card with
	 * only a front gives the breaks plus one image, and a card with neither side gives only the
	 * breaks.
	 */
	protected String buildCardPhotoHtml(InsurerID_US insurerID) {
		String html = "<br><br>";

		if (insurerID.getInsuranceCardPhotoFront() != null) {
			html += imageToHtml(insurerID.getInsuranceCardPhotoFront());
		}

		if (insurerID.getInsuranceCardPhotoBack() != null) {
			html += imageToHtml(insurerID.getInsuranceCardPhotoBack());
		}

		return html;
	}


	/**
	 * On IOException the error is logged and an empty string is returned, so the tooltip simply
	 * lacks that image. Each call creates a new temp file that stays until the JVM exits. The img
	 * tag always asks for 330 by 200, whatever the image's own size.
	 */
	private String imageToHtml(byte[] imageDataArray) {
		String html = "";

		try {
			BufferedImage image = GUIUtil.generateBufferedImageFromBytes(imageDataArray, 200,10,10);
			File outputfile = File.createTempFile("tempImageFile", ".gif");
			outputfile.deleteOnExit();
			ImageIO.write(image, "gif", outputfile);
			URL url = outputfile.toURI().toURL();
			html += "<img src=\"" + url + "\" width=\"" + 330 + "\" height=\"" + 200 + "\"/>";
		}
		catch (IOException e) {
			OMSClient.logErrorWithCause("Unable to convert BLOB to image", e);
		}

		return html;
	}
}
