/*
 * Downloads a URL into a file inside a given directory and can resume from a partially written
 * file. init must run first: it creates the directory and sets cacheFile (the finished result) and
 * partFile (bytes received so far); without it, enqueue reports a failure and getResponse returns
 * null. enqueue (async, through a ResponseCallback) and getResponse (blocking, returns Response2
 * or null) follow the same path. If cacheFile already has content it is returned as a 200
 * response. Otherwise a GET is sent with a header carrying partFile's length. The body is written
 * into partFile at the right offset in 16 KiB blocks, and partFile is renamed onto cacheFile once
 * its length matches the expected total.
 */
package com.bytedance.sdk.component.client.dispatch;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.component.net.core.Call;
import com.bytedance.sdk.component.net.core.Callback;
import com.bytedance.sdk.component.net.core.Headers;
import com.bytedance.sdk.component.net.core.HttpClient;
import com.bytedance.sdk.component.net.core.HttpResponse;
import com.bytedance.sdk.component.net.core.Request;
import com.bytedance.sdk.component.client.Response2;
import com.bytedance.sdk.component.client.callback.ResponseCallback;
import com.bytedance.sdk.component.client.log.Logger2;
import overlay.Lookup;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class FileCache extends BaseRequest {
	
	/**
	 * Both stay null until init; cacheFile is only ever filled by renaming partFile onto it, so a
	 * non-empty cacheFile means a completed download.
	 */
	public File cacheFile;
	public File partFile;
	
	public FileCache(HttpClient client) {
		super(client);
	}
	
	/**
	 * Public static wrappers over the private header parsers, so the anonymous callback in enqueue
	 * and outside callers share the same checks.
	 */
	public static long getContentLength(Map<String, String> headers) {
		return parseContentLength(headers);
	}
	
	public static boolean isResumable(Map<String, String> headers) {
		return isRangeResponse(headers);
	}
	
	public static boolean isGzipped(Map<String, String> headers) {
		return hasGzipEncoding(headers);
	}
	
	/**
	 * Treats the response as a continuation if either of two headers equals a fixed value, or if
	 * the contentRange header, read from a second key when the first is empty, starts with a fixed
	 * prefix.
	 */
	private static boolean isRangeResponse(Map<String, String> headers) {
		if (TextUtils.equals(headers.get(Lookup.get("")), Lookup.get(""))) {
			return true;
		}
		if (TextUtils.equals(headers.get(Lookup.get("")), Lookup.get(""))) {
			return true;
		}
		String contentRange = headers.get(Lookup.get(""));
		if (TextUtils.isEmpty(contentRange)) {
			contentRange = headers.get(Lookup.get(""));
		}
		return (contentRange != null) && contentRange.startsWith(Lookup.get(""));
	}
	
	/**
	 * Reads the length from the first key present out of two, in that order; a missing, empty or
	 * non-numeric value gives 0 (for example "abc" throws in Long.valueOf and is caught).
	 */
	private static long parseContentLength(Map<String, String> headers) {
		String contentLengthString = null;
		if (headers.containsKey(Lookup.get(""))) {
			contentLengthString = headers.get(Lookup.get(""));
		} else if (headers.containsKey(Lookup.get(""))) {
			contentLengthString = headers.get(Lookup.get(""));
		}
		if (TextUtils.isEmpty(contentLengthString)) {
			return 0;
		}
		try {
			return Long.valueOf(contentLengthString);
		} catch (Throwable e) {
			return 0;
		}
	}
	
	private static boolean hasGzipEncoding(Map<String, String> headers) {
		return (TextUtils.equals(headers.get(Lookup.get("")), Lookup.get("")));
	}
	
	public static void clearFiles(FileCache fileCache) {
		fileCache.deleteFiles();
	}
	
	/**
	 * Each delete has its own try, so a failure on cacheFile still lets partFile be removed; when
	 * init has not run, the NullPointerException is swallowed as well.
	 */
	private void deleteFiles() {
		try {
			cacheFile.delete();
		} catch (Throwable ignored) {
		}
		try {
			partFile.delete();
		} catch (Throwable ignored) {
		}
	}
	
	/**
	 * A regular file at parentPath is deleted first, because mkdirs cannot create a directory over
	 * it; partFile's name is fileName plus a suffix, so both files share the directory.
	 */
	public void init(String parentPath, String fileName) {
		
		File parentFile = new File(parentPath);
		if (parentFile.isFile()) {
			parentFile.delete();
		}
		if (!parentFile.exists()) {
			parentFile.mkdirs();
		}
		
		cacheFile = new File(parentPath, fileName);
		partFile = new File(parentPath, fileName + Lookup.get(""));
		
	}
	
	public void enqueue(final ResponseCallback callback) {
		
		if ((cacheFile == null) || (partFile == null)) {
			if (callback != null) {
				callback.onFailure(this, new IOException(Lookup.get("")));
			}
			return;
		}
		// 没有拿到文件，或没有回调
		if (!cacheFile.exists() || (cacheFile.length() == 0) || (callback == null)) {
			
			// 缓存文件
			long partLength = partFile.length();
			if (partLength < 0) {
				partLength = 0;
			}
			
			// 1. 请求
			Request.Builder builder = new Request.Builder();
			// request id
			builder.tag(getRequestId());
			
			// The header value embeds the current partFile length, so an empty or missing partFile
			// sends 0 and a 1000-byte partFile sends 1000.
			addHeader(Lookup.get(""), Lookup.get("") + partLength + Lookup.get(""));
			
			// url
			if (TextUtils.isEmpty(url)) {
				if (callback != null) callback.onFailure(this, new IOException(Lookup.get("")));
				return;
			} else {
				try {
					builder.url(url);
				} catch (IllegalArgumentException e) {
					if (callback != null) callback.onFailure(this, new IOException(Lookup.get("")));
					return;
				}
			}
			
			// headers
			applyHeaders(builder);
			Request request = builder.get().build();
			
			// Final copy of the resume offset so the anonymous callback can read it after this
			// method returns.
			final long startPoint = partLength;
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					if (callback != null) {
						callback.onFailure(FileCache.this, e);
					}
					// A transport failure deletes both files, so the next attempt starts from byte
					// 0 rather than resuming.
					clearFiles(FileCache.this);
				}
				
				@Override
				public void onResponse(Call call, HttpResponse response) throws IOException {
					if (callback != null) {
						// headers
						Map<String, String> headers = new HashMap<>();
						if (response != null) {
							Headers rawHeaders = response.headers();
							if (rawHeaders != null) {
								for (int i = 0; i < rawHeaders.size(); i++) {
									headers.put(rawHeaders.name(i), rawHeaders.value(i));
								}
							}
							// Built before the body is read; a file is attached only when the
							// download completes.
							Response2 res = new Response2(response.isSuccessful(), response.code(), response.message(), headers, null, response.sentRequestAtMillis(), response.receivedResponseAtMillis());
							
							if (response.isSuccessful()) {
								
								// Body length first, header length as fallback; it can still end
								// up 0 when neither is known.
								long contentLength = response.body().contentLength();
								if (contentLength <= 0) {
									contentLength = getContentLength(headers);
								}
								boolean isResumable = isResumable(headers);
								if (isResumable) {
									// For a continuation the body holds only the rest, so the
									// total is offset plus body: 1000 bytes held and a 500-byte
									// body give 1500.
									contentLength = contentLength + startPoint;
									
									String contentRange = headers.get(Lookup.get(""));
									
									if (!TextUtils.isEmpty(contentRange)) {
										// With those numbers the expected text is built from 1000
										// and 1499; if the server's contentRange does not contain
										// it, the part file cannot be trusted, so both files are
										// deleted and the call fails.
										String correctRange = Lookup.get("") + startPoint + Lookup.get("") + (contentLength - 1);
										int index = TextUtils.indexOf(contentRange, correctRange);
										if (index == -1) {
											clearFiles(FileCache.this);
											callback.onFailure(FileCache.this, new IOException(Lookup.get("")
													+ correctRange + Lookup.get("")
													+ contentRange + Lookup.get("") + partFile
													+ Lookup.get("")));
											return;
										}
									}
								}
								
								// 2. 判断异常
								if (contentLength > 0) {
									// Covers a partFile that already holds every byte, for example
									// when a previous run wrote it all but did not rename it; the
									// body is then not read.
									boolean isLoaded = (partFile.exists()) && (partFile.length() == contentLength);
									// 拿到文件
									if (isLoaded) {
										if (partFile.renameTo(cacheFile)) {
											notifyProgress(contentLength, contentLength, callback);
											res.setFile(cacheFile);
											callback.onResponse(FileCache.this, res);
										} else {
											callback.onFailure(FileCache.this, new IOException(Lookup.get("")));
										}
										return;
									}
								}
								
								// 3. 写入文件
								RandomAccessFile cacheRandomAccessFile = null;
								long fileProgress = 0;
								try {
									// A continuation seeks to the held offset; otherwise the file
									// is truncated so stale bytes cannot mix with the new body.
									// Open errors are swallowed here and surface on the first
									// write.
									cacheRandomAccessFile = new RandomAccessFile(partFile, Lookup.get(""));
									if (isResumable) {
										cacheRandomAccessFile.seek(startPoint);
										fileProgress = startPoint;
									} else {
										cacheRandomAccessFile.setLength(0); // 没有Resumable，清空文件
										fileProgress = 0;
									}
								} catch (Throwable ignored) {
								}
								InputStream inputStream = null;
								long downloadedSize = 0;
								try {
									inputStream = response.body().byteStream();
									
									// Wraps the stream for gzip unless it already is one, so the
									// file holds decompressed bytes.
									if (isGzipped(headers)) {
										if (!(inputStream instanceof GZIPInputStream)) {
											inputStream = new GZIPInputStream(inputStream);
										}
									}
									
									// reads always equals downloadedSize modulo 16 KiB until the
									// final partial block, so the buffer is flushed exactly when
									// it fills.
									byte[] buffer = new byte[16 * 1024];
									int reads = 0;
									
									while (true) {
										int read = inputStream.read(buffer, reads, buffer.length - reads);
										if (read == -1) {
											break;
										}
										
										reads = reads + read;
										downloadedSize = downloadedSize + read;
										
										// Flushes on each 16 KiB boundary or on the last expected
										// byte; for 20000 remaining bytes, writes of 16384 and
										// then 3616 bytes happen.
										int changedStackStart = (downloadedSize % (16 * 1024) == 0) ||
												(downloadedSize == contentLength - startPoint) ?
												1 : 0;
										
										if (changedStackStart == 1) {
											cacheRandomAccessFile.seek(fileProgress);
											cacheRandomAccessFile.write(buffer, 0, reads);
											fileProgress = fileProgress + reads;
											reads = 0;
										}
										
										// Progress is absolute, counting bytes held before this
										// request, and is reported after every read, not only on
										// flushes.
										notifyProgress((startPoint + downloadedSize), contentLength, callback);
									}
									// 写入剩余的数据
									if (reads != 0) {
										// Writes whatever is left when the stream ends before the
										// expected last byte or the length was unknown.
										cacheRandomAccessFile.seek(fileProgress);
										cacheRandomAccessFile.write(buffer, 0, reads);
									}
									
									if (!isResumable) {
										// Without a continuation the written length becomes the
										// expected total, so the check below only requires a
										// non-empty file.
										contentLength = partFile.length();
									}
									
									// 4. 拿到文件
									boolean isLoaded = (contentLength > 0) && ((partFile.exists()) && (partFile.length() == contentLength));
									// The rename is what turns partFile into the result; a failed
									// rename leaves partFile in place and reports a failure.
									if (isLoaded) {
										if (partFile.renameTo(cacheFile)) {
											notifyProgress(contentLength, contentLength, callback);
											res.setFile(cacheFile);
											callback.onResponse(FileCache.this, res);
										} else {
											callback.onFailure(FileCache.this, new IOException(Lookup.get("")));
										}
									} else {
										callback.onFailure(FileCache.this, new IOException(Lookup.get("")
												+ ((partFile.length() == contentLength))));
									}
									
								} catch (Throwable e) {
									Logger2.log(Lookup.get(""));
									e.printStackTrace();
									
									callback.onFailure(FileCache.this, new IOException(e.getMessage()));
									
									// A continuation keeps partFile so a later call can resume
									// from it; otherwise both files are deleted.
									if (!isResumable) {
										clearFiles(FileCache.this);
									}
								} finally {
									if (inputStream != null) {
										try {
											inputStream.close();
										} catch (Throwable ignored) {
											Logger2.log(Lookup.get(""));
										}
									}
									try {
										cacheRandomAccessFile.close();
									} catch (Throwable ignored) {
										Logger2.log(Lookup.get(""));
									}
								}
							} else {
								// A non-success status is passed to the callback unchanged, with
								// no file and without touching partFile.
								callback.onResponse(FileCache.this, res);
							}
						}
					}
				}
			});
			
		} else {
			// 拿到文件
			long currentTimeMillis = System.currentTimeMillis();
			// Served from disk without a request; both timestamps are the current time.
			Response2 res = new Response2(true, 200, Lookup.get(""), null, null, currentTimeMillis, currentTimeMillis);
			res.setFile(cacheFile);
			callback.onResponse(FileCache.this, res);
		}
	}
	
	/**
	 * Blocking counterpart of enqueue: returns the response with cacheFile attached, or null on
	 * every failure path, logging instead of calling back.
	 */
	public Response2 getResponse() {
		if ((cacheFile == null) || (partFile == null)) {
			return null;
		}
		// 没有拿到文件
		if (!cacheFile.exists() || (cacheFile.length() == 0)) {
			// 缓存文件
			long partLength = partFile.length();
			if (partLength < 0) {
				partLength = 0;
			}
			
			// 1. 请求
			Request.Builder builder = new Request.Builder();
			// request id
			builder.tag(getRequestId());
			
			addHeader(Lookup.get(""), Lookup.get("") + partLength + Lookup.get(""));
			
			if (TextUtils.isEmpty(url)) {
				Log.e(Lookup.get(""), Lookup.get(""));
				return null;
			} else {
				try {
					builder.url(url);
				} catch (IllegalArgumentException e) {
					Log.e(Lookup.get(""), Lookup.get(""));
					return null;
				}
			}
			applyHeaders(builder);
			Request request = builder.get().build();
			// get response
			try {
				// Runs the request on the calling thread; an IOException here is caught below and
				// deletes both files.
				HttpResponse httpResponse = client.newCall(request).execute();// execute
				if (httpResponse == null) {
					return null;
				}
				
				if (httpResponse.isSuccessful()) {
					// 代表请求成功
					Map<String, String> headers = new HashMap<>();
					Headers rawHeaders = httpResponse.headers();
					if (rawHeaders != null) {
						for (int i = 0; i < rawHeaders.size(); i++) {
							headers.put(rawHeaders.name(i), rawHeaders.value(i));
						}
					}
					Response2 res = new Response2(httpResponse.isSuccessful(), httpResponse.code(), httpResponse.message(), headers, null, httpResponse.sentRequestAtMillis(), httpResponse.receivedResponseAtMillis());
					
					long contentLength = httpResponse.body().contentLength();
					if (contentLength <= 0) {
						contentLength = parseContentLength(headers);
					}
					
					// 1. 计算 totalSize
					long fileProgress = partFile.length();
					boolean isResumable = isRangeResponse(headers);
					
					// 1.1 判断异常
					if (isResumable) {
						// Same arithmetic as enqueue: 1000 bytes held plus a 500-byte body expects
						// a 1500-byte file and a range built from 1000 and 1499.
						contentLength = contentLength + fileProgress;
						
						String contentRange = headers.get(Lookup.get(""));
						
						if (!TextUtils.isEmpty(contentRange)) {
							String correctRange = Lookup.get("") + fileProgress
									+ Lookup.get("") + (contentLength - 1);
							int index = TextUtils.indexOf(contentRange, correctRange);
							if (index == -1) {
								Logger2.logDebug(Lookup.get(""), Lookup.get("")
										+ correctRange + Lookup.get("")
										+ contentRange + Lookup.get("")
										+ partFile
										+ Lookup.get(""));
								// On a mismatch both files are deleted and null is returned, so
								// the next call restarts from 0.
								deleteFiles();
								return null;
							}
						}
					}
					// 2. 判断异常
					if (contentLength > 0) {
						boolean isLoaded = (partFile.exists()) && (partFile.length() == contentLength);
						if (isLoaded) {
							// 拿到文件
							if (partFile.renameTo(cacheFile)) {
								res.setFile(cacheFile);
								return res;
							} else {
								Logger2.logDebug(Lookup.get(""), Lookup.get(""));
							}
							return null;
						}
					}
					// 4. 写入文件
					RandomAccessFile cacheRandomAccessFile = null;
					
					try {
						cacheRandomAccessFile = new RandomAccessFile(partFile, Lookup.get(""));
						if (isResumable) {
							cacheRandomAccessFile.seek(partLength);
							fileProgress = partLength;
						} else {
							cacheRandomAccessFile.setLength(0); // 没有Resumable，清空文件
							fileProgress = 0;
						}
					} catch (Throwable ignored) {
						fileProgress = 0;
					}
					InputStream inputStream = null;
					long downloadedSize = 0;
					try {
						inputStream = httpResponse.body().byteStream();
						
						// Gzip
						if (isGzipped(headers)) {
							if (!(inputStream instanceof GZIPInputStream)) {
								inputStream = new GZIPInputStream(inputStream);
							}
						}
						
						byte[] bytes = new byte[16 * 1024];
						int reads = 0;
						int read;
						while (true) {
							read = inputStream.read(bytes, reads, bytes.length - reads);
							if (read == -1) {
								break;
							}
							reads = reads + read;
							downloadedSize = downloadedSize + read;
							// Same flush rule as enqueue, with the remaining byte count based on
							// partLength.
							boolean isWrite = (downloadedSize % (16 * 1024) == 0) || (downloadedSize == (contentLength - partLength));
							if (isWrite) {
								cacheRandomAccessFile.seek(fileProgress);
								cacheRandomAccessFile.write(bytes, 0, reads);
								fileProgress = fileProgress + reads;
								reads = 0;
							}
						}
						if (read != 0) {
							cacheRandomAccessFile.seek(fileProgress);
							cacheRandomAccessFile.write(bytes, 0, reads);
						}
						
						
						if (!isResumable || partLength == 0) {
							// A continuation from an empty partFile is also checked against the
							// written length.
							contentLength = partFile.length();
						}
						
						// 5. 拿到文件
						boolean isLoaded = (contentLength > 0) && ((partFile.exists()) && (partFile.length() == contentLength));
						// A length mismatch or failed rename is only logged and falls through to
						// the null at the end.
						if (isLoaded) {
							if (partFile.renameTo(cacheFile)) {
								res.setFile(cacheFile);
								return res;
							}
						} else {
							Logger2.logDebug(Lookup.get(""), Lookup.get("") + (partFile.length() == contentLength));
						}
					} catch (Throwable e) {
						Logger2.log(Lookup.get(""));
						e.printStackTrace();
						// Stream errors keep partFile when resuming and delete both files
						// otherwise.
						if (!isResumable) {
							deleteFiles();
						}
					} finally {
						if (inputStream != null) {
							try {
								inputStream.close();
							} catch (Throwable ignored) {
								Logger2.log(Lookup.get(""));
							}
						}
						try {
							cacheRandomAccessFile.close();
						} catch (Throwable ignored) {
							Logger2.log(Lookup.get(""));
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				// Any IOException from executing the request deletes both files, whether or not
				// the response was a continuation.
				deleteFiles();
			}
		} else {
			// 拿到文件
			long currentTimeMillis = System.currentTimeMillis();
			Response2 res = new Response2(true, 200, Lookup.get(""), null, null, currentTimeMillis, currentTimeMillis);
			res.setFile(cacheFile);
			return res;
		}
		return null;
	}
	
	/**
	 * Does nothing without a callback, so the blocking path and a null callback skip progress
	 * reports.
	 */
	public void notifyProgress(long current, long total, ResponseCallback callback) {
		if (callback != null) {
			callback.onProgress(this, current, total);
		}
	}
}
