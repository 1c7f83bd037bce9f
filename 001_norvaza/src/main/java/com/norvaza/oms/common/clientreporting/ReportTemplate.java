package com.norvaza.oms.common.clientreporting;

import com.norvaza.oms.common.manufacturer.Manufacturer;
import java.io.Serializable;
import java.util.List;

/**
 * A report template, as held by the client and exchanged with the OMS server.
 */
public class ReportTemplate implements Serializable {

    private static final long serialVersionUID = 1L;

    private String backgroundFilename;
    private Object contextValidator;
    private String description;
    private FieldGenerator fieldGenerator;
    private String filename;
    private Object generatedFieldMapping;
    private Object isPrintBackground;
    private Boolean isUseMultiParameterPromptingDialog;
    private List<Manufacturer> manufacturers;
    private int reportType;

    public String getBackgroundFilename() {
        return backgroundFilename;
    }

    public Object getContextValidator() {
        return contextValidator;
    }

    public String getDescription() {
        return description;
    }

    public FieldGenerator getFieldGenerator() {
        return fieldGenerator;
    }

    public String getFilename() {
        return filename;
    }

    public Object getGeneratedFieldMapping() {
        return generatedFieldMapping;
    }

    public Object getIsPrintBackground() {
        return isPrintBackground;
    }

    public Boolean getIsUseMultiParameterPromptingDialog() {
        return isUseMultiParameterPromptingDialog;
    }

    public List<Manufacturer> getManufacturers() {
        return manufacturers;
    }

    public int getReportType() {
        return reportType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFieldGenerator(FieldGenerator fieldGenerator) {
        this.fieldGenerator = fieldGenerator;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setIsUseMultiParameterPromptingDialog(Boolean isUseMultiParameterPromptingDialog) {
        this.isUseMultiParameterPromptingDialog = isUseMultiParameterPromptingDialog;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }
}
