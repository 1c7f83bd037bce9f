package com.norvaza.oms.gui.common;
import com.norvaza.oms.common.reporting.BlueprintJRCsvSaveContributor;
import com.norvaza.oms.common.reporting.BlueprintJRMultipleSheetsXlsSaveContributor;
import com.norvaza.oms.common.reporting.BlueprintJRPdfSaveContributor;
import com.norvaza.oms.common.reporting.BlueprintJRTxtSaveContributor;
import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.xml.bind.Marshaller;
import net.sf.jasperreports.engine.JROrigin;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.type.BandTypeEnum;
import net.sf.jasperreports.view.JRSaveContributor;
import net.sf.jasperreports.view.save.JRCsvSaveContributor;
import net.sf.jasperreports.view.save.JRMultipleSheetsXlsSaveContributor;
import net.sf.jasperreports.view.save.JRSingleSheetXlsSaveContributor;
import org.apache.log4j.Logger;

/**
 *
 * This class contains static utility methods and fields that are used across all
 * of the GUI classes.
 *
 */
public class GUIUtil {
    static final Logger logger = Logger.getLogger(GUIUtil.class);


    private static final String[] INVALID_FILENAME_CHARS;
    private static final BigDecimal KILO_DIVISOR;


    /**
     * Acts only for CSV and XLS contributors; for any other contributor the print is left
     * untouched. Properties are set on the passed print in place, so they stay on it for later
     * exports.
     */
    public static void setJRPrintExportProperties(final JRSaveContributor contributor,
            final JasperPrint jasperPrint,
            final boolean addExportExclusions
            ) {
        String reportName = "AR Aging Summary";
        if( contributor instanceof JRCsvSaveContributor ||
                contributor instanceof JRSingleSheetXlsSaveContributor ||
                contributor instanceof JRMultipleSheetsXlsSaveContributor ) {
            String[] exportTypes = new String[] { "csv", "xls"};
            Set<String> groupNames = new HashSet<>();
            Set<String> reportNames = new HashSet<>();
            if((contributor instanceof JRSingleSheetXlsSaveContributor) ||
                    contributor instanceof JRMultipleSheetsXlsSaveContributor) {
                // Only xls exclusion keys from an earlier call are cleared here. Csv keys stay on
                // the print and get overwritten by index instead.
                for(String propName: jasperPrint.getPropertyNames()) {
                    // loop below will add those to potentially be removed
                    if(propName.contains("net.sf.jasperreports.export.xls.exclude") ||
                       propName.contains("net.sf.jasperreports.export.xls.exclude.origin.band.summary") ) {
                        jasperPrint.removeProperty(propName);
                    }
                }
            }
            // The sets remove duplicates, so each group or report name gets one set of rules
            // however many origins repeat it.
            for(JROrigin jrorigin:jasperPrint.getOriginsList()) {
                if(jrorigin.getBandTypeValue() == BandTypeEnum.GROUP_HEADER ||
                        jrorigin.getBandTypeValue() == BandTypeEnum.GROUP_FOOTER) {
                    groupNames.add(jrorigin.getGroupName());
                }
                if(jrorigin.getReportName() != null) {
                    reportNames.add(jrorigin.getReportName());
                }
            }
            if(addExportExclusions) {
                // The index restarts at 0 for each export type. Keys carry the type in their
                // prefix, so csv and xls numbering never collide.
                for(int i=0;i<exportTypes.length;i++) {

                    int propertyCount = 0;

                    jasperPrint.setProperty("net.sf.jasperreports.export." + exportTypes[i] + ".exclude.origin.band.title", "title");
                    jasperPrint.setProperty("net.sf.jasperreports.export." + exportTypes[i] + ".exclude.origin.band.pageHeader", "pageHeader");
                    jasperPrint.setProperty("net.sf.jasperreports.export." + exportTypes[i] + ".exclude.origin.band.pageFooter", "pageFooter");
                    jasperPrint.setProperty("net.sf.jasperreports.export." + exportTypes[i] + ".exclude.origin.band.background", "background");
                    // Keeps only the first column header band and drops the repeats.
                    jasperPrint.setProperty("net.sf.jasperreports.export." + exportTypes[i] + ".exclude.origin.keep.first.band.1", "columnHeader");

                    /**
                     * Remove all group headers and footers
                     */
                    if(!groupNames.isEmpty() && !jasperPrint.getName().equalsIgnoreCase(reportName)) {
                        for(String groupName:groupNames) {
                            // Each group takes two consecutive indexes, header then footer, and
                            // the band and group keys share an index so they form one rule. With
                            // groups A and B this writes 0 header A, 1 footer A, 2 header B, 3
                            // footer B, and leaves propertyCount at 4.
                            jasperPrint.setProperty("net.sf.jasperreports.export." + exportTypes[i] + ".exclude.origin.band." + (propertyCount),
                                    "groupHeader");
                            jasperPrint.setProperty("net.sf.jasperreports.export." + exportTypes[i] + ".exclude.origin.group." + (propertyCount),
                                    groupName);
                            propertyCount++;
                            jasperPrint.setProperty("net.sf.jasperreports.export." + exportTypes[i] + ".exclude.origin.band." + (propertyCount),
                                    "groupFooter");
                            jasperPrint.setProperty("net.sf.jasperreports.export." + exportTypes[i] + ".exclude.origin.group." + (propertyCount),
                                    groupName);
                            propertyCount++;
                        }
                    }
                    /**
                     * Remove titles, pageHeaders, pageFooters for sub reports
                     */
                    if(!reportNames.isEmpty()) {
                        String bands[] = new String[] { "title", "pageHeader","pageFooter", "lastPageFooter",
                                "columnHeader","columnFooter","summary","background"};
                        // Subreport band rules continue numbering after the group rules so no
                        // earlier key is overwritten. With prevPropertyCount 4, indexes 4 to 11
                        // map to title through background.
                        int prevPropertyCount = propertyCount;
                        for(String reportName2:reportNames) {
                            while(propertyCount < prevPropertyCount + bands.length) {
                                jasperPrint.setProperty("net.sf.jasperreports.export." + exportTypes[i] + ".exclude.origin.report." + (propertyCount),
                                            reportName2);
                                jasperPrint.setProperty("net.sf.jasperreports.export." + exportTypes[i] + ".exclude.origin.band." + (propertyCount),
                                            bands[propertyCount-prevPropertyCount]);
                                propertyCount++;
                            }
                            if(!groupNames.isEmpty()) {
                                for(String groupName:groupNames) {
                                    jasperPrint.setProperty("net.sf.jasperreports.export." + exportTypes[i] + ".exclude.origin.report." + (propertyCount),
                                                reportName2);
                                    jasperPrint.setProperty("net.sf.jasperreports.export." + exportTypes[i] + ".exclude.origin.band." + (propertyCount),
                                            "groupHeader");
                                    jasperPrint.setProperty("net.sf.jasperreports.export." + exportTypes[i] + ".exclude.origin.group." + (propertyCount),
                                            groupName);
                                    propertyCount++;
                                    jasperPrint.setProperty("net.sf.jasperreports.export." + exportTypes[i] + ".exclude.origin.report." + (propertyCount),
                                                reportName2);
                                    jasperPrint.setProperty("net.sf.jasperreports.export." + exportTypes[i] + ".exclude.origin.band." + (propertyCount),
                                            "groupFooter");
                                    jasperPrint.setProperty("net.sf.jasperreports.export." + exportTypes[i] + ".exclude.origin.group." + (propertyCount),
                                            groupName);
                                    propertyCount++;
                                }
                            }
                        }
                    }

                }
                // These are set once, outside the per-type loop, under named keys rather than
                // numbered ones, so they cannot clash with the indexed rules.
                jasperPrint.setProperty("net.sf.jasperreports.export.csv.exclude.origin.band.csvSummary", "summary");
                jasperPrint.setProperty("net.sf.jasperreports.export.xls.exclude.origin.band.summary", "summary");
            }
            // These layout settings apply to CSV and XLS alike, whether or not exclusions were
            // requested.
            jasperPrint.setProperty("net.sf.jasperreports.export.xls.remove.empty.space.between.rows", "true");
            jasperPrint.setProperty("net.sf.jasperreports.export.xls.remove.empty.space.between.columns", "true");
            jasperPrint.setProperty("net.sf.jasperreports.export.xls.white.page.background", "false");
            jasperPrint.setProperty("net.sf.jasperreports.export.xls.detect.cell.type", "true");
            jasperPrint.setProperty("net.sf.jasperreports.export.xls.collapse.row.span", "true");
        }
    }

