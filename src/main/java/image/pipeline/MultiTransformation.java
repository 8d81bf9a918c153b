/*
 * Chains several transformations into one. transform feeds each step's output to the next in list
 * order, returns the last result and recycles intermediate resources on the way. equals, hashCode
 * and updateDigest all follow the ordered list, so the same steps in a different order give a
 * different key.
 */
package image.pipeline;

import resource.Resource;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class MultiTransformation<T> implements Transformation<T> {
   public final List transformations;

   @SafeVarargs
   public MultiTransformation(Transformation<T>... transformations) {
      int count = transformations.length;
      if(count == 0) {
         // A chain with zero steps is rejected. A single step is allowed.
         throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
      } else {
         // Arrays.asList gives a fixed-size list backed by the passed array, so the steps cannot
         // be added or removed through it.
         List list = Arrays.asList(transformations);
         this.transformations = list;
      }
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if(other instanceof MultiTransformation) {
         MultiTransformation that = (MultiTransformation)other;
         List own = this.transformations;
         List others = that.transformations;
         result = own.equals(others);
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      return this.transformations.hashCode();
   }

   @Override
   public final Resource transform(com.bumptech.glide.h_2 glide, Resource resource, int width, int height) {
      Iterator iterator = this.transformations.iterator();
      Resource current = resource;

      // Trace with input R0: step 1 returns R1, then step 2 returns R2. R1 is neither R0 nor R2,
      // so it is recycled. R0 is never recycled here, and a step that returns its own input leaves
      // it intact.
      while(true) {
         boolean hasNext = iterator.hasNext();
         if(!hasNext) {
            return current;
         }

         // Every step receives the same target width and height.
         Resource transformed = ((Transformation)iterator.next()).transform(glide, current, width, height);
         // Recycle intermediate results that are neither the input nor the new result.
         if(current != null && !current.equals(resource) && !current.equals(transformed)) {
            current.recycle();
         }

         current = transformed;
      }
   }

   @Override
   public final void updateDigest(MessageDigest digest) {
      // Each step adds to the digest in list order, which makes the digest order-sensitive.
      Iterator iterator = this.transformations.iterator();

      while(true) {
         boolean hasNext = iterator.hasNext();
         if(!hasNext) {
            break;
         }

         ((Transformation)iterator.next()).updateDigest(digest);
      }

   }
}
