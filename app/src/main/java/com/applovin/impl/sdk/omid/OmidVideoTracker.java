/*
 * Reports OM SDK video measurement events for a single VAST ad. The constructor picks skippable or
 * non-skippable VAST properties from the ad's skip offset, and trackLoaded() sends them through
 * adEvents from the base class. createAdSessionConfiguration() and createAdSessionContext()
 * describe a native video session; the latter filters the ad's verifications, reports rejected
 * ones through TrackerDispatcher, and needs the service script loaded by OmidManager.
 * attachSession() creates mediaEvents, which every media track method calls inside runTracking, so
 * it stays null until a session is attached. Atomic flags let start and each quartile fire once,
 * and pair buffer finish with a prior buffer start.
 */
package com.applovin.impl.sdk.omid;

import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.vast.TrackerDispatcher;
import com.applovin.impl.vast.TrackingReason;
import com.applovin.impl.vast.VastAd;
import com.applovin.impl.vast.VastMediaFile;
import com.applovin.impl.vast.VastVerification;
import com.iab.omid.library.applovin.adsession.AdSession;
import com.iab.omid.library.applovin.adsession.AdSessionConfiguration;
import com.iab.omid.library.applovin.adsession.AdSessionContext;
import com.iab.omid.library.applovin.adsession.CreativeType;
import com.iab.omid.library.applovin.adsession.ImpressionType;
import com.iab.omid.library.applovin.adsession.Owner;
import com.iab.omid.library.applovin.adsession.VerificationScriptResource;
import com.iab.omid.library.applovin.adsession.media.InteractionType;
import com.iab.omid.library.applovin.adsession.media.MediaEvents;
import com.iab.omid.library.applovin.adsession.media.Position;
import com.iab.omid.library.applovin.adsession.media.VastProperties;
import overlay.StringDecoder;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class OmidVideoTracker
        extends OmidTrackerBase
{
    /**
     * Source of the skip offset, the verification data and the measurement content URL and
     * reference data used by the session.
     */
    private final VastAd vastAd;

    /**
     * Built once in the constructor and sent unchanged with the loaded event.
     */
    private final VastProperties vastProperties;

    /**
     * Null until attachSession() succeeds; a failure there leaves it null.
     */
    private MediaEvents mediaEvents;

    /**
     * True between a reported buffer start and its finish; clearing it on finish lets the next
     * buffering cycle be reported.
     */
    private final AtomicBoolean bufferStarted          = new AtomicBoolean();
    /**
     * These flags only move from false to true, and compareAndSet makes sure concurrent callers
     * report each milestone once.
     */
    private final AtomicBoolean started                = new AtomicBoolean();
    private final AtomicBoolean firstQuartileReached   = new AtomicBoolean();
    private final AtomicBoolean midpointReached        = new AtomicBoolean();
    private final AtomicBoolean thirdQuartileReached   = new AtomicBoolean();

    public OmidVideoTracker(final VastAd vastAd)
    {
        super(vastAd);

        this.vastAd = vastAd;
        final float skipOffsetSeconds = vastAd.getSkipOffset();
        // A skip offset of -1 marks non-skippable media; any other value, for example 5, gives
        // skippable media with a 5-second offset; both variants use autoplay true and a standalone
        // position.
        if (vastAd.getSkipOffset() == -1) {
            vastProperties = VastProperties.createVastPropertiesForNonSkippableMedia(true, Position.STANDALONE);
        } else {
            vastProperties = VastProperties.createVastPropertiesForSkippableMedia(skipOffsetSeconds, true, Position.STANDALONE);
        }
    }

    @Override
    public void trackLoaded()
    {
        runTracking(StringDecoder.decode(""), new Runnable()
        {
            @Override
            public void run()
            {
                // adEvents is inherited, so the base class must have set up the session before
                // this event can be delivered.
                adEvents.loaded(vastProperties);
            }
        });
    }

    public void trackStart(final float videoDurationSeconds, final boolean videoMuted)
    {
        // Only the first call reports; later calls are ignored even if they pass a different
        // duration or mute state.
        if (started.compareAndSet(false, true)) {
            runTracking(StringDecoder.decode(""), new Runnable()
            {
                @Override
                public void run()
                {
                    // Muted maps to volume 0 and unmuted to full volume 1, so trackStart(30, true)
                    // reports start(30, 0).
                    mediaEvents.start(videoDurationSeconds, (videoMuted ? 0.f : 1.f));
                }
            });
        }
    }

    public void trackFirstQuartile()
    {
        if (firstQuartileReached.compareAndSet(false, true)) {
            runTracking(StringDecoder.decode(""), new Runnable()
            {
                @Override
                public void run()
                {
                    mediaEvents.firstQuartile();
                }
            });
        }
    }

    public void trackMidpoint()
    {
        if (midpointReached.compareAndSet(false, true)) {
            runTracking(StringDecoder.decode(""), new Runnable()
            {
                @Override
                public void run()
                {
                    mediaEvents.midpoint();
                }
            });
        }
    }

    public void trackThirdQuartile()
    {
        if (thirdQuartileReached.compareAndSet(false, true)) {
            runTracking(StringDecoder.decode(""), new Runnable()
            {
                @Override
                public void run()
                {
                    mediaEvents.thirdQuartile();
                }
            });
        }
    }

    /**
     * Complete, pause, resume, volume change, skip and click have no flag, so each call reports
     * again.
     */
    public void trackComplete()
    {
        runTracking(StringDecoder.decode(""), new Runnable()
        {
            @Override
            public void run()
            {
                mediaEvents.complete();
            }
        });
    }

    public void trackPause()
    {
        runTracking(StringDecoder.decode(""), new Runnable()
        {
            @Override
            public void run()
            {
                mediaEvents.pause();
            }
        });
    }

    public void trackResume()
    {
        runTracking(StringDecoder.decode(""), new Runnable()
        {
            @Override
            public void run()
            {
                mediaEvents.resume();
            }
        });
    }

    public void trackBufferStart()
    {
        if (bufferStarted.compareAndSet(false, true)) {
            runTracking(StringDecoder.decode(""), new Runnable()
            {
                @Override
                public void run()
                {
                    mediaEvents.bufferStart();
                }
            });
        }
    }

    public void trackBufferFinish()
    {
        // Finish is reported only if a start was reported and not yet finished; a finish with no
        // matching start is dropped.
        if (bufferStarted.compareAndSet(true, false)) {
            runTracking(StringDecoder.decode(""), new Runnable()
            {
                @Override
                public void run()
                {
                    mediaEvents.bufferFinish();
                }
            });
        }
    }

    public void trackVolumeChange(final boolean videoMuted)
    {
        runTracking(StringDecoder.decode(""), new Runnable()
        {
            @Override
            public void run()
            {
                // Uses the same mute-to-volume mapping as trackStart(): muted is 0, unmuted is 1.
                mediaEvents.volumeChange(videoMuted ? 0 : 1);
            }
        });
    }

    public void trackSkip()
    {
        runTracking(StringDecoder.decode(""), new Runnable()
        {
            @Override
            public void run()
            {
                mediaEvents.skipped();
            }
        });
    }

    public void trackClick()
    {
        runTracking(StringDecoder.decode(""), new Runnable()
        {
            @Override
            public void run()
            {
                mediaEvents.adUserInteraction(InteractionType.CLICK);
            }
        });
    }

    @Nullable
    @Override
    public AdSessionConfiguration createAdSessionConfiguration()
    {
        AdSessionConfiguration adSessionConfiguration = null;
        try {
            // Video creative, impression counted when rendering begins, impression and media
            // events both owned by native code, and verification scripts not isolated; a throw is
            // logged and null is returned.
            adSessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(
                    CreativeType.VIDEO, ImpressionType.BEGIN_TO_RENDER, Owner.NATIVE,
                    Owner.NATIVE, false
            );
        } catch (Throwable th) {
            if (Logger.isEnabled()) {
                logger.log(tag,
                        StringDecoder.decode(""), th);
            }
        }

        return adSessionConfiguration;
    }

    @Nullable
    @Override
    public AdSessionContext createAdSessionContext(@Nullable final WebView webView)
    {
        // The loop below dereferences the verification data directly, so this method is only meant
        // for ads that carry it.
        assert vastAd.getVerificationData() != null;
        final List<VerificationScriptResource> verificationScriptResources = new ArrayList<VerificationScriptResource>();
        // Each verification is judged on its own: a rejected one fires its own tracking events
        // with a reason and adds nothing, an accepted one adds one resource per usable URL.
        for (final VastVerification verification : vastAd.getVerificationData().getVerifications()) {
            final List<VastMediaFile> javaScriptResources = verification.getJavaScriptResources();
            // A verification without any JavaScript resources is reported as an error.
            if (javaScriptResources.isEmpty())
            {
                TrackerDispatcher.track(verification.getTrackingEvents(), TrackingReason.ERROR, context);
            }
            else
            {
                // Only resources of the supported type are used
                final List<VastMediaFile> supportedScriptResources = new ArrayList<VastMediaFile>();
                for (final VastMediaFile resource : javaScriptResources) {
                    // The resource name is compared case-insensitively against a fixed expected
                    // type.
                    if (StringDecoder.decode("").equalsIgnoreCase(resource.getName())) {
                        supportedScriptResources.add(resource);
                    }
                }

                // JavaScript was present but none of the supported type, which is reported as not
                // supported rather than as an error.
                if (supportedScriptResources.isEmpty())
                {
                    TrackerDispatcher.track(verification.getTrackingEvents(), TrackingReason.NOT_SUPPORTED, context);
                }
                else
                {
                    final List<URL> scriptUrls = new ArrayList<URL>();
                    for (final VastMediaFile supportedScriptResource : supportedScriptResources) {
                        try {
                            // A URL that fails to parse is logged and skipped; the other URLs of
                            // the same verification are still used.
                            scriptUrls.add(new URL(supportedScriptResource.getUrl()));
                        } catch (final Throwable th) {
                            if (Logger.isEnabled()) {
                                logger.log(tag,
                                        StringDecoder.decode(""), th);
                            }
                        }
                    }

                    // Every supported resource had an unusable URL, so the verification is
                    // reported as an error.
                    if (scriptUrls.isEmpty())
                    {
                        TrackerDispatcher.track(verification.getTrackingEvents(), TrackingReason.ERROR, context);
                    }
                    else
                    {
                        final String verificationParameters = verification.getVerificationParameters();
                        final String vendorKey = verification.getVendorKey();
                        // Verification parameters are only usable together with a vendor key
                        if (StringUtils.isValidString(verificationParameters) && !StringUtils.isValidString(vendorKey))
                        {
                            TrackerDispatcher.track(verification.getTrackingEvents(), TrackingReason.ERROR, context);
                        }
                        else
                        {
                            // The same vendor key and parameters go to every URL; two URLs with
                            // parameters give two resources with parameters.
                            for (final URL scriptUrl : scriptUrls) {
                                VerificationScriptResource verificationScriptResource;
                                if (StringUtils.isValidString(verificationParameters)) {
                                    verificationScriptResource = VerificationScriptResource.createVerificationScriptResourceWithParameters(
                                            vendorKey, scriptUrl, verificationParameters);
                                } else {
                                    // Without parameters the vendor key is not passed on, even
                                    // when one is present.
                                    verificationScriptResource = VerificationScriptResource.createVerificationScriptResourceWithoutParameters(scriptUrl);
                                }
                                verificationScriptResources.add(verificationScriptResource);
                            }
                        }
                    }
                }
            }
        }

        // Filled by OmidManager.activate(); an empty value means the script was not loaded, and no
        // session context can be built.
        final String serviceJs = context.getOmidManager().getScriptContent();
        if (TextUtils.isEmpty(serviceJs)) {
            if (Logger.isEnabled()) {
                logger.error(tag,
                        StringDecoder.decode(""));
            }
            // Verification errors above have already been tracked even though no context is
            // returned.
            return null;
        }
        AdSessionContext adSessionContext = null;
        try {
            // Joins the partner, service script, accepted verification resources and the ad's
            // content URL and custom reference data; a throw is logged and null is returned.
            adSessionContext = AdSessionContext.createNativeAdSessionContext(context.getOmidManager().getPartner(), serviceJs, verificationScriptResources, vastAd.getOpenMeasurementContentUrl(), vastAd.getOpenMeasurementCustomReferenceData());
        } catch (Throwable th) {
            if (Logger.isEnabled()) {
                logger.log(tag,
                        StringDecoder.decode(""), th);
            }
        }

        return adSessionContext;
    }

    @Override
    public void attachSession(final AdSession adSession)
    {
        try {
            // Must succeed before any media track method runs, since all of them call into
            // mediaEvents.
            this.mediaEvents = MediaEvents.createMediaEvents(adSession);
        } catch (Throwable th) {
            if (Logger.isEnabled()) {
                this.logger.log(this.tag,
                        StringDecoder.decode(""), th);
            }
        }
    }
}
