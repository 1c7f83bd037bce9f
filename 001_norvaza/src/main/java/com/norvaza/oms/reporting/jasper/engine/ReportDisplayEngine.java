package com.norvaza.oms.reporting.jasper.engine;

import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.document.PatientForm;
import java.awt.Frame;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import javax.swing.JPanel;

/**
 * Shows report templates filled with data (e.g. a Jasper report or an editable PDF form).
 */
public interface ReportDisplayEngine {

    /**
     * @return a panel showing the template filled with the given parameters
     */
    JPanel getReportDisplayPanel(Frame parent, ReportTemplate template, Map parameters);

    /**
     * @param form a form filled earlier from the template, whose values are shown again, or null
     * @param reportStream the template's content, or null to load it from the template
     * @return a panel showing the template filled with the given parameters
     */
    JPanel getReportDisplayPanel(Frame parent, ReportTemplate template, Map parameters, PatientForm form,
            InputStream reportStream);

    /**
     * @return the content of the template
     */
    InputStream getReportInputStream(ReportTemplate template, Map parameters);

    /**
     * @return the template filled with the given data, as a document
     * @throws IOException when the template cannot be read or filled
     */
    byte[] generateFieldMapping(InputStream reportStream, ReportTemplate template, Map parameters) throws IOException;
}
