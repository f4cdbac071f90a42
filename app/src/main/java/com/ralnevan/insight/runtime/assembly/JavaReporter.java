/*
 * Reporter for CrashType.JAVA that builds its header alongside the base steps. Each overridden
 * step runs the base step first and then extends the header stored on the entity.
 */
package com.ralnevan.insight.runtime.assembly;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.util.CrashHeaders;

import overlay.StringDecoder;

public class JavaReporter extends CrashReporter {


    public JavaReporter(Context context, CrashConfig config, BatteryMonitor monitor) {
        super(CrashType.JAVA, context, config, monitor);

    }

    @Override
    public CrashEntity processStep(int step, CrashEntity input) {
        input = super.processStep(step, input);
        switch (step) {
            // Step 0 sets two keys from StringDecoder, runs onBeforeReport, and creates the header
            // that steps 1, 2 and 5 later fetch with getHeader. Those steps therefore rely on step
            // 0 having run on the same entity.
            case 0:
                input.put(StringDecoder.decode(""), 1);
                input.put(StringDecoder.decode(""), (Object) StringDecoder.decode(""));

                onBeforeReport(input);

                Header head = Header.create(context);
                head.addCommonInfo();
                input.setHeader(head);

                CrashHeaders.fillHeaderFromEntity(input, head, crashType);
                break;
            case 1:
                Header header = input.getHeader();
                header.addRuntimeInfo();
                header.addProcessInfo();
                break;
            case 2:
                Header.addDeviceInfo(input.getHeader());
                break;
            case 5:
                Header.addExtraInfo(input.getHeader());
            default:
        }

        return input;
    }

}
