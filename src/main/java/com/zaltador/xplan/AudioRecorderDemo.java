package com.zaltador.xplan;

import android.media.AudioRecord;
import android.util.Log;

/**
 * Reads the microphone at 8000 Hz on a worker thread and logs a decibel value about ten times a
 * second, until isGetVoiceRun is cleared.
 */
public class AudioRecorderDemo {
    static final int BUFFER_SIZE;
    private static final String TAG = "AudioRecord";
    AudioRecord mAudioRecord = null;
    boolean isGetVoiceRun = false;
    Object mLock = new Object();
    static final int SAMPLE_RATE_IN_HZ = 8000;

    static {
        BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, 1, 2) * 1;
    }

    public void getNoiseLevel() {
        // Only one recording loop runs at a time. A second call while recording just logs and
        // returns.
        if (this.isGetVoiceRun) {
            Log.e(TAG, "还在录着呢");
            return;
        }
        this.mAudioRecord = new AudioRecord(1, SAMPLE_RATE_IN_HZ, 1, 2, BUFFER_SIZE);
        if (this.mAudioRecord == null) {
            Log.e("sound", "mAudioRecord初始化失败");
        }
        this.isGetVoiceRun = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                AudioRecorderDemo.this.mAudioRecord.startRecording();
                short[] buffer = new short[AudioRecorderDemo.BUFFER_SIZE];
                while (AudioRecorderDemo.this.isGetVoiceRun) {
                    int r = AudioRecorderDemo.this.mAudioRecord.read(buffer, 0, AudioRecorderDemo.BUFFER_SIZE);
                    long v = 0;
                    for (int i = 0; i < buffer.length; i++) {
                        v += buffer[i] * buffer[i];
                    }
                    double mean = v / (double) r;
                    // Turns mean power into decibels. For example, a mean square of 1000 gives 10
                    // * log10(1000) = 30.
                    double volume = Math.log10(mean) * 10.0d;
                    Log.d(AudioRecorderDemo.TAG, "分贝值:" + volume);
                    synchronized (AudioRecorderDemo.this.mLock) {
                        try {
                            // The timed wait paces the loop, and a notify on mLock ends the wait
                            // early.
                            AudioRecorderDemo.this.mLock.wait(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The worker thread releases the recorder itself once the loop ends.
                AudioRecorderDemo.this.mAudioRecord.stop();
                AudioRecorderDemo.this.mAudioRecord.release();
                AudioRecorderDemo.this.mAudioRecord = null;
            }
        }).start();
    }
}
