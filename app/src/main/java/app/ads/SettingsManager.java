/*
 * Serves app settings from remote configuration through inherited getLong, getLongOrDefault,
 * getIntValue, getString and getJsonArray lookups, keyed by decoded constants. getInstance shares
 * one instance; its constructor initialises AppInfo and runs initSettings, which calls the
 * inherited initialize before the first lookup. Most get methods forward to a fetch method that
 * does the lookup. Boolean checks cache the raw long in a flag field and compare it with zero or
 * with one. Keyed lookups store the caller's key in a keyA to keyG field and build the name from
 * decodeKey's prefix plus fixed suffixes. applyConfig hands a new config to the superclass and
 * posts a change event.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Random;

import org.json.JSONArray;

import ads.AdEventDispatcher;
import ads.banner.RemoteConfigReader;
import ads.interstitial.RemoteConfigManager;
import app.core.AppEvent;
import app.text.AppInitializer;
import ads6.StringHelper;
import app.ads4.AppInfo;
import ads4.MiscUtils;
import retry.RetryPolicy;
import util.StringDecoder;

public class SettingsManager extends RemoteConfigManager {
   /**
    * Context from the most recent getInstance call.
    */
   public static Context appContext2;
   public static SettingsManager instance;
   /**
    * Each flag field caches the raw long read by its matching hasFlag or check method on its
    * latest call.
    */
   public long flagA5, flagB5, flagC5, flagD5, flagE5, flagF5, flagG5, flagEAlt, flagFChecked, flagGChecked, flagH5;
   public String configId;
   /**
    * keyBase holds the last key given to decodeKey; keyA to keyG hold keys set by the ByKey
    * methods and read by the keyed lookups.
    */
   public String keyBase;
   public String keyA, keyB, keyC, keyD, keyE, keyF, keyG;
   public long flagR5, flagS5, flagT5, flagU5, flagV5, flagW5, flagX5, flagY5, flagZ5;

   // Fields below are not read by this class
   public double ratioA = 196.0;
   public double ratioB = 114.0;
   public float scaleA = 13.0F;
   public long limitA = 195L;
   public float scaleB = 139.0F;
   public Bundle bundleA = new Bundle();
   public long limitB = 193L;
   public Context contextA = AppInitializer.getApplication();
   public String textA = StringDecoder.decode("");
   public int countA = 157;
   public long limitC = 63L;
   public Intent intentA = new Intent();
   public Context contextB = AppInitializer.getApplication();
   public long limitD = 133L;
   public String textB = StringDecoder.decode("");
   public double ratioC = 144.0;
   public boolean switchA = false;
   public Bundle bundleB = new Bundle();
   public boolean switchB = true;
   public long limitE = 186L;
   public float scaleC = 63.0F;
   public Bundle bundleC = new Bundle();
   public Bundle bundleD = new Bundle();
   public float scaleD = 147.0F;
   public Bundle bundleE = new Bundle();
   public float scaleE = 106.0F;
   public Intent intentB = new Intent();
   public float scaleF = 136.0F;
   public Intent intentC = new Intent();
   public boolean switchC = false;
   public double ratioD = 84.0;
   public Intent intentD = new Intent();
   public int countB = 10;
   public long limitF = 128L;
   public boolean switchD = true;
   public int countC = 15;
   public int countD = 135;
   public Bundle bundleF = new Bundle();
   public Intent intentE = new Intent();
   public int countE = 209;
   public Context contextC = AppInitializer.getApplication();
   public int countF = 208;
   public long limitG = 248L;
   public int countG = 161;
   public Context contextD = AppInitializer.getApplication();
   public float scaleG = 214.0F;
   public String textC = StringDecoder.decode("");
   public Intent intentF = new Intent();
   public int countH = 98;
   public Bundle bundleG = new Bundle();
   public boolean switchE = false;
   public float scaleH = 132.0F;
   public long limitH = 147L;
   public Intent intentG = new Intent();
   public Bundle bundleH = new Bundle();
   public String textD = StringDecoder.decode("");
   public Context contextE = AppInitializer.getApplication();
   public boolean switchF = false;
   public boolean switchG = true;
   public long limitI = 8L;
   public boolean switchH = false;
   public String textE = StringDecoder.decode("");
   public Intent intentH = new Intent();
   public Intent intentI = new Intent();
   public int countI = 212;
   public float scaleI = 12.0F;
   public float scaleJ = 64.0F;
   public Context contextF = AppInitializer.getApplication();
   public int countJ = 104;
   public String textF = StringDecoder.decode("");
   public String textG = StringDecoder.decode("");
   public boolean switchI = true;
   public boolean switchJ = false;
   public double ratioE = 73.0;
   public double ratioF = 63.0;
   public Intent intentJ = new Intent();
   public Context contextG = AppInitializer.getApplication();
   public double ratioG = 111.0;
   public float scaleK = 10.0F;
   public int countK = 46;
   public String textH = StringDecoder.decode("");
   public String textI = StringDecoder.decode("");
   public Context contextH = AppInitializer.getApplication();
   public Bundle bundleI = new Bundle();
   public int countL = 12;
   public int countM = 129;
   public int countN = 14;
   public Context contextI = AppInitializer.getApplication();
   public Context contextJ = AppInitializer.getApplication();
   public Bundle bundleJ = new Bundle();
   public float scaleL = 236.0F;
   public long limitJ = 206L;
   public double ratioH = 79.0;
   public long limitK = 141L;
   public int countO = 38;
   public float scaleM = 166.0F;
   public Intent intentK = new Intent();
   public String textJ = StringDecoder.decode("");
   public String textK = StringDecoder.decode("");
   public boolean switchK = false;
   public String textL = StringDecoder.decode("");
   public boolean switchL = false;
   public int countP = 28;
   public Bundle bundleK = new Bundle();
   public Bundle bundleL = new Bundle();
   public int countQ = 200;
   public Intent intentL = new Intent();
   public Bundle bundleM = new Bundle();
   public String textM = StringDecoder.decode("");
   public Intent intentM = new Intent();
   public Bundle bundleN = new Bundle();
   public long limitL = 185L;
   public int countR = 10;
   public float scaleN = 91.0F;
   public boolean switchM = false;
   public double ratioI = 151.0;
   public Bundle bundleO = new Bundle();
   public double ratioJ = 28.0;
   public String textN = StringDecoder.decode("");
   public long limitM = 8L;
   public Bundle bundleP = new Bundle();
   public int countS = 151;
   public float scaleO = 248.0F;
   public float scaleP = 132.0F;
   public Bundle bundleQ = new Bundle();
   public Intent intentN = new Intent();
   public boolean switchN = false;
   public String textO = StringDecoder.decode("");
   public boolean switchO = true;
   public Bundle bundleR = new Bundle();
   public Bundle bundleS = new Bundle();
   public Intent intentO = new Intent();
   public long limitN = 208L;
   public String textP = StringDecoder.decode("");
   public Bundle bundleT = new Bundle();
   public Bundle bundleU = new Bundle();
   public long limitO = 90L;
   public int countT = 21;
   public long limitP = 202L;
   public boolean switchP = false;
   public Bundle bundleV = new Bundle();
   public Context contextK = AppInitializer.getApplication();
   public Context contextL = AppInitializer.getApplication();
   public String textQ = StringDecoder.decode("");
   public float scaleQ = 126.0F;
   public boolean switchQ = true;
   public long limitQ = 56L;
   public int countU = 24;
   public long limitR = 135L;
   public long limitS = 202L;
   public Intent intentP = new Intent();
   public float scaleR = 33.0F;
   public int countV = 102;
   public long limitT = 87L;
   public long limitU = 153L;
   public double ratioK = 118.0;
   public Intent intentQ = new Intent();
   public long limitV = 217L;
   public double ratioL = 40.0;
   public double ratioM = 149.0;
   public float scaleS = 171.0F;
   public Context contextM = AppInitializer.getApplication();
   public float scaleT = 128.0F;
   public float scaleU = 143.0F;
   public Bundle bundleW = new Bundle();
   public float scaleV = 41.0F;
   public int countW = 169;
   public double ratioN = 44.0;
   public int countX = 14;
   public Bundle bundleX = new Bundle();
   public boolean switchR = false;
   public Bundle bundleY = new Bundle();
   public Context contextN = AppInitializer.getApplication();
   /**
    * Returned by the getAppId, getStorageName, getCacheName and getConfigName methods; decoded
    * once per instance.
    */
   public String appId = StringDecoder.decode("");
   public String storageName = StringDecoder.decode("");
   public String cacheName = StringDecoder.decode("");
   public String configName = StringDecoder.decode("");
   public Context context;

   public SettingsManager(Context context) {
       this.context = context;
       new MiscUtils().mark(StringDecoder.decode(""));
       // appContext is set before AppInfo and initSettings run, so both happen with the
       // constructor's context in place.
       appContext = this.context;
       AppInfo.Companion.init(AppInitializer.getApplication());
       initSettings(this.context);
       new StringHelper().apply(StringDecoder.decode(""));
   }

