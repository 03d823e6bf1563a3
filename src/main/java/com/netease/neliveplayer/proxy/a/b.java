/*
 * Checks whether an FLV file or HTTP(S) stream was tagged for a given secret key, and fetches and
 * decrypts a transfer key from a remote service. The static path starts at a(String, byte[]),
 * which sends remote URLs to c and local files to b. Both open a stream and hand it to
 * a(InputStream, byte[]), which reads the header and the first 100 bytes of the script tag through
 * d and compares the stored hash with a(byte[]) of the key. The instance side reads public fields
 * the caller sets: a_4 holds the query string and transfer token, c the key material and b_3 the
 * rotation seed. a(String, String, String) leaves its results in l, k, i and h.
 */
package com.netease.neliveplayer.proxy.a;

import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.util.Scanner;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点播 flv 文件的加密校验，以及 TransferKey 的获取和解密
 */
public class b {

    private final static String j = b.class.getSimpleName();

    /**
     * Public inputs filled in by the caller; of these, only a_4, c and b_3 are read in this class.
     */
    public String d;
    public String a_4;
    public String e;
    public String f;
    public String g;
    public String c;
    public String b_3;
    /**
     * Last result of the key fetch: the decrypted key bytes, or null after any failure or error
     * code.
     */
    private byte[] l;
    /**
     * Base64 transferKey text taken from the last successful response, before decryption.
     */
    private String k;
    /**
     * Code field of the last key-service response; it keeps its previous value if a request fails
     * before the response is parsed.
     */
    public int i;
    /**
     * Set to true when the key request throws an IOException; nothing in this class resets it.
     */
    public boolean h;

    /**
     * Returns the SHA-1 digest of bytes as lowercase hex, two characters per byte, or null for
     * null input; a missing algorithm is rethrown unchecked.
     */
    private static String a(byte[] bytes){

        if(bytes==null)
            return null;

        try
        {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            messageDigest.update(bytes);
            byte[] resultBytes = messageDigest.digest();
            String result = "";
            for (int i = 0; i < resultBytes.length; i++)
            {
                // Adding 0x100 forces three hex digits so that substring(1) keeps a leading zero,
                // e.g. 0x0a becomes 10a and then 0a.
                result += Integer.toString((resultBytes[i] & 0xff) + 0x100, 16).substring(1);
            }
            return result;
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }


    /**
     * 判断文件加密的结果
     */
    public static int a(String path, byte[] secretKey)
    {
        // Result codes: 1 key matches, 3 mismatch, 0 cannot tell, 2 unsupported scheme, 4 bad
        // input or unreachable source, 6 read or close error, 7 malformed metadata, 8 unsupported
        // version.
        int result;
        // Live-stream hosts are rejected before the key or path is checked, so a live URL gives 4
        // even with a null key.
        if(path != null && path.contains(".live.126.net")){
            com.netease.neliveplayer.util.a.a.b(j,"直播视频不支持解密接口，请勿调用!");
            result = 4;
        }
        else if(secretKey == null){
            com.netease.neliveplayer.util.a.a.b(j,"key is null!");
            result = 4;
        }else if(path == null || path.isEmpty()){
            com.netease.neliveplayer.util.a.a.b(j,"the input url is null!");
            result = 4;
        }else{
            Uri uri = Uri.parse(path);
            // A path without a scheme, such as /data/v.flv, is treated as a local file; with a
            // scheme, only http and https are fetched.
            if(uri.getScheme() != null){//远程连接（仅支持http/https方式）
                if(uri.getScheme().equalsIgnoreCase("http") || uri.getScheme().equalsIgnoreCase("https")){
                    result = c(path, secretKey);
                }else{
                    com.netease.neliveplayer.util.a.a.b(j,"the protocal " + uri.getScheme() + " unsupport");
                    result = 2;
                }
            }else{//本地地址
                File file = new File(path);
                if(file.exists()){
                    result = b(path, secretKey);
                }else{
                    // A local path that does not exist gives 4 without opening anything.
                    result = 4;
                }
            }
        }
        return result;
    }

    /**
     * 校验本地文件
     */
    private static int b(String path, byte[] secretKey){
        int result;
        FileInputStream fis = null;
        try {
            File file = new File(path);
            fis = new FileInputStream(file);
            result = a(fis, secretKey);
        } catch (FileNotFoundException e) {
            result = 4;
        } finally {
            // A failure while closing the stream overrides the verification result with 6.
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                result = 6;
            }
        }
        return result;
    }

