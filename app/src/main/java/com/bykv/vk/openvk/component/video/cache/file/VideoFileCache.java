/*
 * Serves reads of one video from a local file while an HTTP download fills that file in the
 * background. The constructor uses the finished cache file if it exists; otherwise it opens the
 * partial temp file and starts an asynchronous download that resumes at the temp file's current
 * length. The download callback writes the body into the shared RandomAccessFile in 8192-byte
 * chunks. When the temp file reaches the full length, the callback renames it to the cache file.
 * fetchContentLength and read poll under a shared lock until the length is known or the wanted
 * bytes are on disk, giving up after about 20 seconds, and close ends those polls.
 */
package com.bykv.vk.openvk.component.video.cache.file;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.VideoEnvironment;
import com.bykv.vk.openvk.component.video.api.util.VideoLogger;
import com.bykv.vk.openvk.component.video.api.model.VideoPlayInfo;
import com.bykv.vk.openvk.component.video.util.CacheFileUtils;
import com.bytedance.sdk.component.net.core.Call;
import com.bytedance.sdk.component.net.core.Callback;
import com.bytedance.sdk.component.net.core.HttpClient;
import com.bytedance.sdk.component.net.core.Request;
import com.bytedance.sdk.component.net.core.HttpResponse;
import com.bytedance.sdk.component.net.core.FilePaths;
import overlay.StringDecoder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

public class VideoFileCache implements VideoCacheSource {
   private File tempFile;
   private File cacheFile;
   /**
    * Total length of the video in bytes. The value -2147483648 means not known yet, which
    * fetchContentLength waits on. Once known, it is the body length plus cachedLength. Failure
    * paths set it to -1.
    */
   private volatile long contentLength;
   /**
    * Guards randomAccessFile and the file switch. Writes, seeks, reads and the rename all happen
    * while holding it.
    */
   private final Object lock;
   /**
    * Bytes already in the temp file when the download started. It is both the file offset for the
    * first write and the part of the total not carried by the response body.
    */
   private long cachedLength;
   /**
    * Length published on failed or empty responses. Because it is not the not-known sentinel, it
    * releases fetchContentLength, which then returns -1.
    */
   private volatile long fallbackLength;
   /**
    * Set by close. It makes read leave its wait loop and return -1.
    */
   private volatile boolean closed;
   private volatile boolean responseOk;
   private RandomAccessFile randomAccessFile;
   private final VideoPlayInfo config;

