package com.norvaza.oms.himsa.impedance;

import java.io.Serializable;
import java.util.List;

/**
 * An acoustic impedance complete measurement, as held by the client and exchanged with the OMS server.
 */
public class AcousticImpedanceCompleteMeasurement implements Serializable {

    private static final long serialVersionUID = 1L;

    private List tympanogramTestAsReference;

    public List getTympanogramTestAsReference() {
        return tympanogramTestAsReference;
    }
}
