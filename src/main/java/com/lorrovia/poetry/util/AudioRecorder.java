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
    	// Set before prepare; a failed start releases the recorder and clears it again.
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
			recorder.release();
			recorder = null;
			recording = false;
			return false;
		}
    }
    
    /**
     * Does nothing when not recording. Otherwise the recorder is released and dropped, also when
     * stop fails because no audio has arrived yet.
     */
    public void stopRecording() {
    	if(recording) {
    		if (recorder != null) {
    			try {
    				recorder.stop();
    			} catch (RuntimeException e) {
    				Logger.log("aaaa", "stop record failed");
    			}
    			recorder.release();
    			recorder = null;
    		}
    		
    		recording = false;
    	}
    }
}
