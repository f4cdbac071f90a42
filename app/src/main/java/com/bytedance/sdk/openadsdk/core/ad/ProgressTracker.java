/*
 * Holds the tracking senders and playback rules for one ad and fires them as playback events
 * occur. Each lifecycle method (start, pause, skip, complete, error, close, click, resume) passes
 * its own list to AdEventSender.send with the position and the AdInfo URL. trackProgress is the
 * timed path: it throttles to one update per second, selects value rules by played fraction and
 * time rules by played milliseconds, and marks quartiles. It also notifies an optional
 * OmidSessionWrapper. Lists are filled by add methods, by fromJson or by merging another tracker,
 * and toJson writes them back. setAdModel and setTag supply the data used in event params and
 * logs.
 */
package com.bytedance.sdk.openadsdk.core.ad;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.ThreadHelper;
import com.bytedance.sdk.openadsdk.core.verification.loader.AdInfoProvider;
import com.bytedance.sdk.openadsdk.core.rule.AdEventSender;
import com.bytedance.sdk.openadsdk.core.rule.TimeRule;
import com.bytedance.sdk.openadsdk.core.rule.ValueRule;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.report.AdEventReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import overlay.StringDecoder;

public class ProgressTracker {

    /**
     * Passed with adModel to AdEventReporter in saveLog; null until setTag is called.
     */
    private String tag;
    /**
     * Null until setAdModel is called; carried into EventParams and saveLog reports.
     */
    private AdModel adModel;

    /**
     * Only its URL is read, in sendEvents; if it is null, a null URL is sent.
     */
    private final AdInfo adSession;

    /**
     * compareAndSet on these makes trackStart and trackComplete fire once per tracker, even when
     * called concurrently.
     */
    private final AtomicBoolean startSent = new AtomicBoolean(false);
    private final AtomicBoolean completeSent = new AtomicBoolean(false);

    /**
     * Quartile flags are set once in trackProgress and never reset. Unlike the start and complete
     * flags, they are plain booleans with no atomic guard.
     */
    private boolean firstQuartileSent;

    public List<AdEventSender> startTrackers;

    private boolean midpointSent;

    private boolean thirdQuartileSent;

    public List<AdEventSender> pauseTrackers;

    public List<AdEventSender> progressTrackers;

    public List<AdEventSender> completeTrackers;

    public List<AdEventSender> skipTrackers;

    public List<AdEventSender> errorTrackers;

    public List<AdEventSender> resumeTrackers;

    public List<AdEventSender> closeTrackers;

    public List<AdEventSender> clickTrackers;

    public List<AdEventSender> impressionTrackers;

    /**
     * Fraction-based rules, kept sorted by addTimedRules and matched against the played fraction
     * in collectDueTrackers.
     */
    public List<ValueRule> timedRules;

    /**
     * Millisecond-based rules, kept sorted by addOffsetRules and matched against the played
     * position in collectDueTrackers.
     */
    public List<TimeRule> offsetRules;

    /**
     * Wall-clock time of the last accepted trackProgress call. Starting at zero lets the first
     * call through.
     */
    private long lastTrackTime;

    public ProgressTracker(AdInfo adSession) {
        this.startTrackers = new ArrayList<>();
        this.pauseTrackers = new ArrayList<>();
        this.progressTrackers = new ArrayList<>();
        this.completeTrackers = new ArrayList<>();
        this.skipTrackers = new ArrayList<>();
        this.errorTrackers = new ArrayList<>();
        this.resumeTrackers = new ArrayList<>();
        this.closeTrackers = new ArrayList<>();
        this.clickTrackers = new ArrayList<>();
        this.impressionTrackers = new ArrayList<>();
        this.timedRules = new ArrayList<>();
        this.offsetRules = new ArrayList<>();

        this.adSession = adSession;
    }

    /**
     * Sends start trackers with position -1 and the given provider. It does not consult startSent,
     * so it can fire in addition to trackStart.
     */
    public void trackStartWithProvider(AdInfoProvider adInfoProvider) {
        sendEvents(-1, startTrackers, adInfoProvider);
    }

    /**
     * Sends progressTrackers directly; the rule-based trackProgress path never uses this list.
     */
    public void trackProgressEvent(long positionMs) {
        sendEvents(positionMs, progressTrackers, null);
    }

    public void trackPause(long positionMs) {
        sendEvents(positionMs, pauseTrackers, null);
    }

    /**
     * Skip params carry the value 1F, while trackError's params carry none.
     */
    public void trackSkip(long positionMs) {
        sendEvents(
                positionMs, skipTrackers, null,
                new AdEventSender.EventParams(
                        StringDecoder.decode(""),
                        adModel, 1F
                )
        );
    }

