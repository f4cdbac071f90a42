// Stand-in for the mediation debugger's warning kinds (descriptive name): what went wrong fetching the debugger's extra data.
package com.applovin.impl.mediation.debugger;

public class DebuggerWarningNotifier {
    public enum WarningType { FAILURE, EMPTY }
}
