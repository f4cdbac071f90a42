/*
 * Starts preloading a video and sends statistics events about that preload. startVideoLoad is the
 * entry point: it screens the request by buffer size, state and priority, sets timeouts and reads
 * an AdModel and AdSlot from the request's extras. It then sends a size event and wraps the
 * caller's callback so each preload start, finish or failure is passed on and then reported with
 * the elapsed time. The URL is checked before loading, and the API level picks the shared
 * preloader or VideoCacheService.
 */
package com.bytedance.sdk.openadsdk.core.video.report;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.model.VideoPlayInfo;
import com.bykv.vk.openvk.component.video.api.preload.PreloadListener;
import com.bykv.vk.openvk.component.video.cache.proxy.preload.VideoCacheService;
import com.bykv.vk.openvk.component.video.cache.preload.VideoPreloader;
import com.bytedance.sdk.component.net.http.UrlParser;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.report.video.model.BufferingStats;
import com.bytedance.sdk.openadsdk.report.video.model.NamedDurationStats;
import com.bytedance.sdk.openadsdk.report.video.model.NamedValueStats;
import com.bytedance.sdk.openadsdk.report.video.model.VideoReportEvent;
import com.bytedance.sdk.openadsdk.report.video.model.VideoSessionStats;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.utils.ActionUtils;
import com.bytedance.sdk.openadsdk.video.stats.VideoStatsReporter;

import overlay.StringDecoder;

import org.json.JSONObject;

public class VideoReporter {
   /**
    * Shared preloader used for every load on API 23 and above.
    */
   public static final PreloadListener videoLoader = new VideoPreloader();

   public static void reportPlayStart(VideoPlayInfo info, AdModel adModel, AdSlot adSlot) {
      sendPlayStart(info, adModel, adSlot);
   }

   /**
    * Sends a size event once per load, before preloading starts; a request in normal state reports
    * its full size, otherwise its buffer size.
    */
   private static void reportPlayDuration(VideoPlayInfo info, AdModel adModel, AdSlot adSlot) {
      if(isReportable(info)) {
         long size;
         if(info.isNormalState()) {
            size = info.getSize();
         } else {
            size = info.getBufferSize();
         }

         // adSlot is dereferenced here, so callers pass it only after checking both extras.
         String slotType = ActionUtils.getSlotTypeName(adSlot.getDurationSlotType());
         JSONObject reportJson = VideoStatsReporter.buildReportJson(adModel, null, -1, info);
         NamedValueStats stats = new NamedValueStats(info.getUrl(), size);
         VideoStatsReporter.reportNamedValue(new VideoReportEvent<NamedValueStats>(adModel, slotType, reportJson, stats));
      }
   }

   private static void sendPlayStart(VideoPlayInfo info, AdModel adModel, AdSlot adSlot) {
      if(isReportable(info)) {
         String slotType = ActionUtils.getSlotTypeName(adSlot.getDurationSlotType());
         JSONObject reportJson = VideoStatsReporter.buildReportJson(adModel, null, -1, info);

         // The start event carries the URL and the buffer size.
         NamedDurationStats stats = new NamedDurationStats(info.getUrl(), info.getBufferSize());
         VideoStatsReporter.reportPlayStart(new VideoReportEvent<NamedDurationStats>(adModel, slotType, reportJson, stats));
      }
   }

   /**
    * Called from the preload wrapper with the time since the load began.
    */
   public static void reportPlayFinish(VideoPlayInfo info, AdModel adModel, AdSlot adSlot, long elapsed) {
      sendPlayFinish(info, adModel, adSlot, elapsed);
   }

   public static void reportPlayFailure(VideoPlayInfo info, AdModel adModel, AdSlot adSlot, long elapsed, int errorCode, String errorMessage) {
      sendPlayFailure(info, adModel, adSlot, elapsed, errorCode, errorMessage);
   }

