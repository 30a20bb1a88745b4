package com.smart.photo.boxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.smart.photo.boxing.model.config.BoxingConfig;
import com.smart.photo.boxing.model.entity.BaseMedia;

import java.util.ArrayList;

/**
 * Starts the media picker and reads what it returned:
 * {@code Boxing.of(config).withIntent(context, BoxingActivity.class, selected).start(activity, code)},
 * then in onActivityResult {@code Boxing.getResult(data)}.
 */
public class Boxing {

    /** The {@link BoxingConfig} the picker runs with. */
    public static final String EXTRA_CONFIG = "com.smart.photo.boxing.extra.CONFIG";
    /** What is chosen already; the picker starts with these checked. */
    public static final String EXTRA_SELECTED_MEDIA = "com.smart.photo.boxing.extra.SELECTED_MEDIA";
    /** The whole choice, set on the result intent. */
    public static final String EXTRA_RESULT = "com.smart.photo.boxing.extra.RESULT";

    private final BoxingConfig mConfig;
    private Intent mIntent;

    private Boxing(BoxingConfig config) {
        mConfig = config;
    }

    public static Boxing of(BoxingConfig config) {
        return new Boxing(config);
    }

    /**
     * The picker activity to open, with nothing chosen yet.
     */
    public Boxing withIntent(Context context, Class<?> cls) {
        return withIntent(context, cls, null);
    }

    /**
     * The picker activity to open, starting with selectedMedias chosen.
     */
    public Boxing withIntent(Context context, Class<?> cls, ArrayList<? extends BaseMedia> selectedMedias) {
        // Each call builds a fresh intent, so the last withIntent before start wins.
        mIntent = new Intent(context, cls);
        mIntent.putExtra(EXTRA_CONFIG, mConfig);
        // A null or empty list adds no extra at all. The list is copied, so later changes by the
        // caller do not change what the picker receives.
        if (selectedMedias != null && !selectedMedias.isEmpty()) {
            mIntent.putParcelableArrayListExtra(EXTRA_SELECTED_MEDIA, new ArrayList<BaseMedia>(selectedMedias));
        }
        return this;
    }

    public void start(Activity activity, int requestCode) {
        // Calling start without withIntent is a usage error and fails loudly rather than doing
        // nothing.
        if (mIntent == null) {
            throw new IllegalStateException("withIntent must be called before start");
        }
        activity.startActivityForResult(mIntent, requestCode);
    }

    /**
     * The choice returned by the picker (the whole selection, including what was passed in), or
     * null when data carries none.
     */
    public static ArrayList<BaseMedia> getResult(Intent data) {
        // The picker's back button sets RESULT_CANCELED with no data, so this is the usual null
        // case.
        if (data == null) {
            return null;
        }
        // This is also null when the intent lacks the extra.
        return data.getParcelableArrayListExtra(EXTRA_RESULT);
    }
}
