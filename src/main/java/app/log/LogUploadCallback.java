/*
 * Called when a log upload finishes. Only when response.c is null and response.b has "success" set
 * to true does it call y_2.c on the file of each LogFile sent. A missing or non-boolean "success"
 * makes getBoolean throw JSONException, which is swallowed, so no file is touched.
 */
package app.log;

import a8.w_2;
import a8.z_2;

import app.core.y_2;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;

public final class LogUploadCallback implements w_2.b_2 {
    public final ArrayList logFiles;

    @Override
    public final void b(z_2 response) {
        try {
            if (response.c == null && response.b.getBoolean("success")) {
                Iterator iterator = this.logFiles.iterator();

                while (iterator.hasNext()) {
                    LogFile logFile = (LogFile) iterator.next();
                    y_2.c(logFile.file);
                }
            }
        } catch (JSONException e) {
        }

    }

    public LogUploadCallback(ArrayList logFiles) {
        this.logFiles = logFiles;
    }
}
