/*
 * Radio service whose only added behavior is to clear the application's stored audio-service
 * reference when the service closes.
 */
package com.smart.jinzhong.audioservice;

import com.smart.jinzhong.app.MyApplication;

import general.smart.uicompotent.radioservice.NativeRadioService;

public  class BaseNewsAudioService extends NativeRadioService {
    private final static String serviceName = "com.smart.jinzhong.testAudioService.BaseNewsAudioService";

    @Override
    protected void onServiceClosed() {
        MyApplication.setAudioService(null);
    }

}
