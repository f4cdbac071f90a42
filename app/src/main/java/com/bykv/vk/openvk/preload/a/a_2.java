/*
 * Converts Date values to and from text using a list of DateFormat instances built by the
 * constructors. The first entry, always a US-locale format, is the only one used for writing.
 * Reading tries every entry in order, then a last fallback parser, and rebuilds the result as the
 * subtype fixed at construction. Both paths lock the list because DateFormat instances are not
 * safe for concurrent use.
 */
package com.bykv.vk.openvk.preload.a;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class a_2 extends t_2 {
   private final List<DateFormat> b = new ArrayList<>();
   /**
    * This is the target subtype of every value read; a(Class) restricts it to Date, java.sql.Date
    * or Timestamp.
    */
   private final Class<? extends Date> a_4;

   public a_2(Class<? extends Date> type, String pattern) {
      this.a_4 = a(type);
      Locale locale = Locale.US;
      this.b.add(new SimpleDateFormat(pattern, locale));
      // A second, default-locale format is added only when the default locale differs from US, so
      // on a US-locale device the list holds no duplicate entry.
      if (!Locale.getDefault().equals(locale)) {
         this.b.add(new SimpleDateFormat(pattern));
      }
   }

   public a_2(Class<? extends Date> type, int dateStyle, int timeStyle) {
      this.a_4 = a(type);
      Locale locale = Locale.US;
      this.b.add(DateFormat.getDateTimeInstance(dateStyle, timeStyle, locale));
      if (!Locale.getDefault().equals(locale)) {
         this.b.add(DateFormat.getDateTimeInstance(dateStyle, timeStyle));
      }

      // A further format is appended only when e.b() returns true, and because it is last it is
      // tried after the locale formats.
      if (com.bykv.vk.openvk.preload.a.b.e.b()) {
         this.b.add(com.bykv.vk.openvk.preload.a.b.j_2.a(dateStyle, timeStyle));
      }
   }

   private static Class<? extends Date> a(Class<? extends Date> type) {
      // Any other Date subclass is rejected at construction with an IllegalArgumentException whose
      // message names the three accepted classes and the given type.
      if (type != Date.class && type != java.sql.Date.class) {
         if (type != Timestamp.class) {
            StringBuilder builder = new StringBuilder();
            String prefix = o5.b_2.a("");
            IllegalArgumentException error = new IllegalArgumentException(builder.append(prefix).append(Date.class).append(o5.b_2.a("")).append(Timestamp.class).append(o5.b_2.a("")).append(java.sql.Date.class).append(o5.b_2.a("")).append(type).toString());
            throw error;
         }
      }

      return type;
   }

   private Date a(String text) {
      List<DateFormat> formats = this.b;
      synchronized(formats) {
         Iterator<DateFormat> iterator = this.b.iterator();

         // The loop returns on the first format that parses, and a ParseException just moves on to
         // the next. Once the iterator is exhausted, the fallback parser runs from position 0, and
         // its failure is wrapped in r_2 together with the original text.
         while(true) {
            if (iterator.hasNext()) {
               DateFormat format = iterator.next();

               try {
                  Date parsed = format.parse(text);
                  return parsed;
               } catch (ParseException e) {
                  continue;
               }
            }

            try {
               Date parsed = com.bykv.vk.openvk.preload.a.b.a.a.a.a(text, new ParsePosition(0));
               return parsed;
            } catch (ParseException e) {
               r_2 error = new r_2(text, e);
               throw error;
            }
         }
      }
   }

   @Override
   public final String toString() {
      // The instance is described by its first format: the pattern for a SimpleDateFormat,
      // otherwise the format's class name, followed by a closing parenthesis.
      DateFormat format = this.b.get(0);
      StringBuilder builder;
      if (format instanceof SimpleDateFormat) {
         builder = new StringBuilder(o5.b_2.a(""));
         String pattern = ((SimpleDateFormat)format).toPattern();
         builder = builder.append(pattern);
      } else {
         builder = new StringBuilder(o5.b_2.a(""));
         Class<?> formatClass = format.getClass();
         String simpleName = formatClass.getSimpleName();
         builder = builder.append(simpleName);
      }

      return builder.append(')').toString();
   }

   @Override
   public final void a(com.bykv.vk.openvk.preload.a.d.c_2 writer, Object value) throws IOException {
      Date date = (Date)value;
      // A null date goes to writer.e() instead of being formatted.
      if (date == null) {
         writer.e();
      } else {
         List<DateFormat> formats = this.b;
         synchronized(formats) {
            // Writing ignores the later entries, so output always follows the first format, even
            // for values that another entry accepted when read.
            String text = this.b.get(0).format(date);
            writer.b(text);
         }
      }
   }

   @Override
   public final Object a(com.bykv.vk.openvk.preload.a.d.a reader) throws IOException {
      // When reader.f() returns b_2.i, reader.k() is called and null is returned without parsing.
      if (reader.f() == com.bykv.vk.openvk.preload.a.d.b_2.i) {
         reader.k();
         return null;
      } else {
         String text = reader.i();
         Date date = this.a(text);
         Class<? extends Date> type = this.a_4;
         if (type == Date.class) {
            return date;
         }

         if (type == Timestamp.class) {
            // Subtypes are built from getTime(), so only the millisecond time of the parsed Date
            // carries over.
            Timestamp timestamp = new Timestamp(date.getTime());
            return timestamp;
         }

         if (type == java.sql.Date.class) {
            java.sql.Date sqlDate = new java.sql.Date(date.getTime());
            return sqlDate;
         }

         // Only reached if a_4 holds a type other than the three that a(Class) accepts.
         AssertionError error = new AssertionError();
         throw error;
      }
   }
}
