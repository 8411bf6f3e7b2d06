/*
 * Recorder contract: record to a path with volume callbacks, pause, resume, stop, report duration.
 */
package com.obnoren.countrysidecommunity.utils;

public interface IRecorder {

    void startRecorder(String path, VolumeChangeListener onRecordChangeListener);

    void pause();

    void resume();

    void stopRecorder();

    /**
     * 录音时长
     */
    long getDuration();
}
