/*
 * Deprecated reporter for CrashType.CUSTOM_JAVA that keeps the base steps. Once they finish, it
 * builds a complete header in one pass (device, extra, common, runtime and process info) and
 * attaches it to the result, without passing it to CrashHeaders.
 */
package com.ralnevan.insight.runtime.assembly;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.entity.Header;

@Deprecated
public class CustomJavaReporter extends CrashReporter {

    public CustomJavaReporter(Context context, CrashConfig config, BatteryMonitor monitor) {
        super(CrashType.CUSTOM_JAVA, context, config, monitor);
    }

    @Override
    public CrashEntity finishReport(CrashEntity input) {
        CrashEntity output = super.finishReport(input);
        Header header = Header.create(context);
        Header.addDeviceInfo(header);
        Header.addExtraInfo(header);
        header.addCommonInfo();
        header.addRuntimeInfo();
        header.addProcessInfo();
        output.setHeader(header);
        return output;
    }
}
