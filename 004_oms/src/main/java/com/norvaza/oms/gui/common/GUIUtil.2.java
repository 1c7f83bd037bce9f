/*
 * Static helpers for Swing screens: showing a remote email's HTML in the browser through a
 * temporary file, tuning JasperReports CSV and XLS export properties, a save dialog, file-name
 * checks, compact byte-size text and image tooltips. setJRSaveToFile's dialog checks names through
 * isFileNameValid and returns the chosen file together with a JRSaveContributor, the same type
 * setJRPrintExportProperties inspects to decide which export properties to write.
 * setJRPrintExportProperties changes the JasperPrint it is given, so those properties stay on the
 * print for later exports. No instance state is kept; only the shared logger and the two constant
 * fields are read.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.reporting.BlueprintJRCsvSaveContributor;
import com.norvaza.oms.common.reporting.BlueprintJRMultipleSheetsXlsSaveContributor;
import com.norvaza.oms.common.reporting.BlueprintJRPdfSaveContributor;
import com.norvaza.oms.common.reporting.BlueprintJRTxtSaveContributor;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import net.sf.jasperreports.engine.JROrigin;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.type.BandTypeEnum;
import net.sf.jasperreports.view.JRSaveContributor;
import net.sf.jasperreports.view.save.JRCsvSaveContributor;
import net.sf.jasperreports.view.save.JRMultipleSheetsXlsSaveContributor;
import net.sf.jasperreports.view.save.JRSingleSheetXlsSaveContributor;
import org.apache.log4j.Logger;

public class GUIUtil {

    private static final Logger logger = Logger.getLogger(GUIUtil.class);

    /**
     * Substrings that make a file name invalid; isFileNameValid rejects a name that contains any
     * one of them.
     */
    private static final String[] INVALID_FILENAME_CHARS;

    /**
     * Step applied by byteCountToDisplaySize each time it moves one SizeSuffix up, for example
     * from B to KB.
     */
    private static final BigDecimal KILO_DIVISOR;

    /**
     * Fetches the message's stored content as JSON, writes its "html" field to a temp file and
     * opens that file in the browser. A MalformedURLException is only logged, while other
     * IOExceptions are wrapped and rethrown to the caller.
     */
    public static void openEmailContentInBrowser(String messageId) throws IOException {
        try {
            URL url = new URL("https://mandrillapp.com/api/1.0/messages/content.json?key=YOUR_MANDRILL_API_KEY&id=" + messageId);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestProperty("Content-Type", "application/json");

            ObjectMapper mapper = new ObjectMapper();
            // The JSON body is read as an untyped Map, so only the top-level "html" key is looked
            // up.
            Map jsonMap = mapper.readValue(con.getInputStream(), Map.class);

            Object html = jsonMap.get("html");
            if (html == null) {
                throw new IOException("No html content returned for message " + messageId);
            }
            // The message id becomes the temp-file prefix, so each message gets its own file name.
            File tempFile = File.createTempFile(messageId, ".html");
            try (FileOutputStream fos = new FileOutputStream(tempFile, true);
                    OutputStreamWriter osw = new OutputStreamWriter(fos, StandardCharsets.UTF_8);
                    BufferedWriter bw = new BufferedWriter(osw)) {
                bw.write(html.toString());
            } catch (IOException | RuntimeException e) {
                // Removes the partly written file before rethrowing, so a failed write leaves
                // nothing behind.
                tempFile.delete();
                throw e;
            }

            openURLInBrowser(tempFile.toURI().toString());
            // Waits one second before deleting, giving the browser time to open the file.
            Thread.sleep(1000);
            tempFile.delete();

        } catch (MalformedURLException e) {
            logger.error("Cannot construct URL", e);
        } catch (IOException e) {
            throw new IOException(e);
        } catch (InterruptedException e) {
            logger.error("Cannot display URL in browser", e);
        }
    }

    /**
     * Only acts for CSV or XLS contributors; any other contributor leaves the print unchanged.
     * With exportRawDataOnly set, it writes exclusion properties that drop decoration bands, group
     * bands and subreport bands, so mostly detail rows remain in the export. XLS layout options
     * are set for every CSV or XLS contributor.
     */
    public static void setJRPrintExportProperties(JRSaveContributor contributor, JasperPrint jrPrint, boolean exportRawDataOnly) {
    	final String AR_AGING_SUMMARY_JRPRINT_NAME = "AR Aging Summary";
        if (contributor instanceof JRCsvSaveContributor
                || contributor instanceof JRSingleSheetXlsSaveContributor
                || contributor instanceof JRMultipleSheetsXlsSaveContributor) {

            String[] formats = {"csv", "xls"};
            Set<String> groupNames = new HashSet<>();
            Set<String> subreportNames = new HashSet<>();

            // For XLS exports, existing xls exclusion properties are first removed from the print.
            // Without this, stale xls exclusion keys from earlier calls on the same print would
            // stay in effect.
            if (contributor instanceof JRSingleSheetXlsSaveContributor
                    || contributor instanceof JRMultipleSheetsXlsSaveContributor) {
                for (String name : jrPrint.getPropertyNames()) {
                    if (name.contains("net.sf.jasperreports.export.xls.exclude")
                            || name.contains("net.sf.jasperreports.export.xls.exclude.origin.band.summary")) {
                        jrPrint.removeProperty(name);
                    }
                }
            }

            // Collects the distinct group names from group header and footer origins and the
            // distinct report names of all origins. The sets remove duplicates, so each name
            // yields one set of rules.
            for (JROrigin origin : jrPrint.getOriginsList()) {
                if (origin.getBandTypeValue() == BandTypeEnum.GROUP_HEADER || origin.getBandTypeValue() == BandTypeEnum.GROUP_FOOTER) {
                    groupNames.add(origin.getGroupName());
                }
                if (origin.getReportName() != null) {
                    subreportNames.add(origin.getReportName());
                }
            }

            if (exportRawDataOnly) {
                // The same rules are written once with a "csv" prefix and once with an "xls"
                // prefix. count restarts at 0 for each format, so both prefixes use matching
                // indexes.
                for (int i = 0; i < formats.length; i++) {
                    int count = 0;

                    jrPrint.setProperty("net.sf.jasperreports.export." + formats[i] + ".exclude.origin.band.title", "title");
                    jrPrint.setProperty("net.sf.jasperreports.export." + formats[i] + ".exclude.origin.band.pageHeader", "pageHeader");
                    jrPrint.setProperty("net.sf.jasperreports.export." + formats[i] + ".exclude.origin.band.pageFooter", "pageFooter");
                    jrPrint.setProperty("net.sf.jasperreports.export." + formats[i] + ".exclude.origin.band.background", "background");

                    // Keeps the first column header band while its later repeats are excluded, so
                    // the export keeps one header row.
                    jrPrint.setProperty("net.sf.jasperreports.export." + formats[i] + ".exclude.origin.keep.first.band.1", "columnHeader");

                    // Group bands of the main report are left in when the print's name is "AR
                    // Aging Summary" (compared ignoring case). Subreport group rules below still
                    // apply to that report.
                    if (!groupNames.isEmpty() && !jrPrint.getName().equalsIgnoreCase(AR_AGING_SUMMARY_JRPRINT_NAME)) {
                        // Each group uses two consecutive indexes, one for the header and one for
                        // the footer. With groups A and B, indexes 0 and 1 cover A's header and
                        // footer, and 2 and 3 cover B's.
                        for (String group : groupNames) {

                            jrPrint.setProperty("net.sf.jasperreports.export." + formats[i] + ".exclude.origin.band." + count, "groupHeader");
                            jrPrint.setProperty("net.sf.jasperreports.export." + formats[i] + ".exclude.origin.group." + count, group);
                            count++;
                            jrPrint.setProperty("net.sf.jasperreports.export." + formats[i] + ".exclude.origin.band." + count, "groupFooter");
                            jrPrint.setProperty("net.sf.jasperreports.export." + formats[i] + ".exclude.origin.group." + count, group);
                            count++;
                        }
                    }

                    if (!subreportNames.isEmpty()) {
                        String[] bands = {"title", "pageHeader", "pageFooter", "lastPageFooter", "columnHeader", "columnFooter", "summary", "background"};
                        // Each subreport continues from the shared count, so indexes never
                        // collide. Continuing the two-group example, subreport S takes indexes 4
                        // to 11 for its eight bands, then 12 to 15 for the group header and footer
                        // pairs.
                        for (String subreport : subreportNames) {
                            int currentCount = count;
                            // bands[count - currentCount] goes from 0 to 7 as count runs from
                            // currentCount up to currentCount plus 7.
                            for (; count < currentCount + bands.length; count++) {
                                jrPrint.setProperty("net.sf.jasperreports.export." + formats[i] + ".exclude.origin.report." + count, subreport);
                                jrPrint.setProperty("net.sf.jasperreports.export." + formats[i] + ".exclude.origin.band." + count, bands[count - currentCount]);
                            }

                            if (!groupNames.isEmpty()) {
                                for (String group : groupNames) {
                                    jrPrint.setProperty("net.sf.jasperreports.export." + formats[i] + ".exclude.origin.report." + count, subreport);
                                    jrPrint.setProperty("net.sf.jasperreports.export." + formats[i] + ".exclude.origin.band." + count, "groupHeader");
                                    jrPrint.setProperty("net.sf.jasperreports.export." + formats[i] + ".exclude.origin.group." + count, group);
                                    count++;
                                    jrPrint.setProperty("net.sf.jasperreports.export." + formats[i] + ".exclude.origin.report." + count, subreport);
                                    jrPrint.setProperty("net.sf.jasperreports.export." + formats[i] + ".exclude.origin.band." + count, "groupFooter");
                                    jrPrint.setProperty("net.sf.jasperreports.export." + formats[i] + ".exclude.origin.group." + count, group);
                                    count++;
                                }
                            }

                        }
                    }
                }

                // Summary exclusion is set once for each format, outside the per-format loop.
                jrPrint.setProperty("net.sf.jasperreports.export.csv.exclude.origin.band.csvSummary", "summary");
                jrPrint.setProperty("net.sf.jasperreports.export.xls.exclude.origin.band.summary", "summary");
            }

            // These XLS layout settings are applied whether or not exportRawDataOnly is set.
            jrPrint.setProperty("net.sf.jasperreports.export.xls.remove.empty.space.between.rows", "true");
            jrPrint.setProperty("net.sf.jasperreports.export.xls.remove.empty.space.between.columns", "true");
            jrPrint.setProperty("net.sf.jasperreports.export.xls.white.page.background", "false");
            jrPrint.setProperty("net.sf.jasperreports.export.xls.detect.cell.type", "true");
            jrPrint.setProperty("net.sf.jasperreports.export.xls.collapse.row.span", "true");
        }
    }

    /**
     * A name is invalid when the parent directory does not exist or the name contains any entry of
     * INVALID_FILENAME_CHARS. The loop stops at the first match.
     */
    public static boolean isFileNameValid(File file) {
        boolean valid = true;

        if (!file.getParentFile().exists()) {
            valid = false;
        } else {
            for (int i = 0; i < INVALID_FILENAME_CHARS.length && valid; i++) {
                if (file.getName().contains(INVALID_FILENAME_CHARS[i])) {
                    valid = false;
                }
            }
        }

        return valid;
    }

    /**
     * Shows a save dialog with a single file filter picked by saveToFileFormat. It returns null if
     * the user does not approve. Otherwise it returns a two-element list: the selected File at
     * index 0 and its JRSaveContributor at index 1.
     */
    public static List<Object> setJRSaveToFile(final Component caller, String saveToFileFormat, final ResourceBundle labels, Locale locale) {
        List values = null;
        // approveSelection is overridden so the dialog stays open until the user confirms an
        // overwrite or enters a valid name.
        JFileChooser fileChooser = new JFileChooser() {

            @Override
            public void approveSelection() {
                File file = getSelectedFile();

                // An existing file in a save dialog needs confirmation. The name check in the else
                // branch is not applied to an existing file.
                if (file.exists() && getDialogType() == SAVE_DIALOG) {
                    int result = JOptionPane.showConfirmDialog(this, labels.getString("FILE_EXISTS_PROMPT"), labels.getString("SAVE_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION);
                    switch (result) {
                        case JOptionPane.YES_OPTION:
                            super.approveSelection();
                            return;
                        // Answering No or closing the prompt returns without approving, so the
                        // chooser stays open for another choice.
                        case JOptionPane.NO_OPTION:
                            return;
                        case JOptionPane.CANCEL_OPTION:
                            cancelSelection();
                            return;
                        case JOptionPane.CLOSED_OPTION:
                            return;
                        default:
                            break;
                    }
                } else if (!GUIUtil.isFileNameValid(file)) {
                    JOptionPane.showMessageDialog(this, OMSUtil.convertToHtml(labels.getString("FILENAME_INVALID_PROMPT")), labels.getString("UNEXPECTED_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
                    return;
                }
                super.approveSelection();
            }

        };
        // With the accept-all filter turned off, the only filter is the contributor added below,
        // which is what lets the cast to JRSaveContributor succeed.
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.setLocale(locale);
        // updateUI after setLocale rebuilds the chooser's components so their texts follow the
        // given locale.
        fileChooser.updateUI();

        if (saveToFileFormat.equals("XLS")) {
            fileChooser.addChoosableFileFilter(new BlueprintJRCsvSaveContributor(locale, ResourceBundle.getBundle("net/sf/jasperreports/view/viewer", locale)));
        } else if (saveToFileFormat.equals("XLS (Multiple Sheets)")) {
            fileChooser.addChoosableFileFilter(new BlueprintJRMultipleSheetsXlsSaveContributor(locale, ResourceBundle.getBundle("net/sf/jasperreports/view/viewer", locale)));
        } else if (saveToFileFormat.equals("TXT")) {
            fileChooser.addChoosableFileFilter(new BlueprintJRTxtSaveContributor(locale, ResourceBundle.getBundle("net/sf/jasperreports/view/viewer", locale)));
        } else {
            fileChooser.addChoosableFileFilter(new BlueprintJRPdfSaveContributor(locale, ResourceBundle.getBundle("net/sf/jasperreports/view/viewer", locale)));
        }

        if (caller != null) {
            caller.requestFocus();
        }

        fileChooser.requestFocus();
        int retValue = fileChooser.showSaveDialog(caller);

        if (retValue == JFileChooser.APPROVE_OPTION) {
            File file = fileChooser.getSelectedFile();
            JRSaveContributor contributor = (JRSaveContributor) fileChooser.getFileFilter();
            values = new LinkedList<>();
            values.add(file);
            values.add(contributor);
        }

        return values;
    }

    enum SizeSuffix {

        B, KB, MB, GB, TB, PB, EB;
    }

    /**
     * Walks the suffixes from B upward and keeps dividing by KILO_DIVISOR until the rounded whole
     * part has at most maxChars digits. It then adds decimal places to fill the width. Example:
     * size 999, maxChars 5 gives "999", which fits at B, so no division happens.
     */
    public static String byteCountToDisplaySize(long size, int maxChars) {
        BigDecimal bdSize = new BigDecimal(size);

        SizeSuffix selectedSuffix = SizeSuffix.B;
        for (SizeSuffix sizeSuffix : SizeSuffix.values()) {
            selectedSuffix = sizeSuffix;
            if (bdSize.setScale(0, RoundingMode.HALF_UP).toString().length() <= maxChars) {
                break;
            }
            bdSize = bdSize.divide(KILO_DIVISOR);

        }

        String displaySize = bdSize.setScale(0, RoundingMode.HALF_UP).toString();
        // Adds decimals only when at least two characters are left, allowing one for the point.
        // For 999 with maxChars 5, the whole part has 3 digits, 3 is less than 4, so the scale is
        // 5-1-3 = 1 and the result is "999.0 B". For 1500 with maxChars 4, 4 is not less than 3,
        // so the result is "1500 B".
        if (displaySize.length() < maxChars - 1) {
            displaySize = bdSize.setScale(maxChars - 1 - displaySize.length(), RoundingMode.HALF_UP).toString();
        }
        return displaySize + " " + selectedSuffix.toString();
    }
    
    /**
     * Turns the image bytes into a GIF temp file and returns an HTML img tag that points to it,
     * sized to the given width and height. An empty string is returned if writing the image fails.
     */
    public static String generateImageToolTipText(byte[] imageInBytes, int toolTipImageWidth, int toolTipImageHeight) {
        String toolTipText = "";

        try {
            BufferedImage toolTipImage = GUIUtil.generateBufferedImageFromBytes(imageInBytes, 200, 10, 10);

            File temp = File.createTempFile("tempImageFile", ".gif");
            // The temp file is deleted only when the JVM exits, because the tooltip keeps loading
            // the image from this URL while it is shown.
            temp.deleteOnExit();

            // Writing to File
            ImageIO.write(toolTipImage, "gif", temp);

            URL url = temp.toURI().toURL();
            toolTipText += "<img src=\"" + url + "\" width=\"" + String.valueOf(toolTipImageWidth) + "\" height=\"" + String.valueOf(toolTipImageHeight) + "\"/>";

        } catch (IOException e) {
            logger.error("Unable to write buffered image to image", e);
        }

        return toolTipText;
    }

    /**
     * Sets the XML declaration header using the JDK-internal JAXB property name. If that fails, it
     * retries with the standalone JAXB implementation's name. A failure of the second attempt is
     * thrown as PropertyException.
     */
    private static void setXMLHeader(Marshaller jaxbMarshaller) throws PropertyException {
        try {
            jaxbMarshaller.setProperty("com.sun.xml.internal.bind.xmlHeaders", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        } catch (Exception e) {
            logger.warn("Unable to set com.sun.xml.internal.bind.xmlHeaders...using com.sun.xml.bind.xmlHeaders instead", e);
            jaxbMarshaller.setProperty("com.sun.xml.bind.xmlHeaders", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        }
    }
}
