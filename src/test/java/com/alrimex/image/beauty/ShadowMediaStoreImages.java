/*
 * Replaces MediaStore.Images.Media.getBitmap under Robolectric so that it opens the URI through
 * the content resolver and decodes the bytes actually served there.
 */
package com.alrimex.image.beauty;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/** Android's own getBitmap (Robolectric's stock shadow answers a blank bitmap instead). */
@Implements(MediaStore.Images.Media.class)
public class ShadowMediaStoreImages {
    @Implementation
    protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
        try (InputStream in = cr.openInputStream(url)) {
            // The try-with-resources closes the stream after decoding. If BitmapFactory cannot
            // decode the stream, it gives null.
            return BitmapFactory.decodeStream(in);
        }
    }
}