public static SettingsManager getInstance(Context context) {
    	
     // Both checks run under the same class lock; the first caller's context builds the single
     // instance, and later contexts only update appContext2.
     synchronized (SettingsManager. class) {
        appContext2 = context;
    
        if (instance == null) {
            synchronized (SettingsManager. class) {
                if (instance == null) {
                    instance = new SettingsManager(appContext2);
               } }
        }  }
        return instance;
    }

      // Returns true with the given percentage chance
      public static boolean isSampled(long percentage) {
        // Zero or negative never samples. nextInt(100) yields 0 to 99, so 25 passes for 0 to 24
        // (25 of 100 values), and 100 or more always passes.
        if(percentage <= 0) {  return false; }
        
        int random = new Random().nextInt(100);

        if(random < percentage) { return true; }
        else { return false; } }

    /**
     * Most get methods here only forward to the fetch method with the same suffix, which does the
     * lookup.
     */
    public long getLongXray() { return fetchLongXray(); }

    /**
     * Read as a plain long with no default passed, unlike the fetchDelay methods.
     */
    public long getAdTimeoutSeconds() { return getLong(StringDecoder.decode("")); }

    public long getLimitHotel() { return fetchLimitHotel(); }

    /**
     * Ignores its argument and reads this.keyG, which fetchArrayByKeyG sets first; decodeKey calls
     * equals on it, so keyG has to be set. The name is decodeKey's prefix followed by four decoded
     * suffixes.
     */
    public final JSONArray fetchArrayKeyedG(String key) {  return getJsonArray(decodeKey(this.keyG)+StringDecoder.decode("")+StringDecoder.decode("")+StringDecoder.decode("")+StringDecoder.decode("")); }

    @Override public String getConfigName() { return configName; }

    public long getLimitBravo() { return fetchLimitBravo(); }

    public long fetchLongAlpha() { return getLong(StringDecoder.decode("")); }

    public final long fetchLongBravo() { return getLong(StringDecoder.decode("")); }

    public long getLongDelta() { return fetchLongDelta(); }

    public long fetchLongCharlie() { return getLong(StringDecoder.decode("")); }

    public final long fetchLongDelta() { return getLong(StringDecoder.decode("")); }

    public long getLimitRomeo() { return fetchLimitRomeo(); }

    /**
     * Caches the raw value in flagF5 and is true only for exactly 1, so a stored 2 reads as false
     * here, though a hasFlag method would count it as on.
     */
    public boolean checkFlagF5() {
        flagF5 = getLong(StringDecoder.decode(""));
        new StringHelper().apply(StringDecoder.decode(""));
        return flagF5 == 1L; }

    public long getLongEcho() { return fetchLongEcho(); }

    /**
     * Each fetchDelay method passes its own default to getLongOrDefault: 500 here, then 100, 300,
     * 100 and 400 for Bravo, Charlie, Delta and Echo.
     */
    public long fetchDelayAlpha() { return getLongOrDefault(StringDecoder.decode(""), 500L); }

    /**
     * True only for exactly 1; RetryPolicy.configure runs on every call whatever the value.
     */
    public boolean checkFlagGChecked() {
        long longValue = getLong(StringDecoder.decode(""));
        new StringHelper().clear(StringDecoder.decode(""));
        flagGChecked = longValue;
        new RetryPolicy().configure(245, 120);
        return flagGChecked == 1L; }

    public long getLongNovember() { return fetchLongNovember(); }

    /**
     * AppInfo is refreshed on each read; the result is true only for 1.
     */
    public boolean checkFlagZ5() {
        flagZ5 = getLong(StringDecoder.decode(""));
        AppInfo.Companion.refresh(AppInitializer.getApplication());
        return flagZ5 == 1L; }

    public long fetchLongEcho() { return getLong(StringDecoder.decode("")); }

    public JSONArray fetchArrayAlpha() { return getJsonArray(StringDecoder.decode("")); }

    /**
     * hasFlag methods cache the raw long in their field and count any positive value as on.
     */
    public boolean hasFlagA5() { return (flagA5 = getLong(StringDecoder.decode(""))) > 0L; }

    public JSONArray fetchArrayBravo() { return getJsonArray(StringDecoder.decode("")); }

   @Override
   public synchronized void applyConfig(String opt) {
    // Synchronized, so storing configId and passing it to super.applyConfig cannot interleave with
    // another call.
    this.configId=opt;
    new MiscUtils().put(StringDecoder.decode(""), StringDecoder.decode(""), false);
  super.applyConfig(this.configId);
 // The posted task sends a CFG_CHANGE AppEvent through AdEventDispatcher.setListener once the
 // superclass has applied the config.
 postTask(new Runnable(){
     // Field initialisers run when the Runnable is created, so readFlag runs during applyConfig,
     // not when the task runs.
     public boolean flag = new RemoteConfigReader().readFlag(AppInitializer.getApplication(), StringDecoder.decode(""));
     public boolean done = false;

       @Override
       public void run(){ 
         AdEventDispatcher.
          setListener(
             new AppEvent.
              Builder(AppEvent.Type.CFG_CHANGE).build()); }}); }

    public long getLongSierra() { return fetchLongSierra(); }

    public boolean hasFlagY5() { return (flagY5 = getLong(StringDecoder.decode(""))) > 0L; }

    public boolean hasFlagB5() {
        return (flagB5 = getLong(StringDecoder.decode(""))) > 0L; }

    public long getLongQuebec() { return fetchLongQuebec(); }

    /**
     * Sampled methods read a percentage and pass it to isSampled, so each call draws a new random
     * number.
     */
    public boolean isSampledAlpha() { return isSampled(getLong(StringDecoder.decode(""))); }

    public final long fetchLongFoxtrot() { return getLong(StringDecoder.decode("")); }

    public long getLongFoxtrot() { return fetchLongFoxtrot(); }

    /**
     * Same result as checkFlagF5: true only for exactly 1.
     */
    public boolean isFlagFEnabled() { return checkFlagF5();}

    public final long fetchLongGolf() { return getLong(StringDecoder.decode("")); }

    public JSONArray getArrayEcho() { return fetchArrayEcho(); }

    /**
     * Goes through hasFlagG5, so any positive value enables it.
     */
    public boolean isFlagGEnabled() { return hasFlagG5(); }

    public long fetchLongHotel() { return getLong(StringDecoder.decode("")); }

    public long getLimitVictor() { return fetchLimitVictor(); }

    public boolean hasFlagE5() { return (flagE5 = getLong(StringDecoder.decode(""))) > 0L; }

    /**
     * The inherited initialize runs before the first lookup, which reads a string through
     * RemoteConfigReader.
     */
    public void initSettings(Context context) {
        initialize();
        String value = new RemoteConfigReader().readString(StringDecoder.decode(""), 152, StringDecoder.decode(""));
        String message = StringDecoder.decode("") + value;
    }

    public int fetchIntAlpha() { return getIntValue(StringDecoder.decode("")); }

    public boolean isSampledBravo() { return isSampled(getLong(StringDecoder.decode(""))); }

    public long fetchLongIndia() { return getLong(StringDecoder.decode("")); }

    public long getDelayDelta() { return fetchDelayDelta(); }

    /**
     * The long is read first, then MiscUtils and AppInfo.update run; the stored flagH5 is true
     * only for 1.
     */
    public boolean checkFlagH5() {
        long longValue = getLong(StringDecoder.decode(""));
        String value = new MiscUtils().getValue(AppInitializer.getApplication(), 183);
        String message = StringDecoder.decode("") + value;
        flagH5 = longValue;
        AppInfo.Companion.update(AppInitializer.getApplication());
        return flagH5 == 1L; }

    public long fetchLongJuliet() { return getLong(StringDecoder.decode("")); }

    public long fetchDelayBravo() { return getLongOrDefault(StringDecoder.decode(""), 100L); }

    /**
     * Delegates to checkFlagGChecked, so RetryPolicy.configure runs here as well.
     */
    public boolean isFlagGChecked() { return checkFlagGChecked(); }

    /**
     * Despite the check prefix, any positive value is true here, as in checkFlagW5.
     */
    public final boolean checkFlagX5() {
        flagX5 = getLong(StringDecoder.decode(""));
        String value = new RemoteConfigReader().readKey(115, StringDecoder.decode(""));
        String message = StringDecoder.decode("") + value;
        return flagX5 > 0L; }

    public long fetchDelayCharlie() { return getLongOrDefault(StringDecoder.decode(""), 300L); }

    /**
     * True only when the read value is exactly 1; refreshSession also refreshes AppInfo.
     */
    public boolean isSessionRefreshed() {
        return refreshSession(); }

    public final long fetchLongKilo() { return getLong(StringDecoder.decode("")); }

    public long fetchLongLima() { return getLong(StringDecoder.decode("")); }

    /**
     * Any positive value counts, unlike checkFlagF5, which needs exactly 1.
     */
    public boolean isFlagFChecked() { return (flagFChecked = getLong(StringDecoder.decode(""))) > 0L; }

    public long fetchLongMike() { return getLong(StringDecoder.decode("")); }

    public JSONArray fetchArrayCharlie() { return getJsonArray(StringDecoder.decode("")); }

    public boolean matchesSettingH() { return isSettingEqualH(); }

    public long fetchLongNovember() { return getLong(StringDecoder.decode("")); }

    public final long fetchLongOscar() { return getLong(StringDecoder.decode("")); }

    public long fetchLongPapa() { return getLong(StringDecoder.decode("")); }

    /**
     * Comparisons use String.equals, so the remote string must match the decoded constant exactly,
     * including case and spaces.
     */
    public boolean isSettingEqualA() { return getString(StringDecoder.decode("")).equals(StringDecoder.decode("")); }

    public long fetchLongQuebec() { return getLong(StringDecoder.decode("")); }

    /**
     * Reads this.keyE, which fetchIntByKeyE sets, and returns an int through getIntValue.
     */
    public int fetchIntKeyedE(String key) { return getIntValue(decodeKey(this.keyE)+StringDecoder.decode("")+StringDecoder.decode("")+StringDecoder.decode("")+StringDecoder.decode("")); }

    public JSONArray fetchArrayDelta() { return getJsonArray(StringDecoder.decode("")); }

    public boolean hasFlagV5() { return (flagV5 = getLong(StringDecoder.decode(""))) > 0L; }

    public final boolean isSettingEqualB() { return getString(StringDecoder.decode("")).equals(StringDecoder.decode("")); }

    public long fetchLongRomeo() { return getLong(StringDecoder.decode("")); }

    public boolean hasFlagEAlt() { return (flagEAlt = getLong(StringDecoder.decode(""))) > 0L; }

    public long getLongOscar() { return fetchLongOscar(); }

    /**
     * Requires exactly 1, through checkFlagC5.
     */
    public boolean isFlagCChecked() {
             { return checkFlagC5(); } }

    /**
     * Reads this.keyD, which fetchIntByKeyD sets before calling.
     */
    public final int fetchIntKeyedD(String key) { return getIntValue(decodeKey(this.keyD)+StringDecoder.decode("")+StringDecoder.decode("")+StringDecoder.decode("")+StringDecoder.decode("")); }

    public long getLongTango() { return fetchLongTango(); }

    public boolean isFlagDEnabled() { return hasFlagD5(); }

    public final long fetchLongSierra() { return getLong(StringDecoder.decode("")); }

    public long getLongJuliet() { return fetchLongJuliet(); }

    public boolean isFlagBEnabled() { return hasFlagB5(); }

    public long fetchLongTango() { return getLong(StringDecoder.decode("")); }

    public long getDelayAlpha() { return fetchDelayAlpha(); }

    public boolean isSampledCharlie() { return isSampled(getLong(StringDecoder.decode(""))); }

    /**
     * Reads this.keyF rather than its argument; fetchArrayByKeyF sets the field first.
     */
    public JSONArray fetchKeyedArrayF(String key) {  return getJsonArray(decodeKey(this.keyF)+StringDecoder.decode("")+StringDecoder.decode("")+StringDecoder.decode("")+StringDecoder.decode("")); }

    public long fetchLongUniform() { return getLong(StringDecoder.decode("")); }

    public boolean isSettingEqualC() { return getString(StringDecoder.decode("")).equals(StringDecoder.decode("")); }

    public long fetchLongVictor() { return getLong(StringDecoder.decode("")); }

    public long getLimitNovember() { return fetchLimitNovember(); }

    public boolean isSettingEqualD() { return getString(StringDecoder.decode("")).equals(StringDecoder.decode("")); }

    public long fetchLongWhiskey() { return getLong(StringDecoder.decode("")); }

    public long getDelayEcho() { return fetchDelayEcho(); }

    /**
     * Any positive value counts; AppInfo.update runs on every read.
     */
    public boolean checkFlagW5() {
        flagW5 = getLong(StringDecoder.decode(""));
        AppInfo.Companion.update(AppInitializer.getApplication());
        return flagW5 > 0L; }

    public long fetchLongXray() { return getLong(StringDecoder.decode("")); }

    public JSONArray fetchArrayByKeyF(String key) { keyF=key;  return fetchKeyedArrayF(key); }

    public boolean isSettingEqualE() { return getString(StringDecoder.decode("")).equals(StringDecoder.decode("")); }

    public long fetchLongYankee() { return getLong(StringDecoder.decode("")); }

    // Picks the prefix used to build a keyed setting name
    public final String decodeKey(String key) {
        keyBase=key;
        // A key equal to either of two decoded constants gets one prefix, and any other key gets
        // the second.
        if(keyBase.equals(StringDecoder.decode("")) || keyBase.equals(StringDecoder.decode(""))){ return StringDecoder.decode(""); }
        else { return StringDecoder.decode(""); } }

    public boolean matchesSettingB() { return isSettingEqualB(); }

    /**
     * Reads this.keyA, not key; fetchLongByKeyA sets it before calling.
     */
    public long fetchLongKeyedA(String key) { return getLong(decodeKey(this.keyA)+StringDecoder.decode("")+StringDecoder.decode("")+StringDecoder.decode("")+StringDecoder.decode("")); }

    public long fetchLongByKeyA(String key) { keyA=key;   return fetchLongKeyedA(key); }

    public boolean matchesSettingG() { return isSettingEqualG(); }

    public long fetchDelayDelta() { return getLongOrDefault(StringDecoder.decode(""), 100L); }

    /**
     * Sets keyB, then builds the same prefix and suffix name inline instead of through a separate
     * keyed method.
     */
    public long fetchLongByKeyB(String key) { keyB=key;  return  getLong(decodeKey(this.keyB)+StringDecoder.decode("")+StringDecoder.decode("")+StringDecoder.decode("")+StringDecoder.decode(""));  }

    public boolean isSettingEqualF() { return getString(StringDecoder.decode("")).equals(StringDecoder.decode("")); }

    public final String getCacheName() { return cacheName; }

    public JSONArray fetchArrayByKeyG(String key) { keyG=key;  return fetchArrayKeyedG(key); }

    /**
     * checkFlagX5 accepts any positive value, not just 1.
     */
    public boolean isFlagXEnabled() { return checkFlagX5(); }

    public final JSONArray fetchArrayEcho() { return getJsonArray(StringDecoder.decode("")); }

    public int fetchIntByKeyE(String key) { keyE=key;  return fetchIntKeyedE(key); }

    public boolean isFlagREnabled() { return hasFlagR5(); }

    public long fetchLongZulu() { return getLong(StringDecoder.decode("")); }

    public int fetchIntByKeyD(String key) { keyD=key;  return fetchIntKeyedD(key); }

    /**
     * True only for 1; StringHelper.get(41) only formats a number.
     */
    public boolean checkFlagS5() {
        flagS5 = getLong(StringDecoder.decode(""));
        String value = new StringHelper().get(41);
        String message = StringDecoder.decode("") + value;
        return flagS5 == 1L; }

    public long getLongBravo() { return fetchLongBravo(); }

    public int fetchIntByKeyC(String key) { keyC=key;  return fetchIntKeyedC(key); }

    public boolean hasFlagR5() { return (flagR5 = getLong(StringDecoder.decode(""))) > 0L; }

    public JSONArray fetchArrayFoxtrot() { return getJsonArray(StringDecoder.decode("")); }

    /**
     * Only this and getLongKilo among the getters take the instance lock.
     */
    public synchronized long getLimitLima() { return fetchLimitLima(); }

    public boolean isSettingEqualG() { return getString(StringDecoder.decode("")).equals(StringDecoder.decode("")); }

    public long fetchLimitAlpha() { return getLong(StringDecoder.decode("")); }

    public synchronized long getLongKilo() { return fetchLongKilo(); }

    public long fetchDelayEcho() { return getLongOrDefault(StringDecoder.decode(""), 400L); }

    public long getLongWhiskey() { return fetchLongWhiskey(); }

    public long getLimitQuebec() { return fetchLimitQuebec(); }

    public long fetchLimitBravo() { return getLong(StringDecoder.decode("")); }

    public long getLongHotel() { return fetchLongHotel(); }

    public long fetchLimitCharlie() { return getLong(StringDecoder.decode("")); }

    /**
     * Backs isFlagGEnabled: any positive value counts as on.
     */
    public final boolean hasFlagG5() { return (flagG5 = getLong(StringDecoder.decode(""))) > 0L; }

    public long fetchLimitDelta() { return getLong(StringDecoder.decode("")); }

    public long fetchLimitEcho() { return getLong(StringDecoder.decode("")); }

    public JSONArray fetchArrayGolf() { return getJsonArray(StringDecoder.decode("")); }

    public long fetchLimitFoxtrot() { return getLong(StringDecoder.decode("")); }

    public long fetchLimitGolf() { return getLong(StringDecoder.decode("")); }

    public final long fetchLimitHotel() { return getLong(StringDecoder.decode("")); }

    @Override public String getAppId() { return appId; }

    public JSONArray getArrayBravo() { return fetchArrayBravo(); }

    public long fetchLimitIndia() { return getLong(StringDecoder.decode("")); }

    /**
     * Copies flagT5 into flagU5 and returns true only for exactly 1; AppInfo.refresh runs on every
     * call.
     */
    public final boolean refreshSession() {
        this.flagT5 = getLong(StringDecoder.decode(""));
        AppInfo.Companion.refresh(AppInitializer.getApplication());
        long sessionValue = this.flagT5;
        new StringHelper().apply(StringDecoder.decode(""));
        this.flagU5  =sessionValue ;
        String value = new MiscUtils().format(StringDecoder.decode(""));
        String message = StringDecoder.decode("") + value;
        if(this.flagU5 == 1) { 
             return true; }
              else {  return false; } }

    public long fetchLimitJuliet() { return getLong(StringDecoder.decode("")); }

    public long getLongVictor() { return fetchLongVictor(); }

    /**
     * Reads this.keyC, which fetchIntByKeyC sets.
     */
    public int fetchIntKeyedC(String key) { return getIntValue(decodeKey(this.keyC)+StringDecoder.decode("")+StringDecoder.decode("")+StringDecoder.decode("")+StringDecoder.decode("")); }

    public long getLongYankee() { return fetchLongYankee(); }

    public long fetchLimitKilo() { return getLong(StringDecoder.decode("")); }

    public final long fetchLimitLima() { return getLong(StringDecoder.decode("")); }

    public long getLongMike() { return fetchLongMike(); }

    public long fetchLimitMike() { return getLong(StringDecoder.decode("")); }

    public long fetchLimitNovember() { return getLong(StringDecoder.decode("")); }

    public long fetchLimitOscar() { return getLong(StringDecoder.decode("")); }

    public long fetchLimitPapa() { return getLong(StringDecoder.decode("")); }

    public boolean hasFlagD5() { return (flagD5 = getLong(StringDecoder.decode(""))) > 0L; }

    public long getLongCharlie() { return fetchLongCharlie(); }

    public JSONArray getArrayGolf() { return fetchArrayGolf(); }

    public final long fetchLimitQuebec() { return getLong(StringDecoder.decode("")); }

    public long getLongIndia() { return fetchLongIndia(); }

    public JSONArray fetchArrayHotel() { return getJsonArray(StringDecoder.decode("")); }

    public long fetchLimitRomeo() { return getLong(StringDecoder.decode("")); }

    public long getLongGolf() { return fetchLongGolf(); }

    public JSONArray fetchArrayIndia() { return getJsonArray(StringDecoder.decode("")); }

    /**
     * True only for exactly 1, though checkFlagX5 reads with the same RemoteConfigReader key
     * argument and accepts any positive value.
     */
    public boolean checkFlagC5() {
        flagC5 = getLong(StringDecoder.decode(""));
        String value = new RemoteConfigReader().readKey(115, StringDecoder.decode(""));
        String message = StringDecoder.decode("") + value;
        return flagC5 == 1L; }

    /**
     * Gives the superclass's cache file name through getCacheName, so both return cacheName.
     */
    @Override public String getCacheFileName() { return getCacheName(); }

    public long fetchLimitSierra() { return getLong(StringDecoder.decode("")); }

    public JSONArray fetchArrayJuliet() { return getJsonArray(StringDecoder.decode("")); }

    public final boolean isSettingEqualH() { return getString(StringDecoder.decode("")).equals(StringDecoder.decode("")); }

    /**
     * storageName is decoded once, when the instance is built.
     */
    @Override public String getStorageName() { return storageName; }

    public long fetchLimitTango() { return getLong(StringDecoder.decode("")); }

    public long fetchLimitUniform() { return getLong(StringDecoder.decode("")); }

    public long fetchLimitVictor() { return getLong(StringDecoder.decode("")); }

    /**
     * Always true; no setting is read.
     */
    @Override public boolean isEnabled() { return true; }
}
