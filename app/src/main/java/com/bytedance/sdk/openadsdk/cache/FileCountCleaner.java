/*
 * Trims a cache directory by file count. Once it holds more than maxCount files, files are deleted
 * until at most maxFileCount remain. Deletion normally follows listing order. When sortByAge is
 * set, the next trim goes oldest first and then clears the flag, so later trims fall back to
 * listing order.
 */
package com.bytedance.sdk.openadsdk.cache;

import com.bytedance.sdk.component.utils.Logger;

import overlay.Lookup;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class FileCountCleaner extends FileCleaner {

	private volatile boolean sortByAge;
	private int maxCount = 15;

	private int maxFileCount = 3;


	public FileCountCleaner(int maxCount, int maxFileCount) {

		// maxCount must be positive; maxFileCount is not checked.
		if (maxCount <= 0) {
			throw new IllegalArgumentException(Lookup.get(""));
		}

		this.maxCount = maxCount;
		this.maxFileCount = maxFileCount;
	}

	public FileCountCleaner(int maxCount, int maxFileCount, boolean sortByAge) {

		if (maxCount <= 0) {
			throw new IllegalArgumentException(Lookup.get(""));
		}

		this.maxCount = maxCount;
		this.maxFileCount = maxFileCount;
		this.sortByAge = sortByAge;
	}

	@Override
	public boolean isWithinTotalLimit(long totalSize, int fileCount) {
		return fileCount <= maxCount;
	}

	@Override
	public boolean isWithinFileLimit(File newFile, long totalSize, int fileCount) {
		return fileCount <= maxFileCount;
	}

	@Override
	public void trim(List<File> current) {
		if (sortByAge) {
			trimByAge(current);
			// One-shot: only the first trim after constructing with sortByAge true goes by age.
			sortByAge = false;
		} else {
			trimBySize(current);
		}
	}

	private void trimBySize(List<File> current) {
		long totalSize = totalSize(current);
		int numSize = current.size();
		if (!isWithinTotalLimit(totalSize, numSize)) {
			// Example with maxCount 15 and maxFileCount 3: 16 files fail 16 <= 15, so files are
			// deleted in list order until 3 remain, which is 13 deletions.
			for (File f : current) {
				final long size = f.length();
				// A failed delete leaves both counters unchanged, and the loop moves on to the
				// next file.
				if (f.delete()) {
					totalSize -= size;
					numSize -= 1;
				}
				if (isWithinFileLimit(f, totalSize, numSize)) {
					break;
				}
			}
		}
	}

	private void trimByAge(List<File> current) {

		// Any Throwable from listing, sizing or deleting is swallowed and ends this trim quietly.
		try {
			if (current == null || current.size() == 0) {
				return;
			}

			long totalSize = totalSize(current);
			int numSize = current.size();

			boolean withinTotalLimit = isWithinTotalLimit(totalSize, numSize);
			if (withinTotalLimit) {
				Logger.info(Lookup.get(""), Lookup.get("") + withinTotalLimit);
				return;
			}

			// oldest files first
			Map<Long, File> fileMap = new TreeMap<>();
			int len = current.size();
			for (int i = 0; i < len; i++) {
				File file = current.get(i);
				// Files sharing a lastModified value map to one key, and the later file in the
				// list replaces the earlier one.
				fileMap.put(file.lastModified(), file);
			}

			Set<Map.Entry<Long, File>> entries = fileMap.entrySet();
			for (Map.Entry<Long, File> entry : entries) {
				if (null == entry) {
					continue;
				}
				if (withinTotalLimit) {
					break;
				} else {
					long key = entry.getKey();
					File value = entry.getValue();
					final long size = value.length();
					if (value.delete()) {
						totalSize -= size;
						numSize -= 1;
					}
					// Stops once the remaining count is at or below maxFileCount, as in the
					// listing-order path.
					if (isWithinFileLimit(value, totalSize, numSize)) {
						break;
					}
				}
			}
		} catch (Throwable th) {
		}
	}
}
