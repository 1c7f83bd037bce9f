package com.norvaza.oms.common.form;

import com.norvaza.oms.common.OMSConstants.FormsRequestFormState;
import com.norvaza.oms.common.document.GenericDocument;
import java.awt.Color;
import java.util.Calendar;

/**
 * One form of a forms request: the template or HTML form it comes from, whether it was filled in,
 * and where it stands.
 */
public class FormsRequestForm extends GenericDocument {

    private static final long serialVersionUID = 1L;

    private FormsRequestFormState state;
    private long branchId;
    private Color foreground;
    private long formsRequestId;
    private Long htmlFormId;
    private String icon;
    private Calendar lastSentTime;
    private String templateRepositoryID;
    private boolean autoArchive;
    private boolean filled;
    private boolean processingRequired;

    /**
     * @return true while the form can be sent again: it is still to be filled in
     */
    public boolean canResend() {
        return isIncomplete();
    }

    /**
     * @return true when there is something to look at: the form was filled in, or its document
     *         was generated
     */
    public boolean canView() {
        return isFilled() || !isIncomplete() || getRepositoryID() != null;
    }

    public long getBranchId() {
        return branchId;
    }

    public Color getForeground() {
        return foreground;
    }

    public long getFormsRequestId() {
        return formsRequestId;
    }

    public Long getHtmlFormId() {
        return htmlFormId;
    }

    public String getIcon() {
        return icon;
    }

    public Calendar getLastSentTime() {
        return lastSentTime;
    }

    public FormsRequestFormState getState() {
        return state;
    }

    public void setState(FormsRequestFormState state) {
        this.state = state;
    }

    public String getTemplateRepositoryID() {
        return templateRepositoryID;
    }

    public boolean isArchived() {
        return state == FormsRequestFormState.ARCHIVED;
    }

    public boolean isAutoArchive() {
        return autoArchive;
    }

    public boolean isCompleted() {
        return state == FormsRequestFormState.COMPLETED;
    }

    public boolean isFilled() {
        return filled;
    }

    /**
     * @return true while the form is still to be filled in
     */
    public boolean isIncomplete() {
        return state == null || state == FormsRequestFormState.INCOMPLETE;
    }

    public boolean isProcessingRequired() {
        return processingRequired;
    }

    /**
     * @return true when the form was submitted and waits for the clinic to process it
     */
    public boolean isStateProcessingRequired() {
        return state == FormsRequestFormState.PROCESSING_REQUIRED;
    }

    public void setHtmlFormId(Long htmlFormId) {
        this.htmlFormId = htmlFormId;
    }

    public void setTemplateRepositoryID(String templateRepositoryID) {
        this.templateRepositoryID = templateRepositoryID;
    }
}
