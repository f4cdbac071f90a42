/*
 * Chooses a file-backed Buffer by the expected size and logs which class was picked. A size of
 * zero or less gives a FileBuffer, whose file grows as data is written. A positive size gives a
 * PreallocatedFileBuffer, whose file length is set to that size up front.
 */
package com.bykv.vk.openvk.preload.geckox.buffer.file;

import com.bykv.vk.openvk.preload.geckox.buffer.Buffer;
import com.bykv.vk.openvk.preload.geckox.logger.EventLogger;

import overlay.StringDecoder;

import java.io.File;
import java.io.IOException;

public final class BufferFactory {
  public static Buffer create(File file, long fileSize /* in bytes */) throws IOException {
    final Buffer buffer = createBuffer(file, fileSize);
    final String tag = StringDecoder.decode("");
    EventLogger.log(tag,
        new StringBuilder(StringDecoder.decode("")).append(buffer.getClass()).toString());
    return buffer;
  }


  private static Buffer createBuffer(File file, long fileSize) throws IOException {
      Buffer buffer;
      // Example: a fileSize of 0 or -1 takes this branch, while 1024 takes the preallocated
      // branch.
      if (fileSize <= 0) {
          try {
              buffer = new FileBuffer(file);
          } catch (Exception e) {
              throw new IOException(new StringBuilder(StringDecoder.decode(""))
                      .append(file.getAbsolutePath())
                      .append(StringDecoder.decode(""))
                      .append(e.getMessage())
                      .toString(), e);
          }
      } else {
          try {
              buffer = new PreallocatedFileBuffer(fileSize, file);
          } catch (Exception e) {
              // Unlike the other branch, this wraps the failure in an unchecked exception, so it
              // passes through callers that catch only IOException.
              throw new RuntimeException(new StringBuilder(StringDecoder.decode(""))
                      .append(file.getAbsolutePath())
                      .append(StringDecoder.decode(""))
                      .append(e.getMessage())
                      .toString(), e);
          }
      }
      return buffer;
  }
}
