/*
 * Holds the option values for one load and serves as a cache Key. get returns the stored value, or
 * the option's default when none is stored. equals and hashCode follow the value map. updateDigest
 * feeds each stored option's key bytes and value through that option's own updater.
 */
package image.pipeline;

import app.util.cache.HashCachedMap;

import java.security.MessageDigest;

public final class Options implements Key {
   public final HashCachedMap values = new HashCachedMap<>();

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if(other instanceof Options) {
         HashCachedMap own = this.values;
         HashCachedMap others = ((Options)other).values;
         result = own.equals(others);
      } else {
         result = false;
      }

      return result;
   }

   /**
    * containsKey is checked first, so a stored null comes back as null rather than as the default.
    * For example, if the default is 90 and there is no entry, get returns 90.
    */
   public final <T> T get(Option<T> option) {
      HashCachedMap map = this.values;
      boolean contains = map.containsKey(option);
      T value;
      if(contains) {
         HashCachedMap lookup = this.values;
         value = (T)lookup.getOrDefault(option, null);
      } else {
         value = option.defaultValue;
      }

      return value;
   }

   @Override
   public final int hashCode() {
      return this.values.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("Options{values=");
      HashCachedMap map = this.values;
      builder.append(map);
      builder.append('}');
      return builder.toString();
   }

   /**
    * This walks the map by index from 0 to count and reads keys and values at matching indices.
    * Only stored entries contribute, so a value left at its default never affects the digest.
    */
   @Override
   public final void updateDigest(MessageDigest digest) {
      int index = 0;

      while(true) {
         HashCachedMap map = this.values;
         int count = map.count;
         if(index >= count) {
            return;
         }

         HashCachedMap keys = this.values;
         Option option = (Option)keys.keyAt(index);
         HashCachedMap entries = this.values;
         Object value = entries.valueAt(index);
         Option.CacheKeyUpdater updater = option.updater;
         byte[] keyBytes = option.keyBytes;
         // The key bytes are computed once and cached on the option.
         if(keyBytes == null) {
            // Concurrent calls may each encode the key, but they store equal bytes, so the cached
            // array stays consistent.
            keyBytes = option.key.getBytes(CHARSET);
            option.keyBytes = keyBytes;
         }

         updater.update(keyBytes, value, digest);
         ++index;
      }
   }
}
