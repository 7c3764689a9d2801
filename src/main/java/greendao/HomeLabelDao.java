/*
 * Maps HomeLabel objects, each holding only a name, to the HOME_LABEL table. The table has no
 * primary key and the key type is Void, so no key is read, returned or written back after insert,
 * and hasKey is false for every entity. Writing and reading use the single column, at statement
 * position 1 and at the cursor offset.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.com.zallazo.nguser.main.homepage.business.bean.HomeLabel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class HomeLabelDao extends AbstractDao<HomeLabel, Void> {

    public static final String TABLENAME = "HOME_LABEL";

    /**
     * Properties of entity HomeLabel.<br>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Name = new Property(0, String.class, "name", false, "NAME");
    }


    private HomeLabelDao(DaoConfig config) {
        super(config);
    }
    
    public HomeLabelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db) {
        String constraint = "";
        // NAME is neither a key nor unique, so several rows may hold the same name or a null one.
        db.execSQL("CREATE TABLE " + constraint + "\"HOME_LABEL\" (" +
                "\"NAME\" TEXT);"); // 0: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        String sql = "DROP TABLE IF EXISTS \"HOME_LABEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeLabel entity) {
        // Clearing first makes a null name store NULL instead of the previous entity's name.
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeLabel entity) {
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
    }

    @Override
    public final Void getKey(HomeLabel o) {
        return null;
    }

    @Override 
    public final boolean hasKey(HomeLabel o) {
        return false; 
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public final HomeLabel readEntity(Cursor cursor, int offset) {
        // Builds the label from the single column at offset; a NULL value becomes a null name.
        HomeLabel entity = new HomeLabel(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public final void readEntity(Cursor cursor, HomeLabel entity, int offset) {
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    public final Void readKey(Cursor cursor, int offset) {
        return null;
    }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(HomeLabel o, long rowId) {
        // The row id SQLite assigned is ignored because HomeLabel has no field to keep it in.
        return null;
    }

}
