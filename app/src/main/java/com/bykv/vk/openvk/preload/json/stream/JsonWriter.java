/*
 * Streams JSON text to a Writer and keeps a stack of integer scope states, so that beginArray,
 * beginObject, name, value and the end methods can check that each call is legal where it occurs
 * and can emit the right commas, separators and newlines. A name is held in deferredName and is
 * written only when its value or nested container arrives, which lets nullValue drop the name when
 * serializeNulls is false. Strings pass through writeString using one of two escape tables that
 * the static block builds once. close treats the document as complete when only the top-level
 * scope remains and that scope has received a value.
 */
package com.bykv.vk.openvk.preload.json.stream;

import overlay.StringDecoder;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;

public class JsonWriter implements Closeable, Flushable {

   /**
    * Escape table indexed by character code below 128; a null entry means the character is written
    * unchanged.
    */
   private static final String[] REPLACEMENTS = new String[128];
   /**
    * Copy of REPLACEMENTS with extra entries for codes 60, 62, 38, 61 and 39, used instead when
    * htmlSafe is set.
    */
   private static final String[] HTML_SAFE_REPLACEMENTS;
   /**
    * Scope stack, with codes as the methods use them: 1 empty array, 2 nonempty array, 3 empty
    * object, 4 object owed a value for a written name, 5 nonempty object, 6 empty document, 7
    * document holding a value.
    */
   private int[] scopes = new int[32];
   private int stackSize = 0;
   /**
    * Null turns off all newlines and indentation; otherwise it is repeated once per nesting level
    * below the document scope.
    */
   private String indent;
   private final Writer writer;
   /**
    * Name accepted by name() but not yet written; while it is non-null, the next call must supply
    * its value.
    */
   private String deferredName;
   /**
    * When true, more than one top-level value is allowed and value(Number) skips its string check.
    */
   public boolean lenient;
   /**
    * When false, nullValue after a name drops both the name and the null.
    */
   public boolean serializeNulls;
   /**
    * Written between a name and its value; setIndent chooses one of two forms depending on whether
    * indentation is on.
    */
   private String separator;
   public boolean htmlSafe;


   static {
      // Each code from 0 through 31 gets an escape formatted from its number; some of these are
      // overwritten just below.
      for(int i = 0; i <= 31; ++i) {
         REPLACEMENTS[i] = String.format(StringDecoder.decode(""), new Object[]{Integer.valueOf(i)});
      }

      String[] replacements = REPLACEMENTS;
      replacements[34] = StringDecoder.decode("");
      replacements[92] = StringDecoder.decode("");
      replacements[9] = StringDecoder.decode("");
      replacements[8] = StringDecoder.decode("");
      replacements[10] = StringDecoder.decode("");
      replacements[13] = StringDecoder.decode("");
      replacements[12] = StringDecoder.decode("");
      // The clone is taken after the common entries are filled, so both tables share them and only
      // the HTML table gets the extra ones.
      HTML_SAFE_REPLACEMENTS = (String[])replacements.clone();
      HTML_SAFE_REPLACEMENTS[60] = StringDecoder.decode("");
      HTML_SAFE_REPLACEMENTS[62] = StringDecoder.decode("");
      HTML_SAFE_REPLACEMENTS[38] = StringDecoder.decode("");
      HTML_SAFE_REPLACEMENTS[61] = StringDecoder.decode("");
      HTML_SAFE_REPLACEMENTS[39] = StringDecoder.decode("");
   }

   public JsonWriter(Writer out) {
      // Starts in the empty-document scope, so the first top-level value moves it to 7.
      this.push(6);
      this.separator = StringDecoder.decode("");
      this.serializeNulls = true;
      if(out == null) {
         throw new NullPointerException(StringDecoder.decode(""));
      } else {
         this.writer = out;
      }
   }

   private int peekScope() {
      // The stack is empty only after a successful close, so every write method fails after
      // closing.
      int size = this.stackSize;
      if(size == 0) {
         throw new IllegalStateException(StringDecoder.decode(""));
      } else {
         return this.scopes[size - 1];
      }
   }

