package com.smart.jinzhong.older;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

/**
 * Robolectric's BitmapFactory, which leaves Options.outMimeType unset when it decodes a file;
 * the device's decoder reports the picture's type, read here from the file's first bytes.
 */
@Implements(BitmapFactory.class)
public class DecoderShadow extends ShadowBitmapFactory {

    @Implementation
    protected static Bitmap decodeFile(String pathName, BitmapFactory.Options options) {
        // The stock shadow's bitmap is returned as is; this method only fills in the type.
        Bitmap bitmap = ShadowBitmapFactory.decodeFile(pathName, options);
        if (options != null && options.outMimeType == null) {
            // Only runs when the caller passed options and nothing set the type. The stream is
            // buffered because guessContentTypeFromStream needs mark and reset to read the header
            // bytes.
            try (InputStream in = new BufferedInputStream(new FileInputStream(pathName))) {
                options.outMimeType = URLConnection.guessContentTypeFromStream(in);
            } catch (IOException e) {
                // A file that cannot be read leaves the type null, the same as an unknown format.
                options.outMimeType = null;
            }
        }
        return bitmap;
    }
}