    /**
     * 校验远程地址
     */
    private static int c(String path, byte[] secretKey){
        int result;
        URL url;
        BufferedInputStream in = null;
        try {
            url = new URL(path);
            URLConnection connection = url.openConnection();
            // Connecting and reading each time out after 2000 ms; a bad URL or an I/O failure
            // while opening gives 4.
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(2000);
            in = new BufferedInputStream(connection.getInputStream());
            result = a(in, secretKey);
        } catch (MalformedURLException e) {
            result = 4;
            com.netease.neliveplayer.util.a.a.b(j,"the url cannot connected");
        } catch (IOException e) {
            result = 4;
            com.netease.neliveplayer.util.a.a.b(j,"the url cannot connected");
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                result = 6;
            }
        }
        return result;
    }

    /**
     * 判断输入流的判断结果
     */
    private static int a(InputStream ins, byte[] secretKey)
    {
        int result;
        try {
            // The first 9 bytes are the FLV file header: signature, version, a flags byte at index
            // 4 and the header size.
            byte[] header = new byte[9];
            d(ins, header);

            if(header[0] != 'F' || header[1] != 'L' || header[2] != 'V'){//不是flv文件
                com.netease.neliveplayer.util.a.a.b(j,"只有点播flv文件才能调用该接口");
                return 4;
            }

            // A flags byte without bit value 2 returns 0, undecided, before any tag is read.
            if( (header[4] & 2) != 2){
                //无法判断，由于无视频相关信息
                return 0;
            }

            // Skips the 4-byte size field that follows the header, which leaves the stream at the
            // first tag header.
            d(ins, new byte[4]);

            byte[] metaTagHeader = new byte[11];
            d(ins, metaTagHeader);
            // The first tag must be a script-data tag: its type byte, masked to the low 5 bits,
            // must equal 18.
            if( (metaTagHeader[0] & 0x1f) != 0x12 ){
                return 7;
            }
            // The data size is a 24-bit big-endian value in bytes 1 to 3, e.g. 00 01 2C gives 300.
            int metaSize = (((metaTagHeader[1] & 0xff) << 16) | ((metaTagHeader[2] & 0xff) << 8) | (metaTagHeader[3] & 0xff));


            if(metaSize < 100){ //not enough for meta body
                return 7;
            }

            // Only the first 100 bytes of the tag body are read, so every key and value parsed
            // below must end inside them.
            byte[] metaBody = new byte[100];
            d(ins, metaBody);

            // The body must open with AMF string type 2, length 10 and the name onMetaData, then
            // type 8 for an array whose 4-byte count sits at offsets 14 to 17.
            if(metaBody[0] != 2 ||
                    (((metaBody[1] & 0xff) << 8) | (metaBody[2] & 0xff)) != 10 ||
                    metaBody[3] != 'o' ||
                    metaBody[4] != 'n' ||
                    metaBody[5] != 'M' ||
                    metaBody[6] != 'e' ||
                    metaBody[7] != 't' ||
                    metaBody[8] != 'a' ||
                    metaBody[9] != 'D' ||
                    metaBody[10] != 'a' ||
                    metaBody[11] != 't' ||
                    metaBody[12] != 'a' ||
                    metaBody[13] != 8)
            {
                return 7;
            }

            // Entries start at offset 18; index counts the bytes consumed past that point.
            int arrayLength = ((metaBody[14] & 0xff) << 24) | ((metaBody[15] & 0xff) << 16) | ((metaBody[16] & 0xff) << 8) | (metaBody[17] & 0xff);
            String version = new String();
            String sha = new String();
            int keyNum = 2;//只需要读ntsversion和ntsprivatedata
            int index = 0;
            // Fewer than two entries gives 7; at most the first two entries are read.
            if(arrayLength >= keyNum){
                for(int i = 0; i < keyNum; i++){
                    //get key
                    int keyLen = (metaBody[index+18] & 0xff) << 8 | (metaBody[index+18+1] & 0xff);
                    index += 2;
                    byte[] keyBytes = new byte[keyLen];

                    //check the index
                    if(index+18+keyLen > 100){//读取的数据不超过100字节，超过则无法判断
                        return 7;
                    }

                    System.arraycopy(metaBody, index+18, keyBytes, 0, keyLen);
                    index += keyLen;
                    String key = new String(keyBytes);


                    if(key.equals("ntsversion")){//get version
                        if(metaBody[index+18] != 2){//check type
                            return 7;
                        }

                        int valueLen = (metaBody[index+18+1] & 0xff) << 8 | (metaBody[index+18+2] & 0xff);
                        index += 3;
                        //check the index
                        if(index+18+valueLen > 100){//读取的数据不超过100字节，超过则无法判断
                            return 7;
                        }
                        byte[] valueBytes = new byte[valueLen];
                        System.arraycopy(metaBody, index + 18, valueBytes, 0, valueLen);
                        index += valueLen;
                        version = new String(valueBytes);
                    }else if(key.equals("ntsprivatedata")){//get sha1
                        if(metaBody[index+18] != 2){//check type
                            return 7;
                        }

                        int valueLen = (metaBody[index+18+1] & 0xff) << 8 | (metaBody[index+18+2] & 0xff);
                        index += 3;
                        //check the index
                        if(index+18+valueLen > 100){//读取的数据不超过100字节，超过则无法判断
                            return 7;
                        }
                        byte[] valueBytes = new byte[valueLen];
                        System.arraycopy(metaBody, index + 18, valueBytes, 0, valueLen);
                        index += valueLen;
                        sha = new String(valueBytes);

                        // Stops once the hash is read, so ntsversion must come first to be seen;
                        // otherwise version stays empty.
                        break;
                    }
                }

                // An empty or non-numeric version throws NumberFormatException, reported as 7;
                // only version 0 leads to a hash comparison.
                int nVersion = Integer.parseInt(version);
                if(nVersion > 0){//unsupport
                    return 8;
                }else if(nVersion == 0){
                    // Compares the lowercase hex SHA-1 of the key with the stored text exactly, so
                    // a difference in letter case counts as a mismatch.
                    result = (a(secretKey).equals(sha)) ? 1 : 3;
                }else{
                    result = 8;  // version < 0
                }
            }else{
                return 7;
            }
        } catch (IOException e) {
            // A read failure anywhere in the parse gives 6.
            result = 6;
        } catch (NumberFormatException e) {
            return 7;
        }

        return result;
    }

    /**
     * Reads until buf is full and loops because read may return fewer bytes. At end of stream it
     * stops early with no error and leaves the unfilled tail at zero.
     */
    private static void d(InputStream ins, byte[] buf) throws IOException {
        int off = 0;
        while (off < buf.length) {
            int n = ins.read(buf, off, buf.length - off);
            if (n < 0) {
                break;
            }
            off += n;
        }
    }

    /**
     * Returns the text that follows the first occurrence of paramName in a_4, up to the next '&'
     * or the end, or null when paramName is absent.
     */
    public final String a(String paramName) {

        String result = null;

        int paramNameIndex = a_4.indexOf(paramName);
        if (paramNameIndex != -1) {

            String leftQuery = a_4.substring(paramNameIndex);

            char curChar = leftQuery.charAt(0);
            int queryLen = 0;
            if (leftQuery.indexOf('&') == -1) {
                result = leftQuery.substring(paramName.length());
            } else {
                while (curChar != '&') {
                    curChar = leftQuery.charAt(queryLen);
                    queryLen++;
                }
                // E.g. a_4 x=1&t=ab&y=2 with paramName t=: leftQuery is t=ab&y=2, the loop stops
                // with queryLen 5 after reading the '&', and substring(2, 4) gives ab.
                result = leftQuery.substring(paramName.length(), queryLen - 1);
            }
        }

        return result;

    }

    /**
     * Posts a_4 as transferToken with the account, token and app key headers, then turns the
     * returned transferKey into key bytes that are kept in l and returned.
     */
    public final byte[] a(String cloudAccid, String cloudToken, String cloudAppkey) {

        try {
            URL url = new URL("https://vcloud.163.com//app/vod/encrypt/getKey");
            HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
            httpConnection.setConnectTimeout(2000);
            httpConnection.setDoOutput(true);
            httpConnection.setDoInput(true);
            httpConnection.setRequestMethod("POST");
            httpConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            httpConnection.setRequestProperty("accid", cloudAccid);
            httpConnection.setRequestProperty("Token", cloudToken);
            httpConnection.setRequestProperty("AppKey", cloudAppkey);

            JSONObject sendJson = new JSONObject();
            try {
                sendJson.put("transferToken", a_4);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String postDataStr = sendJson.toString();
            // Android's JSONObject escapes slashes as \/; this step undoes that so slashes in the
            // token are sent literally.
            postDataStr = postDataStr.replace("\\/", "/");
            byte[] postData = postDataStr.getBytes();

            // 利用输出流OutputStream 往服务器写数据;
            OutputStream outputStream = httpConnection.getOutputStream();
            outputStream.write(postData);

            InputStream is = httpConnection.getInputStream();
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body; an empty body gives an empty string.
            Scanner s = new Scanner(is).useDelimiter("\\A");
            String response = s.hasNext() ? s.next() : "";
            if (response == null) {
                com.netease.neliveplayer.util.a.a.b(j, "get key response is null");
                l = null;
                return l;
            } else {
                JSONObject jsonObject = new JSONObject(response);
                // optInt yields 0 when code is missing; any code other than 200 ends with l null.
                i = jsonObject.optInt("code");
                com.netease.neliveplayer.util.a.a.a(j, "code = " + i);
                if (i != 200) {
                    String errorMessage = jsonObject.optString("msg");
                    com.netease.neliveplayer.util.a.a.a(j, "msg: " + errorMessage);
                }
                if (i == 400)  {
                    com.netease.neliveplayer.util.a.a.b(j, "请求报文格式错误，报文构造不正确或者没有完整发送");
                    l = null;
                    return l;
                } else if (i == 700) {
                    com.netease.neliveplayer.util.a.a.b(j, "服务器内部出现错误，请稍后重试或者将完整错误信息发送给客服人员帮忙解决");
                    l = null;
                    return l;
                } else if (i == 710) {
                    com.netease.neliveplayer.util.a.a.b(j, "权限认证失败，请参考文档中的接口鉴权部分");
                    l = null;
                    return l;
                } else if (i == 711) {
                    com.netease.neliveplayer.util.a.a.b(j, "请求参数非法");
                    l = null;
                    return l;
                } else if (i == 720) {
                    com.netease.neliveplayer.util.a.a.b(j, "访问失败，余额不足");
                    l = null;
                    return l;
                } else if (i == 721) {
                    com.netease.neliveplayer.util.a.a.b(j, "服务未开通，请前往开通页面申请服务开通");
                    l = null;
                    return l;
                } else if (i == 722) {
                    com.netease.neliveplayer.util.a.a.b(j, "服务开通审核中，请联系客服人员开通服务");
                    l = null;
                    return l;
                } else if (i == 723) {
                    com.netease.neliveplayer.util.a.a.b(j, "请求的次数超过了配额限制");
                    l = null;
                    return l;
                } else if (i == 724) {
                    com.netease.neliveplayer.util.a.a.b(j, "transferToken无效");
                    l = null;
                    return l;
                } else if (i == 727) {
                    com.netease.neliveplayer.util.a.a.b(j, "accid参数或token参数错误");
                    l = null;
                    return l;
                }
                else if (i == 200)
                {
                    // ret holds nested JSON text whose transferKey is Base64-decoded and
                    // AES-decrypted; invalid JSON here throws JSONException, which the catch below
                    // turns into null.
                    String payload = jsonObject.optString("ret");
                    if (payload != null) {
                        JSONObject payLoadObject = new JSONObject(payload);
                        k = payLoadObject.optString("transferKey");

                        new a();
                        new com.netease.neliveplayer.proxy.c.a();
                        byte[] encryptDecryptKeyBytes = c.getBytes();
                        // b_3 must be a decimal long; a missing or malformed value throws and ends
                        // with l null.
                        long seed = Long.parseLong(b_3);
                        byte[] srcBytes = Base64.decode(k, Base64.DEFAULT);
                        byte[] xorKeyBytes = com.netease.neliveplayer.proxy.c.b.a(encryptDecryptKeyBytes);
                        String transformation = "AES/ECB/PKCS5Padding".toUpperCase();
                        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                        SecretKeySpec keySpec = new SecretKeySpec(xorKeyBytes, "AES");
                        if (!transformation.contains("ECB")) {
                            throw new Exception("AES/ECB/PKCS5Padding" + " requires iv");
                        }
                        // The AES key comes from c's bytes through c.b.a and must be 16, 24 or 32
                        // bytes long, or init throws and l becomes null; bad padding fails the
                        // same way.
                        cipher.init(Cipher.DECRYPT_MODE, keySpec);
                        byte[] decryptedBytes = cipher.doFinal(srcBytes);
                        com.netease.neliveplayer.proxy.c.a.a(decryptedBytes, xorKeyBytes);

                        // shift 操作
                        Log.i("NEEncrypt", "shift-srcLen = " + decryptedBytes.length);
                        // A seed of 0 or an empty result skips this step. E.g. with 16 bytes and
                        // seed 10, len1 is 10 and len2 is 6, so the three calls cover 0 to 5, 6 to
                        // 15, then 0 to 15.
                        if (0 != decryptedBytes.length && seed > 0) {
                            int len1 = (int) (seed % decryptedBytes.length);
                            int len2 = decryptedBytes.length - len1;
                            if (len2 != 0) {
                                com.netease.neliveplayer.proxy.c.a.a(decryptedBytes, 0, len2 - 1);
                                com.netease.neliveplayer.proxy.c.a.a(decryptedBytes, len2, decryptedBytes.length - 1);
                                com.netease.neliveplayer.proxy.c.a.a(decryptedBytes, 0, decryptedBytes.length - 1);
                            }
                        }

                        l = decryptedBytes;
                    } else {
                        return l;
                    }
                }
                else
                {
                    l = null;
                }
            }

            is.close();

            httpConnection.disconnect();

        } catch (IOException ex) {
            com.netease.neliveplayer.util.a.a.b(j, "get key timeout");
            // h marks I/O failures such as timeouts, while server error codes leave h unchanged.
            h = true;
            l = null;
            return l;
        } catch (Exception e) {
            // Any other exception, including JSON, number-format and crypto errors, leaves l null.
            l = null;
        }

        return l;
    }
}
