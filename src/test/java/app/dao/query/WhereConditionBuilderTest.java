package app.dao.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.WhereCondition;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The query builder's WHERE clause: each condition's values go to the parameter list, never into the SQL text; a
 * condition on a column of another table is refused. The joining words are hidden ("" for " AND " and for the "("
 * that opens a combined condition), so the text it builds runs the conditions together.
 */
@RunWith(RobolectricTestRunner.class)
public class WhereConditionBuilderTest {

    /** A table of notes (name, age) for the builder to check its conditions against. */
    public static class NoteDao extends AbstractDao<Object, Long> {
        public static final String TABLENAME = "NOTE";

        public static class Properties {
            public static final Property Name = new Property(0, String.class, "name", false, "NAME");
            public static final Property Age = new Property(1, int.class, "age", false, "AGE");
        }

        NoteDao() {
            super(new DaoConfig(new StandardDatabase(SQLiteDatabase.create(null)), NoteDao.class));
        }

        @Override protected Object readEntity(Cursor cursor, int offset) { return null; }
        @Override protected Long readKey(Cursor cursor, int offset) { return null; }
        @Override protected void readEntity(Cursor cursor, Object entity, int offset) { }
        @Override protected void bindValues(DatabaseStatement stmt, Object entity) { }
        @Override protected void bindValues(SQLiteStatement stmt, Object entity) { }
        @Override protected Long updateKeyAfterInsert(Object entity, long rowId) { return rowId; }
        @Override protected Long getKey(Object entity) { return null; }
        @Override protected boolean hasKey(Object entity) { return false; }
        @Override protected boolean isEntityUpdateable() { return false; }
    }

    private final WhereConditionBuilder<Object> where = new WhereConditionBuilder<>(new NoteDao(), "T");

    @Test
    public void theValuesBecomeParametersAndTheHiddenJoinsRunTheConditionsTogether() {
        where.addConditions(NoteDao.Properties.Name.eq("Robert'); DROP TABLE NOTE;--"), NoteDao.Properties.Age.gt(3));
        StringBuilder sql = new StringBuilder();
        List<Object> values = new ArrayList<>();
        where.appendAll(sql, "T", values);

        assertEquals("T.\"NAME\"=?T.\"AGE\">?", sql.toString());
        assertEquals(Arrays.asList("Robert'); DROP TABLE NOTE;--", 3), values);

        WhereCondition either = where.combine(" OR ", NoteDao.Properties.Name.eq("a"), NoteDao.Properties.Age.lt(9));
        sql.setLength(0);
        values.clear();
        either.appendTo(sql, "T");
        either.appendValuesTo(values);
        assertEquals("T.\"NAME\"=? OR T.\"AGE\"<?)", sql.toString());
        assertEquals(Arrays.asList("a", 9), values);
    }

    @Test
    public void aConditionOnAColumnOfAnotherTableIsRefused() {
        Property otherTablesName = new Property(0, String.class, "name", false, "NAME");

        assertThrows(DaoException.class, () -> where.addConditions(otherTablesName.eq("a")));
        assertTrue(where.isEmpty());
    }
}
