/*
 * Reporter for CrashType.DART that builds its whole header after the base steps: it adds device,
 * extra, common, runtime and process info, attaches the header, and then has CrashHeaders fill it
 * from the entity.
 */
package com.ralnevan.insight.runtime.assembly;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.util.CrashHeaders;

public class DartReporter extends CrashReporter {


    public DartReporter(Context context, CrashConfig config, BatteryMonitor monitor) {
        super(CrashType.DART, context, config, monitor);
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


        // The header passed here is the same object already set on the output.
        CrashHeaders.fillHeaderFromEntity(output, header, crashType);
        return output;
    }
}
