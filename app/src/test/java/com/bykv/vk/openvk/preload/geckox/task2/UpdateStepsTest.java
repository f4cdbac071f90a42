package com.bykv.vk.openvk.preload.geckox.task2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Pair;

import com.bykv.vk.openvk.preload.geckox.buffer.Buffer;
import com.bykv.vk.openvk.preload.geckox.exception.DownloadException;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.geckox.task2.update.full.FullPackageVerifier;
import com.bykv.vk.openvk.preload.geckox.task2.update.full.FullVersionDirRenamer;
import com.bykv.vk.openvk.preload.pipeline.Chain;
import com.bykv.vk.openvk.preload.pipeline.ChainBuilder;
import com.bykv.vk.openvk.preload.pipeline.RealChain;
import com.bykv.vk.openvk.preload.pipeline.Step;
import com.bykv.vk.openvk.preload.geckox.buffer.stream.BufferOutputStream;
import com.bytedance.sdk.openadsdk.preload.OkHttpNetwork;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

public class UpdateStepsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The SDK's file buffers open their file in a hidden mode, so the test hands the steps its own buffer. */
    static final class TestBuffer implements Buffer {
        final File file;
        final RandomAccessFile raf;

        TestBuffer(File file) throws IOException {
            this.file = file;
            raf = new RandomAccessFile(file, "rw");
        }

        public void checkOpen() {}
        public long length() throws IOException { return raf.length(); }
        public long getPosition() throws IOException { return raf.getFilePointer(); }
        public int readByte() throws IOException { return raf.read(); }
        public void close() { try { raf.close(); } catch (IOException ignored) {} }
        public File getFile() { return file; }
        public void seek(long pos) throws IOException { raf.seek(pos); }
        public void writeByte(int v) throws IOException { raf.write(v); }
        public void write(byte[] b) throws IOException { raf.write(b); }
        public long skip(long n) throws IOException { return raf.skipBytes((int) n); }
        public int read(byte[] b) throws IOException { return raf.read(b); }
        public int read(byte[] b, int off, int len) throws IOException { return raf.read(b, off, len); }
        public int write(byte[] b, int off, int len) throws IOException { raf.write(b, off, len); return len; }
    }

    /** Downloads the package from a loopback server with the Gecko network client, then verifies and renames. */
    private Object runFullUpdate(File root, String md5) throws Exception {
        File pkgFile = new File(root, "ak/web/7--pending/res/pkg.zip");
        pkgFile.getParentFile().mkdirs();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pkg.zip", exchange -> {
            byte[] body = "hello".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        TestBuffer download = new TestBuffer(pkgFile);
        try {
            new OkHttpNetwork().downloadFile("http://127.0.0.1:" + server.getAddress().getPort() + "/pkg.zip", 5,
                    new BufferOutputStream(download));
        } finally {
            download.close();
            server.stop(0);
        }
        assertEquals("hello", new String(Files.readAllBytes(pkgFile.toPath()), StandardCharsets.UTF_8));
        UpdatePackage pkg = new UpdatePackage("web", 7, 0,
                new UpdatePackage.Package(11, Collections.singletonList("http://127.0.0.1/pkg.zip"), md5, 5), null);
        Chain<Object> chain = ChainBuilder.build(Arrays.asList(new Step.StepBuilder().type(FullPackageVerifier.class).build(),
                new Step.StepBuilder().type(FullVersionDirRenamer.class).build()), null, null);
        TestBuffer buffer = new TestBuffer(pkgFile);
        try {
            return chain.proceed(new Pair<Buffer, UpdatePackage>(buffer, pkg));
        } finally {
            buffer.close();
        }
    }

    @Test
    public void fullPackageIsMd5CheckedAndItsVersionFolderRenamed() throws Exception {
        File root = tmp.newFolder();
        Pair<String, Long> out = (Pair<String, Long>) runFullUpdate(root, "5d41402abc4b2a76b9719d911017c592");
        assertEquals("web", out.first);
        assertEquals(Long.valueOf(7), out.second);
        assertTrue(new File(root, "ak/web/7/res/pkg.zip").isFile());
        assertFalse(new File(root, "ak/web/7--pending").exists());
    }

    @Test
    public void checksumMismatchStopsTheUpdateBeforeTheRename() throws Exception {
        File root = tmp.newFolder();
        try {
            runFullUpdate(root, "00000000000000000000000000000000");
            fail();
        } catch (RealChain.ChainException e) {
            assertTrue(e.getCause() instanceof DownloadException);
        }
        assertTrue(new File(root, "ak/web/7--pending/res/pkg.zip").isFile());
        assertFalse(new File(root, "ak/web/7").exists());
    }
}
