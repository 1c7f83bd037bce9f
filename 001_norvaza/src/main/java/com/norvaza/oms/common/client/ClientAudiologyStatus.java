package com.norvaza.oms.common.client;

import com.norvaza.oms.common.us.ICDCode;
import hirondelle.date4j.DateTime;
import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class ClientAudiologyStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	private long audiometerId;
	private Object decayLeftXML;
	private Object decayRightXML;
	private List icd9Codes;
	private List impedanceMeasurements;
	private Object importedAudiogramXML;
	private Object reflexLeftXML;
	private Object reflexRightXML;
	private Object tympanogramLeftXML;
	private Object tympanogramRightXML;
	private String tympanogramTestComplianceLeftUnit;
	private String tympanogramTestComplianceRightUnit;
	private Object tympanogramTestProbeFrequencyLeft;
	private Object tympanogramTestProbeFrequencyRight;
	private String tympanogramTestVolumeLeftUnit;
	private String tympanogramTestVolumeRightUnit;
	private String tympanogramTestWidthLeftUnit;
	private String tympanogramTestWidthRightUnit;
	private boolean highFrequency;
	private long audiogramShapeLeft;
	private long audiogramShapeRight;
	private Integer audiogramTestMethod;
	private DateTime audiometerLastCalibrationDate;
	private ClientID clientID;
	private DateTime entryDate;
	private long entryId;
	private Timestamp entryTime;
	private long hearingLossSeverityLeft;
	private long hearingLossSeverityRight;
	private long hearingLossTypeLeft;
	private long hearingLossTypeRight;
	private List<ICDCode> icdCodes;
	private Date noahActionDate;
	private Object speechMCLStimulusBinaural;
	private Object speechMCLStimulusLeft;
	private Object speechMCLStimulusRight;
	private Object speechUCLStimulusBinaural;
	private Object speechUCLStimulusLeft;
	private Object speechUCLStimulusRight;
	private Object srtMaskingLeft;
	private Object srtMaskingRight;
	private Object srtStimulusBinaural;
	private Object srtStimulusLeft;
	private Object srtStimulusRight;
	private Set<TonePoint> tonePoints;
	private BigDecimal tympanogramTestComplianceLeft;
	private BigDecimal tympanogramTestComplianceRight;
	private Integer tympanogramTestPressureLeft;
	private Integer tympanogramTestPressureRight;
	private Integer tympanogramTestTypeLeft;
	private Integer tympanogramTestTypeRight;
	private BigDecimal tympanogramTestVolumeLeft;
	private BigDecimal tympanogramTestVolumeRight;
	private Integer tympanogramTestWidthLeft;
	private Integer tympanogramTestWidthRight;
	private long userId;
	private Object wrMaskingLeft;
	private Object wrMaskingRight;
	private Object wrPercentBinaural;
	private Object wrPercentLeft;
	private Object wrPercentRight;
	private Object wrStimulusBinaural;
	private Object wrStimulusLeft;
	private Object wrStimulusRight;
	private Object wrnNoiseBinaural;
	private Object wrnNoiseLeft;
	private Object wrnNoiseRight;
	private Object wrnPercentBinaural;
	private Object wrnPercentLeft;
	private Object wrnPercentRight;
	private Object wrnStimulusBinaural;
	private Object wrnStimulusLeft;
	private Object wrnStimulusRight;

	/** The tone points of one kind (0 air conduction, 1 bone conduction, ...). */
	public List<TonePoint> extractTonePointDataByType(int tonePointType) {
		List<TonePoint> result = new ArrayList<TonePoint>();
		if (getTonePoints() != null) {
			for (Object point : getTonePoints()) {
				if (((TonePoint) point).getTonePointType() == tonePointType) {
					result.add((TonePoint) point);
				}
			}
		}
		return result;
	}

	/** The tone points of one kind for one ear. */
	public List<TonePoint> getTonePointsBySide(int side, int tonePointType) {
		List<TonePoint> result = new ArrayList<TonePoint>();
		for (TonePoint point : extractTonePointDataByType(tonePointType)) {
			if (point.getSide() == side) {
				result.add(point);
			}
		}
		return result;
	}

	/**
	 * The acoustic-reflex measurements of one probe (0 ipsilateral, 1 contralateral) and ear:
	 * the reflex decay ones (signal type 5) or the threshold ones.
	 */
	public List<ImpedanceMeasurement> getImpedanceMeasurementsBySignalOutputTypeAndSide(int signalOutput, int side, boolean decay) {
		List<ImpedanceMeasurement> result = new ArrayList<ImpedanceMeasurement>();
		if (getImpedanceMeasurements() != null) {
			for (Object o : getImpedanceMeasurements()) {
				ImpedanceMeasurement measurement = (ImpedanceMeasurement) o;
				if (measurement.getSignalOutput() == signalOutput && measurement.getSide() == side
						&& (measurement.getSignalType() == 5) == decay) {
					result.add(measurement);
				}
			}
		}
		return result;
	}

	public long getAudiogramShapeLeft() {
		return audiogramShapeLeft;
	}

	public long getAudiogramShapeRight() {
		return audiogramShapeRight;
	}

	public Integer getAudiogramTestMethod() {
		return audiogramTestMethod;
	}

	public long getAudiometerId() {
		return audiometerId;
	}

	public DateTime getAudiometerLastCalibrationDate() {
		return audiometerLastCalibrationDate;
	}

	public Object getDecayLeftXML() {
		return decayLeftXML;
	}

	public Object getDecayRightXML() {
		return decayRightXML;
	}

	public long getEntryId() {
		return entryId;
	}

	public Timestamp getEntryTime() {
		return entryTime;
	}

	public long getHearingLossSeverityLeft() {
		return hearingLossSeverityLeft;
	}

	public long getHearingLossSeverityRight() {
		return hearingLossSeverityRight;
	}

	public long getHearingLossTypeLeft() {
		return hearingLossTypeLeft;
	}

	public long getHearingLossTypeRight() {
		return hearingLossTypeRight;
	}

	public List getIcd9Codes() {
		return icd9Codes;
	}

	public List<ICDCode> getIcdCodes() {
		return icdCodes;
	}

	public List getImpedanceMeasurements() {
		return impedanceMeasurements;
	}

	public Object getImportedAudiogramXML() {
		return importedAudiogramXML;
	}

	public Date getNoahActionDate() {
		return noahActionDate;
	}

	public Object getReflexLeftXML() {
		return reflexLeftXML;
	}

	public Object getReflexRightXML() {
		return reflexRightXML;
	}

	public Object getSpeechMCLStimulusBinaural() {
		return speechMCLStimulusBinaural;
	}

	public Object getSpeechMCLStimulusLeft() {
		return speechMCLStimulusLeft;
	}

	public Object getSpeechMCLStimulusRight() {
		return speechMCLStimulusRight;
	}

	public Object getSpeechUCLStimulusBinaural() {
		return speechUCLStimulusBinaural;
	}

	public Object getSpeechUCLStimulusLeft() {
		return speechUCLStimulusLeft;
	}

	public Object getSpeechUCLStimulusRight() {
		return speechUCLStimulusRight;
	}

	public Object getSrtMaskingLeft() {
		return srtMaskingLeft;
	}

	public Object getSrtMaskingRight() {
		return srtMaskingRight;
	}

	public Object getSrtStimulusBinaural() {
		return srtStimulusBinaural;
	}

	public Object getSrtStimulusLeft() {
		return srtStimulusLeft;
	}

	public Object getSrtStimulusRight() {
		return srtStimulusRight;
	}

	public Set<TonePoint> getTonePoints() {
		return tonePoints;
	}

	public Object getTympanogramLeftXML() {
		return tympanogramLeftXML;
	}

	public Object getTympanogramRightXML() {
		return tympanogramRightXML;
	}

	public BigDecimal getTympanogramTestComplianceLeft() {
		return tympanogramTestComplianceLeft;
	}

	public String getTympanogramTestComplianceLeftUnit() {
		return tympanogramTestComplianceLeftUnit;
	}

	public BigDecimal getTympanogramTestComplianceRight() {
		return tympanogramTestComplianceRight;
	}

	public String getTympanogramTestComplianceRightUnit() {
		return tympanogramTestComplianceRightUnit;
	}

	public Integer getTympanogramTestPressureLeft() {
		return tympanogramTestPressureLeft;
	}

	public Integer getTympanogramTestPressureRight() {
		return tympanogramTestPressureRight;
	}

	public Object getTympanogramTestProbeFrequencyLeft() {
		return tympanogramTestProbeFrequencyLeft;
	}

	public Object getTympanogramTestProbeFrequencyRight() {
		return tympanogramTestProbeFrequencyRight;
	}

	public Integer getTympanogramTestTypeLeft() {
		return tympanogramTestTypeLeft;
	}

	public Integer getTympanogramTestTypeRight() {
		return tympanogramTestTypeRight;
	}

	public BigDecimal getTympanogramTestVolumeLeft() {
		return tympanogramTestVolumeLeft;
	}

	public String getTympanogramTestVolumeLeftUnit() {
		return tympanogramTestVolumeLeftUnit;
	}

	public BigDecimal getTympanogramTestVolumeRight() {
		return tympanogramTestVolumeRight;
	}

	public String getTympanogramTestVolumeRightUnit() {
		return tympanogramTestVolumeRightUnit;
	}

	public Integer getTympanogramTestWidthLeft() {
		return tympanogramTestWidthLeft;
	}

	public String getTympanogramTestWidthLeftUnit() {
		return tympanogramTestWidthLeftUnit;
	}

	public Integer getTympanogramTestWidthRight() {
		return tympanogramTestWidthRight;
	}

	public String getTympanogramTestWidthRightUnit() {
		return tympanogramTestWidthRightUnit;
	}

	public long getUserId() {
		return userId;
	}

	public Object getWrMaskingLeft() {
		return wrMaskingLeft;
	}

	public Object getWrMaskingRight() {
		return wrMaskingRight;
	}

	public Object getWrPercentBinaural() {
		return wrPercentBinaural;
	}

	public Object getWrPercentLeft() {
		return wrPercentLeft;
	}

	public Object getWrPercentRight() {
		return wrPercentRight;
	}

	public Object getWrStimulusBinaural() {
		return wrStimulusBinaural;
	}

	public Object getWrStimulusLeft() {
		return wrStimulusLeft;
	}

	public Object getWrStimulusRight() {
		return wrStimulusRight;
	}

	public Object getWrnNoiseBinaural() {
		return wrnNoiseBinaural;
	}

	public Object getWrnNoiseLeft() {
		return wrnNoiseLeft;
	}

	public Object getWrnNoiseRight() {
		return wrnNoiseRight;
	}

	public Object getWrnPercentBinaural() {
		return wrnPercentBinaural;
	}

	public Object getWrnPercentLeft() {
		return wrnPercentLeft;
	}

	public Object getWrnPercentRight() {
		return wrnPercentRight;
	}

	public Object getWrnStimulusBinaural() {
		return wrnStimulusBinaural;
	}

	public Object getWrnStimulusLeft() {
		return wrnStimulusLeft;
	}

	public Object getWrnStimulusRight() {
		return wrnStimulusRight;
	}

	public boolean isHighFrequency() {
		return highFrequency;
	}

	public void setAudiogramShapeLeft(long audiogramShapeLeft) {
		this.audiogramShapeLeft = audiogramShapeLeft;
	}

	public void setAudiogramShapeRight(long audiogramShapeRight) {
		this.audiogramShapeRight = audiogramShapeRight;
	}

	public void setAudiogramTestMethod(Integer audiogramTestMethod) {
		this.audiogramTestMethod = audiogramTestMethod;
	}

	public void setAudiometerLastCalibrationDate(DateTime audiometerLastCalibrationDate) {
		this.audiometerLastCalibrationDate = audiometerLastCalibrationDate;
	}

	public void setClientID(ClientID clientID) {
		this.clientID = clientID;
	}

	public void setEntryDate(DateTime entryDate) {
		this.entryDate = entryDate;
	}

	public void setEntryId(long entryId) {
		this.entryId = entryId;
	}

	public void setEntryTime(Timestamp entryTime) {
		this.entryTime = entryTime;
	}

	public void setHearingLossSeverityLeft(long hearingLossSeverityLeft) {
		this.hearingLossSeverityLeft = hearingLossSeverityLeft;
	}

	public void setHearingLossSeverityRight(long hearingLossSeverityRight) {
		this.hearingLossSeverityRight = hearingLossSeverityRight;
	}

	public void setHearingLossTypeLeft(long hearingLossTypeLeft) {
		this.hearingLossTypeLeft = hearingLossTypeLeft;
	}

	public void setHearingLossTypeRight(long hearingLossTypeRight) {
		this.hearingLossTypeRight = hearingLossTypeRight;
	}

	public void setIcdCodes(List<ICDCode> icdCodes) {
		this.icdCodes = icdCodes;
	}

	public void setNoahActionDate(Date noahActionDate) {
		this.noahActionDate = noahActionDate;
	}

	public void setSpeechMCLStimulusBinaural(Object speechMCLStimulusBinaural) {
		this.speechMCLStimulusBinaural = speechMCLStimulusBinaural;
	}

	public void setSpeechMCLStimulusLeft(Object speechMCLStimulusLeft) {
		this.speechMCLStimulusLeft = speechMCLStimulusLeft;
	}

	public void setSpeechMCLStimulusRight(Object speechMCLStimulusRight) {
		this.speechMCLStimulusRight = speechMCLStimulusRight;
	}

	public void setSpeechUCLStimulusBinaural(Object speechUCLStimulusBinaural) {
		this.speechUCLStimulusBinaural = speechUCLStimulusBinaural;
	}

	public void setSpeechUCLStimulusLeft(Object speechUCLStimulusLeft) {
		this.speechUCLStimulusLeft = speechUCLStimulusLeft;
	}

	public void setSpeechUCLStimulusRight(Object speechUCLStimulusRight) {
		this.speechUCLStimulusRight = speechUCLStimulusRight;
	}

	public void setSrtMaskingLeft(Object srtMaskingLeft) {
		this.srtMaskingLeft = srtMaskingLeft;
	}

	public void setSrtMaskingRight(Object srtMaskingRight) {
		this.srtMaskingRight = srtMaskingRight;
	}

	public void setSrtStimulusBinaural(Object srtStimulusBinaural) {
		this.srtStimulusBinaural = srtStimulusBinaural;
	}

	public void setSrtStimulusLeft(Object srtStimulusLeft) {
		this.srtStimulusLeft = srtStimulusLeft;
	}

	public void setSrtStimulusRight(Object srtStimulusRight) {
		this.srtStimulusRight = srtStimulusRight;
	}

	public void setTonePoints(Set<TonePoint> tonePoints) {
		this.tonePoints = tonePoints;
	}

	public void setTympanogramTestComplianceLeft(BigDecimal tympanogramTestComplianceLeft) {
		this.tympanogramTestComplianceLeft = tympanogramTestComplianceLeft;
	}

	public void setTympanogramTestComplianceRight(BigDecimal tympanogramTestComplianceRight) {
		this.tympanogramTestComplianceRight = tympanogramTestComplianceRight;
	}

	public void setTympanogramTestPressureLeft(Integer tympanogramTestPressureLeft) {
		this.tympanogramTestPressureLeft = tympanogramTestPressureLeft;
	}

	public void setTympanogramTestPressureRight(Integer tympanogramTestPressureRight) {
		this.tympanogramTestPressureRight = tympanogramTestPressureRight;
	}

	public void setTympanogramTestTypeLeft(Integer tympanogramTestTypeLeft) {
		this.tympanogramTestTypeLeft = tympanogramTestTypeLeft;
	}

	public void setTympanogramTestTypeRight(Integer tympanogramTestTypeRight) {
		this.tympanogramTestTypeRight = tympanogramTestTypeRight;
	}

	public void setTympanogramTestVolumeLeft(BigDecimal tympanogramTestVolumeLeft) {
		this.tympanogramTestVolumeLeft = tympanogramTestVolumeLeft;
	}

	public void setTympanogramTestVolumeRight(BigDecimal tympanogramTestVolumeRight) {
		this.tympanogramTestVolumeRight = tympanogramTestVolumeRight;
	}

	public void setTympanogramTestWidthLeft(Integer tympanogramTestWidthLeft) {
		this.tympanogramTestWidthLeft = tympanogramTestWidthLeft;
	}

	public void setTympanogramTestWidthRight(Integer tympanogramTestWidthRight) {
		this.tympanogramTestWidthRight = tympanogramTestWidthRight;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setWrMaskingLeft(Object wrMaskingLeft) {
		this.wrMaskingLeft = wrMaskingLeft;
	}

	public void setWrMaskingRight(Object wrMaskingRight) {
		this.wrMaskingRight = wrMaskingRight;
	}

	public void setWrPercentBinaural(Object wrPercentBinaural) {
		this.wrPercentBinaural = wrPercentBinaural;
	}

	public void setWrPercentLeft(Object wrPercentLeft) {
		this.wrPercentLeft = wrPercentLeft;
	}

	public void setWrPercentRight(Object wrPercentRight) {
		this.wrPercentRight = wrPercentRight;
	}

	public void setWrStimulusBinaural(Object wrStimulusBinaural) {
		this.wrStimulusBinaural = wrStimulusBinaural;
	}

	public void setWrStimulusLeft(Object wrStimulusLeft) {
		this.wrStimulusLeft = wrStimulusLeft;
	}

	public void setWrStimulusRight(Object wrStimulusRight) {
		this.wrStimulusRight = wrStimulusRight;
	}

	public void setWrnNoiseBinaural(Object wrnNoiseBinaural) {
		this.wrnNoiseBinaural = wrnNoiseBinaural;
	}

	public void setWrnNoiseLeft(Object wrnNoiseLeft) {
		this.wrnNoiseLeft = wrnNoiseLeft;
	}

	public void setWrnNoiseRight(Object wrnNoiseRight) {
		this.wrnNoiseRight = wrnNoiseRight;
	}

	public void setWrnPercentBinaural(Object wrnPercentBinaural) {
		this.wrnPercentBinaural = wrnPercentBinaural;
	}

	public void setWrnPercentLeft(Object wrnPercentLeft) {
		this.wrnPercentLeft = wrnPercentLeft;
	}

	public void setWrnPercentRight(Object wrnPercentRight) {
		this.wrnPercentRight = wrnPercentRight;
	}

	public void setWrnStimulusBinaural(Object wrnStimulusBinaural) {
		this.wrnStimulusBinaural = wrnStimulusBinaural;
	}

	public void setWrnStimulusLeft(Object wrnStimulusLeft) {
		this.wrnStimulusLeft = wrnStimulusLeft;
	}

	public void setWrnStimulusRight(Object wrnStimulusRight) {
		this.wrnStimulusRight = wrnStimulusRight;
	}
}
