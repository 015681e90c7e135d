package app.dao.query;

import android.os.Process;
import android.util.SparseArray;

import com.android.lib.string.decrypt.HexDecryptUtils;
import org.greenrobot.greendao.AbstractDao;

import java.lang.ref.WeakReference;

/**
 * Base class of query pool
 * @param <T> entity class
 * @param <Q> query class
 */
public abstract class QueryPool<T, Q extends AbstractQuery<T>>  {
    public final AbstractDao<T, ?> dao;
    public final String sql;
    public final String[] parameters;
    public final SparseArray<WeakReference<Q>> threadQueries;

    public QueryPool(AbstractDao<T, ?> dao, String sql, String[] parameters) {
        this.dao = dao;
        this.sql = sql;
        this.parameters = parameters;
        threadQueries = new SparseArray<WeakReference<Q>>();
    }

    /**
     * use specified query if in current thread, or
     * obtain query of current thread
     * @param query query to reuse
     * @return query
     */
    public Q reuseFor(Q query) {
        // the query belongs to the thread that created it,
        // so it can be reused directly in that thread.
        if (Thread.currentThread() == query.thread) {
            System.arraycopy(parameters, 0, query.parameters, 0, parameters.length);
            return query;
        } else {
            return obtainQuery();
        }
    }

    /**
     * obtain query of current thread
     * @return Query
     */
    public Q obtainQuery() {
        int threadId = Process.myTid();
        if (threadId == 0) {
            // fall back to the Java thread id when no native thread id is available
            final long threadId2 = Thread.currentThread().getId();
            if (threadId2 < 0 || threadId2 > Integer.MAX_VALUE) {
                throw new RuntimeException(
                        HexDecryptUtils.decrypt(new byte[]{}, 157)
                                + threadId2);
            }
            threadId = (int) threadId2;
        }

        Q query;
        //noinspection SynchronizationOnLocalVariableOrMethodParameter
        synchronized (threadQueries) {
            WeakReference<Q> queryRef = threadQueries.get(threadId);
            query = queryRef != null ? queryRef.get() : null;
            if (query == null) {
                removeCleared();
                query = createQuery();
                threadQueries.put(threadId, new WeakReference<Q>(query));
            } else {
                System.arraycopy(parameters, 0, query.parameters, 0, parameters.length);
            }
        }

        return query;
    }

    /**
     * Remove cleared weak reference object
     */
    public void removeCleared() {
        synchronized (threadQueries) {
            for (int i = threadQueries.size() - 1; i >= 0; i--) {
                if (threadQueries.valueAt(i).get() == null) {
                    threadQueries.remove(threadQueries.keyAt(i));
                }
            }
        }
    }

    /**
     * Create Query object
     * @return Query object
     */
    public abstract Q createQuery();

}
