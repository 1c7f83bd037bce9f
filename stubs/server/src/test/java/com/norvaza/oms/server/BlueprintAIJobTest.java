package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;

import com.norvaza.oms.gui.common.GUIUtil;

import org.junit.Test;

/**
 * JRN-5 in the running client: a journal note rewritten as the rewrite dialog's worker
 * (AIRewriteWorker) sends it, through GUIUtil.processOpenAIRequest to the AI endpoint the clinic's
 * settings name, which is the server stand-in's (it hands the text back unchanged).
 */
public class BlueprintAIJobTest
{
    @Test
    public void aNoteIsRewrittenThroughTheClinicsAIEndpoint() throws Exception
    {
        ClientSession.controller();
        String note = "Pt reports tinnitus in the left ear since March; fitted with open domes.";
        assertEquals(note, GUIUtil.processOpenAIRequest(0, "Professional", "English", true, note));
    }
}
