package app.adapters;

import threads.ThreadController;

/**
 * Hands the two arguments to a thread controller. Kind 2 of the merged app.adapters.TaskRunnable: a
 * runnable of another app version (it names threads.ThreadController, which this checkout lacks); no
 * code in the checkout constructs that kind, so it stands here, out of the build.
 */
public final class ThreadHandleRunnable implements Runnable {
	public final Object payload;
	public final Object target;

	public ThreadHandleRunnable(Object target, Object payload) {
		this.target = target;
		this.payload = payload;
	}

	@Override public final void run() {
		ThreadController.Args holder = (ThreadController.Args) target;
		ThreadController item = (ThreadController) payload;
		item.handle(holder.first, holder.second);
	}
}
