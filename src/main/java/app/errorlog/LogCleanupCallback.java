/*
 * Holds a list of error log entries and, when its callback fires with a successful response,
 * deletes each entry's file by name.
 */
package app.errorlog;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;

import q6.w_2;
import q6.z_2;

import storage.LogFiles;

public final class LogCleanupCallback implements w_2.b_2 {
    public final ArrayList files;

    public LogCleanupCallback(ArrayList arrayList) {
        this.files = arrayList;
    }

    @Override // q6.w_2.b_2
    public final void a(z_2 response) {
        try {
            // Deletion needs field c to be null and the JSON field success to be true; a missing
            // key throws JSONException, which is caught here, so no files are deleted.
            if (response.c == null && response.b.getBoolean("success")) {
                Iterator it = this.files.iterator();
                while (it.hasNext()) {
                    LogFiles.delete(((ErrorLogFile) it.next()).name);
                }
            }
        } catch (JSONException e) {
        }
    }
}
