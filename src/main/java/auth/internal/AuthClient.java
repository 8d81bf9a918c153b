package auth.internal;

import android.content.Context;

import api.ApiClient;
import api.ApiDescriptor;

import settings.ApiSettings;

/**
 * ApiClient subclass that fixes the options argument to an ApiKeyCredential and passes everything
 * to the superclass constructor.
 */
public final class AuthClient<O extends ApiDescriptor.Options> extends ApiClient<O> {
  public AuthClient(Context context, ApiDescriptor api, ApiKeyCredential options, ApiSettings settings) {
    super(context, api, options, settings);
  }
}