    public static boolean isFileNameValid(File file){
         boolean isValid = true;

         // The file must have a parent path, otherwise getParentFile() returns null. The character
         // loop stops at the first forbidden character.
         if(!file.getParentFile().exists() ){
             isValid = false;
         } else {
            for(int k = 0; k < INVALID_FILENAME_CHARS.length && isValid; k++){
               if(file.getName().contains( INVALID_FILENAME_CHARS[k] ) ){
                 isValid = false;
               }
            }
         }

         return isValid;
    }

    public static List<Object> setJRSaveToFile(Component parentComponent,
            String reportFileType,
            ResourceBundle viewerResourceBundle,
            Locale locale){

        // Stays null when the dialog is not approved. Otherwise it holds the File at index 0 and
        // the JRSaveContributor at index 1, and callers read them by position.
        List<Object> selectedFileAndFilter = null;

        JFileChooser fileChooser = new ConfirmingFileChooser(viewerResourceBundle);
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.setLocale(locale);
        // Called after setLocale so the dialog's labels pick up the new locale.
        fileChooser.updateUI();

        // Any type not matched here, including an unknown one, falls through to PDF.
        // reportFileType must not be null.
        if (reportFileType.equals("XLS")) {
            fileChooser.addChoosableFileFilter(
                    new BlueprintJRCsvSaveContributor(
                        locale,
                        ResourceBundle.getBundle(
                            "net/sf/jasperreports/view/viewer",
                            locale)));
        } else if (reportFileType.equals("XLS (Multiple Sheets)")) {
            fileChooser.addChoosableFileFilter(
                    new BlueprintJRMultipleSheetsXlsSaveContributor(
                        locale,
                        ResourceBundle.getBundle(
                            "net/sf/jasperreports/view/viewer",
                            locale)));
        } else if (reportFileType.equals("TXT")) {
            fileChooser.addChoosableFileFilter(
                    new BlueprintJRTxtSaveContributor(
                        locale,
                        ResourceBundle.getBundle(
                            "net/sf/jasperreports/view/viewer",
                            locale)));
        } else {
            fileChooser.addChoosableFileFilter(
                    new BlueprintJRPdfSaveContributor(
                        locale,
                        ResourceBundle.getBundle(
                            "net/sf/jasperreports/view/viewer",
                            locale)));
        }


        if( parentComponent != null){
           parentComponent.requestFocus();
        }
        fileChooser.requestFocus();

        if (fileChooser.showSaveDialog(parentComponent) == JFileChooser.APPROVE_OPTION) {
               File selectedFile = fileChooser.getSelectedFile();
               // This cast holds because the accept-all filter is turned off, so the selected
               // filter is always one of the contributors added above.
               JRSaveContributor contributor = (JRSaveContributor) fileChooser.getFileFilter();

               selectedFileAndFilter = new LinkedList<Object>();
               selectedFileAndFilter.add(selectedFile);
               selectedFileAndFilter.add(contributor);
        }

        return selectedFileAndFilter;
    }

