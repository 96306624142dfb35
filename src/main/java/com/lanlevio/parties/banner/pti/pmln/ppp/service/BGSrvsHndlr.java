package com.lanlevio.parties.banner.pti.pmln.ppp.service;

import com.lanlevio.parties.banner.pti.pmln.ppp.imagetool.ImgUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a document from the picture server.
 */
public class BGSrvsHndlr {
    public static final int GET = 1;

    /**
     * Returns the body of a GET of url (GET is the only method its callers use), or null when the
     * request fails or does not answer 200.
     */
    public String makeServiceCall(String url, int method) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream is = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            ImgUtil.CopyStream(is, body);
            is.close();
            return body.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
