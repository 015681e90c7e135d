package app.dao.query;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import org.greenrobot.greendao.AbstractDao;

import java.util.Date;

/**
 * Base class for queries with offset and limit parameters.
 */
public abstract class IndexedQuery<T> extends AbstractQuery<T> {
    public final int offsetIndex;
    public final int limitIndex;

    public IndexedQuery(AbstractDao<T, ?> dao, String sql, String[] initialValues,
                        int offsetIndex, int limitIndex) {
        super(dao, sql, initialValues);
        this.offsetIndex = offsetIndex;
        this.limitIndex = limitIndex;
    }

    /**
     * set parameter at specified index
     * @param index parameter index
     * @param parameter Object
     * @return this query
     */
    @Override
    public AbstractQuery<T> setParameter(final int index, final Object parameter) {
        return setParameterChecked(index, parameter);
    }

    /**
     * set boolean parameter at specified index
     * @param index parameter index
     * @param parameter Boolean value
     * @return this query
     */
    public IndexedQuery<T> setBoolean(final int index, final Boolean parameter) {
        return setParameterChecked(index, parameter != null ? (parameter ? 1 : 0) : null);
    }

    /**
     * set Date parameter at specified index
     * @param index parameter index
     * @param parameter Date value
     * @return this query
     */
    public IndexedQuery<T> setDate(final int index, final Date parameter) {
        return setParameterChecked(index, parameter != null ? parameter.getTime() : null);
    }

    /**
     * set limit value by preset index
     * @param limit limit value
     */
    public void setLimit(int limit) {
        checkThread();
        if (limitIndex == -1) {
            throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[]{}, 94));
        }
        parameters[limitIndex] = Integer.toString(limit);
    }

    /**
     * set Parameter at specified index and check parameter index
     * @param index index
     * @param parameter parameter value
     * @return this query
     */
    public IndexedQuery<T> setParameterChecked(int index, Object parameter) {
        if (index >= 0 && (index == offsetIndex || index == limitIndex)) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 93) + index);
        }
        return (IndexedQuery<T>) super.setParameter(index, parameter);
    }

    /**
     * set offset value by preset index
     * @param offset offset value
     */
    public void setOffset(int offset) {
        checkThread();
        if (offsetIndex == -1) {
            throw new IllegalStateException(Base64DecryptUtils.decrypt(new byte[]{}, 169));
        }
        parameters[offsetIndex] = Integer.toString(offset);
    }

}
