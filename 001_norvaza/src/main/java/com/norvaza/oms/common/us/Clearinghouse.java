/*
 * Holds one clearinghouse for insurance claims as a sortable list item. It keeps its EDI identity,
 * the SFTP login its files go through, its contact details and whether claims are archived
 * automatically. Instances sort by the list item's description, with null descriptions first.
 */
package com.norvaza.oms.common.us;

import com.norvaza.common.GenericListItem;
import java.util.List;

/**
 * A clearinghouse, as held by the client and exchanged with the OMS server.
 */
public class Clearinghouse extends GenericListItem implements Comparable<Clearinghouse> {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed so that null can mean no archive category or status is set, unlike the primitive
     * fields, which start at 0 or false.
     */
    private Integer archiveCategoryId;
    private Integer archiveStatusId;
    private String contactDetails;
    private String ediFileExtension;
    private String ediIdCode;
    private String ediReceiverName;
    private String sftpPassword;
    /**
     * A primitive, so it reads 0 until it is set.
     */
    private int sftpPort;
    private String sftpUrl;
    private String sftpUsername;
    private boolean autoArchive;
    private boolean ediMessaging;
    /**
     * When true, the US clinic settings take this clearinghouse as the one claims are sent to
     * electronically once it is saved.
     */
    private boolean integrationEnabled;

    public Integer getArchiveCategoryId() {
        return archiveCategoryId;
    }

    public Integer getArchiveStatusId() {
        return archiveStatusId;
    }

    public String getContactDetails() {
        return contactDetails;
    }

    public String getEdiFileExtension() {
        return ediFileExtension;
    }

    public String getEdiIdCode() {
        return ediIdCode;
    }

    public String getEdiReceiverName() {
        return ediReceiverName;
    }

    public String getSftpPassword() {
        return sftpPassword;
    }

    public int getSftpPort() {
        return sftpPort;
    }

    public String getSftpUrl() {
        return sftpUrl;
    }

    public String getSftpUsername() {
        return sftpUsername;
    }

    public boolean isAutoArchive() {
        return autoArchive;
    }

    public boolean isEdiMessaging() {
        return ediMessaging;
    }

    public boolean isIntegrationEnabled() {
        return integrationEnabled;
    }

    public void setArchiveCategoryId(Integer archiveCategoryId) {
        this.archiveCategoryId = archiveCategoryId;
    }

    public void setArchiveStatusId(Integer archiveStatusId) {
        this.archiveStatusId = archiveStatusId;
    }

    public void setAutoArchive(boolean autoArchive) {
        this.autoArchive = autoArchive;
    }

    public void setIntegrationEnabled(boolean integrationEnabled) {
        this.integrationEnabled = integrationEnabled;
    }

    public void setSftpPassword(String sftpPassword) {
        this.sftpPassword = sftpPassword;
    }

    public void setSftpUrl(String sftpUrl) {
        this.sftpUrl = sftpUrl;
    }

    public void setSftpUsername(String sftpUsername) {
        this.sftpUsername = sftpUsername;
    }

    /** Orders by description, ignoring case. */
    public int compareTo(Clearinghouse other) {
        String a = getDescription();
        String b = other.getDescription();
        // A null description sorts before any non-null one, and two nulls compare equal; for
        // example, null against "ABC" gives -1 and "ABC" against null gives 1.
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        // Case is ignored, so "abc" and "ABC" compare 0, while "abc" against "ABD" is negative.
        return a.compareToIgnoreCase(b);
    }
}
