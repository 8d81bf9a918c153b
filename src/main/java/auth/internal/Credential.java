package auth.internal;

import api.ApiDescriptor;

/**
 * Base options type whose clone delegates to duplicate; subclasses compare the linked flag.
 */
public abstract class Credential implements ApiDescriptor.Options, Cloneable {
  public boolean linked;

  public abstract ApiKeyCredential duplicate();

  @Override
  public Object clone() {
    return duplicate();
  }
}
