/*
 * Runs a local proxy on an ephemeral port, and getProxyUrl rewrites media URLs to point at it so
 * that requests are served through a CacheIndex. start() launches a single thread running
 * acceptLoop, which binds the socket, self-tests it by pairing a PingTask with handshake, moves
 * state from 0 to 1, and then turns each accepted connection into a ProxyTask run on the shared
 * pool. The task listener records running tasks per source type in activeTasks, which
 * hasActiveTask queries and cancelAllTasks drains when stopServer moves state to 2. getProxyUrl
 * builds a proxy address only while state is 1; otherwise it returns the first original URL.
 */
package com.bykv.vk.openvk.component.video.proxy;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;

import com.bykv.vk.openvk.component.video.api.util.HexDigest;
import com.bykv.vk.openvk.component.video.api.util.VideoLogger;
import com.bykv.vk.openvk.component.video.cache.db.CacheIndex;
import com.bykv.vk.openvk.component.video.cache.file2.FileCache;
import com.bykv.vk.openvk.component.video.cache.file2.LruFileCache;
import com.bykv.vk.openvk.component.video.http.util.HttpUtils;
import com.bytedance.sdk.component.threadpool.NamedRunnable;
import com.bytedance.sdk.component.threadpool.PoolConfig;
import com.bytedance.sdk.component.threadpool.PriorityTask;
import overlay.StringDecoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Single shared instance obtained through getInstance; the constructor is private and pre-creates
 * the task sets.
 */
public class ProxyServer {

    // 0: not started, 1: running, 2: stopped
    private final AtomicInteger state = new AtomicInteger(0);
    /**
     * Running tasks grouped by source type. Only keys 0 and 1 get a set, in the constructor, so
     * tasks of any other source type are never tracked. Every access synchronizes on this object.
     */
    private final SparseArray<Set<ProxyTask>> activeTasks = new SparseArray<>(2);
    /**
     * Written on the server thread once the socket is bound and read by getProxyUrl callers on
     * other threads, hence volatile.
     */
    private volatile int port;
    private volatile ServerSocket serverSocket;
    private volatile FileCache primaryCache;
    private volatile LruFileCache secondaryCache;
    private volatile CacheIndex cache;
    private volatile CacheInfo currentCacheInfo;
    private volatile CacheInfo pendingCacheInfo;

    /**
     * Called by each ProxyTask built in acceptLoop, so that activeTasks reflects what is currently
     * in flight.
     */
    private final ProxyTask.Listener taskListener = new ProxyTask.Listener() {

        @Override
        public void onStart(ProxyTask proxyHandler) {
            // A missing set means an untracked source type, and the task is silently skipped
            // rather than added under a new key.
            synchronized (activeTasks) {
                Set<ProxyTask> set = activeTasks.get(proxyHandler.getSourceType());
                if (set != null) {
                    set.add(proxyHandler);
                }
            }
        }

        @Override
        public void onFinish(ProxyTask proxyHandler) {
            String tag = null;
            if (AppContextProvider.DEBUG) {
                tag = StringDecoder.decode("");
                String msg = StringDecoder.decode("") + proxyHandler;
            }

            final int sourceType = proxyHandler.getSourceType();
            synchronized (activeTasks) {
                Set<ProxyTask> set = activeTasks.get(sourceType);
                if (set != null) {
                    set.remove(proxyHandler);
                }
            }
        }
    };

    /**
     * Pre-creating both sets is what lets onStart and hasActiveTask work for source types 0 and 1.
     */
    private ProxyServer() {
        activeTasks.put(0, new HashSet<>());
        activeTasks.put(1, new HashSet<>());
    }

    private void stopServer() {
        // Only the call that actually moves state to 2 closes the socket and cancels tasks. Later
        // calls find state already at 2, both compareAndSet calls fail, and nothing happens.
        // Closing the socket also unblocks a pending accept in acceptLoop.
        if (state.compareAndSet(1, 2) || state.compareAndSet(0, 2)) {
            HttpUtils.closeServerSocket(serverSocket);
            cancelAllTasks();
        }
    }

