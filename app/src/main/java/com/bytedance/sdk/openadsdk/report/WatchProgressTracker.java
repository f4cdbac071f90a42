/*
 * Records the time at which playback first reached start, a quarter, half, three quarters and
 * completion, and writes those times to JSON. track maps a progress fraction onto the milestone
 * setters. Each setter stores a time only while its field is still zero or negative. fillJson
 * writes a milestone only when every earlier milestone is also set.
 */
package com.bytedance.sdk.openadsdk.report;

import org.json.JSONObject;

import overlay.DecoderWrapper;

public class WatchProgressTracker {
   private long startTime;
   private long quarterTime;
   private long halfTime;
   private long threeQuarterTime;

   public WatchProgressTracker() {
   }

   /**
    * Set-once rule: the stored time is replaced only while it is zero or negative, so the first
    * positive time is kept and later calls are ignored.
    */
   public void setStartTime(long time) {
      if (this.startTime <= 0L) {
         this.startTime = time;
      }

   }

   public void setQuarterTime(long time) {
      if (this.quarterTime <= 0L) {
         this.quarterTime = time;
      }

   }

   public void setHalfTime(long time) {
      if (this.halfTime <= 0L) {
         this.halfTime = time;
      }

   }

   public void setThreeQuarterTime(long time) {
      if (this.threeQuarterTime <= 0L) {
         this.threeQuarterTime = time;
      }

   }

   private long completeTime;

   public void setCompleteTime(long time) {
      if (this.completeTime <= 0L) {
         this.completeTime = time;
      }

   }

   public boolean hasStarted() {
      return this.startTime > 0L;
   }

   /**
    * Same as fillJson, but always into a new object.
    */
   public JSONObject toJson() {
      return fillJson(null);
   }

   // Records the given time for every playback milestone the progress fraction has reached.
   public void track(long time, float progress) {
      // Progress of zero or below records nothing. For example, progress 0.6 at time T sets start,
      // quarter and half where they are still unset, and leaves three-quarter and complete
      // untouched.
      if (progress > 0.0F) {
         this.setStartTime(time);
         if ((double)progress >= 0.25) {
            this.setQuarterTime(time);
         }

         if ((double)progress >= 0.5) {
            this.setHalfTime(time);
         }

         if ((double)progress >= 0.75) {
            this.setThreeQuarterTime(time);
         }

         if (progress >= 1.0F) {
            this.setCompleteTime(time);
         }

      }
   }

   /**
    * Writes only an unbroken run of milestones from the start: if start and half are set but
    * quarter is not, only start is written. A null json is replaced by a new object; any exception
    * is swallowed and the possibly partly filled object is returned.
    */
   public JSONObject fillJson(JSONObject json) {
      try {
         if (json == null) {
            json = new JSONObject();
         }

         if (this.startTime > 0L) {
            json.put(DecoderWrapper.decode(""), this.startTime);
            if (this.quarterTime > 0L) {
               json.put(DecoderWrapper.decode(""), this.quarterTime);
               if (this.halfTime > 0L) {
                  json.put(DecoderWrapper.decode(""), this.halfTime);
                  if (this.threeQuarterTime > 0L) {
                     json.put(DecoderWrapper.decode(""), this.threeQuarterTime);
                     if (this.completeTime > 0L) {
                        json.put(DecoderWrapper.decode(""), this.completeTime);
                     }
                  }
               }
            }
         }
      } catch (Exception ignored) {
      }

      return json;
   }
}