   /**
    * Opening never throws: any error is only logged. When that happens, tempFile, cacheFile or
    * randomAccessFile may stay null, and later calls run with those values.
    */
   public VideoFileCache(Context context, VideoPlayInfo cfg) {
      super();
      this.contentLength = -2147483648L;
      this.lock = new Object();
      this.cachedLength = 0L;
      this.fallbackLength = -1L;
      this.closed = false;
      this.responseOk = false;
      this.randomAccessFile = null;
      this.config = cfg;

      try {
         this.tempFile = CacheFileUtils.getTempFile(cfg.getVideoUrl(), cfg.getCacheKey());
         this.cacheFile = CacheFileUtils.getCacheFile(cfg.getVideoUrl(), cfg.getCacheKey());
         if (this.cacheFileExists()) {
            this.randomAccessFile = new RandomAccessFile(this.cacheFile, StringDecoder.decode(""));
         } else {
            this.randomAccessFile = new RandomAccessFile(this.tempFile, StringDecoder.decode(""));
         }

         // Only an incomplete download needs to be resumed
         if (!this.cacheFileExists()) {
            this.cachedLength = this.tempFile.length();
            this.startDownload();
         }
      } catch (Throwable e) {
         VideoLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""), cfg.getUrl(), StringDecoder.decode(""));
      }

   }

   private boolean cacheFileExists() {
      return this.cacheFile.exists();
   }

   /**
    * Readers use this to decide whether a position is already on disk. The cache file's length is
    * used once it exists, because the temp file is gone after the rename.
    */
   private long getCurrentLength() {
      return this.cacheFileExists() ? this.cacheFile.length() : this.tempFile.length();
   }

   // Moves the finished temp file to the cache file and reopens it
   private void commitCacheFile() throws IOException {
      // The whole rename and reopen runs under the lock. Because of that, a reader never seeks in
      // the old handle after its file has been renamed away.
      synchronized(this.lock) {
         if (this.cacheFileExists()) {
            VideoLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""), this.config.getUrl(), this.config.getCacheKey());
         } else {
            try {
               if (!this.tempFile.renameTo(this.cacheFile)) {
                  throw new IOException(StringDecoder.decode("") + this.tempFile + StringDecoder.decode("") + this.cacheFile + StringDecoder.decode(""));
               }

               if (this.randomAccessFile != null) {
                  this.randomAccessFile.close();
               }

               // The new handle on the cache file replaces the temp-file handle, so later reads
               // and fetchContentLength go to the finished file.
               this.randomAccessFile = new RandomAccessFile(this.cacheFile, StringDecoder.decode(""));
               VideoLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""), this.config.getCacheKey(), this.config.getUrl());
            } catch (Throwable e) {
               e.printStackTrace();
               VideoLogger.debug(StringDecoder.decode(""), e.getMessage());
            }
         }

      }
   }

   @Override
   public void close() {
      try {
         // The handle is closed only on the first call, so a second close does not touch it. Both
         // files have their modification time refreshed on every call.
         if (!this.closed) {
            this.randomAccessFile.close();
         }

         if (this.tempFile != null) {
            this.tempFile.setLastModified(System.currentTimeMillis());
         }

         if (this.cacheFile != null) {
            this.cacheFile.setLastModified(System.currentTimeMillis());
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }

      this.closed = true;
   }

   @Override
   public long fetchContentLength() throws IOException {
      // A finished cache file is its own source of truth, so no waiting on the download is needed.
      if (this.cacheFileExists()) {
         this.contentLength = this.cacheFile.length();
      } else {
         synchronized(this.lock) {
            int waitTime = 0;

            // Wait until the download callback has reported the length
            while(this.contentLength == -2147483648L) {
               try {
                  VideoLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                  waitTime += 15;
                  this.lock.wait(5L);
               } catch (InterruptedException e) {
                  e.printStackTrace();
                  throw new IOException(StringDecoder.decode(""));
               }

               // waitTime grows by 15 per pass, so this gives up after 1334 passes and returns -1
               // instead of blocking.
               if (waitTime > 20000) {
                  return -1L;
               }
            }
         }
      }

      VideoLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""), this.contentLength);
      return this.contentLength;
   }

   public void startDownload() {
      HttpClient.Builder builder = null;
      // The shared client from VideoEnvironment is reused through newBuilder when one is
      // configured. The timeouts below are then applied per video from the config.
      if (VideoEnvironment.getHttpClient() != null) {
         builder = VideoEnvironment.getHttpClient().newBuilder();
      } else {
         builder = new HttpClient.Builder(StringDecoder.decode(""));
      }

      builder.connectTimeout(this.config.getConnectTimeout(), TimeUnit.MILLISECONDS).readTimeout(this.config.getReadTimeout(), TimeUnit.MILLISECONDS).writeTimeout(this.config.getWriteTimeout(), TimeUnit.MILLISECONDS);
      HttpClient client = builder.build();
      VideoLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""), this.cachedLength, StringDecoder.decode(""), this.config.getCacheKey());
      // The request carries a header whose value embeds cachedLength. The callback runs
      // asynchronously, so the constructor returns before any byte is written.
      client.newCall((new Request.Builder()).addHeader(StringDecoder.decode(""), StringDecoder.decode("") + this.cachedLength + StringDecoder.decode("")).url(this.config.getUrl()).get().build()).enqueue(new Callback() {
         @Override
         public void onFailure(Call call, IOException e) {
            VideoFileCache.this.responseOk = false;
            VideoFileCache.this.contentLength = -1L;
         }

         @Override
         public void onResponse(Call call, HttpResponse response) throws IOException {
            if (response != null) {
               InputStream is = null;
               FilePaths resBody = null;

               try {
                  // A non-success status publishes fallbackLength and leaves resBody null, so
                  // nothing is written.
                  VideoFileCache.this.responseOk = response.isSuccessful();
                  if (!VideoFileCache.this.responseOk) {
                     VideoFileCache.this.responseOk = false;
                     VideoFileCache.this.contentLength = VideoFileCache.this.fallbackLength;
                  } else {
                     resBody = response.body();
                  }

                  if (VideoFileCache.this.responseOk && resBody != null) {
                     // The body is treated as the remainder after cachedLength. For example,
                     // 700000 body bytes after 300000 cached gives a contentLength of 1000000.
                     VideoFileCache.this.contentLength = resBody.contentLength() + VideoFileCache.this.cachedLength;
                     is = resBody.byteStream();
                  }

                  if (is != null) {
                     byte[] buffer = new byte[8192];
                     long cacheStartOffset = VideoFileCache.this.cachedLength;
                     long contentLengthHasSend = 0L;
                     int bufferOffset = 0;

                     while(true) {
                        int read = is.read(buffer, bufferOffset, buffer.length - bufferOffset);
                        if (read == -1) {
                           VideoLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""), VideoFileCache.this.cachedLength, StringDecoder.decode(""), VideoFileCache.this.contentLength, StringDecoder.decode(""), contentLengthHasSend, StringDecoder.decode(""), VideoFileCache.this.contentLength - VideoFileCache.this.cachedLength == contentLengthHasSend, StringDecoder.decode(""), VideoFileCache.this.config.getUrl());
                           break;
                        }

                        bufferOffset += read;
                        contentLengthHasSend += read;
                        // Flush once the buffer is full or the whole content has arrived
                        boolean matchLength = contentLengthHasSend % 8192L == 0L || contentLengthHasSend == VideoFileCache.this.contentLength - VideoFileCache.this.cachedLength;
                        VideoLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""), matchLength, StringDecoder.decode(""), bufferOffset, StringDecoder.decode(""), VideoFileCache.this.contentLength, StringDecoder.decode(""), contentLengthHasSend, StringDecoder.decode(""), VideoFileCache.this.cachedLength, StringDecoder.decode(""), VideoFileCache.this.config.getCacheKey(), StringDecoder.decode(""), VideoFileCache.this.config.getUrl());
                        if (matchLength) {
                           synchronized(VideoFileCache.this.lock) {
                              // Each write goes at cacheStartOffset, which then moves forward by
                              // the bytes written. Chunks therefore land back to back after the
                              // bytes already cached.
                              CacheFileUtils.writeToFile(VideoFileCache.this.randomAccessFile, buffer, Long.valueOf(cacheStartOffset).intValue(), bufferOffset, VideoFileCache.this.config.getCacheKey());
                              cacheStartOffset += bufferOffset;
                              bufferOffset = 0;
                           }
                        }
                     }
                  }
               } catch (Throwable e) {
                  // Any error while reading or writing publishes fallbackLength, so waiting
                  // callers stop waiting. It also clears responseOk, so the partial temp file is
                  // not committed and stays for a later resume.
                  VideoFileCache.this.responseOk = false;
                  VideoFileCache.this.contentLength = VideoFileCache.this.fallbackLength;
                  e.printStackTrace();
               } finally {
                  try {
                     if (is != null) {
                        is.close();
                     }

                     if (resBody != null) {
                        resBody.close();
                     }

                     response.close();
                     // The file is committed only when the download succeeded and the temp file is
                     // exactly as long as the published total. A short or oversized file stays as
                     // the temp file.
                     if (VideoFileCache.this.responseOk && VideoFileCache.this.tempFile.length() == VideoFileCache.this.contentLength) {
                        VideoFileCache.this.commitCacheFile();
                     }
                  } catch (Throwable e) {
                     e.printStackTrace();
                  }
               }
            } else {
               VideoFileCache.this.responseOk = false;
               VideoFileCache.this.contentLength = VideoFileCache.this.fallbackLength;
            }
         }
      });
   }

   @Override
   public int read(long pos, byte[] buffer, int offset, int length) throws IOException {
      try {
         // A position equal to the known total is end of data. While the length is still the
         // sentinel or -1, reading proceeds to the loop instead.
         if (pos == this.contentLength) {
            return -1;
         } else {
            int waitTime = 0;
            int readSize = 0;

            while(!this.closed) {
               synchronized(this.lock) {
                  long currentL = this.getCurrentLength();
                  // Only bytes already on disk are read. A read may return fewer bytes than
                  // requested when the position is near the current end of the file.
                  if (pos < currentL) {
                     VideoLogger.debug(StringDecoder.decode(""), StringDecoder.decode("") + pos + StringDecoder.decode(""));
                     this.randomAccessFile.seek(pos);
                     readSize = this.randomAccessFile.read(buffer, offset, length);
                  } else {
                     // Data not downloaded yet, wait for the writer
                     VideoLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""), pos, StringDecoder.decode(""), currentL);
                     waitTime += 33;
                     // The timed wait releases the lock so the download callback can write, then
                     // the current length is checked again. Each wait adds 33 to waitTime.
                     this.lock.wait(33L);
                  }
               }

               if (readSize > 0) {
                  return readSize;
               }

               // After about 606 empty waits (20000 ms counted), the read fails with a
               // SocketTimeoutException.
               if (waitTime >= 20000) {
                  throw new SocketTimeoutException();
               }
            }

            return -1;
         }
      } catch (Throwable e) {
         if (e instanceof IOException) {
            throw (IOException)e;
         }
         // Any non-IO throwable, such as an interrupted wait or a null handle, is turned into a
         // plain IOException, so callers only see IOException.
         throw new IOException();
      }
   }

}
