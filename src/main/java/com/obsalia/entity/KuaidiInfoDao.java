/*
 * greenDAO mapping between KuaidiInfo and the KUAIDI_INFO table, with an autoincrement _id key and
 * three nullable columns. Column order is fixed by the Properties ordinals 0 to 3. The same order
 * is used for the cursor offsets in readKey/readEntity and the 1-based bind indexes 1 to 4 in
 * bindValues. createTable must run before any insert. On insert, bindValues fills the statement
 * and updateKeyAfterInsert writes the new row id back into the entity. Loads go through
 * readEntity.
 */
package com.obsalia.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class KuaidiInfoDao extends AbstractDao<KuaidiInfo, Long> {

    /**
     * Must stay equal to the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "KUAIDI_INFO";

    /**
     * Properties of entity KuaidiInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal is the cursor offset the read methods use, and the true flag marks this as
         * the primary key stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ECode = new Property(1, String.class, "eCode", false, "E_CODE");
        public final static Property EId = new Property(2, Integer.class, "eId", false, "E_ID");
        public final static Property EName = new Property(3, String.class, "eName", false, "E_NAME");
    }


    public KuaidiInfoDao(DaoConfig config) {
        super(config);
    }
    
    public KuaidiInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "KUAIDI_INFO"
        // (...). With false, SQLite rejects a second call once the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, because reads index the cursor by
        // those ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"KUAIDI_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"E_CODE\" TEXT," + // 1: eCode
                "\"E_ID\" INTEGER," + // 2: eId
                "\"E_NAME\" TEXT);"); // 3: eName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KUAIDI_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, KuaidiInfo entity) {
        // Clearing first means a null field in this entity leaves its parameter NULL instead of
        // reusing a value bound for an earlier entity on the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id unbound, i.e. NULL, so SQLite assigns the next autoincrement key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String eCode = entity.getECode();
        if (eCode != null) {
            stmt.bindString(2, eCode);
        }
 
        Integer eId = entity.getEId();
        if (eId != null) {
            // The Integer is widened to long, since the statement only offers a long binder for
            // integers.
            stmt.bindLong(3, eId);
        }
 
        String eName = entity.getEName();
        if (eName != null) {
            stmt.bindString(4, eName);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, written against Android's SQLiteStatement;
     * the two must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, KuaidiInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String eCode = entity.getECode();
        if (eCode != null) {
            stmt.bindString(2, eCode);
        }
 
        Integer eId = entity.getEId();
        if (eId != null) {
            stmt.bindLong(3, eId);
        }
 
        String eName = entity.getEName();
        if (eName != null) {
            stmt.bindString(4, eName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so offset + 0 is _id; a NULL
        // there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public KuaidiInfo readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull so that a stored NULL becomes a null field rather than
        // a primitive default such as 0.
        KuaidiInfo entity = new KuaidiInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // eCode
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // eId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // eName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, KuaidiInfo entity, int offset) {
        // Refreshes an existing instance in place, using the same column offsets as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setECode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setEName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(KuaidiInfo entity, long rowId) {
        // Stores the SQLite row id in the entity so that later updates and deletes by key find
        // this row. The same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(KuaidiInfo entity) {
        // A null entity yields a null key here. hasKey, by contrast, requires a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }


    /** @inheritdoc */
    @Override
    public boolean hasKey(KuaidiInfo entity) {
        // True once an id was set by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the AbstractDao base that KuaidiInfo instances may be updated and
        // refreshed in place.
        return true;
    }
    
}
