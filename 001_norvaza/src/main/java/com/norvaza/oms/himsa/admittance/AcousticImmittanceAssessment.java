package com.norvaza.oms.himsa.admittance;

import java.io.Serializable;
import java.util.List;

/**
 * An acoustic immittance assessment, as held by the client and exchanged with the OMS server.
 */
public class AcousticImmittanceAssessment implements Serializable {

    private static final long serialVersionUID = 1L;

    private List tympanogramTestAsReference;

    public List getTympanogramTestAsReference() {
        return tympanogramTestAsReference;
    }
}