   /**
    * Preloads the request when it qualifies, otherwise reports success at once. The caller's
    * callback may be null; each call to it is null-checked.
    */
   public static void startVideoLoad(final VideoPlayInfo info, final PreloadListener.PreloadCallback callback) {
      // Proceeds only when there is a positive buffer size or normal state and the priority is
      // neither -2 nor 1. Otherwise control falls to the end: priority 1, for example, gives
      // onPreloadFinished(info, 100) with no loading and no reports.
      if((info.getBufferSize() > 0 || info.isNormalState()) && info.getPriority() != -2) {
         if(info.getPriority() != 1) {
            // All three network timeouts are set to 6000 on the request before it is handed to a
            // loader.
            info.setConnectTimeout(6000);
            info.setReadTimeout(6000);
            info.setWriteTimeout(6000);
            // A flag is true only when the extra exists and has the expected type, so a wrong type
            // turns reporting off instead of failing a cast.
            final boolean hasAdModel = info.getExtra(StringDecoder.decode("")) != null && info.getExtra(StringDecoder.decode("")) instanceof AdModel;
            final boolean hasAdSlot;
            if(info.getExtra(StringDecoder.decode("")) != null && info.getExtra(StringDecoder.decode("")) instanceof AdSlot) {
               hasAdSlot = true;
            } else {
               hasAdSlot = false;
            }

            AdModel adModel = null;
            AdSlot adSlot = null;
            // Reports need both objects. If either is missing, adModel and adSlot stay null and
            // every report for this load is skipped.
            if(hasAdModel && hasAdSlot) {
               adModel = (AdModel)info.getExtra(StringDecoder.decode(""));
               adSlot = (AdSlot)info.getExtra(StringDecoder.decode(""));
               reportPlayDuration(info, adModel, adSlot);
            }

            // elapsedRealtime is monotonic, so wall-clock changes don't affect the reported
            // elapsed times.
            final long startTime = SystemClock.elapsedRealtime();
            // Effectively final copies for the anonymous callback to capture.
            final AdModel reportModel = adModel;
            final AdSlot reportSlot = adSlot;
            // Each method passes the outcome to the caller first, then reports it if both ad
            // objects were found.
            PreloadListener.PreloadCallback preloadCallback = new PreloadListener.PreloadCallback() {
               @Override
               public void onPreloadFinished(VideoPlayInfo playInfo, int code) {
                  if(callback != null) {
                     callback.onPreloadFinished(playInfo, code);
                  }

                  if(reportModel != null && reportSlot != null) {
                     VideoReporter.reportPlayFinish(info, reportModel, reportSlot, SystemClock.elapsedRealtime() - startTime);
                  }

               }

               @Override
               public void onPreloadFailed(VideoPlayInfo playInfo, int code, String message) {
                  if(callback != null) {
                     callback.onPreloadFailed(playInfo, code, message);
                  }

                  if(reportModel != null && reportSlot != null) {
                     VideoReporter.reportPlayFailure(info, reportModel, reportSlot, SystemClock.elapsedRealtime() - startTime, code, message);
                  }

               }

               @Override
               public void onPreloadStarted(VideoPlayInfo playInfo, int code) {
                  if(callback != null) {
                     callback.onPreloadStarted(playInfo, code);
                  }

                  if(reportModel != null && reportSlot != null) {
                     VideoReporter.reportPlayStart(info, reportModel, reportSlot);
                  }

                  // Logs the request's cache key after each preload start.
                  Logger.debug(StringDecoder.decode(""), StringDecoder.decode(""), info.getCacheKey());
               }
            };
            // An empty or unparseable URL fails before any loading. The callback gets code 404
            // with a message that includes the URL, the failure report uses code -1, and the
            // method returns.
            if(!isValidUrl(info.getUrl())) {
               if(callback != null) {
                  callback.onPreloadFailed(info, 404, StringDecoder.decode("") + info.getUrl());
               }

               // Without ad extras there is no slot to report against
               if(adModel != null && adSlot != null) {
                  sendPlayFailure(info, adModel, adSlot, SystemClock.elapsedRealtime() - startTime, -1, StringDecoder.decode(""));
               }
               return;
            }

            // API 23 and above use the shared preloader with the wrapping callback; an exception
            // is logged, and the method returns without calling either callback.
            if(Build.VERSION.SDK_INT >= 23) {
               try {
                  videoLoader.preload(AppContextHolder.getContext(), info, preloadCallback);
                  return;
               } catch (Exception exception) {
                  Logger.error(StringDecoder.decode(""), exception.getMessage());
                  return;
               }
            }

            // Below API 23 the request is only enqueued on VideoCacheService. preloadCallback
            // isn't passed, so this path triggers neither the caller's callback nor the start,
            // finish or failure reports.
            VideoCacheService.getInstance().enqueue(info);
            return;
         }
      }

      if(callback != null) {
         callback.onPreloadFinished(info, 100);
      }

   }

