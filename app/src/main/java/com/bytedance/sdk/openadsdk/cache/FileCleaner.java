/*
 * Base for cache trimming. submitClean queues a task on a background thread owned by the instance;
 * the task updates the given file through FileUtils.update, then lists its parent directory and
 * passes those files to the subclass's trim. Subclasses set the limits through isWithinTotalLimit
 * and isWithinFileLimit, and can use totalSize to sum file lengths.
 */
package com.bytedance.sdk.openadsdk.cache;

import com.bytedance.sdk.component.utils.FileUtils;
import com.bytedance.sdk.component.utils.Logger;

import overlay.Lookup;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class FileCleaner {
	private final ExecutorService executor;

	public FileCleaner() {
		// A single thread runs tasks one at a time in submission order, so trims queued on one
		// cleaner never overlap.
		executor = Executors.newSingleThreadExecutor();
	}

	public void submitClean(File file) throws IOException {
		executor.submit(new CleanTask(file));
	}

	private void deleteFile(File file) throws IOException {
		try {
			FileUtils.update(file);
		} catch (Throwable th) {
			// The failure is only logged; trimming of the parent directory still goes ahead.
			Logger.error(Lookup.get(""), Lookup.get(""), th);
		}
		trim(FileUtils.listFiles(file.getParentFile()));
	}

	public long totalSize(List<File> files) {
		long total = 0;
		final int len = files.size();
		for (int i = 0; i < len; i++) {
			// File.length gives 0 for a missing file, and an empty list yields a total of 0.
			total += files.get(i).length();
		}
		return total;
	}

	public abstract void trim(List<File> current);

	public abstract boolean isWithinTotalLimit(long totalSize, int fileCount);

	public abstract boolean isWithinFileLimit(File newFile, long totalSize, int fileCount);

	public class CleanTask implements Callable {
		private final File file;

		private CleanTask(File file) {
			this.file = file;
		}

		public Void runClean() throws Exception {
			deleteFile(file);
			return null;
		}

		@Override
		public Object call() throws Exception {
			return runClean();
		}
	}
}
