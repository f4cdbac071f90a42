/* Stand-in for the crash-report SDK's ANR step reporter (com.ralnevan.insight.runtime.assembly.AnrReporter): the common steps plus a header. */
package com.ralnevan.insight.runtime.assembly;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.entity.Header;

public class AnrReporter extends CrashReporter {
    public AnrReporter(Context context, CrashConfig config, BatteryMonitor monitor) {
        super(CrashType.ANR, context, config, monitor);
    }

    @Override
    public boolean shouldAddHeader() {
        return true;
    }

    @Override
    public void onHeaderReady(CrashEntity input) {
        Header header = Header.create(context);
        Header.addDeviceInfo(header);
        header.addProcessInfo();
        input.setHeader(header);
    }
}
