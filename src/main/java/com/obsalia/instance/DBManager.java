/*
 * Gives one shared entry point to the app database through a lazily created instance. Each
 * share-word or express-record call builds a new helper for its table and passes it a database
 * from the open helper. queryWord falls back to a share-word list kept in shared preferences when
 * the database returns nothing or fails.
 */
package com.obsalia.instance;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.obsalia.db.DBHelper;
import com.obsalia.db.ShareWordHelper;
import com.obsalia.db.kuaidiHelper;
import com.obsalia.entity.DaoMaster;
import com.obsalia.entity.KuaidiInfo;
import com.obsalia.entity.ShareWord;
import com.obsalia.util.CommonUtil;
import com.obsalia.util.SharedUtil;

import java.util.List;

/**
 * Singleton around one DaoMaster.DevOpenHelper for "Obsalia_db". Write methods let exceptions
 * propagate; read methods print them and return null.
 */
public class DBManager {
    private DaoMaster.DevOpenHelper openHelper;
    private static DBManager mInstance;
    private static final String dbName = "Obsalia_db";

    /**
     * Public, so code can still create extra managers that open the same file.
     */
    public DBManager(Context context) {
        openHelper = new DaoMaster.DevOpenHelper(context, dbName, null);
        // Every construction opens the database, letting the helper create it or upgrade it
        // according to the version it stores.
        getWritableDatabase();
    }

    /**
     * Only the context passed on the first call is used; later contexts are ignored once the
     * instance exists.
     */
    public static DBManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (DBManager.class) {
                if (mInstance == null) {
                    mInstance = new DBManager(context);
                }
            }
        }

        return mInstance;
    }

    private SQLiteDatabase getReadableDatabase() {
        // SQLiteOpenHelper keeps the opened database, so repeated calls hand back the same
        // connection instead of reopening the file.
        SQLiteDatabase db = openHelper.getReadableDatabase();
        return db;
    }

    private SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = openHelper.getWritableDatabase();
        return db;
    }

    public void insertWord(ShareWord word) {
        DBHelper<ShareWord> dbHelper = new ShareWordHelper();
        dbHelper.insert(getWritableDatabase(), word);
    }

    public void insertWordList(List<ShareWord> words) {
        DBHelper<ShareWord> dbHelper = new ShareWordHelper();
        dbHelper.insertList(getWritableDatabase(), words);
    }

    public void deleteWord(ShareWord word) {
        DBHelper<ShareWord> dbHelper = new ShareWordHelper();
        dbHelper.delete(getWritableDatabase(), word);

    }

    public void deleteAllWord() {
        DBHelper<ShareWord> dbHelper = new ShareWordHelper();
        dbHelper.deleteAll(getWritableDatabase());
    }

    public void updateWord(ShareWord word) {
        DBHelper<ShareWord> dbHelper = new ShareWordHelper();
        dbHelper.update(getWritableDatabase(), word);
    }

    public List<ShareWord> queryWordList() {
        List<ShareWord> list = null;
        try {
            DBHelper<ShareWord> dbHelper = new ShareWordHelper();
            list = dbHelper.queryList(getReadableDatabase());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Looks in the database first and, when that throws or finds nothing, searches the
     * "share_words" preference list.
     */
    public ShareWord queryWord(int id) {
        ShareWord shareWord = null;
        try {
            DBHelper<ShareWord> dbHelper = new ShareWordHelper();
            shareWord = dbHelper.query(getReadableDatabase(), id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // fall back to the share words cached in shared preferences
        if (shareWord == null) {
            List<ShareWord> shareWords = SharedUtil.getList("share_words", ShareWord.class);
            // The lookup depends on ShareWord.equals matching a probe that carries only su_type.
            ShareWord probe = new ShareWord();
            probe.setSu_type(id);
            // A missing or empty preference list leaves the result null.
            if (CommonUtil.isNotEmpty(shareWords) && shareWords.contains(probe)) {
                shareWord = shareWords.get(shareWords.indexOf(probe));
            }
        }
        return shareWord;
    }

    /**
     * Same database lookup as queryWord, without the preference fallback.
     */
    public ShareWord queryWord2(int id) {
        ShareWord shareWord = null;
        try {
            DBHelper<ShareWord> dbHelper = new ShareWordHelper();
            shareWord = dbHelper.query(getReadableDatabase(), id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shareWord;
    }

    public void insertKuaidi(KuaidiInfo info) {
        DBHelper<KuaidiInfo> dbHelper = new kuaidiHelper();
        dbHelper.insert(getWritableDatabase(), info);
    }

    public void insertKuaidiList(List<KuaidiInfo> infos) {
        DBHelper<KuaidiInfo> dbHelper = new kuaidiHelper();
        dbHelper.insertList(getWritableDatabase(), infos);
    }

    public List<KuaidiInfo> queryKuaidiList() {
        List<KuaidiInfo> list = null;
        try {
            DBHelper<KuaidiInfo> dbHelper = new kuaidiHelper();
            list = dbHelper.queryList(getReadableDatabase());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

}
