/*
 * Maps ProductInfo objects to rows of a six-column table with no primary key. Properties lists the
 * columns by ordinal, and the DDL, bindValues and readEntity all follow that order. bindValues
 * uses the ordinal plus one because statement indexes start at 1, and readEntity uses offset plus
 * the ordinal. Nullable object fields are bound only when present and read back as null from NULL
 * columns, while the double and int fields always carry a value. The key methods report no key, so
 * rows are never identified or cached by key.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.com.zallazo.nguser.main.homepage.business.bean.ProductInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PRODUCT_INFO".
*/
public class ProductInfoDao extends AbstractDao<ProductInfo, Void> {

    public static final String TABLENAME = "PRODUCT_INFO";

    /**
     * Properties of entity ProductInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the cursor position relative to offset and, plus one, the bind index. For
         * example, SalePrice has ordinal 3, so it is bound at index 4 and read from offset + 3.
         * Keep this order in step with createTable, bindValues and readEntity.
         */
        public final static Property ItemId = new Property(0, Long.class, "itemId", false, "ITEM_ID");
        public final static Property ImgUrl = new Property(1, String.class, "imgUrl", false, "IMG_URL");
        public final static Property ReamTitle = new Property(2, String.class, "reamTitle", false, "REAM_TITLE");
        public final static Property SalePrice = new Property(3, double.class, "salePrice", false, "SALE_PRICE");
        public final static Property Tag = new Property(4, String.class, "tag", false, "TAG");
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
    }


    private ProductInfoDao(DaoConfig config) {
        super(config);
    }
    
    public ProductInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db) {
        // With constraint empty, the DDL has no IF NOT EXISTS, so it must run only when
        // PRODUCT_INFO is absent. SALE_PRICE and TYPE are NOT NULL, matching the primitive double
        // and int properties.
        String constraint = "";
        db.execSQL("CREATE TABLE " + constraint + "\"PRODUCT_INFO\" (" +
                "\"ITEM_ID\" INTEGER," + // 0: itemId
                "\"IMG_URL\" TEXT," + // 1: imgUrl
                "\"REAM_TITLE\" TEXT," + // 2: reamTitle
                "\"SALE_PRICE\" REAL NOT NULL ," + // 3: salePrice
                "\"TAG\" TEXT," + // 4: tag
                "\"TYPE\" INTEGER NOT NULL );"); // 5: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        // IF EXISTS lets this run even on a database where the table was never created.
        db.execSQL("DROP TABLE IF EXISTS \"PRODUCT_INFO\"");
    }

    /**
     * clearBindings first resets every parameter to NULL. The statement is reused across entities,
     * so without it an entity with a null tag would be stored with the previous entity's tag.
     */
    @Override
    protected final void bindValues(DatabaseStatement dbStatement, ProductInfo entity) {
        dbStatement.clearBindings();
 
        Long itemId = entity.getItemId();
        if (itemId != null) {
            dbStatement.bindLong(1, itemId);
        }
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            dbStatement.bindString(2, imgUrl);
        }
 
        String reamTitle = entity.getReamTitle();
        if (reamTitle != null) {
            dbStatement.bindString(3, reamTitle);
        }
        // Primitive fields are bound without a null check, so a price of 0.0 is stored as 0.0,
        // never as NULL.
        dbStatement.bindDouble(4, entity.getSalePrice());
 
        String tag = entity.getTag();
        if (tag != null) {
            dbStatement.bindString(5, tag);
        }
        dbStatement.bindLong(6, entity.getType());
    }

    /**
     * Same binding for a raw SQLiteStatement. Both overloads must change together whenever a
     * column is added or moved.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ProductInfo entity) {
        stmt.clearBindings();
 
        Long itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindLong(1, itemId);
        }
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(2, imgUrl);
        }
 
        String reamTitle = entity.getReamTitle();
        if (reamTitle != null) {
            stmt.bindString(3, reamTitle);
        }
        stmt.bindDouble(4, entity.getSalePrice());
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(5, tag);
        }
        stmt.bindLong(6, entity.getType());
    }

    /**
     * The key type is Void and there is no key column, so nothing is read.
     */
    @Override
    public final Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * offset is the index of this entity's first column in the cursor row. For example, with
     * offset 2, ITEM_ID is read from column 2 and TYPE from column 7.
     */
    @Override
    public final ProductInfo readEntity(Cursor cursor, int offset) {
        // The isNull checks turn NULL columns into null for the object fields. SALE_PRICE and TYPE
        // are read directly because the table forbids NULL in them.
        ProductInfo entity = new ProductInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // itemId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imgUrl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // reamTitle
            cursor.getDouble(offset + 3), // salePrice
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tag
            cursor.getInt(offset + 5) // type
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance from the row, using the same column positions
     * as the constructing overload.
     */
    @Override
    public final void readEntity(Cursor cursor, ProductInfo entity, int offset) {
        entity.setItemId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImgUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setReamTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSalePrice(cursor.getDouble(offset + 3));
        entity.setTag(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
     }
    
    /**
     * The SQLite row id from the insert is not stored, so the object keeps no link back to its
     * row.
     */
    @Override
    protected final Void updateKeyAfterInsert(ProductInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public final Void getKey(ProductInfo entity) {
        return null;
    }

    /**
     * Returns false for every entity, so greenDAO treats each ProductInfo as having no key.
     */
    @Override
    public final boolean hasKey(ProductInfo entity) {
        return false;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
