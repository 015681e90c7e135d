/*
 * Creates threads named prefix-pool-thread-index for executors. Each factory takes the next pool
 * number, and each thread takes the next index within its factory.
 */
package sdk.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

	public static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);

	public final ThreadGroup group;

	public final AtomicInteger threadNumber = new AtomicInteger(1);

	public final String namePrefix;

	/**
	 * 指定名称
	 * @param name 名称
	 */
	public NamedThreadFactory(String name) {
		SecurityManager s = System.getSecurityManager();
		// Uses the security manager's group when one is installed, otherwise the creating thread's
		// group.
		group = (s != null) ? s.getThreadGroup() : Thread.currentThread()
				.getThreadGroup();
		// The first factory named "cfg" yields threads "cfg-1-thread-1", "cfg-1-thread-2", and so
		// on.
		namePrefix = name + "-" + POOL_NUMBER.getAndIncrement() + "-thread-";
	}

	@Override
	public Thread newThread(Runnable r) {
		// A stack size of 0 lets the platform ignore that parameter.
		Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(),0);
		// New threads inherit daemon status and priority from their creator, so both are reset to
		// plain non-daemon, normal-priority values.
		if (t.isDaemon())
			t.setDaemon(false);
		if (t.getPriority() != Thread.NORM_PRIORITY)
			t.setPriority(Thread.NORM_PRIORITY);
		return t;
	}
}
