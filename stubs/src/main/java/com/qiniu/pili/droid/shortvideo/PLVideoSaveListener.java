// Stand-in for com.qiniu.pili.droid.shortvideo.PLVideoSaveListener from the Qiniu short video SDK,
// which no registry serves: the callbacks of a save/transcode job. They may come off the main thread.
package com.qiniu.pili.droid.shortvideo;

public interface PLVideoSaveListener {

    void onSaveVideoSuccess(String filePath);

    void onSaveVideoFailed(int errorCode);

    void onSaveVideoCanceled();

    /** percentage runs from 0.0 to 1.0. */
    void onProgressUpdate(float percentage);
}
