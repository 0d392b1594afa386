/*
 * Downloads an image over HTTP and decodes it into a Bitmap, keeping the last good bitmap to
 * return on any failure. With the Context constructor that fallback starts as a bundled default
 * picture; with the no-argument constructor it starts as null. loadBitmap is synchronized, so one
 * instance loads one URL at a time, and the finally block disconnects the connection whatever the
 * outcome.
 */
package com.fensaria.muzibox.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.fensaria.muzibox.R;
import com.fensaria.muzibox.utils.TagLogger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

/**
 * From url to bitmap loader.
 */
public final class ImageLoader {

    /** HTTP Stream, held strongly until the load ends */
    private AtomicReference inputStreamRef = null;

    /** URL */
    private URL url = null;

    /** HTTP Connection, held strongly until the load ends */
    private AtomicReference connectionRef = null;

    /** Bitmap reference. */
    private Bitmap bitmap = null;

    /** TagLogger */
    private TagLogger logger = null;

    /**
     * 建構子
     */
    public ImageLoader() {
        this.logger = new TagLogger(this);
    }

    /**
     * 建構子
     * 以給定的 Context 載入預設圖片
     * @param context Context
     */
    public ImageLoader(final Context context) {
        this.bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.mb_app_p001_basicpic_001);
        this.logger = new TagLogger(this);
    }

    /**
     * To load bitmap from Url.
     * @param urlString - The url string.
     * @return the bitmap
     */
    public synchronized Bitmap loadBitmap(final String urlString) {
        try {
            // A malformed URL returns the current fallback before any connection is opened.
            this.url = new URL(urlString);
        } catch (MalformedURLException e) {
            this.logger.logDebug(e.toString());
            return this.bitmap;
        }

        try {
            this.connectionRef = new AtomicReference((HttpURLConnection) this.url.openConnection());
            ((HttpURLConnection) this.connectionRef.get()).setDoInput(true);
            ((HttpURLConnection) this.connectionRef.get()).setDoOutput(false);
            ((HttpURLConnection) this.connectionRef.get()).setUseCaches(false);
            ((HttpURLConnection) this.connectionRef.get()).connect();

            this.inputStreamRef = new AtomicReference(((HttpURLConnection) this.connectionRef.get())
                    .getInputStream());
            byte[] content = null;
            int count, length;

            count = ((HttpURLConnection) this.connectionRef.get()).getContentLength();
            // The body is read only when the server states a positive content length; with an
            // unknown length (-1) or an empty body nothing is decoded and the previous bitmap is
            // returned.
            if (count > 0) {
                // The whole body is buffered in an array of the declared size, filled by 512-byte
                // reads. For example, a length of 1200 may be read as 512, 512 and 176 bytes, then
                // -1 ends the loop with length at 1200.
                content = new byte[count];

                length = 0;
                count = 0;
                byte[] temp = new byte[512];

                if (this.inputStreamRef.get() != null) {
                    count = ((InputStream) this.inputStreamRef.get()).read(temp);
                }

                while (count > 0) {
                    System.arraycopy(temp, 0, content, length, count);
                    length = length + count;

                    if (this.inputStreamRef.get() != null) {
                        count = ((InputStream) this.inputStreamRef.get()).read(temp);
                    } else {
                        break;
                    }
                }

                // A body that does not decode gives null, which keeps the previous bitmap.
                Bitmap decoded = BitmapFactory.decodeByteArray(content, 0, content.length);
                if (decoded != null) {
                    this.bitmap = decoded;
                }
            }
        } catch (IOException e) {
            this.logger.logDebug(e.toString());
            return this.bitmap;
        } catch (Exception e) {
            // Any other runtime failure while reading or decoding also falls back to the stored
            // bitmap instead of propagating.
            Log.d("Exception", e.toString());
            return this.bitmap;
        } finally {
            // Failed loads disconnect too, so no connection stays open.
            if (this.connectionRef != null && this.connectionRef.get() != null) {
                ((HttpURLConnection) this.connectionRef.get()).disconnect();
            }
        }
        // Reached after a decode or a skipped read; returns the new bitmap or the unchanged
        // fallback.
        return this.bitmap;
    }
    
}
