/*
 * Holds the shared state of a query that belongs to one thread: the DAO, an internal access
 * wrapper around it, the SQL text, a mutable array of string parameters and the thread that built
 * the query. setParameter writes into that parameter array, but first calls checkThread, which
 * rejects any thread other than the creating one.
 */
package app.dao.query;

import com.android.lib.string.decrypt.HexDecryptUtils;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.InternalQueryDaoAccess;

/**
 * Base class for queries.
 */
public abstract class AbstractQuery<T> {
    public final AbstractDao<T, ?> dao;
    public final InternalQueryDaoAccess<T> queryAccess;
    public final String sql;
    public final String[] parameters;
    /**
     * Captured in the constructor; checkThread compares the current thread against it by identity.
     */
    public final Thread thread;

    public AbstractQuery(AbstractDao<T, ?> dao, String sql, String[] initialParameters) {
        this.dao = dao;
        this.queryAccess = new InternalQueryDaoAccess<T>(dao);
        this.sql = sql;
        this.parameters = initialParameters;
        thread = Thread.currentThread();
    }

    /**
     * Each element is converted with toString and nulls stay null, so {5, null, true} becomes
     * {"5", null, "true"}; a null array throws NullPointerException at attrs.length.
     */
    public static String[] toStringArray(final Object[] attrs) {
        int length = attrs.length;
        final String[] ret = new String[length];
        for (int i = 0; i < length; i++) {
            final Object attr = attrs[i];
            if (attr != null) {
                ret[i] = attr.toString();
            } else {
                ret[i] = null;
            }
        }
        return ret;
    }

    /**
     * The index is not range-checked here, so an index outside the parameter array throws
     * ArrayIndexOutOfBoundsException; returns this for chaining.
     */
    public AbstractQuery<T> setParameter(final int index, final Object parameter) {
        checkThread();
        if (parameter != null) {
            parameters[index] = parameter.toString();
        } else {
            parameters[index] = null;
        }
        return this;
    }

    /** Throws a {@link DaoException} if not called in the thread in which the query was created. */
    public void checkThread() {
        if (Thread.currentThread() != thread) {
            throw new DaoException(HexDecryptUtils.decrypt(new byte[]{}, 57));
        }
    }

}
