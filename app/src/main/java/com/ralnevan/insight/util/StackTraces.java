/*
 * Turns throwables, thread dumps and text files into bounded text, lists or JSON for crash
 * reports. printThrowable and printCausedBy walk the suppressed and cause chains with a shared
 * identity set that stops cycles, and cut long traces down to a head and a tail.
 * collectStackElements and collectCausedBy repeat that walk into a list, using emptyFrame wherever
 * the text would carry a header or an omission line. writeThrowable instead streams every frame
 * without cutting to a native file descriptor through NativeImpl, while other helpers hash a
 * printed trace, find runs of frames matching name filters, and dump live thread stacks.
 */
package com.ralnevan.insight.util;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnevan.insight.nativecrash.NativeImpl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StackTraces {
    /**
     * Placeholder added by the collect methods for throwable headers, omission markers and
     * already-seen causes; its empty fields and zero line number set it apart from real frames.
     */
    private final static StackTraceElement emptyFrame = new StackTraceElement("", "", "", 0);
    /**
     * Head size shared by readFileLines and top-level traces: lines or frames are kept while the
     * count is at most 256, which is 257 entries before the cut.
     */
    private final static int THRESHOLD = 256;
    /**
     * Number of frames kept from the end of an over-long top-level trace, and the starting tail
     * size passed to the cause walk.
     */
    private final static int TAIL = 16 * 8;
    /**
     * A top-level trace is cut only when it has more than 384 frames; for example, 400 frames
     * prints frames 0-256, an omission count of 400-257-128 = 15, then frames 272-399.
     */
    private static final int BF_THRESHOLD = 384;


    public static String readFileLines(String path) {

        if (TextUtils.isEmpty(path)) {
            return null;
        }

        File file = new File(path);

        if (!file.exists()) {
            return null;
        }

        LinkedList<String> headLines = new LinkedList<>();
        LinkedList<String> lastLines = new LinkedList<>();

        BufferedReader reader = null;
        String line;
        int overheadsCnt = 0;
        StringBuilder sb = new StringBuilder();
        int lineCount = 0;
        try {
            reader = new BufferedReader(new FileReader(file));
            while ((line = reader.readLine()) != null) {
                if (lineCount <= THRESHOLD) {
                    headLines.add(line);
                    sb.append(line).append('\n');
                } else {
                    lastLines.add(line);
                    if (lastLines.size() > THRESHOLD) {
                        lastLines.poll();
                        overheadsCnt += 1;
                    }
                }
                lineCount += 1;
            }
        } catch (Throwable e) {
            // ignore
        } finally {
            IoUtils.closeQuietly(reader);
        }


        // The marker is written only when lines were actually dropped, so files of up to 513 lines
        // come back whole.
        if (!lastLines.isEmpty()) {
            if (overheadsCnt != 0) {
                sb.append(Lookup.StringDecoder.decode("")).append(overheadsCnt).append(Lookup.StringDecoder.decode(""));
            }
            for (String s : lastLines) {
                sb.append(s).append('\n');
            }
        }

        return sb.toString();
    }


    /**
     * @return the formatted stack trace, or "" if formatting fails
     */
    @NonNull
    public static String getStackTraceString(@NonNull Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        String ret = "";
        try {
            // Partial output is discarded on failure because ret is assigned only after
            // printThrowable finishes.
            printThrowable(throwable, pw);
            ret = sw.toString();
        } catch (Throwable e) {
            // ignore
        } finally {
            pw.close();
        }
        return ret;
    }


    // Prints the trace through a digesting writer and returns the digest as hex, or null without a digest
    @NonNull
    public static String digestStackTrace(@NonNull Throwable throwable, Thread crashThread, PrintStream jo, LayoutStyle.Callback callback) {
        MessageDigest digest = null;
        try {
            // The algorithm name is decoded at call time; if getInstance throws, digest stays null
            // and the trace is still printed through LayoutStyle.
            digest = MessageDigest.getInstance(Lookup.StringDecoder.decode(""));
        } catch (Throwable e) {
            // ignore
        }

        LayoutStyle pw = new LayoutStyle(jo, digest, callback);
        try {
            printThrowable(throwable, pw);
        } catch (Throwable e) {
            // ignore
        }
        // Close runs even when printing threw, and it runs before the digest is read.
        pw.close();
        if (digest != null) {
            return toHexString(digest.digest());
        }
        return null;
    }


    /**
     * Each byte becomes two lowercase hex characters, high nibble first; masking after the
     * unsigned shift drops sign-extended bits, so byte -1 gives "ff". Null or empty input returns
     * "".
     */
    private static String toHexString(byte[] digest) {
        if (digest == null || digest.length <= 0) {
            return "";
        }
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

        char[] str = new char[digest.length * 2];
        int k = 0;
        for (byte byte0 : digest) {
            str[k++] = hexDigits[byte0 >>> 4 & 0xf];
            str[k++] = hexDigits[byte0 & 0xf];
        }
        return new String(str);
    }


    public static String formatStackTrace(StackTraceElement[] stacks) {
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement element : stacks) {
            appendStackElement(element, sb);
        }

        return sb.toString();
    }


    /**
     * Appends class, method, file name and line number between decoded separators and returns the
     * same builder for chaining; a null file name is appended as the text null.
     */
    public static StringBuilder appendStackElement(StackTraceElement element, StringBuilder ss) {
        String className = element.getClassName();
        ss.append(Lookup.StringDecoder.decode(""));
        ss.append(className);
        ss.append(Lookup.StringDecoder.decode(""));
        ss.append(element.getMethodName());
        ss.append(Lookup.StringDecoder.decode(""));
        ss.append(element.getFileName());
        ss.append(Lookup.StringDecoder.decode(""));
        ss.append(element.getLineNumber());
        ss.append(Lookup.StringDecoder.decode(""));
        return ss;
    }


    // Ranges of consecutive frames whose class name matches the filter
    public static JSONArray collectMatchingRanges(StackTraceElement[] stackTrace, String[] filter) {
        // A run opens at the first matching frame and closes at the first frame that does not
        // match, so end is exclusive. For example, classes [x, a, a, x] with filter a give start 1
        // and end 3. A run that reaches the last frame ends at the array length.
        StackRange range = new StackRange(-1, -1);
        JSONArray ret = new JSONArray();
        for (int i = 0; i < stackTrace.length; i++) {

            if (range.start == -1) {
                if (containsAny(stackTrace[i].getClassName(), filter)) {
                    range.start = i;
                    range.end = i;
                }
            } else {
                if (!containsAny(stackTrace[i].getClassName(), filter)) {
                    range.end = i;
                    ret.put(range.toJson());
                    range = new StackRange(-1, -1);
                }
            }
        }

        if (range.start != -1) {
            range.end = stackTrace.length;
            ret.put(range.toJson());
        }

        return ret;
    }

    /**
     * Uses the same end-exclusive run detection as collectMatchingRanges, but over plain names
     * instead of frames.
     */
    public static JSONArray collectMatchingRangesByName(String[] names, String[] filter) {
        StackRange range = new StackRange(-1, -1);
        JSONArray ret = new JSONArray();
        for (int i = 0; i < names.length; i++) {
            if (range.start == -1) {
                if (containsAny(names[i], filter)) {
                    range.start = i;
                    range.end = i;
                }
            } else {
                if (!containsAny(names[i], filter)) {
                    range.end = i;
                    ret.put(range.toJson());
                    range = new StackRange(-1, -1);
                }
            }
        }

        if (range.start != -1) {
            range.end = names.length;
            ret.put(range.toJson());
        }

        return ret;
    }

    /**
     * Writes one frame as separate native string writes: a decoded prefix, the class and the
     * method, then file and line, file alone, or line alone, depending on whether the file name is
     * null and the line is non-negative. Native methods get no location text. A decoded suffix
     * picked by that branch and a newline end the frame, and any failure silently drops the rest
     * of it.
     */
    private static void writeStackElement(StackTraceElement element, int file) {
        try {
            String at = Lookup.StringDecoder.decode("");
            writeNative(at, file);

            writeNative(element.getClassName(), file);
            writeNative(Lookup.StringDecoder.decode(""), file);
            writeNative(element.getMethodName(), file);


            String dynamic;
            if (!element.isNativeMethod()) {
                if (element.getFileName() != null) {
                    if (element.getLineNumber() >= 0) {
                        writeNative(Lookup.StringDecoder.decode(""), file);
                        writeNative(element.getFileName(), file);
                        writeNative(Lookup.StringDecoder.decode(""), file);
                        writeNative(String.valueOf(element.getLineNumber()), file);
                    } else {
                        writeNative(Lookup.StringDecoder.decode(""), file);
                        writeNative(element.getFileName(), file);
                    }
                    dynamic = Lookup.StringDecoder.decode("");
                } else {
                    if (element.getLineNumber() >= 0) {
                        writeNative(Lookup.StringDecoder.decode(""), file);
                        writeNative(String.valueOf(element.getLineNumber()), file);
                        dynamic = Lookup.StringDecoder.decode("");
                    } else {
                        dynamic = Lookup.StringDecoder.decode("");
                    }
                }
            } else {
                dynamic = Lookup.StringDecoder.decode("");
            }


            writeNative(dynamic, file);
            writeNative("\n", file);
        } catch (Throwable e) {
            // ignore
        }
    }

    private static void writeNative(String s, int file) {
        NativeImpl.writeString(file, s);
    }

    /**
     * Writes the throwable's trace to the native file, ignoring any failure.
     */
    public static void writeThrowable(@NonNull Throwable e, int file) {
        try {
            writeThrowableRecursive(e, file);
        } catch (Throwable ignore) {

        }
    }


    /**
     * Handles suppressed and cause entries: it writes the line prefix and label before the usual
     * header and frames, then recurses with one more tab for suppressed throwables and the same
     * prefix for causes. The frames themselves are written without the line prefix.
     */
    private static void writeThrowableNative(Throwable e, int file, String labelPrefix, String linePrefix) {
        StackTraceElement[] stackTrace = e.getStackTrace();
        try {
            NativeImpl.writeString(file, linePrefix);
            NativeImpl.writeString(file, labelPrefix);
        } catch (Throwable ignore) {

        }


        writeExceptionHeader(e, file);

        for (StackTraceElement ste : stackTrace) {
            writeStackElement(ste, file);
        }

        // Add suppressed, if any
        if (Build.VERSION.SDK_INT >= 19) {
            // Throwable.getSuppressed exists only from API 19, so older platforms skip suppressed
            // throwables entirely.
            Throwable[] suppressed = e.getSuppressed();
            for (Throwable se : suppressed) {
                writeThrowableNative(se, file, Lookup.StringDecoder.decode(""), linePrefix + "\t");
            }
        }

        // Write cause, if any
        Throwable ourCause = e.getCause();
        if (ourCause != null) {
            writeThrowableNative(ourCause, file, Lookup.StringDecoder.decode(""), linePrefix);
        }
    }


    /**
     * Prints the top-level throwable with the head and tail cut described at BF_THRESHOLD.
     * Suppressed entries follow, indented one tab, and then the cause at the same indent, each
     * through printCausedBy with tail size TAIL. The seen set spans the whole walk, so a throwable
     * reached twice is printed as a one-line reference instead of looping.
     */
    private static void printThrowable(Throwable throwable, PrintWriter writer) {
        if (throwable == null || writer == null) {
            return;
        }

        // IdentityHashMap compares by reference, so distinct throwables that override equals are
        // still each printed in full.
        final Set<Throwable> dejaVu =
                Collections.newSetFromMap(new IdentityHashMap<Throwable, Boolean>());
        dejaVu.add(throwable);

        writer.println(throwable);
        StackTraceElement[] trace = throwable.getStackTrace();


        boolean overhead = trace.length > BF_THRESHOLD;
        int lineCount = 0;
        for (StackTraceElement traceElement : trace) {
            if (overhead && lineCount > THRESHOLD) {
                writer.println(Lookup.StringDecoder.decode("") + (trace.length - lineCount - TAIL)
                        + Lookup.StringDecoder.decode(""));
                break;
            }
            writer.println(Lookup.StringDecoder.decode("") + traceElement);
            lineCount += 1;
        }

        // The tail is printed only after a cut, so untruncated traces never repeat frames.
        if (overhead) {
            for (int i = trace.length - TAIL; i < trace.length; i++) {
                writer.println(Lookup.StringDecoder.decode("") + trace[i]);
            }
        }

        // Add suppressed, if any
        if (Build.VERSION.SDK_INT >= 19) {
            Throwable[] suppressed = throwable.getSuppressed();
            for (Throwable se : suppressed) {
                printCausedBy(se, writer, trace, Lookup.StringDecoder.decode(""), "\t", dejaVu, TAIL);
            }
        }

        // Print cause, if any
        Throwable cause = throwable.getCause();
        if (cause != null) {
            printCausedBy(cause, writer, trace, Lookup.StringDecoder.decode(""), "", dejaVu, TAIL);
        }
    }


    /**
     * For a cause, the cut threshold is tailSize itself: a longer trace prints tailSize+1 head
     * frames, an omission count, then the last tailSize/2 frames. With tailSize 128 and 200
     * frames, that is frames 0-128, a count of 200-129-64 = 7, then frames 136-199. Each nesting
     * level halves tailSize, but never below 10.
     */
    private static void printCausedBy(Throwable cause, PrintWriter writer,
                                      StackTraceElement[] causedTrace, String caption,
                                      String prefix, Set<Throwable> dejaVu, int tailSize) {
        // A throwable already printed gets a single line, which ends cyclic cause or suppressed
        // links.
        if (dejaVu.contains(cause)) {
            writer.println(Lookup.StringDecoder.decode("") + cause + Lookup.StringDecoder.decode(""));
        } else {
            // Print our stack trace
            dejaVu.add(cause);
            StackTraceElement[] trace = cause.getStackTrace();

            boolean overhead = trace.length > tailSize;
            writer.println(prefix + caption + cause);

            int lineCount = 0;
            for (StackTraceElement traceElement : trace) {
                if (overhead && lineCount > tailSize) {
                    writer.println(Lookup.StringDecoder.decode("") + (trace.length - lineCount - tailSize / 2)
                            + Lookup.StringDecoder.decode(""));
                    break;
                }
                writer.println(Lookup.StringDecoder.decode("") + traceElement);
                lineCount += 1;
            }

            if (overhead) {
                for (int i = trace.length - tailSize / 2; i < trace.length; i++) {
                    writer.println(Lookup.StringDecoder.decode("") + trace[i]);
                }
            }

            // Add suppressed, if any
            if (Build.VERSION.SDK_INT >= 19) {
                Throwable[] suppressed = cause.getSuppressed();
                for (Throwable se : suppressed) {
                    printCausedBy(se, writer, trace, Lookup.StringDecoder.decode(""), prefix + "\t", dejaVu, Math.max(tailSize / 2, 10));
                }
            }

            // Print cause, if any
            Throwable cause2 = cause.getCause();
            if (cause2 != null) {
                printCausedBy(cause2, writer, trace, Lookup.StringDecoder.decode(""), prefix, dejaVu, Math.max(tailSize / 2, 10));
            }
        }
    }


    /**
     * Repeats printThrowable's walk and cut rules into a list, with emptyFrame standing in for
     * each header and omission line. The list therefore has one entry for each line printThrowable
     * would write for the same throwable.
     */
    private static void collectStackElements(Throwable throwable, List<StackTraceElement> pw) {
        if (throwable == null || pw == null) {
            return;
        }

        final Set<Throwable> dejaVu =
                Collections.newSetFromMap(new IdentityHashMap<Throwable, Boolean>());
        dejaVu.add(throwable);

        pw.add(emptyFrame);
        StackTraceElement[] trace = throwable.getStackTrace();


        boolean overhead = trace.length > BF_THRESHOLD;
        int lineCount = 0;
        for (StackTraceElement traceElement : trace) {
            if (overhead && lineCount > THRESHOLD) {
                pw.add(emptyFrame);
                break;
            }
            pw.add(traceElement);
            lineCount += 1;
        }

        if (overhead) {
            for (int i = trace.length - TAIL; i < trace.length; i++) {
                pw.add(trace[i]);
            }
        }

        // Add suppressed, if any
        if (Build.VERSION.SDK_INT >= 19) {
            Throwable[] suppressed = throwable.getSuppressed();
            for (Throwable se : suppressed) {
                collectCausedBy(se, pw, trace, Lookup.StringDecoder.decode(""), "\t", dejaVu, TAIL);
            }
        }

        // Add cause, if any
        Throwable cause = throwable.getCause();
        if (cause != null) {
            collectCausedBy(cause, pw, trace, Lookup.StringDecoder.decode(""), "", dejaVu, TAIL);
        }
    }


    /**
     * Follows the same seen-set, cut and halving rules as printCausedBy, adding emptyFrame where
     * printCausedBy writes a caption or an omission line.
     */
    private static void collectCausedBy(Throwable cause, List<StackTraceElement> causedTrace, StackTraceElement[] parentTrace,
                                        String caption, String prefix, Set<Throwable> dejaVu, int tailSize) {
        if (dejaVu.contains(cause)) {
            causedTrace.add(emptyFrame);
        } else {
            // Add our stack trace
            dejaVu.add(cause);
            StackTraceElement[] trace = cause.getStackTrace();

            boolean overhead = trace.length > tailSize;
            causedTrace.add(emptyFrame);

            int lineCount = 0;
            for (StackTraceElement traceElement : trace) {
                if (overhead && lineCount > tailSize) {
                    causedTrace.add(emptyFrame);
                    break;
                }
                causedTrace.add(traceElement);
                lineCount += 1;
            }

            if (overhead) {
                for (int i = trace.length - tailSize / 2; i < trace.length; i++) {
                    causedTrace.add(trace[i]);
                }
            }

            // Add suppressed, if any
            if (Build.VERSION.SDK_INT >= 19) {
                Throwable[] suppressed = cause.getSuppressed();
                for (Throwable se : suppressed) {
                    collectCausedBy(se, causedTrace, trace, Lookup.StringDecoder.decode(""), prefix + "\t", dejaVu, Math.max(tailSize / 2, 10));
                }
            }

            // Add cause, if any
            Throwable cause2 = cause.getCause();
            if (cause2 != null) {
                collectCausedBy(cause2, causedTrace, trace, Lookup.StringDecoder.decode(""), prefix,
                        dejaVu, Math.max(tailSize / 2, 10));
            }
        }
    }


    /**
     * Substring test against each filter entry in order, returning on the first hit; a null filter
     * array or an empty or null subject gives false.
     */
    public static boolean containsAny(String subject, String[] target) {
        if (target != null && !TextUtils.isEmpty(subject)) {

            for (String t : target) {
                if (subject.contains(t)) {
                    return true;
                }
            }
        }

        return false;
    }

    @Nullable
    public static JSONObject getThreadsJson(String crashTName) {
        try {
            // Takes one snapshot of every live thread's stack. Threads matched by isIgnoredThread
            // are skipped, as is any thread whose name equals, starts with or ends with
            // crashTName. Any exception returns null and discards everything built so far.
            Map<Thread, StackTraceElement[]> threads = Thread.getAllStackTraces();
            JSONObject threadsJo = new JSONObject();

            if (threads == null) {
                return null;
            }

            // The count comes from the full snapshot before filtering, so it can exceed the number
            // of entries in the array.
            threadsJo.put(Lookup.StringDecoder.decode(""), threads.size());
            JSONArray threadArr = new JSONArray();
            Set<Map.Entry<Thread, StackTraceElement[]>> entries = threads.entrySet();

            for (Map.Entry<Thread, StackTraceElement[]> entry : entries) {
                JSONObject threadJo = new JSONObject();
                Thread key = entry.getKey();
                String threadName = key.getName();
                if (isIgnoredThread(threadName) || (crashTName != null && (crashTName.equals(threadName) || threadName.startsWith(crashTName) || threadName.endsWith(crashTName)))) {
                    continue;
                }

                threadJo.put(Lookup.StringDecoder.decode(""), key.getName() + Lookup.StringDecoder.decode("") + key.getId() + Lookup.StringDecoder.decode(""));

                StackTraceElement[] stackTraceElements = entry.getValue();
                JSONArray threadStackArr = null;
                if (stackTraceElements != null) {
                    threadStackArr = new JSONArray();
                    for (StackTraceElement ste : stackTraceElements) {
                        StringBuilder oo = new StringBuilder();
                        oo.append(ste.getClassName()).append(Lookup.StringDecoder.decode("")).append(ste.getMethodName()).append(Lookup.StringDecoder.decode("")).append(ste.getLineNumber()).append(Lookup.StringDecoder.decode(""));
                        threadStackArr.put(oo.toString());
                    }
                    threadJo.put(Lookup.StringDecoder.decode(""), threadStackArr);
                }

                // A thread with a null stack is kept with its name only, while a thread with an
                // empty stack is left out.
                if (stackTraceElements == null || (threadStackArr != null && threadStackArr.length() > 0)) {
                    threadArr.put(threadJo);
                }
            }

            threadsJo.put(Lookup.StringDecoder.decode(""), threadArr);

            return threadsJo;
        } catch (Throwable e) {

        }

        return null;
    }


    // Writes the exception class name and, if present, its localized message
    private static void writeExceptionHeader(final Throwable throwable, int fd) {
        throwable.getClass().getName();
        String message = throwable.getLocalizedMessage();
        try {
            writeNative(throwable.getClass().getName(), fd);
            if (message != null) {
                writeNative(Lookup.StringDecoder.decode(""), fd);
                writeNative(message, fd);
            }
            String at = "\n";
            writeNative(at, fd);
        } catch (Throwable ignore) {
            // ignore
        }
    }


    /**
     * Returns whatever collectStackElements appended before a failure, so the list may be partial;
     * a null argument yields an empty array.
     */
    public static StackTraceElement[] getStackElements(@NonNull Throwable e) {
        List<StackTraceElement> ss = new ArrayList<>();
        try {
            collectStackElements(e, ss);
        } catch (Throwable ignore) {

        }

        return ss.toArray(new StackTraceElement[ss.size()]);
    }


    /**
     * Mutable pair used by the range collectors, where start -1 means no run is open and end is
     * exclusive once a range is emitted.
     */
    public static class StackRange {
        public int start = -1;
        public int end = -1;

        public StackRange(int start, int end) {
            this.start = start;
            this.end = end;
        }

        /**
         * Puts start and end under decoded keys; if a put fails, the object keeps whatever keys
         * were already set.
         */
        public JSONObject toJson() {
            JSONObject jo = new JSONObject();
            try {
                jo.put(Lookup.StringDecoder.decode(""), start);
                jo.put(Lookup.StringDecoder.decode(""), end);
            } catch (Throwable ignore) {

            }
            return jo;
        }
    }

    /**
     * Native entry point: the top throwable gets no prefix or label, its suppressed throwables one
     * tab, and its cause none. Every frame of every throwable is written with no head or tail cut.
     * A null throwable or a descriptor at or below zero writes nothing.
     */
    private static void writeThrowableRecursive(Throwable throwable, int file) {
        if (throwable == null || file <= 0) {
            return;
        }

        writeExceptionHeader(throwable, file);
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        for (StackTraceElement ste : stackTrace) {
            writeStackElement(ste, file);
        }

        // Add suppressed, if any
        if (Build.VERSION.SDK_INT >= 19) {
            Throwable[] suppressed = throwable.getSuppressed();
            for (Throwable se : suppressed) {
                writeThrowableNative(se, file, Lookup.StringDecoder.decode(""), "\t");
            }
        }

        Throwable ourCause = throwable.getCause();
        if (ourCause != null) {
            writeThrowableNative(ourCause, file, Lookup.StringDecoder.decode(""), "");
        }
    }


    /**
     * Matches a thread name exactly, or by prefix, against NetworkErrors.getNetworkErrorNames;
     * empty names skip the prefix scan, so they can match only through the exact lookup.
     */
    private static boolean isIgnoredThread(String threadName) {
        Set<String> ignored = NetworkErrors.getNetworkErrorNames();
        boolean matched = ignored.contains(threadName);
        if (!matched) {
            for (String ig : ignored) {
                if (TextUtils.isEmpty(threadName)) {
                    continue;
                }
                if (threadName.startsWith(ig)) {
                    matched = true;
                    break;
                }
            }
        }
        return matched;
    }

    /**
     * Walks up the cause chain looking for an OutOfMemoryError, checking at most 22 throwables
     * (depths 0 to 21) before returning false, which also stops a cyclic chain.
     */
    public static boolean isOutOfMemory(Throwable e) {
        if (e == null) {
            return false;
        }

        Throwable current = e;
        int deep = 0;
        try {
            while (current != null) {
                if (current instanceof OutOfMemoryError) {
                    return true;
                }
                if (deep > 20) {
                    return false;
                }
                deep += 1;
                current = current.getCause();
            }
        } catch (Throwable ignore) {

        }

        return false;
    }

    /**
     * Uses the same bounded walk, but an OutOfMemoryError counts only when its message contains
     * one of two decoded markers. Any exception during the walk, such as one from an
     * OutOfMemoryError with a null message, returns true.
     */
    public static boolean isOomMessage(Throwable e) {
        if (e == null) {
            return false;
        }

        Throwable current = e;
        int deep = 0;
        try {
            while (current != null) {
                if (current instanceof OutOfMemoryError
                        && (current.getMessage().contains(Lookup.StringDecoder.decode(""))
                        || current.getMessage().contains(Lookup.StringDecoder.decode("")))) {
                    return true;
                }
                if (deep > 20) {
                    return false;
                }
                deep += 1;
                current = current.getCause();
            }
        } catch (Throwable ignore) {
            return true;
        }

        return false;
    }

}
