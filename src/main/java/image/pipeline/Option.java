/*
 * A typed, named setting that has a default value and a hook for feeding its value into a
 * cache-key digest. Identity rests on the key string alone: equals and hashCode ignore the default
 * and the updater, so two options with the same key collide in Options. keyBytes is filled lazily
 * by Options.updateDigest. It is volatile, so bytes stored by one thread are visible to others.
 */
package image.pipeline;

import android.text.TextUtils;

import java.security.MessageDigest;

public final class Option<T> {
   // Leaves the digest unchanged.
   public static final Option.CacheKeyUpdater<Object> EMPTY_UPDATER = new Option.CacheKeyUpdater<Object>() {
      @Override
      public final void update(byte[] keyBytes, Object value, MessageDigest digest) {
      }
   };
   public final T defaultValue;
   public final String key;
   public volatile byte[] keyBytes;
   public final Option.CacheKeyUpdater<T> updater;

   public Option(String key, T defaultValue, Option.CacheKeyUpdater<T> updater) {
      // TextUtils.isEmpty is true for both null and "", so both kinds of key are rejected.
      boolean empty = TextUtils.isEmpty(key);
      if(empty) {
         throw new IllegalArgumentException("Must not be null or empty");
      } else {
         this.key = key;
         this.defaultValue = defaultValue;
         this.updater = updater;
      }
   }

   /**
    * Options made here use the no-op updater, so their values never change a cache key. The
    * arguments come default first and key second.
    */
   public static Option of(Object defaultValue, String key) {
      Option option = new Option<>(key, defaultValue, EMPTY_UPDATER);
      return option;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if(other instanceof Option) {
         String own = this.key;
         String others = ((Option)other).key;
         result = own.equals(others);
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      return this.key.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("Option{key=\'");
      String key = this.key;
      builder.append(key);
      builder.append('\'');
      builder.append('}');
      return builder.toString();
   }

   public interface CacheKeyUpdater<T> {
      /**
       * The key bytes are passed along so an implementation can mix the option's name into the
       * digest together with its value.
       */
      void update(byte[] keyBytes, T value, MessageDigest digest);
   }
}
