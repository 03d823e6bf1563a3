/*
 * Defines the contract for per-entity database helpers. The abstract class holds no state, and the
 * caller passes an open SQLiteDatabase into every call for each insert, delete, update or query.
 */
package com.obsalia.db;

import android.database.sqlite.SQLiteDatabase;

import com.obsalia.base.BaseFeed;

import java.util.List;

/**
 * T is bounded by BaseFeed, so each concrete helper serves one feed entity type. What the int
 * passed to query means is up to each subclass: ShareWordHelper matches it against Su_type rather
 * than a primary key.
 */
public abstract class DBHelper <T extends BaseFeed>{

    /**
     * 插入一条记录
     */
    public abstract void insert(SQLiteDatabase db,T t);

    /**
     * 插入多条记录
     */
    public abstract void insertList(SQLiteDatabase db, List<T> t);
    /**
     * 删除一条记录
     * @param t
     */
    public abstract void delete(SQLiteDatabase db,T t);

    /**
     * 删除多条记录
     * @param t
     */
    public abstract void deleteList(SQLiteDatabase db,List<T> t);

    /**
     * 删除所有的记录
     */
    public abstract void deleteAll(SQLiteDatabase db);

    /**
     * 更新一条记录
     * @param t
     */
    public abstract void update(SQLiteDatabase db,T t);

    /**
     * 更新多条记录
     * @param t
     */
    public abstract void updateList(SQLiteDatabase db,List<T> t);

    /**
     * 查询全部数据
     *
     */
    public abstract List<T> queryList(SQLiteDatabase db);

    /**
     * 根据id查询一条记录
     *
     */
    public  abstract T query(SQLiteDatabase db, int id);
}
