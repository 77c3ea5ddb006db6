/*
 * Samples the microphone as 8 kHz 16-bit PCM on a background thread and logs a loudness figure for
 * each read. getNoiseLevel creates the AudioRecord and starts a worker thread. The worker reads
 * into a buffer, computes the level, pauses, and at the end stops and releases the recorder.
 * isGetVoiceRun and mAudioRecord are the state the caller and the worker share, and a call made
 * while isGetVoiceRun is set returns without recording.
 */
package com.zaltador.xplan;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

public class AudioRecorderDemo {
    static final int BUFFER_SIZE;
    private static final String TAG = "AudioRecord";
    AudioRecord mAudioRecord = null;
    boolean isGetVoiceRun = false;
    Object mLock = new Object();
    static final int SAMPLE_RATE_IN_HZ = 8000;

    static {
        // getMinBufferSize gives the smallest buffer the platform accepts for this rate and
        // format; the worker uses the same number as its count of shorts.
        BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
    }

    public void getNoiseLevel() {
        if (this.isGetVoiceRun) {
            Log.e(TAG, "还在录着呢");
            return;
        }
        this.mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);
        // A recorder that fails to initialise is never started, and isGetVoiceRun stays false, so
        // a later call can try again.
        if (this.mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            Log.e("sound", "mAudioRecord初始化失败");
            return;
        }
        this.isGetVoiceRun = true;
        // Each worker keeps to its own recorder and ends once a later call has made another.
        final AudioRecord record = this.mAudioRecord;
        new Thread(new Runnable() {
            @Override
            public void run() {
                record.startRecording();
                short[] buffer = new short[AudioRecorderDemo.BUFFER_SIZE];
                while (AudioRecorderDemo.this.isGetVoiceRun && AudioRecorderDemo.this.mAudioRecord == record) {
                    int readSize = record.read(buffer, 0, AudioRecorderDemo.BUFFER_SIZE);
                    long sum = 0;
                    for (int i = 0; i < readSize; i++) {
                        sum += buffer[i] * buffer[i];
                    }
                    // The level is 10·log10 of the mean squared sample. If every sample is 100,
                    // the mean is 10000 and the volume is 40. Each 16-bit square fits in an int,
                    // and the sum is kept in a long.
                    double mean = sum / (double) readSize;
                    double volume = Math.log10(mean) * 10.0d;
                    // A failed or empty read (readSize <= 0) gives no value.
                    if (readSize > 0) {
                        Log.d(AudioRecorderDemo.TAG, "分贝值:" + volume);
                    }
                    synchronized (AudioRecorderDemo.this.mLock) {
                        try {
                            // Paces the loop to about one read per 100 ms; a notify on mLock would
                            // end the wait early.
                            AudioRecorderDemo.this.mLock.wait(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The worker thread releases its recorder itself once the loop ends.
                record.stop();
                record.release();
                if (AudioRecorderDemo.this.mAudioRecord == record) {
                    AudioRecorderDemo.this.mAudioRecord = null;
                }
            }
        }).start();
    }
}
