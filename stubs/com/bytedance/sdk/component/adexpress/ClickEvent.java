/* Stand-in for the express-ad module's click details handed from a view to the click listener. */
package com.bytedance.sdk.component.adexpress;

public class ClickEvent {
}
