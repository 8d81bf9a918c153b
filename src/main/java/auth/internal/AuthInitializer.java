/*
 * Starts loading an AuthBundle on a background thread when an instance is built, and keeps the
 * resulting Future. It also maps a server user account onto an AccountUser. The constructor stores
 * the context and credential before asking getBundleFuture for the Future, because the loader is
 * created from those two fields. runWithCallback chains a continuation bound to this instance onto
 * a given promise.
 */
package auth.internal;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import account.AccountMetadata;
import account.AccountProfile;
import account.AccountUser;

import ads.context.TaskContinuation;

import async.Promise;
import async.PromiseImpl;

import common.GoogleOptions;

import messages.ProviderUserInfo;
import messages.UserAccount;

import platform.AppInstance;

public final class AuthInitializer extends ApiFutureHolder<ApiKeyCredential>
{
	public final Context context;
	public final ApiKeyCredential credential;

	public final Future<AuthBundle<ApiKeyCredential>> initFuture;

	public AuthInitializer(Context context, ApiKeyCredential apiKeyCredential) {
		this.context = context;
	    this.credential = apiKeyCredential;
	    // While the constructor runs, initFuture is still null, so this call always takes the
	    // branch that submits a new loader.
	    this.initFuture = getBundleFuture();
	}

	public static AccountUser buildUserResult(AppInstance request, UserAccount responseInternal) {
	    GoogleOptions.requireNonNull(request);
	    GoogleOptions.requireNonNull(responseInternal);
	    // The first profile comes from the account itself, then one per provider entry. For
	    // example, two provider entries give three profiles, and a null or empty list gives one.
	    ArrayList arrayList = new ArrayList();
	    arrayList.add(new AccountProfile(responseInternal));
	    List list = responseInternal.providerInfo.entries;
	    if (list != null && !list.isEmpty()) {
	      for (int i = 0; i < list.size(); i++) {
	        arrayList.add(new AccountProfile((ProviderUserInfo) list.get(i)));
	      }
	    }
	    AccountUser userResult = new AccountUser(request, arrayList);
	    userResult.metadata = new AccountMetadata(responseInternal.lastSignInTimestamp, responseInternal.creationTimestamp);
	    userResult.anonymous = responseInternal.anonymous;
	    userResult.linkedCredential = responseInternal.linkedCredential;
	    userResult.setEnrolledFactors(androidx.appcompat.widget.n_2.d(responseInternal.enrolledFactors));
	    return userResult;
	}

	@Override
	public final Future<AuthBundle<ApiKeyCredential>> getBundleFuture() {
		Future<AuthBundle<ApiKeyCredential>> future = this.initFuture;
		if (future != null) {
			return future;
		} else {
			final Context context = this.context;
			final ApiKeyCredential credential = this.credential;
			Callable<AuthBundle<ApiKeyCredential>> callable = new BundleLoader(context, credential);
			// One worker thread with an unbounded queue; the core thread may time out after 60
			// idle seconds, so the pool can end its thread once the load is done.
			ThreadPoolExecutor threadPool = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), Executors.defaultThreadFactory());
			threadPool.allowCoreThreadTimeOut(true);
			// The wrapper hides the ThreadPoolExecutor setters, so the returned service cannot be
			// cast back and reconfigured.
			return (Future<AuthBundle<ApiKeyCredential>>) Executors.unconfigurableExecutorService(threadPool).submit(callable);
		}
	}

	public final Promise runWithCallback(PromiseImpl ob, AuthTask method)
	{
		return ob.thenCompose(new TaskContinuation(this, method));
	}
}
