/*
 * Uploads a video file as a hand-built multipart/form-data POST over HttpURLConnection and returns
 * the server's reply as text. The result takes one of three shapes. It is null when the path is
 * not a file, the reply body with its line breaks removed when the status is 200, and "Could not
 * upload" for any other status or when the request throws. audioMimeType is resolved once when the
 * class loads and is null if MediaType.get rejects the string.
 */
package app.api;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import app.net.ApiClient;

import okhttp3.MediaType;

public final class VideoUploader {
    public static final MediaType audioMimeType;

    static {
        MediaType mimeType = null;
        try {
            mimeType = MediaType.get("audio/*");
        } catch (IllegalArgumentException e) {}
        audioMimeType = mimeType;
    }

    /** The form the video processor calls: uploads the file at filePath, see uploadVideo. */
    public String upload(String filePath) {
        return uploadVideo(filePath);
    }

    public static String uploadVideo(String filePath) {
        File file = new File(filePath);
        boolean isFile = file.isFile();
        HttpURLConnection connection = null;
        int responseCode = 0;
        if (!isFile) {
            qm.a_2.d("Source File Does not exist");
            return null;
        }
        try {
            FileInputStream inputStream = new FileInputStream(file);
            connection = (HttpURLConnection) new URL(ApiClient.resolveUrl("https://uploads.sample-news.example/uploadvideo.php")).openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("ENCTYPE", "multipart/form-data");
            // The boundary "*****" declared here must match the "--*****" part opener and the
            // "--*****--" closer written below.
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=*****");
            connection.setRequestProperty("myFile", filePath);
            DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
            outputStream.writeBytes("--*****\r\n");
            outputStream.writeBytes("Content-Disposition: form-data; name=\"myFile\";filename=\"" + filePath + "\"\r\n");
            outputStream.writeBytes("\r\n");
            int available = inputStream.available();
            qm.a_2.a("Initial .available : %s", available);
            // Copy the file in chunks of at most 1 MiB
            int chunkSize = Math.min(available, 1048576);
            byte[] buffer = new byte[chunkSize];
            for (; inputStream.read(buffer, 0, chunkSize) > 0; chunkSize = Math.min(inputStream.available(), 1048576)) {
                outputStream.write(buffer, 0, chunkSize);
            }
            outputStream.writeBytes("\r\n");
            outputStream.writeBytes("--*****--\r\n");
            // A throw anywhere above leaves responseCode at 0, which leads to "Could not upload".
            responseCode = connection.getResponseCode();
            inputStream.close();
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (responseCode == 200) {
            StringBuilder responseBuilder = new StringBuilder();
            try {
                // Lines are appended without separators, so a multi-line reply comes back joined.
                // A read error returns whatever was read up to that point.
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        responseBuilder.append(line);
                    }
                }
            } catch (Exception e) {
                qm.a_2.c(e);
            }
            return responseBuilder.toString();
        }
        return "Could not upload";
    }
}
