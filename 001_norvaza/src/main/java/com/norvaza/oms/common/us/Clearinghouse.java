package com.norvaza.oms.common.us;

import java.io.Serializable;
import java.util.List;

/**
 * A clearinghouse, as held by the client and exchanged with the OMS server.
 */
public class Clearinghouse implements Serializable {

    private static final long serialVersionUID = 1L;

    private int archiveCategoryId;
    private int archiveStatusId;
    private List contactDetails;
    private String description;
    private Object ediFileExtension;
    private String ediIdCode;
    private String ediReceiverName;
    private long itemId;
    private String sftpPassword;
    private Object sftpPort;
    private String sftpUrl;
    private String sftpUsername;
    private boolean active;
    private boolean autoArchive;
    private boolean ediMessaging;
    private boolean integrationEnabled;

    public int getArchiveCategoryId() {
        return archiveCategoryId;
    }

    public int getArchiveStatusId() {
        return archiveStatusId;
    }

    public List getContactDetails() {
        return contactDetails;
    }

    public String getDescription() {
        return description;
    }

    public Object getEdiFileExtension() {
        return ediFileExtension;
    }

    public String getEdiIdCode() {
        return ediIdCode;
    }

    public String getEdiReceiverName() {
        return ediReceiverName;
    }

    public long getItemId() {
        return itemId;
    }

    public String getSftpPassword() {
        return sftpPassword;
    }

    public Object getSftpPort() {
        return sftpPort;
    }

    public String getSftpUrl() {
        return sftpUrl;
    }

    public String getSftpUsername() {
        return sftpUsername;
    }

    public boolean isActive() {
        return active;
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

    public void setArchiveCategoryId(int archiveCategoryId) {
        this.archiveCategoryId = archiveCategoryId;
    }

    public void setArchiveStatusId(int archiveStatusId) {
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
}
