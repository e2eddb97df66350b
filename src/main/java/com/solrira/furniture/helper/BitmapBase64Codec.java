/*
 * Converts between Bitmaps and Base64 text: encoding compresses the bitmap to PNG bytes and then
 * Base64-encodes them, and decoding reverses both steps.
 */
package com.solrira.furniture.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapBase64Codec {
    public String encodeToBase64(Bitmap bitmap, final int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, quality, baos);
        byte[] rawImage = baos.toByteArray();

        return Base64.encodeToString(rawImage, Base64.DEFAULT);
    }

    public Bitmap decodeFromBase64(final String string) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not an image, and a malformed Base64
            // string throws and is caught, so both cases end in null.
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
