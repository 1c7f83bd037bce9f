package com.norvaza.oms.common.clientreporting;

import com.norvaza.oms.common.clientreporting.context.ReportingContextValidator;
import java.io.Serializable;
import java.util.Map;

/**
 * A report template (Jasper report or PDF form) the client fills: its file, background, kind, the
 * field generator that computes its fields and the validator of the contexts it applies in.
 */
public class ReportTemplate implements Serializable {

    private static final long serialVersionUID = 1L;

    private String dateFormat;

    private String backgroundFilename;
    private ReportingContextValidator contextValidator;
    private String description;
    private FieldGenerator fieldGenerator;
    private String filename;
    private Map generatedFieldMapping;
    private boolean isPrintBackground;
    private Boolean isUseMultiParameterPromptingDialog;
    /** The ids of the manufacturers the template is for, separated by commas (null for all). */
    private String manufacturers;
    private int reportType;

    public String getBackgroundFilename() {
        return backgroundFilename;
    }

    public ReportingContextValidator getContextValidator() {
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

    /**
     * @return the source element of each form field, by field name
     */
    public Map getGeneratedFieldMapping() {
        return generatedFieldMapping;
    }

    public boolean getIsPrintBackground() {
        return isPrintBackground;
    }

    public Boolean getIsUseMultiParameterPromptingDialog() {
        return isUseMultiParameterPromptingDialog;
    }

    public String getManufacturers() {
        return manufacturers;
    }

    public int getReportType() {
        return reportType;
    }

    public void setContextValidator(ReportingContextValidator contextValidator) {
        this.contextValidator = contextValidator;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFieldGenerator(FieldGenerator fieldGenerator) {
        this.fieldGenerator = fieldGenerator;
    }

    public void setGeneratedFieldMapping(Map generatedFieldMapping) {
        this.generatedFieldMapping = generatedFieldMapping;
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

    /**
     * @return the format of the dates filled into the template's fields, or null for none
     */
    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public void setManufacturers(String manufacturers) {
        this.manufacturers = manufacturers;
    }

    /** One template a file: the list of loaded templates keeps a template handed again once. */
    @Override
    public boolean equals(Object other) {
        return other instanceof ReportTemplate && filename != null
                && filename.equals(((ReportTemplate) other).filename);
    }

    @Override
    public int hashCode() {
        return filename == null ? System.identityHashCode(this) : filename.hashCode();
    }
}
