/*
 * Uploads one file as a single multipart/form-data part in a POST to the file server, reporting
 * percent progress to an OnUploadProgressListener. The constructor builds the URL and reads the
 * file size. doInBackground streams the file in chunks of up to 256 KB, publishing progress after
 * each, then reads the response through ConnUtil.parseJson. onPostExecute passes the result to
 * onFinish and, when it is non-null, also sends progress 100.
 */
package com.obsalia.instance;

import com.obsalia.util.UrlUtil;
import android.os.AsyncTask;

import com.obsalia.util.ConnUtil;

import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Comment: 文件上传
 */

public class UploadFileTask extends AsyncTask<String, Integer, String>{
    private DataOutputStream outputStream = null;
    private String mLineEnd = "\r\n";
    private String mTwoHyphens = "--";
    /**
     * Must match the boundary in the Content-Type header and in the part delimiters written below.
     */
    private String boundary = "*****";
    private String uri;
    File uploadFile;
    long mTtotalSize;
    OnUploadProgressListener listener;

    public UploadFileTask(String fileName, String uri, OnUploadProgressListener listener) {
        // Uses a fixed fallback host when UrlUtil.HOST is null, otherwise UrlUtil.Web_Root; the
        // uri argument is inserted unencoded as the filePath value.
        this.uri = String.format((UrlUtil.HOST == null ? "http://files.example" : UrlUtil.Web_Root) + "/fileserver/upoadFiles.action?filePath=%s", uri);
        uploadFile = new File(fileName);
        mTtotalSize = uploadFile.length();
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        String result = null;
        long mBytesWritten = 0;
        FileInputStream fileInputStream = null;
        HttpURLConnection connection = null;
        try {
            //打开要上传文件的输入流
            fileInputStream = new FileInputStream(uploadFile);
            //与URL相关联的连接
            URL url = new URL(uri);
            connection = (HttpURLConnection) url.openConnection();
            int maxBufferSize = 1024 * 256; // 256kB
            // Chunked streaming sends the body without buffering it all or knowing its length
            // first.
            connection.setChunkedStreamingMode(maxBufferSize);
            connection.setDoInput(true);
            connection.setDoOutput(true);//表示可以使用流传送数据
            connection.setUseCaches(false);//不使用缓存
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            outputStream = new DataOutputStream(connection.getOutputStream());
            // Part header: the opening boundary line, a disposition naming the field "file" and
            // the file name, the content type, then a blank line before the bytes.
            outputStream.writeBytes(mTwoHyphens + boundary + mLineEnd);
            outputStream.writeBytes("Content-Disposition: form-data; name=\"file\";"
                    + " filename=\"" + uploadFile.getName() + "\"" + mLineEnd);
            outputStream.writeBytes("Content-Type:application/octet-stream \r\n");
            outputStream.writeBytes(mLineEnd);

//          创建用于传输数据的buffer空间；获取当前可以读取的字节数；创建一个大小为bufferSize的缓冲区
            int mbytesAvailable = fileInputStream.available();
            // Chunk size follows available(); for an empty file it is 0, so the first read returns
            // 0 and no progress is published.
            int mBufferSize = Math.min(mbytesAvailable, maxBufferSize);
            byte[] buffer = new byte[mBufferSize];

            //write file
//          fileInputStream.read(byte[])，从输入流中将数据读到buffer缓冲区，返回实际获取的字节数
            int mBytesRead = fileInputStream.read(buffer, 0, mBufferSize);
            while (mBytesRead > 0) {
//              outputStream.write(byte[] b, int off, int len) 将len个字节的数据从缓冲区buffer(从0开始)写到输出流
                outputStream.write(buffer, 0, mBytesRead);

                mBytesWritten += mBytesRead;
                // The minus one keeps the value under 100: for a 1000-byte file read in one chunk,
                // (999 * 100) / 1000 = 99, and 100 is sent only by onPostExecute.
                publishProgress((int) ((mBytesWritten - 1) * 100 / mTtotalSize));

                mbytesAvailable = fileInputStream.available();
                mBufferSize = Math.min(mbytesAvailable, maxBufferSize);
                mBytesRead = fileInputStream.read(buffer, 0, mBufferSize);
            }
            // Closing delimiter: CRLF, then --boundary-- ends the multipart body.
            outputStream.writeBytes(mLineEnd);
            outputStream.writeBytes(mTwoHyphens + boundary + mTwoHyphens + mLineEnd);

            fileInputStream.close();
            outputStream.flush();
            outputStream.close();

            // Reads the response status before the body is parsed into the result; the request
            // body is flushed and closed first, since reading the response ends it.
            connection.getResponseCode();
            connection.getResponseMessage();
            result = ConnUtil.parseJson(connection);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // These closes run again after the normal-path closes; closeQuietly absorbs the second
            // close and skips nulls left by an early failure.
            closeQuietly(fileInputStream);
            closeQuietly(outputStream);
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        listener.onProgress(values[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        // result is null when any step above threw, so onFinish gets null and no 100 is sent.
        listener.onFinish(result);
        if (result != null) {
            listener.onProgress(100);
        }
    }

    public interface OnUploadProgressListener {
        void onProgress(int progress);

        void onFinish(String result);
    }
}
