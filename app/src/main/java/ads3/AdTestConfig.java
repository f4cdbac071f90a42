/*
 * Holds global test switches that, when a network flag is set, swap a caller's ad entry for a
 * fixed test entry and cut the caller's network list down to that one network. The flags are plain
 * static fields read without synchronization. Their values matter only until the next
 * applyTestMode or reset call, which clears them all.
 */
package ads3;

import com.facebook.ads.AdSettings;

import java.util.List;

import ads6.AdNetwork;
import app.ads4.AdRotationManager;
import support.StringDecoder;

/**
 * Test switches that force a single ad network and test ad entries.
 */
public class AdTestConfig {


    public static boolean useMoPub = false;

    
    public static boolean useMax = false;

    
    public static boolean useFacebook = false;


    public static boolean testFlag = false;

    
    public static boolean showTestAds = false;

    
    public static boolean logAdEvents = false;

    public static boolean useTestIds = false;

    
    public static boolean bypassAdLoad = false;


    public static boolean debugOverlay = false;



    /**
     * Returns a new entry with an empty first argument when the flag is set; otherwise the
     * caller's entry comes back unchanged, even if it is null.
     */
    public static AdRotationManager.AdEntry useMoPubTestAd(AdRotationManager.AdEntry defaultAd) {
        if (useMoPub) {
            return new AdRotationManager.AdEntry("", StringDecoder.decode("dFtT"));
        }
        return defaultAd;
    }

    
    public static AdRotationManager.AdEntry useMaxTestAd(AdRotationManager.AdEntry defaultAd) {
        if (useMax) {
            return new AdRotationManager.AdEntry("", StringDecoder.decode("dFtT"));
        }
        return defaultAd;
    }


    public static AdRotationManager.AdEntry useFacebookTestAd(AdRotationManager.AdEntry defaultAd) {
        if (useFacebook) {
            return new AdRotationManager.AdEntry("", StringDecoder.decode("dFtT"));
        }
        return defaultAd;
    }


    /**
     * Edits the given list in place and returns that same list, so the argument must be mutable
     * whenever a flag is set. The first set flag in the order checked wins: with two flags set,
     * the list holds only the first one's network.
     */
    public static List<AdNetwork> selectAdNetwork(List<AdNetwork> defaultNetworks) {
        if (useMoPub) {
            defaultNetworks.clear();
            defaultNetworks.add(AdNetwork.MOPUB);
        } else if (useMax) {
            defaultNetworks.clear();
            defaultNetworks.add(AdNetwork.MAX);
        } else if (useFacebook) {
            defaultNetworks.clear();
            defaultNetworks.add(AdNetwork.FACEBOOK);
        }
        return defaultNetworks;
    }

    /**
     * Registers a test device when a network is forced, then clears all switches.
     */
    public static void applyTestMode() {


        if (useMoPub || useMax || useFacebook) {
            showTestAds = false;
            useTestIds = true;
            bypassAdLoad = true;
            AdSettings.addTestDevice("");
        }

        // These run whatever the branch above did, so after the call every switch is false and the
        // other methods return their defaults.
        useMoPub = false;
        useMax = false;
        useFacebook = false;

        showTestAds = false;
        logAdEvents = false;
        useTestIds = false;
        bypassAdLoad = false;
        debugOverlay = false;


    }

    public static void reset() {
        applyTestMode();
    }
}
