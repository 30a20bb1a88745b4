// Stand-in for com.qiniu.pili.droid.shortvideo.demo.Config from the Qiniu short video demo, which
// no registry serves: where the demo keeps its video files.
package com.qiniu.pili.droid.shortvideo.demo;

import android.os.Environment;

public class Config {

    public static final String VIDEO_STORAGE_DIR = Environment.getExternalStorageDirectory() + "/ShortVideo/";
    public static final String TRANSCODE_FILE_PATH = VIDEO_STORAGE_DIR + "transcoded.mp4";
}
