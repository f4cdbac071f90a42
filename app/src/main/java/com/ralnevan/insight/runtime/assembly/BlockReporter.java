/*
 * Reporter for CrashType.BLOCK that keeps the base steps but turns off the header hook and the
 * step 5 battery info. When finishing, it runs onBeforeReport and then lets CrashHeaders fill a
 * header from the entity, passing no prebuilt header.
 */
package com.ralnevan.insight.runtime.assembly;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.util.CrashHeaders;

public class BlockReporter extends CrashReporter {

    public BlockReporter(Context context, CrashConfig config, BatteryMonitor monitor) {
        super(CrashType.BLOCK, context, config, monitor);
    }

    @Override
    public boolean shouldAddConfig() {
        return true;
    }

    @Override
    public CrashEntity finishReport(CrashEntity input) {
        CrashEntity output = super.finishReport(input);
        onBeforeReport(output);

        CrashHeaders.fillHeaderFromEntity(output, null, crashType);
        return output;
    }

    @Override
    public boolean shouldAddHeader() {
        return false;
    }

    @Override
    public boolean isBatteryEnabled() {
        return false;
    }
}
