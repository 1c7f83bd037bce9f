/*
 * Holds a report's listing data: its category and category id, description, report file name,
 * JasperReports parameters and a sample page picture. The picture lives in two forms. One is a
 * Base64 string; the other is a decoded image kept in a transient field, which Java serialization
 * skips and getSampleImage rebuilds from the string on first use. compareTo orders reports by
 * description without regard to case, placing null descriptions first.
 */
package com.norvaza.oms.common.reporting;

import com.norvaza.common.GenericListItem;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Base64;
import javax.imageio.ImageIO;
import net.sf.jasperreports.engine.JRParameter;

/**
 * A report, as held by the client and exchanged with the OMS server.
 */
public class Report extends GenericListItem implements Comparable<Report> {

    private static final long serialVersionUID = 1L;

    private JRParameter[] parameters;
    private ReportCategory reportCategory;
    private long reportCategoryId;
    private String reportDescription;
    private String reportFile;
    /**
     * Transient, so a deserialized report starts with this null until getSampleImage decodes the
     * string again.
     */
    private transient BufferedImage sampleImage;
    private String sampleImageBase64String;

    public JRParameter[] getParameters() {
        return parameters;
    }

    public ReportCategory getReportCategory() {
        return reportCategory;
    }

    public long getReportCategoryId() {
        return reportCategoryId;
    }

    public String getReportDescription() {
        return reportDescription;
    }

    public String getReportFile() {
        return reportFile;
    }

    /**
     * @return the sample page of the report, decoded from its Base64 form the first time
     */
    public BufferedImage getSampleImage() {
        // An image already held, including one given through setSampleImage, wins over the string;
        // a null or empty string yields null.
        if (sampleImage == null && sampleImageBase64String != null && !sampleImageBase64String.isEmpty()) {
            try {
                sampleImage = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(sampleImageBase64String)));
            } catch (IOException | IllegalArgumentException ex) {
                // Malformed Base64 or unreadable bytes give null, and because the field stays null
                // the next call tries to decode again.
                sampleImage = null;
            }
        }
        return sampleImage;
    }

    public String getSampleImageBase64String() {
        return sampleImageBase64String;
    }

    public void setReportCategory(ReportCategory reportCategory) {
        this.reportCategory = reportCategory;
    }

    public void setSampleImage(BufferedImage sampleImage) {
        this.sampleImage = sampleImage;
    }

    /** Orders by description, ignoring case. */
    public int compareTo(Report other) {
        String a = getDescription();
        String b = other.getDescription();
        if (a == null || b == null) {
            // Null descriptions sort first: a null description against a named report gives -1,
            // the reverse gives 1, and two nulls give 0.
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareToIgnoreCase(b);
    }

    public void setReportDescription(String reportDescription) {
        this.reportDescription = reportDescription;
    }

    public void setReportFile(String reportFile) {
        this.reportFile = reportFile;
    }

    public void setReportCategoryId(long reportCategoryId) {
        this.reportCategoryId = reportCategoryId;
    }
}
