/*
 * Starts loading a list of mediation entries through the SDK's ad loader. run() first sets or
 * checks the provider name and logs a missing activity, then reads a setting. When the setting is
 * off, each entry goes to the task manager at once as its own runnable, with no ordering between
 * them. When it is on, a chain of ChainedAdLoadTask instances loads the entries one at a time, and
 * each task schedules the next only from the loader's completion callback, after that entry's
 * delay. Every task in the chain shares the same list and reads it by index.
 */
package com.applovin.impl.mediation.bidding2;

import android.app.Activity;
import android.text.TextUtils;

import com.applovin.impl.mediation.ads.MediationParameters;
import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.cache.SettingKeys;
import com.applovin.impl.sdk.task.AdTypes;
import com.applovin.impl.sdk.task.Task;
import overlay.StringDecoder;

import java.util.List;

/**
 * Hands each mediation entry to the ad loader, either one after another or all at once,
 * depending on a setting.
 */
public class MediationWaterfallTask
        extends Task {
    private final List<MediationParameters> adList;
    private final Activity activity;

    public MediationWaterfallTask(List<MediationParameters> adList, Activity activity, SdkContext sdk) {
        super(StringDecoder.decode(""), sdk, true);
        this.adList = adList;
        this.activity = activity;
    }

    @Override
    public void run() {
        // An empty list does nothing at all, not even a log line.
        if(this.adList.size() > 0) {
            if(Logger.isEnabled()) {
                this.logger.info(this.taskName, StringDecoder.decode("") + this.adList.size() + StringDecoder.decode("") + (this.sdk.getTestMode().isEnabled() ? StringDecoder.decode("") : "") + StringDecoder.decode(""));

            }

            // An empty provider name is replaced, while a non-empty unsupported one is only logged
            // and loading still goes ahead.
            if(TextUtils.isEmpty(this.sdk.getProviderName())) {
                this.sdk.setProviderName(StringDecoder.decode(""));
            }
            else if(!this.sdk.isSupportedProvider()) {
                logger.error(StringDecoder.decode(""), StringDecoder.decode("") + this.sdk.getProviderName());
            }

            // Only logged; the null activity is still passed to every load below.
            if(this.activity == null) {
                logger.error(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            // In this branch the entries' getDelayMs() values are not used, and no entry waits on
            // another.
            if(!this.sdk.getSetting(com.applovin.impl.sdk.cache.SettingKey.RUN_SEQUENTIALLY).booleanValue()) {
                for(MediationParameters params : this.adList) {
                    this.sdk.getTaskManager().execute(new Runnable() {
                        @Override
                        public void run() {
                            if(Logger.isEnabled()) {
                                MediationWaterfallTask.this.logger.info(MediationWaterfallTask.this.taskName, StringDecoder.decode("") + params);
                            }

                            MediationWaterfallTask.this.sdk.getAdLoader().load(params, MediationWaterfallTask.this.activity);
                        }
                    });
                }

                return;
            }

            // Sequential mode starts at index 0, and the first entry waits its own delay before
            // loading.
            MediationParameters first = this.adList.get(0);
            MediationWaterfallTask.ChainedAdLoadTask task = new MediationWaterfallTask.ChainedAdLoadTask(first, this.adList, this.sdk, this.activity);
            this.sdk.getTaskManager().schedule(task, AdTypes.AdType.DEFAULT, first.getDelayMs());
        }
    }

    /**
     * Loads one entry and, once it completes, schedules the next entry of the list.
     */
    public static class ChainedAdLoadTask extends Task {
        private final Activity activity;
        private final MediationParameters ad;
        private final List<MediationParameters> adList;
        /**
         * Starts at 0 by Java's default, which matches the first task built in run(); each later
         * task has it set right after construction.
         */
        private int index;

        private ChainedAdLoadTask(MediationParameters ad, List<MediationParameters> adList, SdkContext sdk, Activity activity) {
            super(StringDecoder.decode("") + ad.getTag(), sdk, true);
            this.activity = activity;
            this.ad = ad;
            this.adList = adList;
        }

        @Override
        public void run() {
            if(Logger.isEnabled()) {
                this.logger.info(this.taskName, StringDecoder.decode("") + this.ad + StringDecoder.decode(""));

            }

            // The next entry is scheduled only when the loader runs this callback, so a load that
            // never calls back stops the chain there.
            this.sdk.getAdLoader().loadWithCallback(this.ad, this.activity, new Runnable() {
                @Override
                public void run() {
                    if(Logger.isEnabled()) {
                        ChainedAdLoadTask.this.logger.info(ChainedAdLoadTask.this.taskName, StringDecoder.decode("") + ChainedAdLoadTask.this.ad.getDisplayName() + StringDecoder.decode(""));

                    }

                    // With three entries, index 0 schedules entry 1 and index 1 schedules entry 2;
                    // at index 2 the check 2 < 2 fails and the end of the chain is logged.
                    int index = ChainedAdLoadTask.this.index;
                    if(index < ChainedAdLoadTask.this.adList.size() - 1) {
                        MediationParameters next = ChainedAdLoadTask.this.adList.get(index + 1);
                        MediationWaterfallTask.ChainedAdLoadTask nextTask = new MediationWaterfallTask.ChainedAdLoadTask(next, ChainedAdLoadTask.this.adList, ChainedAdLoadTask.this.sdk, ChainedAdLoadTask.this.activity);
                        nextTask.index = index + 1;
                        ChainedAdLoadTask.this.sdk.getTaskManager().schedule(nextTask, AdTypes.AdType.DEFAULT, next.getDelayMs());
                        return;
                    }

                    if(Logger.isEnabled()) {
                        ChainedAdLoadTask.this.logger.info(ChainedAdLoadTask.this.taskName, StringDecoder.decode(""));
                    }
                }
            });
        }
    }
}
