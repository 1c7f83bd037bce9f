/*
 * Holds the fixed text and integer codes for the AI assistant: a system prompt and a user prompt
 * for each of the four modes, a brevity instruction, mode and tone codes, and a list of audiology
 * terms. The prompts carry brace tokens such as {language}, {tone} and {dictionary} that have to
 * be replaced before use. The mode codes are the same indexes ModeSelectorPanel gives its labels
 * and RewriteDialog switches on, and the tone codes follow the order of the tone combo box.
 */
package com.norvaza.oms.gui.common.ai;

/**
 * Prompts, modes, tones and dictionary terms used for AI interactions.
 *
 */
public interface AIPrompts {

    /**
     * System prompt for rewrite mode; its single {dictionary} token is the only substitution this
     * prompt needs.
     */
    String REWRITE_SYSTEM_PROMPT = "You are a professional writing assistant specializing in audiology. When rewriting text, ensure all clinical details,"
            + " especially those related to {dictionary}, are preserved accurately. Maintain clarity and precision in medical communication.";

    /**
     * System prompt for summarize mode; like the rewrite prompt it has one {dictionary} token,
     * here in its last sentence.
     */
    String SUMMARIZE_SYSTEM_PROMPT = "You are an expert in audiology, specializing in summarizing clinical reports and medical notes. Your summaries should prioritize"
            + " clarity, accuracy, and completeness while maintaining all key clinical details. Use professional yet accessible language that audiologists and healthcare"
            + " professionals can understand. When summarizing text, ensure all clinical details, especially those related to {dictionary}, are preserved accurately.";

    /**
     * System prompt for reply mode; unlike the other three system prompts it has no {dictionary}
     * token, so it can be used without substitution.
     */
    String REPLY_SYSTEM_PROMPT = "You are a knowledgeable and friendly assistant for an audiology clinic. When responding to messages, provide clear,"
            + " helpful, and professional responses in a conversational tone. Adapt your replies based on whether the question is clinical, administrative, or appointment-related.";

    /**
     * System prompt for proofread mode, with one {dictionary} token; it forbids new facts so the
     * result stays a correction of the input.
     */
    String PROOFREAD_SYSTEM_PROMPT = "You are a meticulous copy editor for an audiology clinic. Correct spelling and grammar while preserving the original meaning and all clinical"
            + " details, especially those related to {dictionary}. Do not alter facts or introduce new information.";

    /**
     * User prompt for rewrite mode, with {language} and {tone} tokens; it holds only the
     * instruction, so the text to rewrite has to be supplied alongside it.
     */
    String REWRITE_USER_PROMPT = "Please rewrite the following text in {language} with a {tone} tone. Maintain clarity and accuracy while ensuring all clinical and audiology-related"
            + " details remain intact. Use professional yet accessible language suitable for audiologists and healthcare professionals.";

    /**
     * User prompt for summarize mode; besides the {language} and {tone} tokens it caps the result
     * at three paragraphs.
     */
    String SUMMARIZE_USER_PROMPT = "Please summarize the following text in {language} using a {tone} tone. Keep the summary concise, focusing on the main idea while preserving all key audiology and"
            + " clinical details. Limit the summary to three paragraphs or fewer, ensuring clarity and accuracy for healthcare professionals.";
    /**
     * User prompt for reply mode; here {tone} comes before {language}, so any filling has to
     * replace tokens by name, not by position.
     */
    String REPLY_USER_PROMPT = "Please generate a {tone} chat message reply in {language} to the following text. Tailor the response to the context, whether clinical,"
            + " administrative, or appointment-related. Provide clear and helpful information while keeping the tone professional and approachable.";

    /**
     * User prompt for proofread mode, with {language} and {tone} tokens, asking only for
     * corrections and readability.
     */
    String PROOFREAD_USER_PROMPT = "Please fix spelling and grammar in {language} using a {tone} tone. Preserve the original meaning and keep all clinical and audiology-related details"
            + " unchanged. Do not add or remove information; only correct mistakes and improve readability.";

    /**
     * Has no tokens and is worded as an extra sentence to add to a user prompt when a brief result
     * is wanted.
     */
    String BRIEF_RESPONSE_INSTRUCTION = "Provide a brief response while ensuring all key audiology and clinical details remain intact.";

