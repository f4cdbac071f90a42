// Stand-in for the ad SDK's Gecko resource loader handle: the package root it reads from.
package com.bykv.vk.openvk.preload.falconx.loader;

import java.io.File;

public interface ILoader {
    File getRootDir();
}
