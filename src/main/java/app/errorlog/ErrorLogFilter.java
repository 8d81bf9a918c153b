/*
 * Filters a directory listing down to numbered error log files, and ignores the directory
 * argument.
 */
package app.errorlog;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.regex.Pattern;

public final class ErrorLogFilter implements FilenameFilter {
    public static final ErrorLogFilter INSTANCE = new ErrorLogFilter();

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String str) {
        // At least one digit is required, so error_log_7.json passes and error_log_.json does not;
        // the pattern is rebuilt and recompiled on every call.
        String format = String.format("^%s[0-9]+.json$", Arrays.copyOf(new Object[]{"error_log_"}, 1));
        Pattern compile = Pattern.compile(format);
        return compile.matcher(str).matches();
    }
}
