/*
 * Reads the bundled asset data.txt on the IntentService worker thread, takes the string under its
 * "data" key, parses it with fastjson into an Nmr_Address and stores it through
 * AddressInstance.setNmrAddress for later readers.
 */
package com.obsalia.service;

import android.app.IntentService;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.obsalia.entity.Nmr_Address;
import com.obsalia.instance.AddressInstance;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.json.JSONObject;

/**
 * 解析地址的Service
 *
 */
public class ParseAddressService extends IntentService {

    public ParseAddressService() {
        super("ParseAddressService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(
                    getResources().getAssets().open("data.txt")));
            String line;
            StringBuffer sb = new StringBuffer();
            // Lines are joined without separators, so line breaks in the asset are dropped before
            // JSON parsing.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            br.close();
            JSONObject jsonObject = new JSONObject(sb.toString());
            String data = jsonObject.getString("data");
            Nmr_Address mNmr_Address = JSON.parseObject(data, Nmr_Address.class);
            AddressInstance.setNmrAddress(mNmr_Address);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