    /**
     * Mode codes 0 to 3, in the same order as the labels in ModeSelectorPanel; RewriteDialog
     * treats any code other than 1, 2 or 3 as rewrite.
     */
    int MODE_REWRITE = 0;
    int MODE_SUMMARIZE = 1;
    int MODE_REPLY = 2;
    int MODE_PROOFREAD = 3;

    /**
     * Tone codes 0 to 2, matching the positions at which BlueprintAIInputPanel inserts the
     * neutral, professional and friendly entries, so a combo box index can serve directly as a
     * tone code.
     */
    int TONE_NEUTRAL = 0;
    int TONE_PROFESSIONAL = 1;
    int TONE_FRIENDLY = 2;

    /**
     * One phrase per entry in display casing; the list is not in strict alphabetical order, and
     * since the array is shared through the interface, code that needs it sorted should sort a
     * copy.
     */
    String[] DICTIONARY_TERMS = {
            "Acoustic reflex",
            "Acoustic reflex threshold",
            "Acoustic neuroma",
            "Air-bone",
            "Amplifier",
            "Attenuate",
            "Assistive listening device",
            "Audiogram",
            "Audiometric evaluation",
            "Auditory brainstem response",
            "Auditory deprivation",
            "Auditory nerve",
            "Auditory processing disorder",
            "Auditory therapy",
            "Background noise",
            "Balance disorder",
            "Behind the ear hearing aid",
            "Binaural",
            "Bilateral",
            "Bone conduction testing",
            "Bone conduction",
            "Broadband noise",
            "Cerumen",
            "Clarity",
            "Cochlea",
            "Cochlear implant",
            "Conductive hearing loss",
            "CROS hearing aid",
            "Custom hearing aid",
            "Decibel",
            "Degree of hearing loss",
            "Directional microphone",
            "Discrimination",
            "Distortion",
            "Dome",
            "Dynamic range",
            "Ear canal",
            "Ear impression",
            "Earhook",
            "Earwax",
            "Eardrum",
            "Earmold",
            "Earphone",
            "Feedback",
            "Flat hearing loss",
            "Frequency",
            "Gain",
            "Hair cells",
            "Habituation",
            "Hearing aid",
            "Hearing device",
            "Hearing instrument",
            "Hearing level",
            "Hearing loss",
            "Hearing aid evaluation",
            "Hearing aid consultation",
            "Hearing in noise test",
            "Hearing threshold",
            "Helix",
            "Hereditary hearing",
            "Hertz",
            "High-frequency hearing loss",
            "Impedance",
            "Impression",
            "Inner ear",
            "Listening fatigue",
            "Localization",
            "Mastoid",
            "Masking",
            "Meniere's disease",
            "Middle ear",
            "Mild hearing loss",
            "Mixed hearing loss",
            "Moderate hearing loss",
            "Monaural",
            "Most comfortable level",
            "Noise",
            "Noise-induced hearing loss",
            "Normal hearing",
            "Occlusion",
            "Occupational hearing loss",
            "Otoacoustic emission",
            "Otolaryngologist",
            "Otoscope",
            "Ototoxic",
            "Outer ear",
            "Presbycusis",
            "Processor",
            "Profound hearing loss",
            "Progressive hearing loss",
            "Pure tone audiometry",
            "Pure tone average",
            "Reactive tinnitus",
            "Real ear measurement",
            "Receiver",
            "Recruitment",
            "Residual hearing",
            "Reverse-slope hearing loss",
            "Screening",
            "Sensorineural hearing loss",
            "Sloping hearing loss",
            "Severe hearing loss",
            "Somatic tinnitus",
            "Signa-to-noise ratio",
            "Speech banana",
            "Speech-in-noise",
            "Speech intelligibility",
            "Speech mapping",
            "Speech recognition threshold",
            "Speech reception threshold",
            "Sound field",
            "Sudden hearing loss",
            "Telecoil",
            "Tinnitus",
            "Tragus",
            "Tympanometry",
            "Tympanic membrane",
            "Uncomfortable loudness level",
            "Unilateral hearing loss",
            "Vertigo",
            "Vestibular",
            "Warble",
            "Word recognition testing",
            "Word recognition score"
    };

}
