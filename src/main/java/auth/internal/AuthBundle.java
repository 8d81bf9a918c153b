package auth.internal;

import api.ApiClient;

/**
 * Immutable holder pairing two API clients with an AuthConfig; the constructor takes AuthClient
 * instances and stores them in the ApiClient fields.
 */
public final class AuthBundle<O extends Credential> {
  public final ApiClient<O> primary;
  public final ApiClient<O> secondary;
  public final AuthConfig config;

  public AuthBundle(
      AuthClient messages, AuthClient configs, AuthConfig packages) {
	this.primary = messages;
	this.secondary = configs;
	this.config = packages;
  }
}
