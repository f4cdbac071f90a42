/*
 * Base for the view effects. The constructor stores the view and frame item, then calls the
 * subclass's createAnimators. applyCommonSettings adds the item's delay, repeat count, repeat mode
 * and interpolator, plus a listener that makes the view visible once playback passes time zero.
 * start runs every animator; with a positive interval it pauses on each repeat and schedules a
 * ResumeTask on a shared executor. cancel stops the animators and any resume tasks whose futures
 * are still in the shared set.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.bytedance.sdk.component.adexpress.core.manager.AdDataManager;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.AnimationCancelable;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidgetImp;
import com.bytedance.sdk.component.adexpress.dynamic.layout.FrameItem;
import com.bytedance.sdk.component.threadpool.PoolConfig;

import overlay.Lookup;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public abstract class BaseAnimation implements AnimationCancelable {


    /**
     * Subclasses may replace this inside createAnimators, as ExpandAnimation and
     * ImageClipAnimation do with the parent widget; start, cancel and the visibility listener then
     * act on the replacement.
     */
    public View view;
    public FrameItem info;
    public List<ObjectAnimator> animators;

    /**
     * Futures of resume tasks still waiting. Each is added on a repeat and removed by
     * ResumeTask.run once it has posted the resume, so cancel reaches only tasks that have not yet
     * run.
     */
    private Set<ScheduledFuture<?>> scheduledFutures;


    public BaseAnimation(View view, FrameItem info) {
        this.view = view;
        this.info = info;
        this.scheduledFutures = new HashSet<>();
        // Runs inside the super constructor, before subclass field initializers and constructor
        // bodies; subclass fields set here must have no initializer, or it would overwrite them.
        this.animators = createAnimators();


    }


    public abstract List<ObjectAnimator> createAnimators();

    @Override
    public void cancel() {
        // When a subclass returns null, both cancel and start do nothing.
        if (animators == null) {
            return;
        }
        for (ObjectAnimator animator : animators) {
            animator.cancel();
            // Clearing update listeners also drops the visibility listener, so a view cancelled
            // before its first frame keeps its current visibility.
            animator.removeAllUpdateListeners();
        }

        for (ScheduledFuture<?> s : scheduledFutures) {
            // Passing true allows a resume task that is already running to be interrupted; a
            // resume it has already posted to the handler still runs.
            s.cancel(true);
        }

    }

    public void start() {
        if (animators == null) {
            return;
        }

        for (ObjectAnimator animator : animators) {
            animator.start();

            //重复时暂停一段时间
            if (info.getInterval() > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                        // Animator.pause and resume exist from API 19 (KITKAT), hence the version
                        // check. On older versions, or with an interval of 0 or less, repeats run
                        // back to back. Otherwise each repeat pauses the animator and schedules a
                        // resume after the interval, so 1.5 seconds becomes 1500 ms.
                        animator.addListener(new ObjectAnimator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {

                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                                //暂停动画
                                animator.pause();

                                ResumeTask resumeTask = new ResumeTask(animator);
                                ScheduledFuture<?> schedule = PoolConfig.getScheduledExecutor().schedule(resumeTask, (long) (info.getInterval() * 1000), TimeUnit.MILLISECONDS);
                                // The task learns its own future only after scheduling, so that
                                // when it runs it can remove that entry from scheduledFutures.
                                resumeTask.setFuture(schedule);
                                scheduledFutures.add(schedule);
                            }
                        });

            }
        }

    }

    /**
     * Changes the given animator and returns it, so subclasses can configure it and add it to
     * their list in one expression.
     */
    public ObjectAnimator applyCommonSettings(ObjectAnimator animator) {
        // A delay of 0.5 seconds becomes 500 ms. A repeat of 3 becomes a repeat count of 2, which
        // gives three plays in all; a repeat of 0 or less gives -1, ValueAnimator.INFINITE.
        animator.setStartDelay((long) (info.getDelay() * 1000));

        //配置动画循环次数
        if (info.getRepeat() > 0) {
            //重复次数不含首次播放
            animator.setRepeatCount(info.getRepeat() - 1);
        } else {
            //配置无限动画
            animator.setRepeatCount(-1);
        }

        //配置循环模式
        if (!Lookup.get("").equals(info.getDirection())) {
            // For one lookup-matched direction the repeat mode is left at the default (RESTART).
            // Two other directions play back and forth with REVERSE, and anything else restarts
            // explicitly. An unmatched timing value falls back to linear.
            if (Lookup.get("").equals(info.getDirection())
                    || Lookup.get("").equals(info.getDirection())) {
                animator.setRepeatMode(ObjectAnimator.REVERSE);
            } else {
                animator.setRepeatMode(ValueAnimator.RESTART);
            }
        }

        //配置动画播放速度
        if (Lookup.get("").equals(info.getTiming())) {
            //正常
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
        } else if (Lookup.get("").equals(info.getTiming())) {
            //加速
            animator.setInterpolator(new AccelerateInterpolator());
        } else if (Lookup.get("").equals(info.getTiming())) {
            //减速
            animator.setInterpolator(new DecelerateInterpolator());
        } else {
            //匀速
            animator.setInterpolator(new LinearInterpolator());
        }

        //等待动画执行时再显示
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The test waits for play time past zero, so during a start delay the view keeps
                // whatever visibility it had.
                if (animation.getCurrentPlayTime() > 0) {
                    view.setVisibility(View.VISIBLE);
                    // A parent that is a DynamicBaseWidgetImp is shown too; other parents are left
                    // alone.
                    if (view.getParent() instanceof DynamicBaseWidgetImp) {
                        ((View)view.getParent()).setVisibility(View.VISIBLE);
                    }
                    // Removes every update listener on this animator, not just this one, so the
                    // visibility change happens once.
                    animator.removeAllUpdateListeners();
                }
            }
        });

        return animator;
    }

    /**
     * An inner class so that it can reach the enclosing scheduledFutures. It runs on the executor
     * thread, so it posts the resume to the environment's handler instead of calling the animator
     * directly, because animator calls need a looper thread.
     */
    public class ResumeTask implements Runnable{

        public ObjectAnimator animator;
        public ScheduledFuture<?> future;
        public ResumeTask(ObjectAnimator animator){
            this.animator = animator;
        }

        public void setFuture(ScheduledFuture<?> future){
            this.future = future;
        }

        @Override
        public void run() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // With no environment set, nothing is posted: the animator stays paused and its
                // future stays in the set until cancel.
                if(AdDataManager.getInstance().getEnvironment() != null) {
                    AdDataManager.getInstance().getEnvironment().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            animator.resume();
                        }
                    });
                    if(future != null) {
                        scheduledFutures.remove(future);
                    }
                }
            }

        }
    }
}
