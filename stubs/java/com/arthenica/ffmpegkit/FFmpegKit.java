/* Stand-in for FFmpegKit (ffmpeg-kit, retired and not served): re-encoding needs a device codec
   build of FFmpeg, so execute() only copies the command's first input file to its output file
   (the last argument), without re-encoding, overlays or concatenation, so that the upload
   pipeline that follows runs on the picked video. */
package com.arthenica.ffmpegkit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class FFmpegKit {

    private FFmpegKit() {
    }

    /** Runs a command line given as one space-separated string. */
    public static FFmpegSession execute(String command) {
        String[] args = command.trim().split("\\s+");
        String input = null;
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("-i")) {
                input = args[i + 1];
                break;
            }
        }
        String output = args.length > 0 ? args[args.length - 1] : null;
        if (input == null || output == null || input.equals(output)) {
            return new FFmpegSession(command, new ReturnCode(1), "no input or output file");
        }
        try (InputStream in = new FileInputStream(input); OutputStream out = new FileOutputStream(new File(output))) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new FFmpegSession(command, new ReturnCode(ReturnCode.SUCCESS), null);
        } catch (Exception e) {
            return new FFmpegSession(command, new ReturnCode(1), String.valueOf(e));
        }
    }
}
