package com.example.allindiaresult;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Robolectric's WebView with what it lacks here: like a device's, it refuses postUrl off the main thread,
 * it keeps what postUrl was given, and its page has a picture.
 */
@Implements(WebView.class)
public class PostingWebView extends ShadowWebView {

    String postedUrl;
    String postedData;

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("A WebView method was called off the main thread");
        }
        postedUrl = url;
        postedData = new String(postData);
    }

    @Implementation
    protected Picture capturePicture() {
        Picture picture = new Picture();
        Canvas canvas = picture.beginRecording(300, 200);
        canvas.drawColor(Color.WHITE);
        picture.endRecording();
        return picture;
    }
}
