/*
 * Options value holding one non-empty API key. Equality and hashing combine the key with the
 * inherited linked flag, and copies are built from the key through the constructor.
 */
package auth.internal;

import java.util.Arrays;

import common.GoogleOptions;
import common.ObjectUtils;

public final class ApiKeyCredential extends Credential {
  public final String apiKey;

  public ApiKeyCredential(String apiKey) {
    GoogleOptions.checkNotEmpty("A valid API key must be provided", apiKey);
    this.apiKey = apiKey;
  }

  @Override
  public final ApiKeyCredential duplicate() {
    // There is no loop here: Credential.clone calls duplicate, but this class overrides clone.
    return (ApiKeyCredential) clone();
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof ApiKeyCredential)) {
      return false;
    }
    ApiKeyCredential apiKeyCredential = (ApiKeyCredential) obj;
    return ObjectUtils.areEqual(this.apiKey, apiKeyCredential.apiKey)
        && this.linked == apiKeyCredential.linked;
  }

  @Override
  public final int hashCode() {
    // A linked credential adds 0 and an unlinked one adds 1; for example, an unlinked key whose
    // array hash is h gives h + 1.
    return Arrays.hashCode(new Object[]{apiKey}) + (1 ^ (linked ? 1 : 0));
  }

  @Override
  public final Object clone() {
    String apiKey = this.apiKey;
    GoogleOptions.requireNotEmpty(apiKey);
    return new ApiKeyCredential(apiKey);
  }
}
