package com.smart;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module. Glide's annotation processor generates {@code com.smart.GlideApp} from
 * it, the entry point the screens load images through (GlideApp.with(...).load(...)...).
 */
@GlideModule
public final class SmartGlideModule extends AppGlideModule {

    /**
     * No library here declares a Glide module in its manifest, so the manifests are not searched.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false means a Glide module that a library declares only in its manifest is
        // ignored.
        return false;
    }
}
