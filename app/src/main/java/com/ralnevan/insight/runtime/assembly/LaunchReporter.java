/*
 * Reporter for CrashType.LAUNCH that grows a header across the steps. The header is created with
 * common info at step 0, gets runtime and process info at step 1, device info and a device id at
 * step 2, and extra info at step 5.
 */
package com.ralnevan.insight.runtime.assembly;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.util.CrashHeaders;

import overlay.StringDecoder;

public class LaunchReporter extends CrashReporter {


    public LaunchReporter(Context context, CrashConfig config, BatteryMonitor monitor) {

        super(CrashType.LAUNCH, context, config, monitor);
    }

    @Override
    public CrashEntity processStep(int step, CrashEntity input) {

        input = super.processStep(step, input);

        switch (step) {
            case 0:
                Header header = Header.create(context);
                header.addCommonInfo();
                input.setHeader(header);

                CrashHeaders.fillHeaderFromEntity(input, header, crashType);
                break;
            case 1:
                // Reads the header that step 0 set on this same entity.
                Header header1 = input.getHeader();
                header1.addRuntimeInfo();
                header1.addProcessInfo();
                break;
            case 2:
                Header.addDeviceInfo(input.getHeader());
                // A failure to get or store the device id is ignored, so the device info already
                // added in this step stays in place.
                try {
                    input.getHeader().getJson().put(StringDecoder.decode(""), com.ralnevan.insight.collector.DeviceId.getDeviceId(context));
                } catch (Throwable ig) {
                }
                break;
            case 5:
                Header.addExtraInfo(input.getHeader());
                break;
            default:
        }

        return input;
    }

}