   private void writeDeferredName() throws IOException {
      // The name is written through beforeName, so a name given inside an array or at top level
      // fails here rather than in name().
      if(this.deferredName != null) {
         this.beforeName();
         this.writeString(this.deferredName);
         this.deferredName = null;
      }
   }

   private void newline() throws IOException {
      if(this.indent == null) {
         return;
      }
      // Writes a newline followed by the indent stackSize minus one times, because the document
      // scope is not indented; e.g. a member of an object inside a top-level array (stack size 3)
      // gets two indents.
      writer.write(10);
      int size = stackSize;
      for (int i = 1; i < size; i++) {
         writer.write(indent);
      }
   }

   private void beforeName() throws IOException {
      int context = peekScope();
      // A comma separates this name from the previous member; an empty object (3) needs none, and
      // any other scope, including 4 where a value is still owed, is an error.
      if(context == 5) {
         this.writer.write(44);
      } else if(context != 3) {
         throw new IllegalStateException(StringDecoder.decode(""));
      }

      this.newline();
      this.replaceTop(4);
   }

   private void beforeValue() throws IOException {
      // Runs before every value or opening bracket: it checks the enclosing scope, writes the
      // punctuation that scope needs, and advances it to its nonempty state.
      switch(this.peekScope()) {
      case 1:
         this.replaceTop(2);
         this.newline();
         return;
      case 2:
         this.writer.append(',');
         this.newline();
         return;
      // Inside an object a value must follow a name, which beforeName has already turned into
      // scope 4.
      case 3:
      case 5:
      default:
         throw new IllegalStateException(StringDecoder.decode(""));
      case 4:
         // No newline here, so the value stays on the same line as its name.
         this.writer.append(this.separator);
         this.replaceTop(5);
         return;
      case 6:
         this.replaceTop(7);
         return;
      case 7:
         if(!this.lenient) {
            throw new IllegalStateException(StringDecoder.decode(""));
         }
         this.replaceTop(7);
      }
   }

   public JsonWriter beginArray() throws IOException {
      this.writeDeferredName();
      return this.open(1, '[');
   }

   public JsonWriter endArray() throws IOException {
      return this.closeScope(1, 2, ']');
   }

   /**
    * An empty string turns pretty printing off; a null argument throws NullPointerException from
    * length().
    */
   public final void setIndent(String indent) {
      if(indent.length() == 0) {
         this.indent = null;
         this.separator = StringDecoder.decode("");
      } else {
         this.indent = indent;
         this.separator = StringDecoder.decode("");
      }
   }

   @Override
   public void close() throws IOException {
      this.writer.close();
      int size = this.stackSize;
      // An empty stack counts as already closed; otherwise exactly one scope must remain, holding
      // a value.
      if(size > 1 || size == 1 && this.scopes[size - 1] != 7) {
         throw new IOException(StringDecoder.decode(""));
      } else {
         this.stackSize = 0;
      }
   }

   public JsonWriter endObject() throws IOException {
      return this.closeScope(3, 5, '}');
   }

   public JsonWriter nullValue() throws IOException {
      // With serializeNulls off, a null member is left out by discarding its pending name; a null
      // inside an array or at top level is still written.
      if(this.deferredName != null) {
         if(!this.serializeNulls) {
            this.deferredName = null;
            return this;
         }

         this.writeDeferredName();
      }

      this.beforeValue();
      this.writer.write(StringDecoder.decode(""));
      return this;
   }

   @Override
   public void flush() throws IOException {
      if(this.stackSize == 0) {
         throw new IllegalStateException(StringDecoder.decode(""));
      } else {
         this.writer.flush();
      }
   }

   private void replaceTop(int topOfStack) {
      this.scopes[this.stackSize - 1] = topOfStack;
   }