    public static String byteCountToDisplaySize( long byteCount, int pad) {
        final String SPACE=" ";
        BigDecimal workingCount = new BigDecimal(byteCount);
        DataSizeUnit returnUnit = DataSizeUnit.B;
        for(DataSizeUnit unit: DataSizeUnit.values()) {
            returnUnit = unit;
            // Divides until the rounded integer part fits in pad digits, stepping through
            // DataSizeUnit in declaration order. If the units run out, the last unit is kept even
            // when the number is wider than pad.
            if(workingCount.setScale(0, RoundingMode.HALF_UP).toString().length() > pad) {
                workingCount =workingCount.divide(KILO_DIVISOR);
            } else {
                break;
            }
        }
        String resultCount = workingCount.setScale(0, RoundingMode.HALF_UP).toString();
        // fill the remaining width with decimal places
        if (resultCount.length() < pad - 1) {
            // Fills the width with decimal places, leaving one character for the decimal point.
            // With pad 4, "5" becomes "5.00" and "12" becomes "12.3", while "123" gets no
            // decimals.
            resultCount = workingCount.setScale(pad - 1 - resultCount.length(), RoundingMode.HALF_UP).toString();
        }
        return resultCount + SPACE +
                returnUnit.toString();
    }

    /**
     * The image is written to a temporary GIF and referenced by file URL in an HTML img tag. width
     * and height only size the tag. On IOException the result is an empty string.
     */
    public static String generateImageToolTipText(byte[] imageBytes,
            int width,
            int height) {
        final String IMAGETEXT = "<img src=\"";
        String toolTipText = "";
        try {
            BufferedImage buffImage = generateBufferedImageFromBytes(
                imageBytes,200,10,10);
            File imageFile = File.createTempFile("tempImageFile", ".gif");
            ImageIO.write(buffImage,"gif",imageFile);
            URL imageUrl = imageFile.toURI().toURL();
            toolTipText += IMAGETEXT +
                    imageUrl+"\" width=\"" + String.valueOf(width)+
                    "\" height=\""+String.valueOf(height)+"\"/>";

        } catch (IOException ex) {
            logger.error("Unable to write buffered image to image", ex);
        }
        return toolTipText;
    }


    private static void setXMLHeader(Marshaller m) {
        try {
            // Tries the property name used by the JDK's bundled JAXB first, then the standalone
            // implementation's name. A failure of the second attempt goes to rethrow.
            try {
                m.setProperty("com.sun.xml.internal.bind.xmlHeaders",
                        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            } catch (Exception ex) {
                logger.warn("Unable to set com.sun.xml.internal.bind.xmlHeaders...using com.sun.xml.bind.xmlHeaders instead",
                         ex);
                m.setProperty("com.sun.xml.bind.xmlHeaders",
                        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            }
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }
}
