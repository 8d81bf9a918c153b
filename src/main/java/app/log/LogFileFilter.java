/*
 * Accepts only file names of the form error_log_, then one or more digits, then .json, for example
 * error_log_12.json; error_log_.json is rejected.
 */
package app.log;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.regex.Pattern;

public final class LogFileFilter implements FilenameFilter {
   public static final LogFileFilter INSTANCE = new LogFileFilter();


   @Override
   public final boolean accept(File dir, String name) {
      String regex = String.format("^%s[0-9]+.json$", Arrays.copyOf(new Object[]{"error_log_"}, 1));
      Pattern pattern = Pattern.compile(regex);
      return pattern.matcher(name).matches();
   }

}
