/*
 * Callback contract that receives a signature image as a BufferedImage.
 */
package com.norvaza.oms.gui.common.signature;

import java.awt.image.BufferedImage;

public interface SignatureImageListener {

	void onImage(BufferedImage image);
}
