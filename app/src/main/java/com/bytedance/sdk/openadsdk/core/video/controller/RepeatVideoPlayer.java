/*
 * Plays one clip a set number of times back to back and presents the run as one longer video. The
 * constructor attaches an internal DispatchListener to the base player. addListener keeps
 * LoopProgressListener instances in a private list and hands every other listener to the base
 * player. The dispatcher forwards base events to the loop listeners, but each completion before
 * the last loop advances currentLoop, announces it and calls replay; getDuration and
 * getCurrentPosition scale by the loop counters.
 */
package com.bytedance.sdk.openadsdk.core.video.controller;

import com.bykv.vk.openvk.component.video.api.VideoPlayer;
import com.bykv.vk.openvk.component.video.api.model.VideoError;
import com.bykv.vk.openvk.component.video.impl.player.VideoPlayerImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class RepeatVideoPlayer extends VideoPlayerImpl {
   /**
    * Loop-aware listeners; they get events only through dispatchListener, never from the base
    * player directly. Collections.synchronizedList synchronizes single calls such as contains and
    * add.
    */
   private final List<RepeatVideoPlayer.LoopProgressListener> listeners = Collections.synchronizedList(new ArrayList<>());
   // Total number of times the video is played
   private int loopCount = 1;
   // 1-based index of the loop that is currently playing
   private int currentLoop = 1;
   private final RepeatVideoPlayer.DispatchListener dispatchListener = new RepeatVideoPlayer.DispatchListener();

   public RepeatVideoPlayer() {
      // Registers the dispatcher with the base player so base events reach the loop listeners;
      // calling super skips this class's addListener routing.
      super.addListener(dispatchListener);
      setProgressUpdateInterval(500);
   }

   @Override
   public long getDuration() {
      // Reports the whole run: a 10,000 clip with loopCount 3 gives 30,000.
      return super.getDuration() * loopCount;
   }

   @Override
   public long getCurrentPosition() {
      // Adds the base duration once per finished loop: with a 10,000 clip, at 4,000 into loop 2
      // this returns 4,000 + 1 × 10,000 = 14,000.
      return super.getCurrentPosition() + (currentLoop - 1) * super.getDuration();
   }

   public int getCurrentLoop() {
      return currentLoop;
   }

   @Override
   public void addListener(VideoPlayer.Listener listener) {
      // Loop-aware listeners go to the private list and are fed by the dispatcher; any other
      // listener is attached to the base player unchanged.
      if(listener instanceof RepeatVideoPlayer.LoopProgressListener) {
         // Ignores a repeat registration so one listener isn't called twice per event.
         if(listeners.contains(listener)) {
            return;
         }
         listeners.add((RepeatVideoPlayer.LoopProgressListener)listener);
      } else {
         super.addListener(listener);
      }
   }

   public void setLoopCount(int count) {
      // Zero or negative counts become 1, so the clip plays once; setLoopCount(-5) gives loopCount
      // 1.
      loopCount = Math.max(1, count);
   }

   /**
    * Passes each base-player callback to every loop listener with the same arguments, in list
    * order; only onCompletion adds behaviour.
    */
   public class DispatchListener implements VideoPlayer.Listener {

   private DispatchListener() {
   }

   @Override
   public void onFirstFrameRendered(VideoPlayer player, long time) {
      Iterator iterator = RepeatVideoPlayer.this.listeners.iterator();

      while(iterator.hasNext()) {
         ((RepeatVideoPlayer.LoopProgressListener)iterator.next()).onFirstFrameRendered(player, time);
      }

   }

   @Override
   public void onProgressUpdate(VideoPlayer player, long position, long duration) {
      Iterator iterator = RepeatVideoPlayer.this.listeners.iterator();

      while(iterator.hasNext()) {
         ((RepeatVideoPlayer.LoopProgressListener)iterator.next()).onProgressUpdate(player, position, duration);
      }

   }


   @Override
   public void onError(VideoPlayer player, VideoError error) {
      Iterator iterator = RepeatVideoPlayer.this.listeners.iterator();

      while(iterator.hasNext()) {
         ((RepeatVideoPlayer.LoopProgressListener)iterator.next()).onError(player, error);
      }

   }

   @Override
   public void onBufferingStateChanged(VideoPlayer player, boolean buffering) {
      Iterator iterator = RepeatVideoPlayer.this.listeners.iterator();

      while(iterator.hasNext()) {
         ((RepeatVideoPlayer.LoopProgressListener)iterator.next()).onBufferingStateChanged(player, buffering);
      }

   }

   @Override
   public void onInfo(VideoPlayer player, int what, int extra, int value) {
      Iterator iterator = RepeatVideoPlayer.this.listeners.iterator();

      while(iterator.hasNext()) {
         ((RepeatVideoPlayer.LoopProgressListener)iterator.next()).onInfo(player, what, extra, value);
      }

   }

   @Override
   public void onVideoSizeChanged(VideoPlayer player, int width, int height) {
      Iterator iterator = RepeatVideoPlayer.this.listeners.iterator();

      while(iterator.hasNext()) {
         ((RepeatVideoPlayer.LoopProgressListener)iterator.next()).onVideoSizeChanged(player, width, height);
      }

   }

   @Override
   public void onPrepared(VideoPlayer player) {
      Iterator iterator = RepeatVideoPlayer.this.listeners.iterator();

      while(iterator.hasNext()) {
         ((RepeatVideoPlayer.LoopProgressListener)iterator.next()).onPrepared(player);
      }

   }

   @Override
   public void onPlayStateChanged(VideoPlayer player, int state) {
      Iterator iterator = RepeatVideoPlayer.this.listeners.iterator();

      while(iterator.hasNext()) {
         ((RepeatVideoPlayer.LoopProgressListener)iterator.next()).onPlayStateChanged(player, state);
      }

   }

   @Override
   public void onBufferingUpdate(VideoPlayer player, int percent) {
      Iterator iterator = RepeatVideoPlayer.this.listeners.iterator();

      while(iterator.hasNext()) {
         ((RepeatVideoPlayer.LoopProgressListener)iterator.next()).onBufferingUpdate(player, percent);
      }

   }

   @Override
   public void onCompletion(VideoPlayer player) {
      // Replay until the requested number of loops has been played
      if(RepeatVideoPlayer.this.currentLoop < RepeatVideoPlayer.this.loopCount) {
         // The counter moves before the listeners run, so onLoopProgress reports the loop about to
         // start. With loopCount 3, the first completion gives onLoopProgress(2, 3) and a replay,
         // the second gives (3, 3), and the third reaches the else branch.
         RepeatVideoPlayer.this.currentLoop = RepeatVideoPlayer.this.currentLoop + 1;
         Iterator iterator = RepeatVideoPlayer.this.listeners.iterator();

         while(iterator.hasNext()) {
            ((RepeatVideoPlayer.LoopProgressListener)iterator.next()).onLoopProgress(RepeatVideoPlayer.this.currentLoop, RepeatVideoPlayer.this.loopCount);
         }

         // Restarts playback only after the listeners are told; loop listeners get no onCompletion
         // for the loops before the last.
         RepeatVideoPlayer.this.replay();
      } else {
         Iterator iterator = RepeatVideoPlayer.this.listeners.iterator();

         while(iterator.hasNext()) {
            ((RepeatVideoPlayer.LoopProgressListener)iterator.next()).onCompletion(player);
         }
      }

   }

   @Override
   public void onStarted(VideoPlayer player) {
      Iterator iterator = RepeatVideoPlayer.this.listeners.iterator();

      while(iterator.hasNext()) {
         ((RepeatVideoPlayer.LoopProgressListener)iterator.next()).onStarted(player);
      }

   }

   @Override
   public void onPaused(VideoPlayer player) {
      Iterator iterator = RepeatVideoPlayer.this.listeners.iterator();

      while(iterator.hasNext()) {
         ((RepeatVideoPlayer.LoopProgressListener)iterator.next()).onPaused(player);
      }

   }

   @Override
   public void onReleased(VideoPlayer player) {
      Iterator iterator = RepeatVideoPlayer.this.listeners.iterator();

      while(iterator.hasNext()) {
         ((RepeatVideoPlayer.LoopProgressListener)iterator.next()).onReleased(player);
      }

   }
   }

   /**
    * Player listener that is also told when a new loop begins; instances passed to addListener go
    * to the loop list.
    */
   public interface LoopProgressListener extends VideoPlayer.Listener {

      /**
       * currentLoop is 1-based and already incremented; loopCount is the total set by
       * setLoopCount.
       */
      void onLoopProgress(int currentLoop, int loopCount);
   }

}
