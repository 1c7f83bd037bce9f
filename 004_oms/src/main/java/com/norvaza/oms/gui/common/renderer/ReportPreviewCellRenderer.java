/*
 * Renders a report preview cell as a borderless button. The button shows the report's sample image
 * shrunk to a small thumbnail with a one-pixel gray frame. A bundled fixed icon is used instead
 * when the report has no sample image or when any exception occurs while building the thumbnail,
 * including a failed cast of the value to Report.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.reporting.Report;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This is a cell renderer for custom sample image sizing for Preview field in
 * all report tables.
 * 
 * 
 */

public class ReportPreviewCellRenderer extends DefaultTableCellRenderer {
	/**
	 * These sizes are overwritten on each call to match the orientation of the current image, so
	 * they act as mutable state shared between calls.
	 */
	private int ICON_WIDTH = 48;
	private int ICON_HEIGHT = 48;
	private int BORDER_SIZE = 1;

	@Override
	public Component getTableCellRendererComponent(final JTable table,
			final Object value, final boolean isSelected,
			final boolean hasFocus, final int row, final int column) {
		Image scaledImage = null;
		BufferedImage borderedImage = null;
		try {
			BufferedImage sampleImage = ((Report) value).getSampleImage();
			if (sampleImage != null) {
				// Landscape images become 48x38, and portrait or square ones become 40x48; the
				// source's exact aspect ratio is not kept.
				if (sampleImage.getWidth() > sampleImage.getHeight()) {
					ICON_WIDTH = 48;
					ICON_HEIGHT = 38;
				} else {
					ICON_WIDTH = 40;
					ICON_HEIGHT = 48;
				}
				scaledImage = sampleImage.getScaledInstance(ICON_WIDTH,
						ICON_HEIGHT, Image.SCALE_DEFAULT);

				borderedImage = new BufferedImage(ICON_WIDTH, ICON_HEIGHT,
						BufferedImage.TYPE_INT_RGB);
				// border rectangle size is one smaller to fit properly in the
				// new image
				Graphics2D g1 = borderedImage.createGraphics();
				g1.drawImage(scaledImage, 0, 0, null);
				g1.dispose();
				// The outline is one pixel smaller than the image, so for a 48x38 thumbnail it
				// spans 0 to 47 and 0 to 37 and its right and bottom edges fall on the last pixel
				// column and row.
				Rectangle rect = new Rectangle(0, 0, ICON_WIDTH - BORDER_SIZE,
						ICON_HEIGHT - BORDER_SIZE);
				Graphics2D g2 = borderedImage.createGraphics();
				g2.setStroke(new BasicStroke(BORDER_SIZE));
				g2.setColor(Color.gray);
				g2.draw(rect);
				g2.dispose();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		ImageIcon icon;
		if (borderedImage != null) {
			icon = new ImageIcon(borderedImage);
		} else {
			icon = new ImageIcon(getClass().getResource(
					"/coquette/fixed/page_process.png"));
		}
		JButton previewButton = new JButton(icon);

		previewButton.setBorder(null);
		return previewButton;
	}
}
