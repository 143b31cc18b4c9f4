/*
 * Declares native methods implemented in the library "magic", which the static initializer loads
 * when the class is initialised, before any of them can be called. Each of the eight methods that
 * take an OkHttp ResponseBody returns an array (of entity types, or Object for qunj) and may throw
 * DownloadException. havq and ifih also take the current user and a Context. LoginActivity calls
 * magic to produce the value it stores in the user's preferences.
 */
package com.midetro.app;

import android.content.Context;

import com.midetro.app.database.Book;
import com.midetro.app.database.DailyStatistic;
import com.midetro.app.database.Dictionary;
import com.midetro.app.database.Learning;
import com.midetro.app.database.PointHistory;
import com.midetro.app.database.PurchasedWord;
import com.midetro.app.database.Sound;
import com.midetro.app.database.User;

import okhttp3.ResponseBody;

public class Magic {
    public native String magic(User user, byte[] secret, Context context, Class<?> cls);
    public native Book[] sseh(ResponseBody responseBody) throws DownloadException;
    public native Sound[] qiok(ResponseBody responseBody) throws DownloadException;
    public native Object[] qunj(ResponseBody responseBody) throws DownloadException;
    public native Learning[] ywzi(ResponseBody responseBody) throws DownloadException;
    public native DailyStatistic[] pvwr(ResponseBody responseBody) throws DownloadException;
    public native Dictionary[] havq(ResponseBody responseBody, User currentUser, Context context) throws DownloadException;
    public native PointHistory[] idrg(ResponseBody responseBody) throws DownloadException;
    public native PurchasedWord[] ifih(ResponseBody responseBody, User currentUser, Context context) throws DownloadException;
    public native long gvko(long val);
    static {
        System.loadLibrary("magic");
    }
}
