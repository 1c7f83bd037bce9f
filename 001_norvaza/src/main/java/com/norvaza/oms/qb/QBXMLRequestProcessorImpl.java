package com.norvaza.oms.qb;

/**
 * Stand-in for the request processor of QuickBooks Desktop, a host program driven through its
 * Windows COM interface, which is not available here. Opening a connection fails with a clear
 * message, so the synchronization reports that QuickBooks cannot be reached; QuickBooks Online
 * does not use this class.
 */
public class QBXMLRequestProcessorImpl
{
    private final boolean multiUser;

    /**
     * @param multiUser true to open the company file in multi-user mode
     */
    public QBXMLRequestProcessorImpl(boolean multiUser)
    {
        this.multiUser = multiUser;
    }

    /**
     * @throws UnsupportedOperationException always: QuickBooks Desktop is not installed
     */
    public void openConnection(String appID, String appName)
    {
        throw new UnsupportedOperationException("QuickBooks Desktop is not available to " + appName + " (application " + appID
                + ", " + (multiUser ? "multi-user" : "single-user") + " mode)");
    }

    public String beginSession(String companyFile, int openMode)
    {
        throw new IllegalStateException("No connection to QuickBooks Desktop");
    }

    public String processRequest(String ticket, String request)
    {
        throw new IllegalStateException("No connection to QuickBooks Desktop");
    }

    public void endSession(String ticket)
    {
        throw new IllegalStateException("No connection to QuickBooks Desktop");
    }

    /**
     * Nothing is open, so there is nothing to close.
     */
    public void closeConnection()
    {
    }
}
