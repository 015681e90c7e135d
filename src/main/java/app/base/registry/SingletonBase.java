/*
 * Lazily creates and caches one instance per concrete subclass of SingletonBase, keyed by its
 * Class object in a shared static map. getInstance is a static synchronized method, so it locks on
 * the SingletonBase class and the lookup, reflective creation and insertion run together. Creation
 * calls the subclass's no-argument constructor.
 */
package app.base.registry;

import java.util.HashMap;
import java.util.Map;

public abstract class SingletonBase {

    public static final class InstanceMap {

        /**
         * Maps each subclass to its single cached instance. Only getInstance takes the class lock
         * around reads and writes.
         */
        public static Map<Class<? extends SingletonBase>, SingletonBase> instances = new HashMap<Class<? extends SingletonBase>, SingletonBase>();

        /**
         * Returns the raw Map type, so values come back as Object and callers must cast them, as
         * getInstance does.
         */
        public static Map getInstances() {
            return instances;
        }
    }

    /**
     * The return type is SingletonBase rather than E, so callers cast to the concrete subclass.
     */
    public static synchronized <E extends SingletonBase> SingletonBase getInstance(Class<E> eClass) {
        if (InstanceMap.getInstances().containsKey(eClass)) {
            return (SingletonBase) InstanceMap.getInstances().get(eClass);
        } else {
            SingletonBase instance = null;
            try {
                // Needs an accessible no-argument constructor. If creation throws one of the two
                // caught exceptions, the trace is printed, nothing is cached and null is returned,
                // so a later call tries again.
                instance = eClass.newInstance();
                InstanceMap.getInstances().put(eClass, instance);
            }  catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            }
            return instance;
        }
    }
}
