/*
 * Builds a new panel for each report cell, holding a bold title, a colored category tag, icons for
 * the output formats the report offers, and a wrapped read-only description on a second row. The
 * cell value is cast to Report, so the column must hold Report objects. The format icons come from
 * the properties of the first parameter named "reportVersion" (case ignored), and the two format
 * flags it sets decide which icons the layout adds.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.reporting.Report;
import com.norvaza.oms.gui.common.UIConstants;
import com.norvaza.oms.gui.common.styled.PlainTagLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;
import net.sf.jasperreports.engine.JRParameter;

/**
 * This is a cell renderer for custom editor for Report Description field in all
 * tables.
 * 
 */

public class ReportDescriptionCellRenderer extends DefaultTableCellRenderer {
	private final int TITLE_FONT_SIZE = 14;
	private final Color DEFAULT_COLOR = new Color(0xC0, 0xC0, 0xC0, 0xFF);
	private final Color COLOR1 = new Color(0xFF, 0xC0, 0x20, 0xFF);
	private final Color COLOR2 = new Color(0x40, 0x6C, 0xC0, 0xFF);
	private final Color COLOR3 = new Color(0x20, 0x80, 0x20, 0xFF);
	private final Color COLOR4 = new Color(0xC0, 0x10, 0x10, 0xFF);
	/**
	 * A category id is used as an index into this array, so ids 0 to 4 each get their own color.
	 */
	private final Color[] CategoryColors = { DEFAULT_COLOR, COLOR1, COLOR2,
			COLOR3, COLOR4 };

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		Report report = (Report) value;
		boolean xlsVersionExists = false;
		boolean pdfVersionExists = false;

		JPanel titleDescription = new JPanel(new MigLayout("fill, nogrid"));
		JLabel titleLabel = new JLabel(report.getDescription());
		titleLabel.setFont(new Font("Dialog", Font.BOLD, TITLE_FONT_SIZE));
		// The category item id is narrowed to an int and then picks a color; for example id 3
		// picks COLOR3, while id 7 is past the array length and falls back to DEFAULT_COLOR at
		// index 0.
		int categoryId = new Long(report.getReportCategory().getItemId())
				.intValue();
		Color categoryColor = categoryId < CategoryColors.length ? CategoryColors[categoryId]
				: CategoryColors[0];
		PlainTagLabel categoryLabel = new PlainTagLabel(categoryColor, report
				.getReportCategory().getDescription().toUpperCase());
		// A null or blank description becomes a single space, so the area never gets empty text.
		final JTextArea descArea = new JTextArea(
				report.getReportDescription() != null
						&& report.getReportDescription().trim().length() > 0 ? report
						.getReportDescription()
						: " ");
		descArea.setEditable(false);
		descArea.setLineWrap(true);
		descArea.setWrapStyleWord(true);
		descArea.setFont(UIConstants.DEFAULT_FONT);
		// The area borrows the title label's border and this renderer's current colors, so it
		// blends with the rest of the panel.
		descArea.setBorder(titleLabel.getBorder());
		descArea.setBackground(getBackground());
		descArea.setForeground(getForeground());
		descArea.setRows(2);

		final JLabel pdfLabel = new JLabel(OMSUtil.loadIcon("PDF_ICON"),
				SwingConstants.LEFT);
		final JLabel xlsLabel = new JLabel(OMSUtil.loadIcon("XLS_ICON"),
				SwingConstants.LEFT);

		List<JRParameter> parameters = Arrays.asList(report.getParameters());
		Iterator parameter = parameters.iterator();
		while (parameter.hasNext()) {
			JRParameter jrParameter = (JRParameter) parameter.next();
			// Only the first matching parameter is read, because of the break below. For example
			// "PDF,XLS" sets both flags, "xls" sets only xls, "csv" sets pdf because no xls was
			// found, and a missing property also sets pdf. With no such parameter both flags stay
			// false and the final else still adds the pdf icon.
			if (jrParameter.getName().equalsIgnoreCase("reportVersion")) {
				String reportVersions = jrParameter.getPropertiesMap()
						.getProperty("COMBO_BOX_PROPERTY");
				if (reportVersions != null) {
					if (reportVersions.toLowerCase().contains("xls")) {
						xlsVersionExists = true;
					}
					// if nothing is specified, default to pdf
					if (reportVersions.toLowerCase().contains("pdf")
							|| !xlsVersionExists) {
						pdfVersionExists = true;
					}
				} else {
					pdfVersionExists = true;
				}
				break;
			}
		}

		titleDescription.add(titleLabel, "gapright unrel, gaptop rel");
		titleDescription.add(categoryLabel, "gaptop rel, grow 4 30");
		// The last icon added takes "gapright push", which pushes the rest of the first row's
		// space to its right.
		if (pdfVersionExists && xlsVersionExists) {
			titleDescription.add(pdfLabel, "gapright 10px");
			titleDescription.add(xlsLabel, "grow, gapright push");
		} else if (xlsVersionExists) {
			titleDescription.add(xlsLabel, "grow, gapright push");
		} else {
			titleDescription.add(pdfLabel, "grow, gapright push");
		}
		// "newline" puts the description on its own row, and "span" lets it stretch across the
		// row's full width.
		titleDescription.add(descArea, "newline, growx, gapright 10, span");
		return titleDescription;
	}
}