    public void trackComplete(long positionMs) {
        if (completeSent.compareAndSet(false, true)) {
            sendEvents(
                    positionMs, completeTrackers, null
            );
        }
    }

    public void trackResume(long positionMs) {
        sendEvents(positionMs, resumeTrackers, null);
    }

    public void trackError(long positionMs) {
        sendEvents(
                positionMs,
                errorTrackers,
                null,
                new AdEventSender.EventParams(
                        StringDecoder.decode(""),
                        adModel
                )
        );
    }

    public void trackClose(long positionMs) {
        sendEvents(
                positionMs,
                closeTrackers,
                null
        );
    }

    public void trackClick(long positionMs) {
        sendEvents(
                positionMs, clickTrackers, null
        );
    }

    public void addStartTrackers(List<AdEventSender> senders) {
        startTrackers.addAll(senders);
    }

    public void addClickTrackers(List<AdEventSender> senders) {
        clickTrackers.addAll(senders);
    }

    public void addImpressionTrackers(List<AdEventSender> senders) {
        impressionTrackers.addAll(senders);
    }

    /**
     * Wraps the message in a one-field JSON object and reports it with adModel and tag. Any
     * failure, including JSONException, is swallowed so logging never interrupts tracking.
     */
    private void saveLog(String message) {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), message);

            AdEventReporter.reportWithExtra(
                    adModel,
                    tag,
                    StringDecoder.decode(""),
                    json
            );
        } catch (Throwable ignored) {
            // ignore
        }
    }

    public void trackStart(long positionMs) {
        if (startSent.compareAndSet(false, true)) {
            sendEvents(
                    positionMs, startTrackers, null,
                    new AdEventSender.EventParams(
                            StringDecoder.decode(""),
                            adModel
                    )
            );
        }
    }

    public void addCompleteTrackers(List<AdEventSender> senders) {
        completeTrackers.addAll(senders);
    }

    public void addSkipTrackers(List<AdEventSender> senders) {
        skipTrackers.addAll(senders);
    }

    public void addResumeTrackers(List<AdEventSender> senders) {
        resumeTrackers.addAll(senders);
    }

    public void addCloseTrackers(List<AdEventSender> senders) {
        closeTrackers.addAll(senders);
    }

    /**
     * Re-sorts the whole list after each append, so ValueRule's natural order holds however rules
     * arrive. The added entries are the same objects as in the source list, not copies.
     */
    public void addTimedRules(List<ValueRule> timedRules) {
        this.timedRules.addAll(timedRules);
        Collections.sort(this.timedRules);
    }

    public void addOffsetRules(List<TimeRule> offsetRules) {
        this.offsetRules.addAll(offsetRules);
        Collections.sort(this.offsetRules);
    }

    /**
     * Serialises offsetRules in sorted order; toJson stores the result next to the value rules
     * from toRuleJsonArray.
     */
    private JSONArray toTimedJsonArray() throws JSONException {
        JSONArray array = new JSONArray();

        for (TimeRule rule : offsetRules) {
            array.put(rule.toJson());
        }

        return array;
    }

    public void addErrorTrackers(List<AdEventSender> senders) {
        errorTrackers.addAll(senders);
    }

    /**
     * Validation runs after the throttle check but before lastTrackTime is updated, so a negative
     * position or non-positive duration does not use up the one-second window. Due rules are
     * collected from the raw fraction before a quartile value may overwrite it for the reported
     * params.
     */
    public void trackProgress(long positionMs, long durationMs, OmidSessionWrapper omidSessionWrapper) {
        // at most one progress update per second
        if (System.currentTimeMillis() - lastTrackTime < 1000) {
            return;
        }

        if (positionMs < 0 || durationMs <= 0) {
            return;
        }

        lastTrackTime = System.currentTimeMillis();

        // Not clamped: a position past the duration gives a fraction above 1.
        float percentage = positionMs / (float) durationMs;

        List<AdEventSender> senders = collectDueTrackers(positionMs, percentage);

        // The else-if chain marks at most one quartile per call, earliest first. Example: a jump
        // from 0.1 to 0.8 marks the first quartile and reports 0.25. The midpoint and third
        // quartile follow on the next two accepted calls, each at least a second apart.
        if (percentage >= 0.25 && !firstQuartileSent) {
            saveLog(
                    StringDecoder.decode("")
            );
            firstQuartileSent = true;
            percentage = 0.25F;

            if (omidSessionWrapper != null) {
                notifyQuartile(omidSessionWrapper, 6);
            }
        } else if (percentage >= 0.5 && !midpointSent) {
            saveLog(
                    StringDecoder.decode("")
            );
            midpointSent = true;
            percentage = 0.5F;

            if (omidSessionWrapper != null) {
                notifyQuartile(omidSessionWrapper, 7);
            }
        } else if (percentage >= 0.75 && !thirdQuartileSent) {
            saveLog(
                    StringDecoder.decode("")
            );
            thirdQuartileSent = true;
            percentage = 0.75F;

            if (omidSessionWrapper != null) {
                notifyQuartile(omidSessionWrapper, 8);
            }
        }

        // Fractions under 3% are reported as 0: 2000 ms of 100000 ms gives 0.02, which is sent as
        // 0. A quartile value set above is never below this threshold.
        if (percentage < 0.03F) {
            percentage = 0;
        }

        // Only the rules due at this position are sent here, not progressTrackers.
        sendEvents(
                positionMs,
                senders,
                null,
                new AdEventSender.EventParams(StringDecoder.decode(""), adModel, percentage)
        );
    }

    public void addProgressTrackers(List<AdEventSender> senders) {
        progressTrackers.addAll(senders);
    }

    private JSONArray toRuleJsonArray() throws JSONException {
        JSONArray array = new JSONArray();

        for (ValueRule rule : timedRules) {
            array.put(rule.toJson());
        }

        return array;
    }

    /**
     * Posts to the main handler even when already on it, so the event runs on a later loop pass.
     * onMediaEvent then finds itself on the main thread and sends inline.
     */
    private void notifyQuartile(final OmidSessionWrapper wrapper, final int quartile) {
        ThreadHelper.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (wrapper != null) {
                    wrapper.onMediaEvent(quartile);
                }
            }
        });
    }

    /**
     * Every send in this class passes through here; adInfoProvider is non-null only from
     * trackStartWithProvider.
     */
    private void sendEvents(
            long positionMs,
            List<AdEventSender> list,
            AdInfoProvider adInfoProvider,
            AdEventSender.EventParams params) {

        AdEventSender.send(
                list,
                adInfoProvider,
                positionMs,
                this.adSession != null ? this.adSession.getUrl() : null,
                params
        );

    }

    private void sendEvents(long positionMs, List<AdEventSender> list, AdInfoProvider adInfoProvider) {
        sendEvents(positionMs, list, adInfoProvider, null);
    }

    /**
     * Returns value rules whose isValidAt accepts the fraction, followed by time rules that accept
     * the millisecond position, each group in sorted order. Example: at 30000 ms of 100000 ms,
     * value rules are tested with 0.3 and time rules with 30000. Both rule types go into a list of
     * AdEventSender and are sent like any tracker.
     */
    public List<AdEventSender> collectDueTrackers(long playedMs, float playedPercentage) {
        List<AdEventSender> list = new ArrayList<>();

        for (int i = 0; i < timedRules.size(); i++) {
            ValueRule rule = timedRules.get(i);

            if (rule.isValidAt(playedPercentage)) {
                list.add(rule);
            }
        }

        for (int i = 0; i < offsetRules.size(); i++) {
            TimeRule rule = offsetRules.get(i);

            if (rule.isValidAt(playedMs)) {
                list.add(rule);
            }
        }

        return list;
    }

    /**
     * Appends every list of other to this tracker. Rule lists are re-sorted, and tracker lists
     * place other's entries after the existing ones. Sent flags and quartile state are not carried
     * over; copyFrom performs the same appends.
     */
    public void merge(ProgressTracker other) {
        addStartTrackers(other.startTrackers);
        addPauseTrackers(other.pauseTrackers);
        addProgressTrackers(other.progressTrackers);
        addCompleteTrackers(other.completeTrackers);
        addSkipTrackers(other.skipTrackers);
        addErrorTrackers(other.errorTrackers);
        addResumeTrackers(other.resumeTrackers);
        addCloseTrackers(other.closeTrackers);
        addClickTrackers(other.clickTrackers);
        addImpressionTrackers(other.impressionTrackers);
        addTimedRules(other.timedRules);
        addOffsetRules(other.offsetRules);
    }

    public void addPauseTrackers(List<AdEventSender> senders) {
        pauseTrackers.addAll(senders);
    }

    /**
     * Writes all twelve lists under fixed keys, each as a JSONArray; the two rule lists use the
     * helpers above.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(StringDecoder.decode(""), AdEventSender.toJsonArray(startTrackers));
        json.put(StringDecoder.decode(""), AdEventSender.toJsonArray(pauseTrackers));
        json.put(StringDecoder.decode(""), AdEventSender.toJsonArray(progressTrackers));
        json.put(StringDecoder.decode(""), AdEventSender.toJsonArray(completeTrackers));
        json.put(StringDecoder.decode(""), AdEventSender.toJsonArray(skipTrackers));
        json.put(StringDecoder.decode(""), AdEventSender.toJsonArray(errorTrackers));
        json.put(StringDecoder.decode(""), AdEventSender.toJsonArray(resumeTrackers));
        json.put(StringDecoder.decode(""), AdEventSender.toJsonArray(closeTrackers));
        json.put(StringDecoder.decode(""), AdEventSender.toJsonArray(clickTrackers));
        json.put(StringDecoder.decode(""), AdEventSender.toJsonArray(impressionTrackers));
        json.put(StringDecoder.decode(""), toRuleJsonArray());
        json.put(StringDecoder.decode(""), toTimedJsonArray());

        return json;
    }

    /**
     * Appends rather than replaces, so reading into a filled tracker repeats entries. Progress,
     * complete, click and impression use fromJsonArrayWithFlag with true, and the other tracker
     * lists use fromJsonArray. The two rule lists are parsed by their own helpers and sorted on
     * add.
     */
    public void fromJson(JSONObject jsonObject) {
        addStartTrackers(
                AdEventSender.fromJsonArray(
                        jsonObject.optJSONArray(
                                StringDecoder.decode("")
                        )
                )
        );

        addPauseTrackers(
                AdEventSender.fromJsonArray(
                        jsonObject.optJSONArray(
                                StringDecoder.decode("")
                        )
                )
        );

        addProgressTrackers(
                AdEventSender.fromJsonArrayWithFlag(
                        jsonObject.optJSONArray(
                                StringDecoder.decode("")
                        ),
                        true
                )
        );

        addCompleteTrackers(
                AdEventSender.fromJsonArrayWithFlag(
                        jsonObject.optJSONArray(
                                StringDecoder.decode("")
                        ),
                        true
                )
        );

        addSkipTrackers(
                AdEventSender.fromJsonArray(
                        jsonObject.optJSONArray(
                                StringDecoder.decode("")
                        )
                )
        );

        addErrorTrackers(
                AdEventSender.fromJsonArray(
                        jsonObject.optJSONArray(
                                StringDecoder.decode("")
                        )
                )
        );

        addResumeTrackers(
                AdEventSender.fromJsonArray(
                        jsonObject.optJSONArray(
                                StringDecoder.decode("")
                        )
                )
        );

        addCloseTrackers(
                AdEventSender.fromJsonArray(
                        jsonObject.optJSONArray(
                                StringDecoder.decode("")
                        )
                )
        );

        addClickTrackers(
                AdEventSender.fromJsonArrayWithFlag(
                        jsonObject.optJSONArray(
                                StringDecoder.decode("")
                        ),
                        true
                )
        );

        addImpressionTrackers(
                AdEventSender.fromJsonArrayWithFlag(
                        jsonObject.optJSONArray(
                                StringDecoder.decode("")
                        ),
                        true
                )
        );

        addTimedRules(
                AdEventSender.parseValueRules(
                        jsonObject.optJSONArray(
                                StringDecoder.decode("")
                        )
                )
        );

        addOffsetRules(
                AdEventSender.parseTimeRules(
                        jsonObject.optJSONArray(
                                StringDecoder.decode("")
                        )
                )
        );

    }

    public void setAdModel(AdModel adModel) {
        this.adModel = adModel;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Ignores empty URLs and negative offsets, while an offset of 0 is accepted. It adds one built
     * TimeRule through addOffsetRules, so sorting still applies.
     */
    public void addOffsetRule(String eventUrl, long timeOffsetMs) {
        if (TextUtils.isEmpty(eventUrl)) {
            return;
        }

        if (timeOffsetMs >= 0) {
            addOffsetRules(
                    Collections.singletonList(
                            new TimeRule.Builder(
                                    eventUrl, timeOffsetMs
                            )
                                    .build()
                    )
            );
        }
    }

    /**
     * Written as !(ratio < 0), so zero, positive values and NaN all pass, and only negative ratios
     * are rejected.
     */
    public void addTimedRule(String eventUrl, float ratio) {
        if (TextUtils.isEmpty(eventUrl)) {
            return;
        }

        if (!(ratio < 0)) {
            addTimedRules(
                    Collections.singletonList(
                            new ValueRule.Builder(
                                    eventUrl, ratio
                            )
                                    .build()
                    )
            );
        }
    }

    /**
     * Same appends as merge: the lists of model are added to this tracker's lists and the rule
     * lists re-sorted.
     */
    public void copyFrom(ProgressTracker model) {
        addStartTrackers(model.startTrackers);
        addPauseTrackers(model.pauseTrackers);
        addProgressTrackers(model.progressTrackers);
        addCompleteTrackers(model.completeTrackers);
        addSkipTrackers(model.skipTrackers);
        addErrorTrackers(model.errorTrackers);
        addResumeTrackers(model.resumeTrackers);
        addCloseTrackers(model.closeTrackers);
        addClickTrackers(model.clickTrackers);
        addImpressionTrackers(model.impressionTrackers);
        addTimedRules(model.timedRules);
        addOffsetRules(model.offsetRules);
    }
}
