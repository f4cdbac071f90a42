// Stand-in for the ad SDK's Gecko bspatch: rebuilds outDir/name from an old file and a bsdiff patch (jbsdiff does the work).
package com.bykv.vk.openvk.preload.geckox.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

public final class BsPatch {
    public static void apply(File oldFile, File patchFile, File outDir, String name) throws Exception {
        outDir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(outDir, name))) {
            io.sigpipe.jbsdiff.Patch.patch(Files.readAllBytes(oldFile.toPath()), Files.readAllBytes(patchFile.toPath()), out);
        }
    }
}
