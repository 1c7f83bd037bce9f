package com.norvaza.oms.common.notification;

import com.norvaza.oms.common.sms.SmsSendingNumber;
import java.io.Serializable;
import java.util.List;

/**
 * An interactive sms provisioning update notification, as held by the client and exchanged with the OMS server.
 */
public class InteractiveSmsProvisioningUpdateNotification implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<SmsSendingNumber> smsSendingNumbers;

    public List<SmsSendingNumber> getSmsSendingNumbers() {
        return smsSendingNumbers;
    }
}
