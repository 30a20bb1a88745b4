package com.smart.core.zxing.bean;

import java.io.Serializable;

/**
 * Options of the scanner screen (CaptureActivity), passed in its "zxingConfig" extra: whether a
 * successful scan beeps and whether it vibrates.
 */
public class ZxingConfig implements Serializable {

    /**
     * Both default to true, as does a missing extra; Serializable so the config can travel as an
     * Intent extra.
     */
    private boolean isPlayBeep = true;
    private boolean isShake = true;

    public boolean isPlayBeep() {
        return isPlayBeep;
    }

    public void setPlayBeep(boolean playBeep) {
        isPlayBeep = playBeep;
    }

    public boolean isShake() {
        return isShake;
    }

    public void setShake(boolean shake) {
        isShake = shake;
    }
}
