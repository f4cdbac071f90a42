/* Stand-in for the express-ad module's global context under the name the template measurer uses; the one holder is AdContext. */
package com.bytedance.sdk.component.adexpress;

public class AdExpressGlobal extends AdContext {
}
