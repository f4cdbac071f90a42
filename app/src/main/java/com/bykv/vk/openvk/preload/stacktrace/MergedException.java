/*
 * Folds several throwables into one exception whose stack trace is their frames joined in list
 * order, with each throwable's cause chain followed to its end. The list is stored as given, and
 * an empty list leaves the trace that was filled in at construction.
 */
package com.bykv.vk.openvk.preload.stacktrace;

import java.util.ArrayList;
import java.util.List;

import overlay.StringDecoder;

public final class MergedException extends Exception {
   private List<Throwable> causes;

   public MergedException(List<Throwable> causes) {
      this.causes = causes;
      if (causes.isEmpty()) {
         return;
      }

      List<StackTraceElement> mergedTrace = new ArrayList<StackTraceElement>();

      for (Throwable thr : causes) {
         appendTrace(thr, mergedTrace);
      }

      setStackTrace(mergedTrace.toArray(new StackTraceElement[mergedTrace.size()]));
   }

   // Appends the frames of the throwable and of all its causes; the first frame of each carries its message.
   private static void appendTrace(Throwable thr, List<StackTraceElement> dst) {
      while (thr != null) {
         StackTraceElement[] stackTrace = thr.getStackTrace();
         for (int i = 0, length = stackTrace.length; i < length; ++i) {
            final StackTraceElement stack = stackTrace[i];
            // Example: a throwable with message "x" whose top frame is in class A has that frame
            // rewritten so its class name is a fixed prefix, then "x", a newline and a tab, then
            // A, which shows the message inline in printed traces.
            if (i == 0) {
               String message = thr.getMessage();
               if (message == null)
                  message = "";

               dst.add(new StackTraceElement(
                           StringDecoder.decode("")
                           + message
                           + "\n\t"
                           + stack.getClassName(),
                           stack.getMethodName(),
                           stack.getFileName(),
                           stack.getLineNumber()));
            } else {
               dst.add(stack);
            }
         }
         thr = thr.getCause();
      }
   }
}
