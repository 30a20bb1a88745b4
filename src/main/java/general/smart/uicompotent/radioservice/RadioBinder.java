package general.smart.uicompotent.radioservice;

import android.os.Binder;

/**
 * What a screen bound to {@link NativeRadioService} gets: the service itself and a place to
 * register for its player events. The service keeps one callback, so the last screen that bound
 * hears the events.
 */
public class RadioBinder extends Binder {

    /**
     * Player events, all delivered on the main thread.
     */
    public interface RadioPlayStatusCallBack {
        /** A new stream started loading. */
        void onPrepare();

        /** Sound is playing (first start or resume). */
        void onStart();

        /**
         * Sent only when playPause pauses, not when the service fails or closes.
         */
        void onPause();

        /** The current entry played to its end. */
        void onComplete();

        /** The stream could not be opened or broke off. */
        void onError();

        /** The service switched to the play list entry at this index. */
        void onChangeAudio(int index);

        /** True while the player waits for data, false once it flows again. */
        void onBuffer(boolean isBuffering);

        /** The service is going away; the screen should unbind and drop its reference. */
        void onClose();
    }

    /**
     * Holding the binder keeps a reference to this service object.
     */
    private final NativeRadioService service;

    /**
     * Package-private, so only the service creates its binder.
     */
    RadioBinder(NativeRadioService service) {
        this.service = service;
    }

    public NativeRadioService getService() {
        return service;
    }

    /**
     * Replaces the callback of the screen that set it before. Null stops the events, since the
     * service checks for null before every call.
     */
    public void setRadioPlayStatusCallBack(RadioPlayStatusCallBack callBack) {
        service.setRadioPlayStatusCallBack(callBack);
    }
}
