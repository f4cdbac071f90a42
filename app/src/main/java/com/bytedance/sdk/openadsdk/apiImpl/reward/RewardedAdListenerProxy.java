/*
 * Wraps a rewarded-ad load listener so that each load callback is handed to ThreadUtils.post and
 * delivered to the wrapped listener from that posted task rather than directly in the caller's
 * call. Each callback returns at once when no listener was given, and the posted task checks the
 * listener again before calling it.
 */
package com.bytedance.sdk.openadsdk.apiImpl.reward;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;

import overlay.DecoderWrapper;

public class RewardedAdListenerProxy implements PAGRewardedAdLoadListener {
   private final PAGRewardedAdLoadListener listener;

   public RewardedAdListenerProxy(PAGRewardedAdLoadListener listener) {
      this.listener = listener;
   }

   /**
    * Static accessor that the posted anonymous Runnables use to reach the wrapped listener of
    * their enclosing proxy.
    */
   public static PAGRewardedAdLoadListener getListener(RewardedAdListenerProxy proxy) {
      return proxy.listener;
   }

   @Override
   public void onAdLoaded(final PAGRewardedAd ad) {
      if (this.listener == null) {
         return;
      }

      ThreadUtils.post(new Runnable() {
         @Override
         public void run() {
            if (RewardedAdListenerProxy.getListener(RewardedAdListenerProxy.this) != null) {
               RewardedAdListenerProxy.getListener(RewardedAdListenerProxy.this).onAdLoaded(ad);
            }

         }
      });
   }

   @Override
   public void onError(final int code, String message) {
      if (this.listener == null) {
         return;
      }

      String errorMessage;
      // A null message is replaced by a fixed decoded string before being posted, so the wrapped
      // listener does not receive the null passed in here.
      if (message == null) {
         errorMessage = DecoderWrapper.decode("");
      } else {
         errorMessage = message;
      }

      ThreadUtils.post(new Runnable() {
         @Override
         public void run() {
            if (RewardedAdListenerProxy.getListener(RewardedAdListenerProxy.this) != null) {
               RewardedAdListenerProxy.getListener(RewardedAdListenerProxy.this).onError(code, errorMessage);
            }

         }
      });
   }
}
