/*
 * Reporter for CrashType.NATIVE whose step count comes from NativeCrashConfig. It builds a header
 * over steps 0 to 2 and turns off the header hook and battery info.
 */
package com.ralnevan.insight.runtime.assembly;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.nativecrash.NativeCrashConfig;
import com.ralnevan.insight.util.CrashHeaders;

public class NativeReporter extends CrashReporter {


    public NativeReporter(Context context, CrashConfig config, BatteryMonitor monitor) {
        super(CrashType.NATIVE, context, config, monitor);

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
                Header header1 = input.getHeader();
                header1.addRuntimeInfo();
                header1.addProcessInfo();
                break;
            case 2:
                Header.addDeviceInfo(input.getHeader());
                break;
            default:
        }

        return input;
    }

    @Override
    public boolean shouldAddHeader() {
        return false;
    }

    /**
     * Empty, and addHeaderIfNeeded never reaches it while shouldAddHeader returns false.
     */
    @Override
    public void onHeaderReady(CrashEntity input) {
    }

    @Override
    public boolean isBatteryEnabled() {
        return false;
    }

    @Override
    public int getStepCount() {
        // Example: a count of 3 runs only indices 0 to 2, so the base steps 4 and 5 never run. A
        // count above 6 adds indices with no case, which leave the entity unchanged.
        return NativeCrashConfig.getStepCount();
    }
}
