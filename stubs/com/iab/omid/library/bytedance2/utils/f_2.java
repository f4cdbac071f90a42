// Stand-in for the OM SDK clock (Pangle namespace).
package com.iab.omid.library.bytedance2.utils;

import java.util.Date;

public class f_2 {
    public Date a() { return new Date(); }
}
