package com.lorrovia.poetry.util;

import android.media.MediaRecorder;

/**
 * Process-wide recorder that writes AMR narrowband audio from the microphone.
 */
public class AudioRecorder
{
	private static AudioRecorder instance;
	
	private MediaRecorder recorder;
	
	private boolean recording = false;
	
	public static AudioRecorder getInstance()
	{
		if(instance == null)
		{
			instance = new AudioRecorder();
		}
		
		return instance;
	}
	
	/**
	 * Any active recording is stopped first. MediaRecorder requires the source, then format, then
	 * file, then encoder order used here.
	 */
	public boolean startRecording(String fname) {
    	if(recording) {
    		stopRecording();
    	}
    	// Set before prepare, so the flag stays true after a failed start.
    	recording = true;
    	recorder = new MediaRecorder();
    	recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
    	recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
    	recorder.setOutputFile(fname);
    	recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

    	try {
			recorder.prepare();
			recorder.start();
			return true;
		} catch (Exception e) {
			Logger.log("aaaa", "prepare record failed");
			return false;
		}
    }
    
    /**
     * Does nothing when not recording. Otherwise the recorder is released and dropped.
     */
    public void stopRecording() {
    	if(recording) {
    		if (recorder != null) {
    			recorder.stop();
    			recorder.release();
    			recorder = null;
    		}
    		
    		recording = false;
    	}
    }
}
