/*
 * Static helpers for the signature tablet and for image encoding. isSigPlusAvailable requires both
 * a port and a tablet model to be configured, then probes the tablet once and shows an error
 * dialog if the native library or class cannot be loaded. toBase64 encodes an image as PNG and
 * returns the Base64 text.
 */
package com.norvaza.oms.gui.common.signature;

import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.topaz.sigplus.SigPlus;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

import org.apache.commons.codec.binary.Base64;

public class SignatureUtil {

	private static final ResourceBundle	resources	= OMSClient.loadLabels();

	/**
	 * Checks for the driver and model configuration
	 *
	 * @return true if the environment is set to support capturing the signature on tablets and false if otherwise unsupported
	 */
	public static boolean isSigPlusAvailable() {
		// Stays false when either setting is empty or a link error is caught; only a probe that
		// runs to its end sets it to true.
		boolean available = false;
		if (!OMSClient.getSignerConnectionPort().isEmpty()
				&& !OMSClient.getSignerConnectionTablet().isEmpty()) {
			SigPlus signer = null;
			try {
				signer = new SigPlus();
				signer.setTabletModel(OMSClient.getSignerConnectionTablet());
				signer.setTabletComPort(OMSClient.getSignerConnectionPort());
				// Clearing the tablet and switching its state to 1 and back to 0 exercises the
				// native link, so a loading failure shows up as one of the two errors caught
				// below.
				signer.clearTablet();
				signer.setTabletState(1);
				signer.setTabletState(0);
				available = true;
			} catch (UnsatisfiedLinkError ex) {
				OMSClient.logErrorWithCause("Missing SigUsb.dll or VC++ redistributable: UnsatisfiedLinkError", ex);
				GUIUtil.showOMSMessageDialog(
						GUIUtil.getOMSParentFrame(),
						resources.getString("MISSING_SIGUSB_MESSAGE"),
						resources.getString("MISSING_SIGUSB_ERROR_TITLE"),
						JOptionPane.ERROR_MESSAGE);
			} catch (NoClassDefFoundError ex) {
				OMSClient.logErrorWithCause("Missing SigUsb.dll or VC++ redistributable: NoClassDefFoundError", ex);
				GUIUtil.showOMSMessageDialog(
						GUIUtil.getOMSParentFrame(),
						resources.getString("MISSING_SIGUSB_MESSAGE"),
						resources.getString("MISSING_SIGUSB_ERROR_TITLE"),
						JOptionPane.ERROR_MESSAGE);
			}
		}

		return available;
	}

	public static String toBase64(final BufferedImage image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", baos);
			baos.flush();
		} catch (IOException ex) {
		}
		// The Base64 text is built from whatever bytes the stream holds once the write has ended.
		byte[] bytes = baos.toByteArray();
		return new String(Base64.encodeBase64(bytes));
	}
}
