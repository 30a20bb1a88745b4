// Stand-in for com.qiniu.pili.droid.shortvideo.demo.RecordSettings from the Qiniu short video
// demo, which no registry serves: the encoding choices the demo offers.
package com.qiniu.pili.droid.shortvideo.demo;

public class RecordSettings {

    /** Encoding bitrates in bits per second. */
    public static final int[] ENCODING_BITRATE_LEVEL_ARRAY = {
            500 * 1000,
            800 * 1000,
            1000 * 1000,
            1200 * 1000,
            1600 * 1000,
            2000 * 1000,
            2500 * 1000,
            4000 * 1000,
            8000 * 1000,
    };

    /** Rotations in degrees. */
    public static final int[] ROTATION_LEVEL_ARRAY = {
            0,
            90,
            180,
            270,
    };
}
