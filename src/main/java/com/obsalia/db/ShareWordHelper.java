/*
 * Implements the DBHelper contract for ShareWord rows through greenDAO. Every method wraps the
 * supplied SQLiteDatabase in a fresh DaoMaster, opens a new DaoSession and takes its ShareWordDao,
 * so no session or identity cache carries over between calls. List methods use the greenDAO InTx
 * variants, which run the whole list inside one transaction.
 */
package com.obsalia.db;

import android.database.sqlite.SQLiteDatabase;

import com.obsalia.entity.DaoMaster;
import com.obsalia.entity.DaoSession;
import com.obsalia.entity.ShareWord;
import com.obsalia.entity.ShareWordDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ShareWordHelper extends DBHelper<ShareWord> {

    @Override
    public void insert(SQLiteDatabase db, ShareWord shareWord) {
        // A new master and session on each call means the helper keeps no state and can be used
        // with any open database.
        DaoMaster daoMaster=new DaoMaster(db);
        DaoSession daoSession=daoMaster.newSession();
        ShareWordDao shareWordDao = daoSession.getShareWordDao();
        shareWordDao.insert(shareWord);
    }

    @Override
    public void insertList(SQLiteDatabase db, List<ShareWord> shareWords) {
        // A null or empty list returns early, before any DAO is created.
        if (null == shareWords || shareWords.isEmpty()) {
            return;
        }
        DaoMaster daoMaster=new DaoMaster(db);
        DaoSession daoSession=daoMaster.newSession();
        ShareWordDao shareWordDao = daoSession.getShareWordDao();
        // insertInTx writes every row in one transaction, so a failure on any row rolls back the
        // whole batch.
        shareWordDao.insertInTx(shareWords);
    }

    @Override
    public void delete(SQLiteDatabase db, ShareWord shareWord) {
        DaoMaster daoMaster=new DaoMaster(db);
        DaoSession daoSession=daoMaster.newSession();
        ShareWordDao shareWordDao = daoSession.getShareWordDao();
        // greenDAO finds the row to delete by the entity's key.
        shareWordDao.delete(shareWord);
    }

    @Override
    public void deleteList(SQLiteDatabase db, List<ShareWord> t) {
        DaoMaster daoMaster=new DaoMaster(db);
        DaoSession daoSession=daoMaster.newSession();
        ShareWordDao shareWordDao = daoSession.getShareWordDao();
        shareWordDao.deleteInTx(t);
    }

    @Override
    public void deleteAll(SQLiteDatabase db) {
        DaoMaster daoMaster=new DaoMaster(db);
        DaoSession daoSession=daoMaster.newSession();
        ShareWordDao shareWordDao = daoSession.getShareWordDao();
        // Removes every ShareWord row from the table.
        shareWordDao.deleteAll();
    }

    @Override
    public void update(SQLiteDatabase db, ShareWord shareWord) {
        DaoMaster daoMaster=new DaoMaster(db);
        DaoSession daoSession=daoMaster.newSession();
        ShareWordDao shareWordDao = daoSession.getShareWordDao();
        // update matches the row by the entity's key and writes all of its columns.
        shareWordDao.update(shareWord);
    }

    @Override
    public void updateList(SQLiteDatabase db, List<ShareWord> t) {
        DaoMaster daoMaster=new DaoMaster(db);
        DaoSession daoSession=daoMaster.newSession();
        ShareWordDao shareWordDao = daoSession.getShareWordDao();
        shareWordDao.updateInTx(t);
    }

    @Override
    public List<ShareWord> queryList(SQLiteDatabase db) {
        DaoMaster daoMaster=new DaoMaster(db);
        DaoSession daoSession=daoMaster.newSession();
        ShareWordDao shareWordDao = daoSession.getShareWordDao();
        QueryBuilder<ShareWord> qb = shareWordDao.queryBuilder();
        // An empty table gives an empty list.
        List<ShareWord> shareWords = qb.list();
        return shareWords;
    }

    @Override
    public ShareWord query(SQLiteDatabase db, int id) {
        DaoMaster daoMaster=new DaoMaster(db);
        DaoSession daoSession=daoMaster.newSession();
        ShareWordDao shareWordDao = daoSession.getShareWordDao();

        // The int argument is compared with the Su_type column, not with the row key, so this
        // selects by type.
        QueryBuilder<ShareWord> qb = shareWordDao.queryBuilder().where(ShareWordDao.Properties.Su_type.eq(id));
        // unique() returns null when nothing matches and throws a DaoException when more than one
        // row has this Su_type.
        ShareWord unique = qb.build().unique();
        return unique;
    }
}
