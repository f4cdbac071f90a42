/*
 * Abstract task that holds a callback, a target file and a list of file names, which setup fills
 * in before execute runs.
 */
package com.bykv.vk.openvk.preload.geckox.task;

import android.annotation.SuppressLint;

import java.io.File;
import java.util.List;

@SuppressLint("CI_StaticFieldLeak")
public abstract class FileTask {
    public TaskCallback owner;
    public File targetFile;
    public List<String> files;

    /**
     * These are shared static instances. setup overwrites their fields, so two callers configuring
     * the same instance at once would see each other's values.
     */
    public static final FileTask PRIMARY = new PrimaryFileTask();

    public static final FileTask SECONDARY = new SecondaryFileTask();

    public static final FileTask TERTIARY = new TertiaryFileTask();


    public abstract void execute();

    public void setup(TaskCallback owner, File file, List<String> files) {
        this.owner = owner;
        targetFile = file;
        this.files = files;
    }

}
