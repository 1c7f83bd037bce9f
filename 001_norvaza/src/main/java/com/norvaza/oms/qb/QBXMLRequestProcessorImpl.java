package com.norvaza.oms.qb;

import java.io.Serializable;

public class QBXMLRequestProcessorImpl implements Serializable
{
    private static final long serialVersionUID = 1L;

    // TODO beginSession(String,int)  e.g. sessionTicket = processor.beginSession(fileName, 2);

    // TODO closeConnection()  e.g. processor.closeConnection();

    // TODO endSession(String)  e.g. processor.endSession(sessionTicket);

    // TODO openConnection(String,String)  e.g. processor.openConnection(appID, omsAppName);

    // TODO processRequest(String,String)  e.g. String processedResponse = processor.processRequest(sessionTicket, result);
}
