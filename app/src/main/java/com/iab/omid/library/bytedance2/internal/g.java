/*
 * Singleton that turns calls into JavaScript strings and runs them in a WebView. Most public
 * methods pack their arguments into an Object array under a decoded method name and call
 * a(WebView, String, Object...). That method writes the decoded pieces, the method name and the
 * argument list with a(StringBuilder, Object[]), then sends the script through a(WebView,
 * StringBuilder). That step moves to the view's handler thread when needed, and c(WebView, String)
 * runs the script.
 */
package com.iab.omid.library.bytedance2.internal;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.iab.omid.library.bytedance2.adsession.ErrorType;

import org.json.JSONObject;

import overlay.StringDecoder;

public class g {
   private static g a = new g();

   private g() {
   }

   public static final g a() {
      return a;
   }

   public void a(WebView view, ErrorType errorType, String message) {
      // The error type is sent as its toString text, followed by the message.
      Object[] args = new Object[]{errorType.toString(), message};
      this.a(view, StringDecoder.decode(""), args);
   }

   public void a(WebView view) {
      Object[] args = new Object[0];
      this.a(view, StringDecoder.decode(""), args);
   }

   public void b(WebView view, @NonNull JSONObject data) {
      Object[] args = new Object[]{data};
      this.a(view, StringDecoder.decode(""), args);
   }

   public void a(WebView view, String source, String value) {
      // Does nothing when source is null or value is empty. Otherwise it puts both into a decoded
      // template with two replace calls and calls c directly, skipping the thread switch in
      // a(WebView, StringBuilder).
      if (source != null && !TextUtils.isEmpty(value)) {
         String template = StringDecoder.decode("");
         this.c(view, template.replace(StringDecoder.decode(""), source).replace(StringDecoder.decode(""), value));
      }

   }

   public void a(WebView view, String name, JSONObject data) {
      // A null data object is left out of the call entirely, and a different decoded method name
      // is used with the name alone.
      if (data != null) {
         Object[] args = new Object[]{name, data};
         this.a(view, StringDecoder.decode(""), args);
      } else {
         Object[] args = new Object[]{name};
         this.a(view, StringDecoder.decode(""), args);
      }

   }

   public void c(WebView view, @NonNull JSONObject data) {
      Object[] args = new Object[]{data};
      this.a(view, StringDecoder.decode(""), args);
   }

   public void a(WebView view, float value) {
      // The float is boxed to Float, so it is appended in its string form without quotes.
      Object[] args = new Object[]{value};
      this.a(view, StringDecoder.decode(""), args);
   }

   public void b(WebView view) {
      Object[] args = new Object[0];
      this.a(view, StringDecoder.decode(""), args);
   }

   public void a(WebView view, JSONObject data) {
      Object[] args = new Object[]{data};
      this.a(view, StringDecoder.decode(""), args);
   }

   public void a(WebView view, String value) {
      Object[] args = new Object[]{value};
      this.a(view, StringDecoder.decode(""), args);
   }

   public void a(WebView view, String name, JSONObject first, JSONObject second, JSONObject third) {
      Object[] args = new Object[]{name, first, second, third};
      this.a(view, StringDecoder.decode(""), args);
   }

   // Appends the arguments with a separator after each, then drops the last one.
   @VisibleForTesting
   public void a(StringBuilder builder, Object[] args) {
      if (args != null && args.length > 0) {
         Object[] values = args;
         int count = args.length;

         for(int i = 0; i < count; ++i) {
            Object arg = values[i];
            // A null argument becomes a pair of quotes. Non-String values such as JSONObject or
            // Float are appended through their string form. Strings are quoted unless they begin
            // with a decoded prefix, in which case they are written as they are.
            if (arg == null) {
               builder.append('"').append('"');
            } else if (!(arg instanceof String)) {
               builder.append(arg);
            } else {
               String text = arg.toString();
               if (text.startsWith(StringDecoder.decode(""))) {
                  builder.append(text);
               } else {
                  builder.append('"').append(text).append('"');
               }
            }

            builder.append(StringDecoder.decode(""));
         }

         builder.setLength(builder.length() - 1);
      }

   }

   @VisibleForTesting
   public void a(WebView view, String method, Object... args) {
      StringBuilder builder;
      // The capacity of 128 only sets the builder's starting size. The script is the method name
      // and argument list wrapped in decoded pieces.
      if (view != null) {
         builder = new StringBuilder(128);
         builder.append(StringDecoder.decode(""));
         builder.append(method);
         builder.append(StringDecoder.decode(""));
         this.a(builder, args);
         builder.append(StringDecoder.decode(""));
         this.a(view, builder);
      } else {
         // With no view, no script runs; the method name with a decoded prefix is passed to
         // utils.d.a.
         builder = new StringBuilder();
         builder.append(StringDecoder.decode(""));
         builder.append(method);
         com.iab.omid.library.bytedance2.utils.d.a(builder.toString());
      }
   }

   // Runs the script on the WebView's handler thread when called from another thread.
   @VisibleForTesting
   public void a(WebView view, StringBuilder builder) {
      // The script is built now and held as final for the Runnable, which may run later on another
      // thread.
      final String script = builder.toString();
      Handler handler = view.getHandler();
      // When the handler is null or the caller is already on its looper, the script runs at once
      // on the calling thread.
      if (handler != null && Looper.myLooper() != handler.getLooper()) {
         handler.post(new Runnable() {
            @Override
            public void run() {
               g.this.c(view, script);
            }
         });
      } else {
         this.c(view, script);
      }

   }

   public void c(WebView view) {
      Object[] args = new Object[0];
      this.a(view, StringDecoder.decode(""), args);
   }

   // Falls back to loadUrl when evaluateJavascript is unavailable or fails.
   public boolean c(WebView view, String script) {
      // Returns false only for a null view or an empty script; every other path returns true.
      if (view != null && !TextUtils.isEmpty(script)) {
         // evaluateJavascript is available from API 19. On older versions, or when
         // evaluateJavascript throws IllegalStateException, the script is loaded as a URL behind a
         // decoded prefix.
         if (Build.VERSION.SDK_INT >= 19) {
            try {
               view.evaluateJavascript(script, null);
               return true;
            } catch (IllegalStateException e) {
               view.loadUrl(StringDecoder.decode("") + script);
               return true;
            }
         } else {
            view.loadUrl(StringDecoder.decode("") + script);
            return true;
         }
      } else {
         return false;
      }
   }

   public void b(WebView view, String value) {
      Object[] args = new Object[]{value};
      this.a(view, StringDecoder.decode(""), args);
   }
}
