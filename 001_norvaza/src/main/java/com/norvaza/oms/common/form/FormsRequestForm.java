package com.norvaza.oms.common.form;

import com.norvaza.oms.common.document.GenericDocument;
import java.awt.Color;
import java.util.Calendar;

/**
 * A forms request form, as held by the client and exchanged with the OMS server.
 */
public class FormsRequestForm extends GenericDocument {

    private static final long serialVersionUID = 1L;

    private long branchId;
    private Color foreground;
    private long formsRequestId;
    private Long htmlFormId;
    private String icon;
    private Calendar lastSentTime;
    private Object state;
    private Long templateRepositoryID;
    private boolean archived;
    private boolean autoArchive;
    private boolean completed;
    private boolean filled;
    private boolean incomplete;
    private boolean processingRequired;
    private boolean stateProcessingRequired;

    public boolean canResend() {
        // MORDER-TODO
        return false;
    }

    public boolean canView() {
        // MORDER-TODO
        return false;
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

    public Object getState() {
        return state;
    }

    public Long getTemplateRepositoryID() {
        return templateRepositoryID;
    }

    public boolean isArchived() {
        return archived;
    }

    public boolean isAutoArchive() {
        return autoArchive;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isFilled() {
        return filled;
    }

    public boolean isIncomplete() {
        return incomplete;
    }

    public boolean isProcessingRequired() {
        return processingRequired;
    }

    public boolean isStateProcessingRequired() {
        return stateProcessingRequired;
    }
}
