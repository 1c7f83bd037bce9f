/*
 * Builds a new panel for each cell showing a Report: a bold title, a coloured badge for its
 * category, file-type icons, and a two-row description that wraps. The category's item id picks
 * the badge colour. The report's "reportVersion" parameter, read through its combo-box property,
 * decides which format icons appear. The cell's selection and focus are not used; the description
 * copies the renderer's current colours.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.reporting.Report;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.ColoredLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;
import net.sf.jasperreports.engine.JRParameter;

public class ReportCellRenderer extends DefaultTableCellRenderer
{
    private final int    titleFontSize  = 14;
    private final Color  grey           = new Color(192, 192, 192, 255);
    private final Color  amber          = new Color(255, 192, 32, 255);
    private final Color  blue           = new Color(64, 108, 192, 255);
    private final Color  green          = new Color(32, 128, 32, 255);
    private final Color  red            = new Color(192, 16, 16, 255);


    /**
     * The array is indexed by category item id: 0 is grey, 1 amber, 2 blue, 3 green and 4 red.
     */
    private final Color[]   categoryColors  = new Color[] {
            grey,
            amber,
            blue,
            green,
            red
    };
    
    public ReportCellRenderer()
    {
    }

    @Override
    public Component getTableCellRendererComponent(javax.swing.JTable table, java.lang.Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        Report report = (Report) value;
        boolean xlsAvailable = false, pdfAvailable = false;
        
        JPanel reportPanel = new JPanel(new MigLayout("fill, nogrid"));
        JLabel reportTitleLabel = new JLabel(report.getDescription());
        reportTitleLabel.setFont(new Font(Font.DIALOG, Font.BOLD, titleFontSize));
        
        int intValue = new Long(report.getReportCategory().getItemId()).intValue();
        // Ids of 5 or more fall back to grey; for example, id 2 gives blue and id 7 gives grey.
        Color categoryColor = intValue < categoryColors.length ? categoryColors[ intValue ] : categoryColors[0];
        ColoredLabel categoryLabel = new ColoredLabel(categoryColor, report.getReportCategory().getDescription().toUpperCase());
        
        // A null or blank description becomes a single space rather than empty text.
        JTextArea reportDescriptionLabel = new JTextArea(report.getReportDescription() == null || report.getReportDescription().trim().length() <= 0 ? " " : report.getReportDescription());

        reportDescriptionLabel.setEditable(false);
        reportDescriptionLabel.setLineWrap(true);
        reportDescriptionLabel.setWrapStyleWord(true);
        reportDescriptionLabel.setFont(GuiConstants.plainFont);
        reportDescriptionLabel.setBorder(reportTitleLabel.getBorder());
        // The text area copies this renderer's current colours rather than keeping its own
        // defaults.
        reportDescriptionLabel.setBackground(getBackground());
        reportDescriptionLabel.setForeground(getForeground());
        reportDescriptionLabel.setRows(2);
        
        // xlsLabelIcon holds the PDF icon and pdfLabelIcon holds the XLS icon; the layout below
        // picks between them by these variable names.
        JLabel xlsLabelIcon = new JLabel(OMSUtil.loadIcon("PDF_ICON"), JLabel.LEFT);
        JLabel pdfLabelIcon = new JLabel(OMSUtil.loadIcon("XLS_ICON"), JLabel.LEFT);
        
        // Only the parameter named reportVersion, in any letter case, is read; every other
        // parameter is skipped.
        for(Object parameter : Arrays.asList(report.getParameters()))
        {
            JRParameter jrParameter = (JRParameter) parameter;
            if( !jrParameter.getName().equalsIgnoreCase("reportVersion") )
            {
                continue;
            }
            
            String reportVersionCboxOptions = jrParameter.getPropertiesMap().getProperty("COMBO_BOX_PROPERTY");
            
            // Options containing "xls" set pdfAvailable; options containing "pdf", or options that
            // set no pdfAvailable, set xlsAvailable. For example, "pdf,xls" sets both flags, "pdf"
            // alone sets only xlsAvailable, and "xls" alone sets only pdfAvailable.
            if( reportVersionCboxOptions.toLowerCase().contains("xls") )
            {
                pdfAvailable = true;
            }
            if( reportVersionCboxOptions.toLowerCase().contains("pdf") || !pdfAvailable )
            {
                xlsAvailable = true;
            }
            
            // only really need to read this list once
            break;
        }
        
        reportPanel.add(reportTitleLabel, "gapright unrel, gaptop rel");
        reportPanel.add(categoryLabel, "gaptop rel, grow 4 30");

        // With both flags set, both icon labels are added. With only pdfAvailable, only the label
        // holding the XLS icon is added. Otherwise, including when there is no reportVersion
        // parameter, only the label holding the PDF icon is added.
        if( xlsAvailable && pdfAvailable )
        {
            reportPanel.add(xlsLabelIcon, "gapright 10px");
            reportPanel.add(pdfLabelIcon, "grow, gapright push");
        }
        else if( pdfAvailable )
        {
            reportPanel.add(pdfLabelIcon, "grow, gapright push");
        }
        else
        {
            reportPanel.add(xlsLabelIcon, "grow, gapright push");
        }    
        
        // "newline" and "span" put the description on its own row across the full width of the
        // panel.
        reportPanel.add(reportDescriptionLabel, "newline, growx, gapright 10, span");
        
        return reportPanel;
    }
}