    /**
     * Tasks are copied out and the sets cleared while holding the lock. cancel is then invoked on
     * the copy after the lock is released, so the sets are not iterated while tasks are being
     * cancelled.
     */
    private void cancelAllTasks() {
        List<ProxyTask> list = new ArrayList<>();
        synchronized (activeTasks) {
            for (int i = 0, size = activeTasks.size(); i < size; i++) {
                Set<ProxyTask> tasks = activeTasks.get(activeTasks.keyAt(i));
                if (tasks != null) {
                    list.addAll(tasks);
                    tasks.clear();
                }
            }
        }

        for (ProxyTask proxyHandler : list) {
            proxyHandler.cancel();
        }
    }

    /**
     * Self-test of the freshly bound socket: the ping client runs on the pool while this thread
     * accepts it in handshake. On a false result or any exception, the server is stopped and false
     * is returned.
     */
    private boolean pingServer() {
        PingTask pingTask = new PingTask(decodeHost(), port);
        final FutureTask<Boolean> future = new PriorityTask<>(pingTask, 5, 1);
        PoolConfig.getExecutor().submit(future);

        // This must come after the ping task is submitted. accept blocks until a client connects,
        // so calling it first with no pending ping would hang this thread.
        handshake();

        try {
            // Waits with no timeout of its own. The ping ends only through its 2-second read
            // timeout or a connection failure.
            Boolean ba = future.get();
            if (!ba) {
                String tag = StringDecoder.decode("");
                String msg = StringDecoder.decode("");
                Log.e(tag, msg);
                report(StringDecoder.decode(""), "");

                stopServer();
                return false;
            }

            VideoLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
            if (AppContextProvider.DEBUG) {
                VideoLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            return true;
        } catch (Throwable tr) {
            tr.printStackTrace();

            report(StringDecoder.decode(""), Log.getStackTraceString(tr));
            stopServer();
            return false;
        }
    }

    /**
     * Accepts exactly one connection, expected to be the PingTask, and reads a single line with a
     * 2-second timeout. It answers only if that line matches the expected request. The socket is
     * closed in every case, so a mismatched ping reads no reply and returns false.
     */
    private void handshake() {
        Socket socket = null;
        try {
            socket = serverSocket.accept();
            socket.setSoTimeout(2000);

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            String s = bufferedReader.readLine();
            if (StringDecoder.decode("").equals(s)) {
                OutputStream out = socket.getOutputStream();
                out.write(StringDecoder.decode("").getBytes(HttpUtils.charset));
                out.flush();
            }
        } catch (IOException ioException) {
            ioException.printStackTrace();
            report(StringDecoder.decode(""), Log.getStackTraceString(ioException));
        } finally {
            HttpUtils.closeSocket(socket);
        }

        VideoLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public CacheInfo getCurrentCacheInfo() {
        return currentCacheInfo;
    }

    public CacheInfo getPendingCacheInfo() {
        return pendingCacheInfo;
    }

    /**
     * Guarded by started, not state, so a second call never creates a second server thread even
     * after the server has stopped.
     */
    public void start() {
        if (started.compareAndSet(false, true)) {
            Thread serverThread = new Thread(acceptLoop);
            serverThread.setName(StringDecoder.decode(""));
            serverThread.start();
        }
    }

    public static void logMessage(String tag, String msg) {
        report(tag, msg);
    }

    private static void report(String tag, String msg) {
    }

    private final Runnable acceptLoop = new Runnable() {
        @Override
        public void run() {
            try {
                // Port 0 lets the system choose a free port, with a backlog of 50, bound only to
                // the address returned by decodeHost.
                serverSocket = new ServerSocket(0, 50, InetAddress.getByName(decodeHost()));
            } catch (IOException tr) {
                String tag = StringDecoder.decode("");
                String msg = StringDecoder.decode("") + Log.getStackTraceString(tr);
                if (AppContextProvider.DEBUG) {
                    Log.e(tag, msg);
                }
                logMessage(StringDecoder.decode(""), Log.getStackTraceString(tr));

                stopServer();

                return;
            }

            port = serverSocket.getLocalPort();

            // getLocalPort returns -1 for an unbound socket, which is treated as a start failure.
            if (port == -1) {
                String tag = StringDecoder.decode("");
                String msg = "";
                logMessage(tag, msg);

                stopServer();
                return;
            }

            // register the local proxy address
            HostBypassProxySelector.install(decodeHost(), port);

            // pingServer has already called stopServer on failure, so this thread simply exits.
            if (!pingServer()) {
                return;
            }

            String subtag = StringDecoder.decode("");
            String submsg = StringDecoder.decode("");
            VideoLogger.info(subtag, submsg, state);

            // Fails if stopServer ran in the meantime and set state to 2, in which case the accept
            // loop is never entered.
            if (!state.compareAndSet(0, 1)) {
                return;
            }

            subtag = StringDecoder.decode("");
            submsg = StringDecoder.decode("");
            VideoLogger.info(subtag, submsg, state);

            if (AppContextProvider.DEBUG) {
                VideoLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            try {
                // Counts IOExceptions across the whole life of the loop and is never reset by a
                // successful accept. The first three failures are logged and retried, and the
                // fourth breaks out. After stopServer the loop also ends, because state is no
                // longer 1.
                int failureCount = 0;
                Socket socket = null;
                while (state.get() == 1) {
                    try {
                        socket = serverSocket.accept();

                        // Read once into a local so that the null check and the builder see the
                        // same CacheIndex even if setCache runs concurrently. Without a cache, the
                        // connection is dropped.
                        CacheIndex cacheIndex = cache;
                        if (cacheIndex == null) {
                            HttpUtils.closeSocket(socket);
                            continue;
                        }

                        // dispatch handler task to a pool thread
                        ProxyTask proxyHandler = new ProxyTask.Builder()
                                .setCacheStore(cacheIndex)
                                .setSocket(socket)
                                .setListener(taskListener)
                                .build();
                        NamedRunnable namedRunnable = new NamedRunnable(StringDecoder.decode(""), 10) {
                            @Override
                            public void run() {
                                proxyHandler.run();
                            }
                        };
                        PoolConfig.getExecutor().execute(namedRunnable);
                    } catch (IOException e) {
                        e.printStackTrace();
                        logMessage(StringDecoder.decode(""), Log.getStackTraceString(e));

                        if (++failureCount > 3) {
                            break;
                        }
                    }
                }
            } catch (Throwable tr) {
                String stname = Log.getStackTraceString(tr);
                String tag = StringDecoder.decode("");
                String msg = StringDecoder.decode("") + stname;
                Log.e(tag, msg);
                logMessage(StringDecoder.decode(""), stname);
            }

            if (AppContextProvider.DEBUG) {
                VideoLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            // Reached on any exit from the loop, so the socket is closed and tasks are cancelled
            // when accepting ends.
            stopServer();
        }
    };

    /**
     * True only if a tracked task of this source type carries an equal cacheKey. A null key, or a
     * source type other than 0 or 1, gives false.
     */
    public boolean hasActiveTask(int sourceType, String cacheKey) {
        if (cacheKey == null) {
            return false;
        }

        synchronized (activeTasks) {
            Set<ProxyTask> tasks = activeTasks.get(sourceType);
            if (tasks == null) {
                return false;
            }

            for (ProxyTask task : tasks) {
                if (task != null && cacheKey.equals(task.cacheKey)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Double-checked locking, which relies on instance being volatile to publish a fully
     * constructed object.
     */
    public static ProxyServer getInstance() {
        if (instance == null) {
            synchronized (ProxyServer.class) {
                if (instance == null) {
                    instance = new ProxyServer();
                }
            }
        }

        return instance;
    }

    public void setCache(CacheIndex cache) {
        this.cache = cache;
    }

    public void setSecondaryCache(LruFileCache secondaryCache) {
        this.secondaryCache = secondaryCache;
    }

    /**
     * Returns null only when no media URLs are given. Every other failure returns
     * pendingMediaUrl[0] unchanged, so callers can still play from the source. For example, with
     * state 0 because the server is not yet running, a call with two URLs returns the first.
     */
    public String getProxyUrl(boolean forPreload, boolean useLibHash, String videoUrl, String... pendingMediaUrl) {
        if (pendingMediaUrl == null || pendingMediaUrl.length == 0) {
            String tag = StringDecoder.decode("");
            String msg = StringDecoder.decode("");
            report(tag, msg);
            return null;
        }

        if (TextUtils.isEmpty(videoUrl)) {
            String tag = StringDecoder.decode("");
            String msg = StringDecoder.decode("");
            report(tag, msg);

            return pendingMediaUrl[0];
        }

        if (cache == null) {
            String tag = StringDecoder.decode("");
            String msg = StringDecoder.decode("");
            report(tag, msg);

            return pendingMediaUrl[0];
        }

        // forPreload selects which file cache must be present: primaryCache for preload requests,
        // secondaryCache otherwise.
        if ((forPreload ? primaryCache : secondaryCache) == null) {
            String tag = StringDecoder.decode("");
            String msg = StringDecoder.decode("");
            report(tag, msg);

            return pendingMediaUrl[0];
        }

        final int state = this.state.get();
        if (state != 1) {
            String tag = StringDecoder.decode("");
            String msg = StringDecoder.decode("") + state;
            report(tag, msg);

            return pendingMediaUrl[0];
        }

        List<String> urls = HttpUtils.filterRangeUnits(pendingMediaUrl);
        // failed to filter urls
        if (urls == null) {
            String tag = StringDecoder.decode("");
            String msg = StringDecoder.decode("");
            report(tag, msg);

            return pendingMediaUrl[0];
        }

        // hash-media-url
        String cacheKey = useLibHash ? videoUrl : HexDigest.digestText(videoUrl);
        String buildUrl = ProxyConfig.buildUrl(videoUrl, cacheKey, urls);
        if (buildUrl == null) {
            String tag = StringDecoder.decode("");
            String msg = StringDecoder.decode("");
            report(tag, msg);

            return pendingMediaUrl[0];
        }

        // Both forms combine host, port and buildUrl. The preload form additionally inserts a
        // literal "1" between the port part and buildUrl.
        String url = forPreload ? (StringDecoder.decode("") + decodeHost() + StringDecoder.decode("") + port + StringDecoder.decode("") + "1" + StringDecoder.decode("") + buildUrl)
                : (StringDecoder.decode("") + decodeHost() + StringDecoder.decode("") + port + StringDecoder.decode("") + buildUrl);

        // Removes only the first match of the given pattern from the assembled address.
        String proxyUrl = url.replaceFirst(StringDecoder.decode(""), "");
        return proxyUrl;
    }

    /**
     * Base64-decodes a constant into the host string used both to bind the server socket and to
     * build proxy URLs.
     */
    private String decodeHost() {
        return new String(Base64.decode(StringDecoder.decode("").getBytes(), Base64.DEFAULT));
    }

    /**
     * One-shot guard for start, separate from the lifecycle held in state.
     */
    private final AtomicBoolean started = new AtomicBoolean();
    private static volatile ProxyServer instance;

    /**
     * Client half of the startup self-test, run on the pool against the server's own host and
     * port.
     */
    public static final class PingTask implements Callable<Boolean> {

        private final String host;
        private final int port;

        public PingTask(String host, int port) {
            this.host = host;
            this.port = port;
        }

        @Override
        public Boolean call() throws Exception {
            Socket socket = null;
            try {
                VideoLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));

                socket = new Socket(host, port);
                socket.setSoTimeout(2000);

                OutputStream out = socket.getOutputStream();
                out.write(StringDecoder.decode("").getBytes(HttpUtils.charset));
                out.flush();

                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                // get response
                String s = in.readLine();
                return StringDecoder.decode("").equals(s);

            } catch (Throwable tx) {
                tx.printStackTrace();

                VideoLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + tx.getMessage());

                String stname = Log.getStackTraceString(tx);
                report(StringDecoder.decode(""), stname);
            } finally {
                HttpUtils.closeSocket(socket);
            }

            return false;
        }
    }
}
