/*
 * Builds and sends a settings request and applies the reply. run takes query parameters from
 * i_2.e(sdk), fills a JSON body with two device maps and, if a flag allows, collected stats, and
 * may fold the query into the body; sendRequest then builds a c_2 request and submits an x_2
 * callback task through sdk.G(). On success, handleResponse calls applySettings, which reads the
 * first object of an array in the response, stores three settings, passes the entry to two i_2
 * helpers, logs when the reported SDK version differs from AppLovinSdk.VERSION, and finally calls
 * sdk.J().b(). On failure only the error code is passed on, to i_2.a.
 */
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.p_2;
import com.applovin.impl.sdk.q_2;
import com.applovin.impl.sdk.y_2;
import com.applovin.impl.sdk.c.b_2;
import com.applovin.impl.sdk.tracking.g;
import com.applovin.impl.sdk.task.x_2;
import com.applovin.impl.sdk.network.c_2;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.i_2;
import com.applovin.impl.sdk.utils.r_2;
import com.applovin.impl.sdk.utils.w_2;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import overlay.StringDecoder;

public class FetchSettingsTask extends BaseTask2 {

    public FetchSettingsTask(o_2 sdk) {
        super(StringDecoder.decode(""), sdk);
    }


    public static void handleResponse(FetchSettingsTask task, JSONObject response) {
        task.applySettings(response);
    }

    @Override
    public void run() {
        if (y_2.a()) {
            logger.c(taskName, StringDecoder.decode(""));
        }

        Map<String, String> query = i_2.e(sdk);
        JSONObject body = new JSONObject();

        addDeviceInfo(body);
        addCollectedData(body);

        // Optionally move the query parameters into the body
        if (sdk.a(b_2.fR).booleanValue()
                || sdk.a(b_2.fL).booleanValue()) {
            // When either flag is true, the query entries are copied into the body and query is
            // set to null, so sendRequest gets a null query map and the parameters travel only in
            // the body.
            JsonUtils.putAll(body, query);
            query = null;
        }

        sendRequest(query, body);
    }

    private void addDeviceInfo(JSONObject body) {
        final Map<String, Object> deviceParams;
        final Map<String, Object> deviceExtraParams;

        // If sdk.M() is non-null, both maps come from it; otherwise both come from sdk.K(), so the
        // two maps never come from different sources.
        if (sdk.M() != null) {
            final q_2 extraInfo = sdk.M();
            deviceParams = extraInfo.b();
            deviceExtraParams = extraInfo.e();
        } else {
            final p_2 deviceInfo = sdk.K();
            deviceParams = deviceInfo.d();
            deviceExtraParams = deviceInfo.h();
        }

        // The w_2.a calls must come before new JSONObject(map) is built, because that constructor
        // copies the map's entries at that moment, and later changes would not be sent.
        w_2.a(StringDecoder.decode(""), StringDecoder.decode(""), deviceParams);
        w_2.a(StringDecoder.decode(""), StringDecoder.decode(""), deviceParams);

        JsonUtils.putObject(body, StringDecoder.decode(""), new JSONObject(deviceParams));

        w_2.a(StringDecoder.decode(""), StringDecoder.decode(""), deviceExtraParams);
        w_2.a(StringDecoder.decode(""), StringDecoder.decode(""), deviceExtraParams);

        JsonUtils.putObject(body, StringDecoder.decode(""), new JSONObject(deviceExtraParams));
    }

    private void addCollectedData(JSONObject body){
        // Stats are added only when the b_2.eX flag is true, and putJSONObjectIfValid decides
        // whether the object is written.
        if (sdk.a(b_2.eX).booleanValue()) {
            g statsManager = sdk.J();
            JSONObject collectedStats = statsManager.c();

            JsonUtils.putJSONObjectIfValid(body, StringDecoder.decode(""), collectedStats);
        }
    }

    private void applySettings(JSONObject response){
        JSONArray entries = JsonUtils.getJSONArray(response,
                StringDecoder.decode(""), new JSONArray());

        // If the array is missing or empty, the defaults give an empty entry, so the three
        // settings below become "", "" and 0L.
        JSONObject entry = JsonUtils.getJSONObject(entries, 0, new JSONObject());

        sdk.getSettingsManager().set(b_2.ad,
                JsonUtils.getString(entry, StringDecoder.decode(""), ""));
        sdk.getSettingsManager().set(b_2.ag,
                JsonUtils.getString(entry, StringDecoder.decode(""), ""));
        sdk.getSettingsManager().set(b_2.ah,
                JsonUtils.getLong(entry, StringDecoder.decode(""), 0L));

        i_2.e(entry, sdk);
        i_2.f(entry, sdk);

        String responseSdkVersion = JsonUtils.getString(entry, StringDecoder.decode(""), "");

        // A message is logged only when the entry holds a non-empty version that differs; an
        // absent version logs nothing.
        if (StringUtils.isValidString(responseSdkVersion) && !AppLovinSdk.VERSION.equals(responseSdkVersion)) {
            String errorMessage = StringDecoder.decode("") + AppLovinSdk.VERSION
                    + StringDecoder.decode("") + responseSdkVersion + StringDecoder.decode("");

            // Use the text from the response if present, otherwise the default one
            String message = JsonUtils.valueExists(entry, StringDecoder.decode("")) ? JsonUtils.getString(entry,
                    StringDecoder.decode(""), errorMessage) : errorMessage;
            y_2.h(StringDecoder.decode(""), message);
        }

        // This runs for every applied response, whether or not the versions matched.
        sdk.J().b();
    }

    private void sendRequest(Map<String, String> query, JSONObject body){
        // query may be null here when it was folded into the body, and an empty JSONObject is
        // passed as the default result object.
        c_2 request = ((c_2.a) c_2.a(sdk)
                .a(i_2.a(StringDecoder.decode(""), sdk))
                .c(i_2.b(StringDecoder.decode(""), sdk))
                .a(query)
                .a(body)
                .b(StringDecoder.decode(""))
                .f(sdk.a(b_2.fY).booleanValue()))
                .a((Object) new JSONObject())
                .a(sdk.a(b_2.dC).intValue())
                .a(r_2.a.a(sdk.a(b_2.fJ).intValue()))
                .a();

        x_2<JSONObject> task = new x_2<JSONObject>(request, sdk) {
            @Override
            public void a(JSONObject result, int statusCode) {
                FetchSettingsTask.handleResponse(FetchSettingsTask.this, result);
            }

            @Override
            public void a(int errorCode, String errorMessage, JSONObject body) {
                // The error path never calls applySettings, so stored settings stay unchanged on
                // failure.
                i_2.a(errorCode, sdk);
            }
        };

        // The two settings keys are set on the task before it is submitted below.
        task.a(b_2.bj);
        task.b(b_2.bk);

        sdk.G().a(task);
    }
}
