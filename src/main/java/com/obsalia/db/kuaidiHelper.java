/*
 * Stores and reads KuaidiInfo records through greenDAO for callers of the DBHelper contract. The
 * insert methods and the full-table read each wrap the caller's SQLiteDatabase in a new DaoMaster
 * and DaoSession and take the KuaidiInfoDao from it, so nothing is cached between calls.
 */
package com.obsalia.db;

import android.database.sqlite.SQLiteDatabase;

import com.obsalia.entity.DaoMaster;
import com.obsalia.entity.DaoSession;
import com.obsalia.entity.KuaidiInfo;
import com.obsalia.entity.KuaidiInfoDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class kuaidiHelper extends DBHelper<KuaidiInfo> {


    @Override
    public void insert(SQLiteDatabase db, KuaidiInfo kuaidiInfo) {
        DaoMaster daoMaster=new DaoMaster(db);
        DaoSession daoSession=daoMaster.newSession();
        KuaidiInfoDao kuaidiInfoDao = daoSession.getKuaidiInfoDao();
        // greenDAO's insert issues a plain INSERT, so a row whose key already exists raises a
        // constraint error instead of replacing the old row.
        kuaidiInfoDao.insert(kuaidiInfo);
    }

    @Override
    public void insertList(SQLiteDatabase db, List<KuaidiInfo> kuaidiInfos) {
        // Null or empty input returns before a session is opened.
        if (null == kuaidiInfos || kuaidiInfos.isEmpty()) {
            return;
        }
        DaoMaster daoMaster=new DaoMaster(db);
        DaoSession daoSession=daoMaster.newSession();
        KuaidiInfoDao kuaidiInfoDao = daoSession.getKuaidiInfoDao();
        // All rows are inserted in one transaction, so a single failing row rolls back the whole
        // batch.
        kuaidiInfoDao.insertInTx(kuaidiInfos);
    }

    @Override
    public void delete(SQLiteDatabase db, KuaidiInfo kuaidiInfo) {

    }

    @Override
    public void deleteList(SQLiteDatabase db, List<KuaidiInfo> kuaidiInfos) {

    }

    @Override
    public void deleteAll(SQLiteDatabase db) {

    }

    @Override
    public void update(SQLiteDatabase db, KuaidiInfo kuaidiInfo) {

    }

    @Override
    public void updateList(SQLiteDatabase db, List<KuaidiInfo> kuaidiInfos) {

    }

    @Override
    public List<KuaidiInfo> queryList(SQLiteDatabase db) {
        DaoMaster daoMaster=new DaoMaster(db);
        DaoSession daoSession=daoMaster.newSession();
        KuaidiInfoDao kuaidiInfoDao = daoSession.getKuaidiInfoDao();

        QueryBuilder<KuaidiInfo> qb = kuaidiInfoDao.queryBuilder();
        // Returns every KuaidiInfo row, and an empty table yields an empty list.
        List<KuaidiInfo> kuaidiInfos = qb.list();
        return kuaidiInfos;

    }

    @Override
    public KuaidiInfo query(SQLiteDatabase db, int id) {

        return null;
    }
}