   /**
    * Failure event: the start time holds the buffer size and the end time the elapsed time. The
    * error code and message come from the caller, and the session id is always empty.
    */
   private static void sendPlayFailure(VideoPlayInfo info, AdModel adModel, AdSlot adSlot, long elapsed, int errorCode, String errorMessage) {
      if(isReportable(info)) {
         String slotType = ActionUtils.getSlotTypeName(adSlot.getDurationSlotType());
         JSONObject reportJson = VideoStatsReporter.buildReportJson(adModel, null, -1, info);

            VideoSessionStats stats = new VideoSessionStats();
            stats.setSourceUrl(info.getUrl());
            stats.setStartTime((long)info.getBufferSize());
            stats.setEndTime(elapsed);
            stats.setErrorCode(errorCode);
            // TextUtils.isEmpty is true for null too, so the stats never get a null message.
            if(TextUtils.isEmpty(errorMessage)) {
               errorMessage = "";
            }

            stats.setErrorMessage(errorMessage);
            stats.setSessionId("");
            VideoStatsReporter.reportVideoPreload(new VideoReportEvent<VideoSessionStats>(adModel, slotType, reportJson, stats));
      }

   }

   private static void sendPlayFinish(VideoPlayInfo info, AdModel adModel, AdSlot adSlot, long elapsed) {
      if(isReportable(info)) {
         String slotType = ActionUtils.getSlotTypeName(adSlot.getDurationSlotType());
         JSONObject reportJson = VideoStatsReporter.buildReportJson(adModel, null, -1, info);

         // Finish event: the start time holds the buffer size and the end time the elapsed time.
         BufferingStats stats = new BufferingStats();
         stats.setSourceUrl(info.getUrl());
         stats.setStartTime(info.getBufferSize());
         stats.setEndTime(elapsed);
         // Buffered time is 1 only when the wait time is exactly 1; any other value, such as 0 or
         // 2, records 0.
         if(info.getWaitTime() == 1) {
            stats.setBufferedTime(1L);
         } else {
            stats.setBufferedTime(0L);
         }

         VideoStatsReporter.reportVideoRetry(new VideoReportEvent<BufferingStats>(adModel, slotType, reportJson, stats));
      }
   }

   /**
    * Every request is reported on API 23 and above; below it, only requests whose priority isn't 0
    * are.
    */
   private static boolean isReportable(VideoPlayInfo info) {
      return Build.VERSION.SDK_INT >= 23 || info.getPriority() != 0;
   }

   /**
    * Returns true when the URL, after an optional prefix rewrite, parses with UrlParser; null or
    * empty gives false.
    */
   public static boolean isValidUrl(String url) {
      String normalizedUrl;
      if(TextUtils.isEmpty(url)) {
         normalizedUrl = url;
      } else {
         // Replace a short scheme prefix before parsing the URL
         if(url.regionMatches(true, 0, StringDecoder.decode(""), 0, 3)) {
            // Joins the replacement prefix to the URL minus its first three characters.
            normalizedUrl = StringDecoder.decode("") + url.substring(3);
         } else {
            normalizedUrl = url;
            // The four-character prefix is tried only when the three-character one doesn't match.
            if(url.regionMatches(true, 0, StringDecoder.decode(""), 0, 4)) {
               normalizedUrl = StringDecoder.decode("") + url.substring(4);
            }
         }

         // Any non-null parse result counts as valid.
         if(UrlParser.parse(normalizedUrl) != null) {
            return true;
         }
      }

      return false;
   }
}
