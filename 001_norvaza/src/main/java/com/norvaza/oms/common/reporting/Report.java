package com.norvaza.oms.common.reporting;

import java.awt.image.BufferedImage;
import java.io.Serializable;

/**
 * A report, as held by the client and exchanged with the OMS server.
 */
public class Report implements Serializable {

    private static final long serialVersionUID = 1L;

    private String description;
    private long itemId;
    private String parameters;
    private ReportCategory reportCategory;
    private String reportDescription;
    private String reportFile;
    private BufferedImage sampleImage;
    private Object sampleImageBase64String;

    public String getDescription() {
        return description;
    }

    public long getItemId() {
        return itemId;
    }

    public String getParameters() {
        return parameters;
    }

    public ReportCategory getReportCategory() {
        return reportCategory;
    }

    public String getReportDescription() {
        return reportDescription;
    }

    public String getReportFile() {
        return reportFile;
    }

    public BufferedImage getSampleImage() {
        return sampleImage;
    }

    public Object getSampleImageBase64String() {
        return sampleImageBase64String;
    }

    public void setReportCategory(ReportCategory reportCategory) {
        this.reportCategory = reportCategory;
    }
}
