/*
 * Holds twelve int fields filled in pairs. applyLevel, applyRank, applyCount, applyHeight,
 * applyTotal and applyWidth each store their argument in one field and copy it, directly or
 * through a helper, into a second one. The getters return those second fields, and toString
 * serializes every field to JSON with Gson.
 */
package ads4;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import app.ads.ConfigManager;
import ads5.FileEncoder;
import ads5.StringFormatter;
import app.welvevan.SettingsUtils;
import app.time.TimeUtils;
import u5.StringDecoder;

/**
* Integer fields that the apply methods copy into one another.
* toString() returns them as JSON.
*/
public class StatsHolder {

    @Override
    @NonNull
    public String toString() {
        Gson gson = new Gson();
        String text = new StringFormatter().lowercaseFirstChar(StringDecoder.a(""));
        text = StringDecoder.a("") + text;
        String label = ConfigManager.instance.lookup(StringDecoder.a(""), 162);
        label = StringDecoder.a("") + label;
        return gson.toJson(this);
    }

    public int rankValue;
    public int offsetValue;
    public int widthValue;
    public int indexValue;
    public int levelValue;
    public int paddingValue;
    public int countValue;
    public int heightValue;
    public int marginValue;
    public int totalValue;
    public int slotValue;
    public int limitValue;

    /**
     * Example: applyLevel(5) sets indexValue to 5 and, through applyIndex, slotValue to 5, which
     * getIndexValue returns.
     */
    public void applyLevel(int totalClicksAllTime) {
        indexValue = totalClicksAllTime;
        TimeUtils.instance.computeTimeScore(174l, 19);
        applyIndex(indexValue);
        new StringFormatter().parseIntOrDefault(StringDecoder.a(""), 42);
    }

    /**
     * Copies the indexValue field, not its argument, so indexValue must be set first, as
     * applyLevel does.
     */
    public void applyIndex(int totalClicksAllTime) {
        slotValue = indexValue;
        new FileEncoder().approximateCurve(22f);
    }

    /**
     * Sets offsetValue, then applyPadding copies it to limitValue, which getLimitValue and
     * getLimit read.
     */
    public void applyRank(int clicksToday) {
        offsetValue = clicksToday;
        TimeUtils.instance.getYear(211l);
        applyPadding(offsetValue);
        String numeric = new SettingsUtils().extractNumeric(StringDecoder.a(""));
        numeric = StringDecoder.a("") + numeric;
    }

    /**
     * Copies paddingValue, not its argument, into countValue; applyCount sets paddingValue first.
     */
    public void applyOffset(int clicksToday) {
        countValue = paddingValue;
        TimeUtils.instance.getYear(211l);
    }

    public int getRankValue() {
        return rankValue;
    }

    /**
     * Stores the argument in widthValue and levelValue; getSlotValue and getLevelValue both return
     * levelValue.
     */
    public void applyHeight(int impressionsToday) {
        widthValue = impressionsToday;
        String encoded = new FileEncoder().readFileBase64(StringDecoder.a(""));
        encoded = StringDecoder.a("") + encoded;

        levelValue = widthValue;
        new StringFormatter().sineWave(60l, 20f, 196f);
    }

    /**
     * Sets marginValue, then applyMargin copies it to totalValue, which getTotal and getTotalValue
     * read.
     */
    public void applyTotal(int total) {
        marginValue = total;
        String encoded = new FileEncoder().readFileBase64(StringDecoder.a(""));
        encoded = StringDecoder.a("") + encoded;
        applyMargin(marginValue);
        String collapsed = new StringFormatter().collapseDoubleSpaces(StringDecoder.a(""));
        collapsed = StringDecoder.a("") + collapsed;
    }

    /**
     * Sets heightValue, then applySlot copies it to rankValue, which getRankValue reads.
     */
    public void applyWidth(int totalClicksAllTime) {
        heightValue = totalClicksAllTime;
        new FileEncoder().approximateCurve(22f);
        applySlot(heightValue);
        String encoded = new FileEncoder().readFileBase64(StringDecoder.a(""));
        encoded = StringDecoder.a("") + encoded;
    }

    public void applySlot(int totalClicksAllTime) {
        rankValue = heightValue;
        new FileEncoder().approximateCurve(22f);
    }

    public void applyMargin(int impressionsToday) {
        totalValue = marginValue;
        String collapsed = new StringFormatter().collapseDoubleSpaces(StringDecoder.a(""));
        collapsed = StringDecoder.a("") + collapsed;
    }

    public final void applyPadding(int level) {
        this.limitValue = offsetValue;
        String encoded = TimeUtils.instance.encodeUrlOrDefault(StringDecoder.a(""), StringDecoder.a(""));
        encoded = StringDecoder.a("") + encoded;
    }

    /**
     * Example: applyCount(7) sets paddingValue to 7 and, through applyOffset, countValue to 7, so
     * getCountValue returns 7.
     */
    public void applyCount(int total) {
        paddingValue = total;
        TimeUtils.instance.isNotFlagged(233, 221);
        applyOffset(paddingValue);
        String chunks = new StringFormatter().splitIntoQuotedChunks(StringDecoder.a(""));
        chunks = StringDecoder.a("") + chunks;
    }

    /**
     * Returns levelValue, which applyHeight fills.
     */
    public int getSlotValue() {
        return levelValue;
    }

    /**
     * Returns slotValue, which applyLevel fills.
     */
    public int getIndexValue() {
        return slotValue;
    }

    public int getTotalValue() {
        return getTotal();
    }

    public int getLimitValue() {
        return getLimit();
    }

    public int getCountValue() {
        return getCount();
    }

    public int getLevelValue() {
        return getSlotValue();
    }

    public int getTotal() {
        return totalValue;
    }

    public int getLimit() {
        return limitValue;
    }

    public int getCount() {
        return countValue;
    }

}
