package com.norvaza.oms.common.document.merge;

import com.norvaza.oms.common.document.GenericDocument;

/**
 * A template documents are merged from (letters, forms, invoices), kept in the document
 * repository: what it is for, the category merged documents are archived to, and its flags.
 */
public class MergeTemplate extends GenericDocument implements Comparable<MergeTemplate> {

    private static final long serialVersionUID = 1L;

    private Long archiveCategoryId;
    private String description;
    private String manufacturers;
    private long templateTypeId;
    private boolean active;
    private boolean autoArchive;
    private boolean forMarketingCampaign;
    private boolean permanent;
    private boolean processingRequired;
    private boolean sharedTemplate;
    private boolean showInAudiologyTab;

    /** Creates an empty template (filled in by the server mapping). */
    public MergeTemplate() {
    }

    /**
     * @param repositoryID the id of the template in the document repository
     */
    public MergeTemplate(String repositoryID) {
        super(repositoryID);
    }

    public Long getArchiveCategoryId() {
        return archiveCategoryId;
    }

    public String getDescription() {
        return description;
    }

    public String getManufacturers() {
        return manufacturers;
    }

    public long getTemplateTypeId() {
        return templateTypeId;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isAutoArchive() {
        return autoArchive;
    }

    public boolean isForMarketingCampaign() {
        return forMarketingCampaign;
    }

    /** A form of the manufacturers it names (types 9, 10 and 11: the upload dialog asks for them). */
    public boolean isManufacturerMergeTemplate() {
        return templateTypeId == 9 || templateTypeId == 10 || templateTypeId == 11;
    }

    /** An online form (type 12: the upload dialog asks for its processing and archiving). */
    public boolean isOnlineFormMergeTemplate() {
        return templateTypeId == 12;
    }

    /** A form of a client's aid order (types 5, 9, 10 and 11: the aid's menus offer them by state). */
    public boolean isOrderRelatedMergeTemplate() {
        return templateTypeId == 5 || templateTypeId == 9 || templateTypeId == 10 || templateTypeId == 11;
    }

    public boolean isPermanent() {
        return permanent;
    }

    public boolean isProcessingRequired() {
        return processingRequired;
    }

    public boolean isSharedTemplate() {
        return sharedTemplate;
    }

    public boolean isShowInAudiologyTab() {
        return showInAudiologyTab;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setArchiveCategoryId(Long archiveCategoryId) {
        this.archiveCategoryId = archiveCategoryId;
    }

    public void setAutoArchive(boolean autoArchive) {
        this.autoArchive = autoArchive;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setForMarketingCampaign(boolean forMarketingCampaign) {
        this.forMarketingCampaign = forMarketingCampaign;
    }

    public void setManufacturers(String manufacturers) {
        this.manufacturers = manufacturers;
    }

    public void setPermanent(boolean permanent) {
        this.permanent = permanent;
    }

    public void setProcessingRequired(boolean processingRequired) {
        this.processingRequired = processingRequired;
    }

    public void setShowInAudiologyTab(boolean showInAudiologyTab) {
        this.showInAudiologyTab = showInAudiologyTab;
    }

    public void setTemplateTypeId(long templateTypeId) {
        this.templateTypeId = templateTypeId;
    }

    /** The title, as the lists of templates show it. */
    @Override
    public String toString() {
        return getTitle();
    }

    /** Orders by description, ignoring case. */
    public int compareTo(MergeTemplate other) {
        String a = getDescription();
        String b = other.getDescription();
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareToIgnoreCase(b);
    }

    /**
     * One template, however often it is loaded: the same repository id (the session's template list
     * replaces a template reloaded or saved again).
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof MergeTemplate) || getRepositoryID() == null) {
            return this == other;
        }
        return getRepositoryID().equals(((MergeTemplate) other).getRepositoryID());
    }

    @Override
    public int hashCode() {
        return getRepositoryID() == null ? System.identityHashCode(this) : getRepositoryID().hashCode();
    }
}
