/*
 * Wraps a stream and its header map in a WebResourceResponse, and returns null when the stream is
 * null or building fails. The content type is read under one header key, or under a second key if
 * the first is empty. On API 21 or newer, when that type contains a fixed substring, the full
 * constructor sets status 200, a fixed reason phrase and the headers. Otherwise the three-argument
 * constructor is used and the headers are attached by setter or by reflection.
 */
package com.bykv.vk.openvk.preload.falconx.webresource;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceResponse;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;

import overlay.StringDecoder;

public final class WebResourceResponseBuilder {
   public static WebResourceResponse build(InputStream input, Map<String, String> responseHeaders) {
      if (input != null) {
         WebResourceResponse response = null;

         try {
            String contentType = responseHeaders.get(StringDecoder.decode(""));
            if (TextUtils.isEmpty(contentType)) {
               contentType = responseHeaders.get(StringDecoder.decode(""));
            }

            boolean isHtml = false;
            if (contentType != null) {
               isHtml = contentType.contains(StringDecoder.decode(""));
            }

            // Both branches pass a null MIME type and a null encoding; only the full constructor
            // sets a status and a reason phrase.
            if (Build.VERSION.SDK_INT >= 21 && isHtml) {
               response = new WebResourceResponse(null, null, 200, StringDecoder.decode(""), responseHeaders, input);
            } else {
               response = new WebResourceResponse(null, null, input);
               if (Build.VERSION.SDK_INT >= 21) {
                  response.setResponseHeaders(responseHeaders);
               } else {
                  // Older platforms have no setter, so the headers field is set by reflection.
                  Field field = response.getClass().getField(StringDecoder.decode(""));
                  field.setAccessible(true);
                  field.set(response, responseHeaders);
               }
            }
         } catch (Throwable exception) {
            // Any failure, including a null header map or a reflection error, is logged here and
            // gives a null result.
            Log.e(StringDecoder.decode(""), StringDecoder.decode(""), exception);
            return null;
         }

         return response;
      }
      return null;
   }
}