   /**
    * Unescaped runs are copied in bulk between substitutions; e.g. for a"b it writes the run a,
    * then the entry for code 34, then b in the final bulk write.
    */
   private void writeString(String value) throws IOException {
      String[] replacements;
      if(this.htmlSafe) {
         replacements = HTML_SAFE_REPLACEMENTS;
      } else {
         replacements = REPLACEMENTS;
      }

      this.writer.write(34);
      int length = value.length();
      int last = 0;

      for(int i = 0; i < length; ++i) {
         char c = value.charAt(i);
         String replacement;
         if(c < 128) {
            replacement = replacements[c];
            if(replacement == null) {
               continue;
            }
         } else if(c == 8232) {
            replacement = StringDecoder.decode("");
         } else {
            if(c != 8233) {
               continue;
            }

            replacement = StringDecoder.decode("");
         }

         if(last < i) {
            this.writer.write(value, last, i - last);
         }

         this.writer.write(replacement);
         last = i + 1;
      }

      if(last < length) {
         this.writer.write(value, last, length - last);
      }

      this.writer.write(34);
   }

   private JsonWriter open(int empty, char openBracket) throws IOException {
      this.beforeValue();
      // The push comes after beforeValue, so the enclosing scope, not the new one, is checked and
      // advanced.
      this.push(empty);
      this.writer.write(openBracket);
      return this;
   }

   public JsonWriter value(String value) throws IOException {
      if(value == null) {
         return this.nullValue();
      } else {
         this.writeDeferredName();
         this.beforeValue();
         this.writeString(value);
         return this;
      }
   }

   /**
    * Accepts either the empty or the nonempty code of the matching container, and refuses to close
    * while a name is pending.
    */
   private JsonWriter closeScope(int empty, int nonempty, char closeBracket) throws IOException {
      int context = this.peekScope();
      if(context != nonempty && context != empty) {
         throw new IllegalStateException(StringDecoder.decode(""));
      } else if(this.deferredName != null) {
         throw new IllegalStateException(StringDecoder.decode("") + this.deferredName);
      } else {
         // Popping before newline puts the closing bracket one level less indented than the
         // contents; an empty container gets no newline and closes as [] or {}.
         --this.stackSize;
         if(context == nonempty) {
            this.newline();
         }

         this.writer.write(closeBracket);
         return this;
      }
   }

   public JsonWriter beginObject() throws IOException {
      this.writeDeferredName();
      return this.open(3, '{');
   }

   private void push(int newTop) {
      int size = this.stackSize;
      int[] stack = this.scopes;
      // Capacity doubles when the stack is full, e.g. from 32 to 64 on the 33rd scope.
      if(size == stack.length) {
         this.scopes = Arrays.copyOf(stack, size * 2);
      }

      int[] grownStack = this.scopes;
      int index = this.stackSize;
      this.stackSize = index + 1;
      grownStack[index] = newTop;
   }

   public JsonWriter name(String name) throws IOException {
      if(name == null) {
         throw new NullPointerException(StringDecoder.decode(""));
      } else if(this.deferredName != null) {
         // Two names in a row without a value between them are rejected.
         throw new IllegalStateException();
      } else if(this.stackSize == 0) {
         throw new IllegalStateException(StringDecoder.decode(""));
      } else {
         this.deferredName = name;
         return this;
      }
   }

   public JsonWriter value(boolean value) throws IOException {
      this.writeDeferredName();
      this.beforeValue();
      this.writer.write(StringDecoder.decode(value?"":""));
      return this;
   }

   public JsonWriter value(Boolean value) throws IOException {
      if(value == null) {
         return this.nullValue();
      } else {
         this.writeDeferredName();
         this.beforeValue();
         this.writer.write(StringDecoder.decode(value.booleanValue()?"":""));
         return this;
      }
   }

   public JsonWriter value(long value) throws IOException {
      this.writeDeferredName();
      this.beforeValue();
      this.writer.write(Long.toString(value));
      return this;
   }

   public JsonWriter value(Number value) throws IOException {
      if(value == null) {
         return this.nullValue();
      } else {
         this.writeDeferredName();
         String string = value.toString();
         // In strict mode, three fixed string forms of the number are rejected.
         if(!this.lenient && (string.equals(StringDecoder.decode("")) || string.equals(StringDecoder.decode("")) || string.equals(StringDecoder.decode("")))) {
            throw new IllegalArgumentException(StringDecoder.decode("") + value);
         } else {
            this.beforeValue();
            this.writer.append(string);
            return this;
         }
      }
   }
}
